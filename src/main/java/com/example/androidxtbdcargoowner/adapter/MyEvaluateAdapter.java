/*
 * Supplies a fixed three rows inflated from adapter_my_evaluate, and no entry data is written into
 * them. getItemCount returns 3 whatever listData holds. onBindViewHolder only attaches a click
 * listener, which calls OnItemClick with null. The ViewHolder still finds eight TextViews, so each
 * row shows whatever text the layout itself defines.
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

import java.util.List;

public class MyEvaluateAdapter extends RecyclerView.Adapter<MyEvaluateAdapter.ViewHolder> {

    private static final String TAG = "MyEvaluateAdapter";

    private Context mContext;
    private List<JSONObject> listData;

    public MyEvaluateAdapter(Context mContext, List<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_evaluate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every row passes null instead of an entry, so the listener receives the same argument
        // whichever row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.OnItemClick(null);
                }

            }
        });
    }

    /**
     * This stays null until setOnItemClickListener is called; a tap before that does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    @Override
    public int getItemCount() {
        // The count is constant and does not follow listData's size. Three rows appear even when
        // the list is null or empty.
        return 3;
    }

    /**
     * onBindViewHolder writes none of these views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_orderNumber;
        TextView tv_loadAreaRegion;
        TextView tv_unloadAreaRegion;
        TextView tv_transportMileage;
        TextView tv_createtimeNew;
        TextView tv_loadDate;
        TextView tv_cargo_info;
        TextView tv_unload_info;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_orderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tv_loadAreaRegion = itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = itemView.findViewById(R.id.tv_unloadAreaRegion);
            tv_transportMileage = itemView.findViewById(R.id.tv_transportMileage);
            tv_createtimeNew = itemView.findViewById(R.id.tv_createtimeNew);
            tv_loadDate = itemView.findViewById(R.id.tv_loadDate);
            tv_cargo_info = itemView.findViewById(R.id.tv_cargo_info);
            tv_unload_info = itemView.findViewById(R.id.tv_unload_info);
        }
    }
}
