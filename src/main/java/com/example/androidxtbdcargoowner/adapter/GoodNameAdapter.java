/*
 * Shows a single-choice list of GoodsName items. The chosen item is drawn in app_blue and the
 * others in black. Each row's text is looked up in GoodsUtils.getData() by the item's key, not
 * read from its name. A tap makes the tapped key the only selected one, redraws every row, then
 * sends the key and name to an optional listener. Selection is stored in the GoodsName objects of
 * the caller's list, so it stays with those objects.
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
import com.example.androidxtbdcargoowner.bean.GoodsName;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;

import java.util.ArrayList;

public class GoodNameAdapter extends RecyclerView.Adapter<GoodNameAdapter.ViewHolder> {
    private static final String TAG = "GoodInfoAdapter";
    private Context mContext;
    private ArrayList<GoodsName> list;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView listTvItem1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem1 = itemView.findViewById(R.id.select_area_district_data1);
        }
    }

    public GoodNameAdapter(Context mContext, ArrayList<GoodsName> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public GoodNameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item1, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GoodNameAdapter.ViewHolder holder, int position) {
        // The colour follows the stored isSelect flag, so the rebind after notifyDataSetChanged
        // paints the new choice.
        if (list.get(position).isSelect()) {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // The visible text comes from the GoodsUtils.getData() entry for this item's key, cast to
        // CharSequence; getName is only used for the click callback.
        holder.listTvItem1.setText((CharSequence) GoodsUtils.getData().get(list.get(position).getKey()));

        holder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is decided by key equality, not by index. With keys [a, b, a], tapping
                // row 0 selects rows 0 and 2 and clears row 1.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equals(list.get(position).getKey())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // A full refresh is needed because the previously selected row elsewhere in the
                // list must also change colour.
                notifyDataSetChanged();
                // The key and name are read after the loop; the loop only changes select flags, so
                // these values are the tapped item's own.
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
        // A null list yields zero rows, so binding is never attempted on it.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String key, String name);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
