/*
 * Shows VehicleTypeBean items as toggleable chips and allows several selections at once. A tap
 * flips the item's select flag through multipleChoose and redraws the list: selected chips get the
 * blue border and text, the others the gray border and black text. The item, already in its new
 * state, then goes to the OnItemClickListener if one is set. getSelectedItem gathers the currently
 * selected items for the caller.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;

import java.util.ArrayList;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<VehicleTypeBean> list;
    private OnItemClickListener onItemClickListener;

    public CarAdapter(Context mContext, ArrayList<VehicleTypeBean> linkedList) {
        this.mContext = mContext;
        this.list = linkedList;
    }

    /**
     * Toggles one item without touching the others, so repeated taps alternate from unselected to
     * selected and back. The flag is stored on the bean in the caller's list.
     */
    public void multipleChoose(int position) {
        VehicleTypeBean vehicleTypeBean = list.get(position);
        if (vehicleTypeBean.isSelect()) {
            vehicleTypeBean.setSelect(false);
        } else {
            vehicleTypeBean.setSelect(true);
        }
        // Rebinds all rows even though only one changed, which keeps every chip's look in step
        // with its flag.
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, in list order, holding the same bean objects; with nothing selected it
     * is empty. Example: flags false, true, true give the items at positions 1 and 2.
     */
    public ArrayList<VehicleTypeBean> getSelectedItem() {
        ArrayList<VehicleTypeBean> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selected.add(list.get(i));
            }
        }
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.select_item_vehicle_layout2, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        if (list.get(position).isSelect()) {
            viewHolder.listTvItem1.setBackgroundResource(R.drawable.app_blue2_bg_border);
            viewHolder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.new_blue));
        } else {
            viewHolder.listTvItem1.setBackgroundResource(R.drawable.app_gray_bg_border);
            viewHolder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        String name = list.get(position).getName();
        viewHolder.listTvItem1.setText("" + name);
        viewHolder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleChoose(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem1;

        public ViewHolder(View inflate) {
            super(inflate);
            listTvItem1 = (TextView) inflate.findViewById(R.id.length_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(VehicleTypeBean vehicleTypeBean);
    }

}
