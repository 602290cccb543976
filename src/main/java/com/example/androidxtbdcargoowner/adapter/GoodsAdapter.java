/*
 * Shows VehicleTypeBean names as chips that can each be toggled, so any number can be selected at
 * once. Selected chips get the blue-border background with new_blue text; unselected ones get the
 * gray-border background with black text. The selection lives in each bean's select flag inside
 * the caller's list, and getSelectedItem reads it back from there. A tap toggles the flag through
 * multipleChoose, refreshes the rows, then passes the bean, already in its new state, to an
 * optional listener.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<VehicleTypeBean> list;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem1 = itemView.findViewById(R.id.length_name);
        }
    }

    public GoodsAdapter(Context mContext, ArrayList<VehicleTypeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 是否选中，并且记录选中的条目
     *
     * @param i 选中的条目下标索引
     */
    public void multipleChoose(int i) {
        // The index must be a valid list position; list.get throws for anything outside 0..size-1.
        VehicleTypeBean vehicleTypeBean = list.get(i);
        // Flips the flag, so calling this twice with the same index leaves the item as it was.
        if (vehicleTypeBean.isSelect()) {
            vehicleTypeBean.setSelect(false);
        } else {
            vehicleTypeBean.setSelect(true);
        }
        // Refreshes every row, although only one item changed.
        notifyDataSetChanged();
    }

    /**
     * @return 返回选中条目
     */
    public ArrayList<VehicleTypeBean> getSelectedItem() {
        // Builds a new list on each call, in list order: for flags [true, false, true] it returns
        // items 0 and 2. It holds the same bean objects, so changing them changes the adapter's
        // rows.
        ArrayList<VehicleTypeBean> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    @NonNull
    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_item_vehicle_layout2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.ViewHolder holder, final int position) {
        // Background and text colour are both set in each branch, so a recycled chip never keeps
        // the look of its previous item.
        if (list.get(position).isSelect()) {
            holder.listTvItem1.setBackgroundResource(R.drawable.app_blue2_bg_border);
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.new_blue));
        } else {
            holder.listTvItem1.setBackgroundResource(R.drawable.app_gray_bg_border);
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Prefixing an empty string shows a null name as the text "null".
        holder.listTvItem1.setText("" + list.get(position).getName());
        holder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs before the callback, so the listener sees isSelect() already
                // flipped for this bean.
                multipleChoose(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the bind and selection code never runs against it.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(VehicleTypeBean vehicleTypeBean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
