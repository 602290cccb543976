/*
 * Shows order-detail entries as rows displaying waybillNumber and passes a tapped row's JSONObject
 * to OnItemClickListener. onCreateViewHolder inflates adapter_order_details with a single
 * TextView. onBindViewHolder sets that text and the click listener inside one try block.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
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

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {
    private static final String TAG = "OrderDetailsAdapter";
    private Context mContext;
    private List<JSONObject> list;

    public OrderDetailsAdapter(Context mContext, List<JSONObject> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The whole bind, including attaching the listener, runs inside this try. On any exception
        // the stack trace is printed and the row keeps whatever it showed before.
        try {
            JSONObject jsonObject = list.get(position);
            // A null entry skips the text but still gets the click listener.
            if (jsonObject != null) {
                String waybillNumber = JsonUtil.strCheckNull(jsonObject.get("waybillNumber"));
                // The "" prefix makes setText always receive a String.
                holder.tv_waybillNumber.setText("" + waybillNumber);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The entry is re-read from list at click time, using the position
                        // captured at bind.
                        mOnItemClickListener.onItemClick(list.get(position));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_waybillNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_waybillNumber = itemView.findViewById(R.id.tv_waybillNumber);
        }
    }


    /**
     * This stays null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }
}
