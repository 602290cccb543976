/*
 * Lists system messages. Each JSONObject in the caller's list becomes a row with sender name,
 * message text, creation time and a read-state badge driven by "msgStatus". RecyclerView inflates
 * adapter_message rows in onCreateViewHolder and fills them in onBindViewHolder, and a null list
 * counts as zero rows. Tapping a row passes that row's JSONObject to updateItem on the listener
 * set by setOnItemClickListener.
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

//消息管理 -- 系统消息
public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.ViewHolder> {
    private static final String TAG = "SystemMsgAdapter";
    private Context mContext;

    /**
     * Kept by reference, so the caller owns it and must notify the adapter after changing it.
     */
    private List<JSONObject> list;// 消息列表


    public SystemMsgAdapter(Context context, List<JSONObject> list) {
        this.mContext = context;
        this.list = list;
    }


    @NonNull
    @Override
    public SystemMsgAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Declared final so the click listener below captures this exact object instead of
        // re-reading the list when tapped.
        final JSONObject jsonObject = list.get(position);
        if (jsonObject != null) {
            String fsrXm = JsonUtil.strCheckNull(jsonObject.get("fsrXm"));
            String msgInfo = JsonUtil.strCheckNull(jsonObject.get("msgInfo"));
            String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
            String msgStatus = JsonUtil.strCheckNull(jsonObject.get("msgStatus"));
            Log.d(TAG, "onBindViewHolder: msgStatus="+msgStatus);
            // Appending "" ensures setText gets a String for each of the three fields.
            holder.tv_name.setText(fsrXm + "");
            holder.tv_message.setText(msgInfo + "");
            holder.tv_date.setText(createTime + "");

            // Status "1" shows an empty badge on the red-circle drawable, and "2" shows "已读" in
            // grey on white. Any other status leaves the badge as the recycled holder last set it.
            if ("1".equals(msgStatus)) {
                holder.tv_statue.setText("");
                holder.tv_statue.setBackgroundResource(R.drawable.app_red_circle);
            } else if ("2".equals(msgStatus)) {
                holder.tv_statue.setText("已读");
                holder.tv_statue.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tv_statue.setTextColor(mContext.getResources().getColor(R.color.grey_3));
            }

            // The listener is set only for non-null entries, so a holder bound to a null entry
            // keeps any listener from its earlier binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.updateItem(jsonObject);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_statue;
        private TextView tv_message;
        private TextView tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_statue = (TextView) itemView.findViewById(R.id.tv_statue);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void updateItem(JSONObject jsonObject);
    }
}
