/*
 * Binds appeal records, held as fastjson JSONObjects, into rows showing the waybill number, a
 * goods summary, the load and unload regions, and a status badge. Each field is read by key
 * through JsonUtil helpers before display. Tapping a row hands the raw JSONObject back through
 * OnItemClickListener. Errors are caught per row, so one malformed record does not stop the list
 * from drawing.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

public class AppealAdapter extends RecyclerView.Adapter<AppealAdapter.ViewHolder> {
    private static final String TAG = "AppealAdapter";
    private Context mContext;
    private List<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;

    public AppealAdapter(Context mContext, List<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_appeal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null entry skips all text binding, but the row still gets a click listener below.
        JSONObject jsonObject = listData.get(position);
        if (null != jsonObject) {
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);
                String waybillNumber = JsonUtil.strCheckNull(jsonObject.get("waybillNumber"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // The amount is read as a BigDecimal and turned into text by
                // JsonUtil.doubleCheckNull, while the other fields go through strCheckNull.
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                String appealResult = JsonUtil.strCheckNull(jsonObject.get("appealResult")); //  1 申诉中 2 申诉成功 3 申诉失败

                holder.tv_waybillNumber.setText("运单号：" + waybillNumber);
                // The goodsType code is mapped to a label via GoodsUtils.getData(). For goodsName
                // coal, amount 30 and measureUnit t, the line reads "label coal  | 30 t".
                holder.tv_unload_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "  | " + amount + " " + measureUnit);
                holder.tv_loadAreaRegion.setText("" + loadAreaRegion);
                holder.tv_unloadAreaRegion.setText("" + unloadAreaRegion);

                // Only codes 1, 2 and 3 set the badge; any other value leaves whatever text and
                // background the recycled holder already had.
                if ("1".equals(appealResult)) { // 绿色背景，文案：申诉中
                    holder.tv_appealResult.setText("申诉中");
                    holder.tv_appealResult.setBackgroundResource(R.drawable.app_green_bg4);
                } else if ("2".equals(appealResult)) { // 蓝色背景，文案：申诉成功
                    holder.tv_appealResult.setText("申诉成功");
                    holder.tv_appealResult.setBackgroundResource(R.drawable.app_blue_bg4);
                } else if ("3".equals(appealResult)) { // 橙色背景，文案：申诉失败
                    holder.tv_appealResult.setText("申诉失败");
                    holder.tv_appealResult.setBackgroundResource(R.drawable.app_orange_bg4);
                }
            } catch (Exception e) {
                // Any exception while reading or binding is only printed. Fields set before the
                // failure keep their new values, and the rest keep the holder's old ones.
                e.printStackTrace();
            }
        }


        // The listener is set outside the try, so the row stays clickable even when binding threw.
        // On click it receives the record at the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_waybillNumber; //运单号
        TextView tv_unload_info;//卸货信息
        TextView tv_loadAreaRegion;
        TextView tv_unloadAreaRegion;

        TextView tv_appealResult; //  1 申诉中 2 申诉成功 3 申诉失败

        public ViewHolder(View view) {
            super(view);
            tv_waybillNumber = (TextView) view.findViewById(R.id.tv_waybillNumber);
            tv_unload_info = (TextView) view.findViewById(R.id.tv_unload_info);
            tv_loadAreaRegion = (TextView) view.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = (TextView) view.findViewById(R.id.tv_unloadAreaRegion);
            tv_appealResult = (TextView) view.findViewById(R.id.tv_appealResult);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    /**
     * 设置item的监听事件的接口
     *
     * @param onItemClickListener 接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        //这个方法主要用于在activity中设置item的监听
        this.mOnItemClickListener = onItemClickListener;
    }
}
