/*
 * Renders a single-choice list of CalcInfo items as text rows, colouring the selected one app_blue
 * and the rest black. Tapping a row marks every item whose key equals the tapped item's key as
 * selected and all others as unselected. It then redraws the whole list and reports the tapped key
 * and name to the OnItemClickListener if one is set. Selection state lives in the CalcInfo objects
 * of the list passed to the constructor, so the caller sees it change.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.CalcInfo;

import java.util.ArrayList;

public class CalcInfoAdapter extends RecyclerView.Adapter<CalcInfoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CalcInfo> list;
    private static final String TAG = "CalcInfoAdapter";
    private OnItemClickListener onItemClickListener;

    public CalcInfoAdapter(Context context, ArrayList<CalcInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item1, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Colour is set in both branches because a recycled holder would otherwise keep the
        // previous row's colour.
        if (list.get(position).isSelect()) {
            viewHolder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            viewHolder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        CharSequence name = list.get(position).getName();
        viewHolder.listTvItem1.setText(name);
        viewHolder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching by key rather than by position means items with the same key end up
                // selected together. Each item's getKey() must be non-null because equals is
                // called on it. Example: with keys A, B, A and the first row tapped, items 0 and 2
                // become selected and item 1 unselected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equals(list.get(position).getKey())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // Rebinds every row, so both the newly selected row and the previously selected
                // one change colour.
                notifyDataSetChanged();
                String key = list.get(position).getKey();
                String name = list.get(position).getName();
                Log.d(TAG, "onClick: key=" + key + ",name=" + name + ",select=" + list.get(position).isSelect());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(key, name);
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

        public ViewHolder(View view) {
            super(view);
            listTvItem1 = (TextView) view.findViewById(R.id.select_area_district_data1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String key, String name);
    }

}
