/*
 * Lists contracts as rows showing order number, contract number and contract date, taken from
 * fastjson objects and inflated from adapter_contract_management. onBindViewHolder reads those
 * three fields from the caller's list by position and sets them as text. Only the preview text
 * view is clickable: pressing it hands that row's JSON object to the listener registered through
 * setOnItemClickListener. The list is held by reference and is read again at click time.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

public class ContractManagementAdapter extends RecyclerView.Adapter<ContractManagementAdapter.ViewHolder> {

    private static final String TAG = "ContractManagementAdapter";

    private Context mContext;
    /**
     * Held by reference and read by position when binding and when preview is pressed;
     * getItemCount treats null as empty.
     */
    private List<JSONObject> listData;

    public ContractManagementAdapter(Context context, List<JSONObject> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contract_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject = listData.get(position);
        if (null != jsonObject) {
            // An exception here is only printed, and any remaining text views of the row are left
            // as they were.
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                String tyContractNumber = JsonUtil.strCheckNull(jsonObject.get("tyContractNumber"));
                String tyContractDate = JsonUtil.strCheckNull(jsonObject.get("tyContractDate"));
                holder.tv_orderNumber.setText("" + orderNumber);
                holder.tv_tyContractNumber.setText("" + tyContractNumber);
                holder.tv_tyContractDate.setText("" + tyContractDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clicking the rest of the row does nothing; only tv_preview reports the item. The
        // listener is attached even when the entry is null, in which case it passes null.
        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnItemClickListener is called are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the three text views and the preview button of one inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_orderNumber, tv_preview, tv_tyContractNumber, tv_tyContractDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_orderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tv_preview = itemView.findViewById(R.id.tv_preview);
            tv_tyContractNumber = itemView.findViewById(R.id.tv_tyContractNumber);
            tv_tyContractDate = itemView.findViewById(R.id.tv_tyContractDate);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
