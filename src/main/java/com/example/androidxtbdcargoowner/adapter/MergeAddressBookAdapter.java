/*
 * Lists address book entries held as JSONObjects and reports row taps through OnItemClickListener.
 * It uses the same layout, adapter_address_book_item, and the same two TextViews as
 * LoadAddressBookAdapter. The extend7 value of each entry picks which fields fill the row: "1"
 * uses extend3, extend4 and the load fields, and "2" uses extend5, extend6 and the unload fields.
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

public class MergeAddressBookAdapter extends RecyclerView.Adapter<MergeAddressBookAdapter.ViewHolder> {
    private static final String TAG = "MergeAddressBookAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;

    public MergeAddressBookAdapter(Context mContext, ArrayList<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_book_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject = listData.get(position);
        if (jsonObject != null) {
            String extend7 = JsonUtil.strCheckNull(jsonObject.get("extend7"));

            Log.d(TAG, "onBindViewHolder: extend7="+extend7);

            // For extend7 "1", the first line comes from extend3 and extend4, and the second from
            // loadAreaRegion and loadAddress.
            if("1".equals(extend7)){
                String extend3 = JsonUtil.strCheckNull(jsonObject.get("extend3"));
                String extend4 = JsonUtil.strCheckNull(jsonObject.get("extend4"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));

                holder.tv_info.setText(extend3+"\t\t"+extend4);
                holder.tv_address.setText(loadAreaRegion+"\t"+loadAddress);

            }else if("2".equals(extend7)){
                String extend5 = JsonUtil.strCheckNull(jsonObject.get("extend5"));
                String extend6 = JsonUtil.strCheckNull(jsonObject.get("extend6"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
                holder.tv_info.setText(extend5+"\t\t"+extend6);
                holder.tv_address.setText(unloadAreaRegion+"\t"+unloadAddress);
            }
        }

        // The listener is attached on every bind. It re-reads the entry from listData at click
        // time using the captured position, and does nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return listData == null ? 0 : listData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_info;
        private TextView tv_address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_info = itemView.findViewById(R.id.tv_info);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }


    /**
     * This stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }
}
