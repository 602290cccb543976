/*
 * Shows address-book entries for loading places in rows of adapter_edit_address_book_item, each
 * with a contact line, an address line and a delete button. onBindViewHolder fills the texts only
 * for entries whose extend7 is "1", which the comment marks as loading. Tapping a row calls
 * updateItem, and tapping tv_delete calls deleteItem, each with that row's JSON object. The
 * adapter never changes its own list, so the listener's owner must edit the list and notify the
 * adapter.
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

import java.util.ArrayList;

public class EditLoadAddressBookAdapter extends RecyclerView.Adapter<EditLoadAddressBookAdapter.ViewHolder> {

    private static final String TAG = "EditLoadAddressBookAdapter";

    private Context mContext;
    /**
     * The caller's list, read by position when binding and again when a row or its delete button
     * is clicked.
     */
    private ArrayList<JSONObject> listData;

    public EditLoadAddressBookAdapter(Context context, ArrayList<JSONObject> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_address_book_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject = listData.get(position);
        if (null != jsonObject) {
            String extend7 = JsonUtil.strCheckNull(jsonObject.get("extend7"));
            Log.d(TAG, "onBindViewHolder: extend7=" + extend7);
            //1装货 2卸货
            if ("1".equals(extend7)) {
                String extend3 = JsonUtil.strCheckNull(jsonObject.get("extend3"));
                String extend4 = JsonUtil.strCheckNull(jsonObject.get("extend4"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));
                // Contact fields extend3 and extend4 are separated by two tabs. The region string
                // is shown whole, followed by the detailed address.
                holder.tv_info.setText(extend3 + "\t\t" + extend4);
                holder.tv_address.setText(loadAreaRegion + "\t" + loadAddress);
            }
        }

        // A tap anywhere on the row except the delete view asks the listener to edit this entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.updateItem(listData.get(position));
                }
            }
        });

        // The delete view reports the same JSON object through deleteItem; removing it from the
        // list is left to the listener.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.deleteItem(listData.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info, tv_address, tv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Both callbacks receive the raw JSON object from the list; the position is not passed.
     */
    public interface OnItemClickListener {
        void deleteItem(JSONObject jsonObject);
        void updateItem(JSONObject jsonObject);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
