/*
 * Lists district entries in a popup, colouring the selected entry blue and the others black. A tap
 * writes the district name into the shared static Constants.LOCATION3 and reports the name and
 * parent id to the listener. It then makes the tapped entry the selected one by division code and
 * redraws the list.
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
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {
    private static final String TAG = "AreaAdapter";
    private Context mContext;
    private List<DivisionQuName.DataDTO> list;
    private PopupSelectAreaDataListener mPopupSelectAreaDataListener;

    public AreaAdapter(Context mContext, List<DivisionQuName.DataDTO> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item3, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The colour follows the entry's select flag on every bind, so a recycled holder never
        // keeps a stale colour.
        if (list.get(position).isSelect()) {
            holder.listTvItem3.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            holder.listTvItem3.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.listTvItem3.setText(list.get(position).getDivisionName());
        holder.listTvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = list.get(position).getDivisionName();
                // Constants.LOCATION3 is global state that outlives this adapter. Concatenating
                // with an empty string turns a null name into the text "null".
                Constants.LOCATION3 = "" + name;
                Log.d(TAG, "onClick: 33333 区名称 Constants.LOCATION =" + Constants.LOCATION3);
                Log.d(TAG, "onClick: 333 区名称 name=" + name);
                // The listener is called without a null check, so setPopupSelectAreaDataListener
                // must run before any row can be tapped. It receives the name and getPid(), not
                // the division code.
                mPopupSelectAreaDataListener.setSelectAreaData(list.get(position).getDivisionName(),list.get(position).getPid());
                for (int i = 0; i < list.size(); i++) {
                    // Selection matches on division code, so every entry sharing the tapped code
                    // is marked. notifyDataSetChanged then repaints the colours of all rows.
                    if (list.get(i).getDivisionCode().equals(list.get(position).getDivisionCode())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem3;

        public ViewHolder(View view) {
            super(view);
            listTvItem3 = (TextView) view.findViewById(R.id.select_area_district_data3);
        }
    }

    public interface PopupSelectAreaDataListener {
        public abstract void setSelectAreaData(String name,String pid);
    }

    public void setPopupSelectAreaDataListener(PopupSelectAreaDataListener mPopupSelectAreaDataListener) {
        this.mPopupSelectAreaDataListener = mPopupSelectAreaDataListener;
    }
}
