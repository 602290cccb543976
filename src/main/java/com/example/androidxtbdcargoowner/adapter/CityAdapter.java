/*
 * Shows division entries as a clickable text list in which entries flagged selected are drawn in
 * app blue and the rest in black. A tap stores the entry's name in Constants.LOCATION2, clears
 * Constants.LOCATION3, reports the name and id to the registered PopupSelectCityListener, then
 * re-flags the whole list by division code and redraws it.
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
import com.example.androidxtbdcargoowner.bean.DivisionName;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private static final String TAG = "CityAdapter";
    private Context mContext;
    /**
     * Held as passed in; the click handler flips the isSelect flags on these same objects, so the
     * caller's list sees the new selection.
     */
    private List<DivisionName.DataDTO> list;
    private PopupSelectCityListener mPopupSelectCityListener;

    public CityAdapter(Context context,List<DivisionName.DataDTO> list2) {
        this.mContext = context;
        this.list = list2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item2,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set a color because a recycled holder may still show the blue of an
        // earlier selected row.
        if (list.get(position).isSelect()) {
            holder.listTvItem2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        }else {
            holder.listTvItem2.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.listTvItem2.setText(list.get(position).getDivisionName());
        holder.listTvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.LOCATION2 = list.get(position).getDivisionName() + "";
                // Clearing LOCATION3 here means a value stored before this city was picked does
                // not stay paired with the new one.
                Constants.LOCATION3 = "";
                Log.d(TAG, "onClick:2222 市名称:  Constants.LOCATION2="+Constants.LOCATION2);
                Log.d(TAG, "onClick:222 市名称 name=" + list.get(position).getDivisionName());
                // Called without a null check, so setPopupSelectDateData must run before any row
                // can be tapped.
                mPopupSelectCityListener.setSelectCityData(list.get(position).getDivisionName(),list.get(position).getId());
                // Selection goes by division code, not by position: if the tapped entry has code
                // "A", every entry with code "A" becomes selected and all others are cleared, so
                // duplicates of one code light up together.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDivisionCode().equals(list.get(position).getDivisionCode())) {
                        list.get(i).setSelect(true);
                    }else {
                        list.get(i).setSelect(false);
                    }
                }
                // Rebinding every visible row is what removes the blue from the previously
                // selected entry.
                notifyDataSetChanged();//刷新列表
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 :list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem2 =  itemView.findViewById(R.id.select_area_district_data2);
        }
    }

    /**
     * 点击事件
     */
    public interface PopupSelectCityListener {
        void setSelectCityData(String name,String id);
    }

    public void setPopupSelectDateData(PopupSelectCityListener mPopupSelectCityListener) {
        this.mPopupSelectCityListener = mPopupSelectCityListener;
    }
}
