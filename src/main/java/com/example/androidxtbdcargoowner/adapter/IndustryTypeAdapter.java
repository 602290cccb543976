/*
 * Shows a single-choice list of IndustryType names. The chosen entry is drawn in app_blue and the
 * rest in black. A tap marks every item whose name equals the tapped one as selected, clears the
 * others, redraws all rows and passes the name to an optional listener. The selection is kept in
 * the caller's IndustryType objects, not in the adapter.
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

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.IndustryType;

import java.util.ArrayList;

public class IndustryTypeAdapter extends RecyclerView.Adapter<IndustryTypeAdapter.ViewHolder> {
    private static final String TAG = "CalcInfoAdapter";
    private Context mContext;
    private ArrayList<IndustryType> list;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView listTvItem1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem1 = itemView.findViewById(R.id.select_area_district_data1);
        }
    }

    public IndustryTypeAdapter(Context mContext, ArrayList<IndustryType> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item1, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The colour is set in both branches, so a recycled row never keeps the colour of its
        // earlier item.
        if (list.get(position).isSelect()) {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.listTvItem1.setText(list.get(position).getName());

        holder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are matched by name, not position: with names [x, y, x], tapping row 2
                // selects rows 0 and 2 and clears row 1.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(list.get(position).getName())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // Every row is rebound because the old selection may be in any row.
                notifyDataSetChanged();
                // The name is read after the loop, which changes only select flags, so it is the
                // tapped item's name.
                String name = list.get(position).getName();
                Log.d(TAG, "onClick:name=" + name + ",select=" + list.get(position).isSelect());
                if (onItemClickListener != null) {
                    // Only the name is reported; listeners that need the object must look it up
                    // themselves.
                    onItemClickListener.onItemClick(name);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
