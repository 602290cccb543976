/*
 * Shows a list of transfer records and forwards the tapped row's JSON object to an optional
 * listener. Each row shows an amount, formatted with thousands grouping and two decimals, and a
 * creation time. The caller's list is kept as given. Each bind reads the object at its position
 * and writes it into the two text views the holder cached.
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

import java.text.DecimalFormat;
import java.util.List;

public class TransferRecordAdapter extends RecyclerView.Adapter<TransferRecordAdapter.ViewHolder> {

    private Context mContext;
    private List<JSONObject> listData;
    private static final String TAG = "TransferRecordAdapter";

    /**
     * Public and also settable through setOnItemClickListener; while it is null, taps do nothing.
     */
    public OnItemClickListener mOnItemClickListener;

    public TransferRecordAdapter(Context context, List<JSONObject> listData){

        mContext = context;
        this.listData = listData;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_transfer_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The try also covers the list lookup. Any failure is only printed, and the row keeps a
        // recycled holder's text.
        try {
            JSONObject jsonObject = listData.get(position);
            if (null != jsonObject){
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject.toJSONString());

                String transAmt = JsonUtil.strCheckNull(jsonObject.get("transAmt"));
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));

                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // Parses and then formats, so "1234.5" shows as "1,234.50". An empty or
                // non-numeric amount throws here, and then neither the amount nor the time is set.
                transAmt = df.format(Double.parseDouble(transAmt));
                holder.tv_transAmt.setText(""+transAmt);
                holder.tv_createTime.setText(""+createTime);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Attached even when binding failed, so a tap still reports the element at this position,
        // which may be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener){
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_transAmt;
        TextView tv_createTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_transAmt = itemView.findViewById(R.id.tv_transAmt);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(JSONObject client);
    }

}
