/*
 * Shows a list of JSON address records in a RecyclerView, one row per record, and reports taps
 * back to its owner. onCreateViewHolder inflates a row, and the ViewHolder looks up its two text
 * views. onBindViewHolder fills those views from the record at that position and attaches a click
 * listener that passes the record to the listener set through setOnItemClickListener. The
 * constructor keeps the caller's list reference, so later changes to that list appear only after a
 * notify call on this adapter.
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

/**
 * 卸货点地址簿
 * extend7：为2时显示卸货点信息
 * unloadAreaRegion;卸货点区域
 * unloadAddress;卸货点地址
 */
public class UnLoadAddressBookAdapter extends RecyclerView.Adapter<UnLoadAddressBookAdapter.ViewHolder> {

    private static final String TAG="UnLoadAddressBookAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;


    public UnLoadAddressBookAdapter(Context mContext, ArrayList<JSONObject> list) {
        this.mContext = mContext;
        this.listData = list;

    }

    @NonNull
    @Override
    public UnLoadAddressBookAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_book_item, parent, false);
        return new UnLoadAddressBookAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnLoadAddressBookAdapter.ViewHolder holder, int position) {

        // Rows whose extend7 is not "2" show both text views empty, so a recycled holder
        // does not keep the text of whatever row it last showed.
        JSONObject jsonObject = listData.get(position);
        // A null record leaves both text views as they were, but the row still gets a click
        // listener below.
        if (jsonObject != null) {
            // Only the exact string "2" selects the filled-in branch. Calling "2".equals keeps a
            // null result from throwing here.
            String extend1 = JsonUtil.strCheckNull(jsonObject.get("extend7"));
            Log.d(TAG, "onBindViewHolder: extend7="+extend1);
            if ("2".equals(extend1)){
                String extend5 = JsonUtil.strCheckNull(jsonObject.get("extend5"));
                String extend6 = JsonUtil.strCheckNull(jsonObject.get("extend6"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
                // The info line joins extend5 and extend6 with two tabs, and the address line
                // joins region and address with one tab. For example, region "A" and address "B"
                // give "A\tB".
                holder.tv_info.setText(extend5 + "\t\t" + extend6);
                holder.tv_address.setText(unloadAreaRegion + "\t" + unloadAddress);
            } else {
                holder.tv_info.setText("");
                holder.tv_address.setText("");
            }


        }
        // The click reads listData.get(position) when tapped, using the position captured at bind
        // time. It hands over whatever record sits at that index then, and a tap does nothing
        // while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return listData == null ? 0 : listData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        private TextView tv_address;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_info = itemView.findViewById(R.id.tv_info);
            tv_address = itemView.findViewById(R.id.tv_address);

        }
    }

    private UnLoadAddressBookAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(UnLoadAddressBookAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(JSONObject data);
    }
}
