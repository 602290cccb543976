/*
 * Shows province beans as a single-choice list, colouring the selected entry blue and the rest
 * black. Tapping a row stores its division name in the shared Constants.LOCATION1 and clears
 * LOCATION2 and LOCATION3. It then reports the name through PopupSelectProvinceListener, marks the
 * selection on the beans by division code and redraws the whole list. Selection state lives in the
 * beans' select flag rather than in the adapter, so it stays with the list objects.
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
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

/** * 省 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    private static final String TAG = "ProvinceAdapter";
    private Context mContext;
    private List<RegistAreaDistrictDataBean.BaseBean> list;

    //3.定义回调接口
    public interface PopupSelectProvinceListener {
        void setSelectProvinceData(String selectProvinceData);
    }
    //4.定义接口的引用
    private PopupSelectProvinceListener mPopupSelectProvinceListener;

    public ProvinceAdapter(Context mContext, List<RegistAreaDistrictDataBean.BaseBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The colour is set in both branches so a recycled view never keeps another row's
        // highlight.
        if (list.get(position).isSelect()) {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            holder.listTvItem1.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.listTvItem1.setText(list.get(position).getDivisionName());
        holder.listTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 省名称Name=" + list.get(position).getDivisionName());
                Constants.LOCATION1 = list.get(position).getDivisionName();
                // Picking a new province resets the two lower location levels in Constants to
                // empty.
                Constants.LOCATION2 = "";
                Constants.LOCATION3 = "";
                //点击赋值回调
                mPopupSelectProvinceListener.setSelectProvinceData(list.get(position).getDivisionName());
                //点击后,更改选中状态
                for (int i = 0; i < list.size(); i++) {
                    // Selection is matched by division code, not by index. Every bean with the
                    // tapped code is selected and all others are cleared, so with unique codes
                    // exactly one row ends up selected.
                    if (list.get(i).getDivisionCode().equals(list.get(position).getDivisionCode())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // A full refresh is used because the previously selected row, wherever it is in
                // the list, must lose its blue colour.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //在ViewHolder中定义控件
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem1;

        public ViewHolder(View itemView) {
            super(itemView);
            listTvItem1 = (TextView) itemView.findViewById(R.id.select_area_district_data1);
        }
    }

    //2.添加设置接口监听的方法
    public void setPopupSelectProvinceListener(PopupSelectProvinceListener popupSelectProvinceListener){
        this.mPopupSelectProvinceListener = popupSelectProvinceListener;
    }

}
