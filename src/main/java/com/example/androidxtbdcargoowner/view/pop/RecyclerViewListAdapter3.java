/*
 * Shows a list of county and town divisions in a RecyclerView and lets the user pick one. Each row
 * draws its division name in blue when the entry's select flag is set, otherwise in black. A tap
 * stores the name in Constants.LOCATION3 and passes the name and the entry's getPid value to the
 * registered PopupSelectAreaDataListener. It then flags every entry whose division code equals the
 * tapped one, unflags the rest and redraws the list. The listener must be set through
 * setPopupSelectAreaDataListener before any tap, since onClick calls it without a null check.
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
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

/**
 * 选择货源 - 县、乡数据适配器
 */
class RecyclerViewListAdapter3 extends RecyclerView.Adapter<RecyclerViewListAdapter3.ViewHolder> {

    private static final String TAG = "RecyclerViewListAdapter3";
    private Context mContext;
    /**
     * Held by reference, not copied, so selection changes land in the caller's entries.
     */
    private List<DivisionQuName.DataDTO> list;
    /**
     * Null until setPopupSelectAreaDataListener is called.
     */
    private PopupSelectAreaDataListener mPopupSelectAreaDataListener;

    public RecyclerViewListAdapter3(Context context, List<DivisionQuName.DataDTO> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 设置适配器显示内容（静态）
     */
    @Override
    public RecyclerViewListAdapter3.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item3, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * 设置适配器显示内容（动态）
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Both branches set a color, so a recycled holder always shows its own entry's state.
        if (list.get(position).isSelect()) {
            viewHolder.listTvItem3.setTextColor(mContext.getResources().getColor(R.color.app_blue));
        } else {
            viewHolder.listTvItem3.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        viewHolder.listTvItem3.setText(list.get(position).getDivisionName());
        viewHolder.listTvItem3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                //获取区名称
                Constants.LOCATION3 = list.get(position).getDivisionName() + "";
                Log.d(TAG, "onClick: 33333 区名称 Constants.LOCATION =" + Constants.LOCATION3);
                Log.d(TAG, "onClick: 333 区名称 name=" + list.get(position).getDivisionName());
                //获取乡、县名称
                mPopupSelectAreaDataListener.setSelectAreaData(list.get(position).getDivisionName(), list.get(position).getPid());

                //更改isSelect的状态恢复默认值。如果有其他的isSelect==true就改为false
                for (int i = 0; i < list.size(); i++) {
                    // Matching is by division code, so several entries sharing the tapped code all
                    // become selected, and every other entry is cleared.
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
        // A null list gives zero rows instead of failing on size().
        return list == null ? 0 : list.size();
    }

    /**
     * 初始化控件数据
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            listTvItem3 = (TextView) itemView.findViewById(R.id.select_area_district_data3);
        }

    }

    /**
     * 自定义接口。用于调用弹出窗口中的设置区、县、乡名称的方法
     */
    public interface PopupSelectAreaDataListener {
        void setSelectAreaData(String name, String pid);
    }

    /**
     * 设置自定义的区、县、乡接口
     */
    public void setPopupSelectAreaDataListener(PopupSelectAreaDataListener popupSelectAreaDataListener) {
        this.mPopupSelectAreaDataListener = popupSelectAreaDataListener;
    }


}
