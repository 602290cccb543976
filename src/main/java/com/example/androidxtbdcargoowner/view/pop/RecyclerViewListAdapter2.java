/*
 * Shows a list of city divisions in a RecyclerView and lets the user pick one. Each row draws its
 * division name in blue when the entry's select flag is set, otherwise in black. A tap stores the
 * name in Constants.LOCATION2 and clears Constants.LOCATION3. It then passes the name and id to
 * the registered PopupSelectCityListener, marks the matching entries as selected and redraws the
 * whole list. The listener must be registered with setPopupSelectDateData before any row is
 * tapped, because the click handler calls it without a null check.
 */
package com.example.androidxtbdcargoowner.view.pop;

import android.annotation.SuppressLint;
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

/**
 *
 * 选择货源 - 城市数据适配器
 */
class RecyclerViewListAdapter2 extends RecyclerView.Adapter<RecyclerViewListAdapter2.ViewHolder> {

    private static final String TAG = "RecyclerViewListAdapter2";
    private Context mContext;
    /**
     * Held by reference, not copied, so the select flags set on a tap are written into the
     * caller's own entries.
     */
    private List<DivisionName.DataDTO> list;
    /**
     * Stays null until setPopupSelectDateData is called.
     */
    private PopupSelectCityListener mPopupSelectCityListener;

    public RecyclerViewListAdapter2(Context context, List<DivisionName.DataDTO> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 设置适配器显示内容（静态）
     */
    @Override
    public RecyclerViewListAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item2, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * 设置适配器显示内容（动态）
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        // The color is set on every bind in both branches, so a recycled holder never keeps the
        // previous row's color.
        if (list.get(position).isSelect()) {
            viewHolder.listTvItem2.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            viewHolder.listTvItem2.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        viewHolder.listTvItem2.setText(list.get(position).getDivisionName());

        viewHolder.listTvItem2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {

                //获取城市名称
                Constants.LOCATION2 = list.get(position).getDivisionName() + "";
                // Clears the value that RecyclerViewListAdapter3 writes, so a lower-level choice
                // made under an earlier city is not kept with the new one.
                Constants.LOCATION3 = "";
                Log.d(TAG, "onClick:2222 市名称:  Constants.LOCATION2=" + Constants.LOCATION2);
                Log.d(TAG, "onClick:222 市名称 name=" + list.get(position).getDivisionName());
                //将城市名称和id传给弹出窗口
                mPopupSelectCityListener.setSelectCityData(list.get(position).getDivisionName(), list.get(position).getId());

                //更改isSelect的状态恢复默认值。如果有其他的isSelect==true就改为false
                for (int i = 0; i < list.size(); i++) {
                    // Entries are matched by division code, not by position. For example, tapping
                    // an entry with code X sets the flag on every entry with code X and clears it
                    // on all others.
                    if (list.get(i).getDivisionCode().equals(list.get(position).getDivisionCode())) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                //更新适配器
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 获取list长度
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    /**
     * 初始化控件数据
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem2 = (TextView) itemView.findViewById(R.id.select_area_district_data2);
        }

    }

    /**
     * 自定义接口。用于调用弹出窗口中的设置城市名的方法
     */
    public interface PopupSelectCityListener {
        /**
         * Called on each tap with the tapped entry's name and id.
         */
        void setSelectCityData(String name, String id);
    }

    /**
     * 设置自定义的城市市接口
     */
    public void setPopupSelectDateData(PopupSelectCityListener popupSelectCityListener) {
        this.mPopupSelectCityListener = popupSelectCityListener;
    }


}
