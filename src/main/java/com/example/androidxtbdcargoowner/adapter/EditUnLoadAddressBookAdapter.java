/*
 * Shows address-book entries for unloading places in rows of adapter_edit_address_book_item, the
 * same layout the loading-address adapter uses. onBindViewHolder fills the contact and address
 * texts only for entries whose extend7 is "2", which the comment marks as unloading. Tapping a row
 * calls updateItem, and tapping tv_delete calls deleteItem, each with that row's JSON object. The
 * list is kept by reference and never modified here, so the listener's owner must update it and
 * notify the adapter.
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

public class EditUnLoadAddressBookAdapter extends RecyclerView.Adapter<EditUnLoadAddressBookAdapter.ViewHolder> {

    /**
     * This tag is the same string the loading-address adapter uses, so log lines from both
     * adapters appear under one tag.
     */
    private static final String TAG = "EditLoadAddressBookAdapter";

    private Context mContext;
    /**
     * The caller's list, read by position when binding and again at click time.
     */
    private ArrayList<JSONObject> listData;

    public EditUnLoadAddressBookAdapter(Context context, ArrayList<JSONObject> listData) {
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
            if ("2".equals(extend7)) {
                String extend5 = JsonUtil.strCheckNull(jsonObject.get("extend5"));
                String extend6 = JsonUtil.strCheckNull(jsonObject.get("extend6"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
                // Contact fields extend5 and extend6 are separated by two tabs. The unloading
                // region is shown whole, followed by the detailed address.
                holder.tv_info.setText(extend5 + "\t\t" + extend6);
                holder.tv_address.setText(unloadAreaRegion + "\t" + unloadAddress);
            }
        }

        // A tap on the row asks the listener to edit this entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.updateItem(listData.get(position));
                }
            }
        });

        // Delete only reports the entry; the adapter's list and the displayed rows stay unchanged
        // until the owner updates them.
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
        // A null list counts as zero rows.
        return listData == null ? 0 : listData.size();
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
     * Both callbacks get the raw JSON object; the position is not passed.
     */
    public interface OnItemClickListener {
        void deleteItem(JSONObject jsonObject);
        void updateItem(JSONObject jsonObject);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
