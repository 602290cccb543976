/*
 * Adapter for the province column of the area picker. Each row shows a division name in blue when
 * its select flag is set and in black otherwise. A tap stores the province in Constants.LOCATION1,
 * clears the city and district entries, and tells BasePopupWindow so it can load cities. It then
 * sets the select flag on every row that shares the tapped row's divisionCode, clears it on the
 * rest, and redraws the list.
 */
package com.example.androidxtbdcargoowner.view.pop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

class RecyclerViewListAdapter1 extends RecyclerView.Adapter< RecyclerViewListAdapter1.ViewHolder> {
    private static final String TAG = "RecyclerViewListAdapter1";
    private Context mContext;

    /**
     * The caller's list is kept as given, so the select flags changed here also change the
     * caller's beans.
     */
    private List<RegistAreaDistrictDataBean.BaseBean> list;


    public RecyclerViewListAdapter1(Context mContext, List<RegistAreaDistrictDataBean.BaseBean> mGoodsList) {
        this.mContext = mContext;
        this.list = mGoodsList;
    }

    @NonNull
    @Override
    public RecyclerViewListAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item1, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewListAdapter1.ViewHolder holder, int position) {

        // Both colours are set because recycled holders keep the colour from their last use.
        if (list.get(position).isSelect()) {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.listTvItem1.setText(list.get(position).getDivisionName());
        // The click listener is set again on each bind and uses the position from that bind.
        holder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "onClick: 省名称Name="+list.get(position).getDivisionName());
                Constants.LOCATION1=list.get(position).getDivisionName();
                Constants.LOCATION2="";
                Constants.LOCATION3="";
                // The listener must be registered before any tap; BasePopupWindow does this right
                // after creating the adapter.
                mPopupSelectProvinceListener.setSelectProvinceData(list.get(position).getDivisionName());

                for (int p = 0; p < list.size(); p++) {

                    if (list.get(p).getDivisionCode().equals(list.get(position).getDivisionCode())) {

                        list.get(p).setSelect(true);
                    } else {

                        list.get(p).setSelect(false);
                    }
                }
                // Redraws every row so the old selection turns black and the new one turns blue.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return null == list ? 0 : list.size();
    }

    public interface PopupSelectProvinceListener {
        void setSelectProvinceData(String str);
    }

    private PopupSelectProvinceListener mPopupSelectProvinceListener;

    public void setPopupSelectProvinceListener(PopupSelectProvinceListener mPopupSelectProvinceListener) {
        this.mPopupSelectProvinceListener = mPopupSelectProvinceListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView listTvItem1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem1 = itemView.findViewById(R.id.select_area_district_data1);

        }
    }

}
