/*
 * Shows message entries as rows with a name, message text, date and a status marker, and hands a
 * tapped entry to OnItemClickListener.updateItem. Each JSONObject supplies fsrXm, msgInfo,
 * createTime and msgStatus. msgStatus "1" draws a red circle with no text, and msgStatus "2" shows
 * 已读 on a white background in grey. onCreateViewHolder inflates adapter_message, and the
 * ViewHolder finds the four TextViews once per row.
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

public class OrderMsgAdapter extends RecyclerView.Adapter<OrderMsgAdapter.ViewHolder> {

    private static final String TAG = "OrderMsgAdapter";

    private Context mContext;
    private List<JSONObject> list;

    public OrderMsgAdapter(Context mContext, List<JSONObject> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // This is final so the click listener can capture this exact entry rather than looking it
        // up again by position.
        final JSONObject jsonObject = list.get(position);
        if (jsonObject != null) {
            String name = JsonUtil.strCheckNull(jsonObject.get("fsrXm"));
            String message = JsonUtil.strCheckNull(jsonObject.get("msgInfo"));
            String date = JsonUtil.strCheckNull(jsonObject.get("createTime"));
            String status = JsonUtil.strCheckNull(jsonObject.get("msgStatus"));

            Log.d(TAG, "onBindViewHolder: msgStatus="+status);

            // The "" prefix makes setText always receive a String.
            holder.tv_name.setText("" + name);
            holder.tv_message.setText("" + message);
            holder.tv_date.setText("" + date);

            // For status "1", the status view has empty text and the red circle drawable as its
            // background.
            if("1".equals(status)){
                holder.tv_statue.setText("");
                holder.tv_statue.setBackgroundResource(R.drawable.app_red_circle);
            }else if("2".equals(status)){
                holder.tv_statue.setText("已读");
                holder.tv_statue.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tv_statue.setTextColor(mContext.getResources().getColor(R.color.grey_3));
            }

            // The listener is attached only for non-null entries, and it hands the listener the
            // entry bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.updateItem(jsonObject);
                    }
                }
            });
        }

    }

    /**
     * This stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void updateItem(JSONObject jsonObject);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_statue;
        private TextView tv_message;
        private TextView tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_statue = itemView.findViewById(R.id.tv_statue);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
