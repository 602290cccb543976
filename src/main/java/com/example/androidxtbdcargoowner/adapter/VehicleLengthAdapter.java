/*
 * Shows VehicleTypeBean options as labels you pick by tapping: a selected label gets a blue border
 * with white text, and the rest get a gray border with black text. Tapping a row selects every
 * entry whose name equals the tapped one, clears the others, redraws all rows and passes the name
 * to the listener. Taps are refused with a toast while currentKey is "". multipleChoose toggles a
 * single entry instead, and getSelectedItem collects the flagged entries, so selection lives in
 * the beans shared with the list's owner.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;

public class VehicleLengthAdapter extends RecyclerView.Adapter<VehicleLengthAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<VehicleTypeBean> listData;
    private int totalCount = 3;
    /**
     * Starts as "", which blocks row taps until setData supplies another key. A null key passes
     * the check.
     */
    private String currentKey = "";


    public VehicleLengthAdapter(Context context, ArrayList<VehicleTypeBean> list) {
        this.mContext = context;
        this.listData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_item_vehicle_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Flips only the entry at position and leaves the others alone, then redraws every row. Unlike
     * a row tap, it does not check currentKey, and position must be a valid index.
     */
    public void multipleChoose(int position) {
        VehicleTypeBean vehicleTypeBean =listData.get(position);
        if (vehicleTypeBean.isSelect()) {
            vehicleTypeBean.setSelect(false);
        }else{
            vehicleTypeBean.setSelect(true);
        }
        // 刷新notifyDataSetChanged
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the same bean objects in list order, or an empty list if none is
     * flagged. Unlike getItemCount, this needs listData to be non-null.
     */
    public ArrayList<VehicleTypeBean> getSelectedItem() {
        ArrayList<VehicleTypeBean> mTempList = new ArrayList<>();
        for (int i = 0; i < listData.size(); ++i) {
            if (listData.get(i).isSelect()) {
                mTempList.add(listData.get(i));
            }
        }
        return mTempList;  // 返回的是选中的项
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The style is chosen on every bind, in both branches, so a recycled holder never keeps
        // the look of its previous row.
        if (listData.get(position).isSelect()) {
            holder.length_name.setBackgroundResource(R.drawable.app_blue_border_r8);
            holder.length_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.length_name.setBackgroundResource(R.drawable.app_gray_border_r8);
            holder.length_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Prefixing "" turns the name into text, so a null name shows as "null".
        holder.length_name.setText("" + listData.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("".equals(currentKey)) {
                    CustomToast mCustomToast = new CustomToast(mContext, "请选择车型", Toast.LENGTH_SHORT);
                    mCustomToast.showToast();
                    return;
                }
                // Selection matches by name, so two entries named "6.8" are both selected when
                // either is tapped. Every entry's name must be non-null for this comparison.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getName().equals(listData.get(position).getName()))
                        listData.get(i).setSelect(true);
                    else
                        listData.get(i).setSelect(false);
                }
                // The redraw and the new flags come before the callback, so the listener already
                // sees the updated selection through getSelectedItem.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(listData.get(position).getName());

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView length_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            length_name = itemView.findViewById(R.id.length_name);
        }
    }

    /**
     * Swaps in a new list and key together, then redraws. The key decides whether later taps are
     * accepted.
     */
    public void setData(ArrayList<VehicleTypeBean> list, String currentKey) {
        this.listData = list;
        this.currentKey = currentKey;
        notifyDataSetChanged();
    }

    /**
     * While null, taps still change the selection but notify no one.
     */
    private VehicleLengthAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(VehicleLengthAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }
}
