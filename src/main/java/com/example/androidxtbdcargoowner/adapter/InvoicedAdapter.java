/*
 * Shows invoiced order records, each a fastjson JSONObject, as rows in a RecyclerView.
 * onCreateViewHolder inflates adapter_invoiced, and the ViewHolder finds five TextViews once per
 * inflated row. onBindViewHolder then reads the entry's fields, builds labelled display strings
 * and writes them into those views. The adapter stores the caller's list reference rather than a
 * copy, so the caller changes the rows by editing that list and notifying the adapter.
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

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

public class InvoicedAdapter extends RecyclerView.Adapter<InvoicedAdapter.ViewHolder> {
    private static final String TAG = "InvoicedAdapter";
    private Context mContext;
    /**
     * Held by reference. It may be null, in which case getItemCount reports zero rows.
     */
    private List<JSONObject> listData;

    public InvoicedAdapter(Context mContext, List<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invoiced, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry leaves every view in the holder unchanged.
        JSONObject jsonObject = listData.get(position);
        if (jsonObject != null) {
            // Any failure while reading fields is caught, and all of the row's texts are then
            // cleared.
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject);
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                JsonUtil.strCheckNull(jsonObject.get("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // amount is read with getBigDecimal and formatted by JsonUtil.doubleCheckNull.
                // Every other field passes its raw value through strCheckNull.
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String extend27 = JsonUtil.strCheckNull(jsonObject.get("extend27"));
                Log.d(TAG, "onBindViewHolder: extend27="+extend27);

                String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));
                String extend21 = JsonUtil.strCheckNull(jsonObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                // Labels are fixed Chinese text joined to each value. For example, orderNumber 123
                // shows as 订单号：123, and createtimeNew is followed by 发布.
                holder.tv_orderNumber.setText("订单号：" + orderNumber);
                holder.tv_createtimeNew.setText(createtimeNew + "发布");
                holder.tv_loadDate.setText("装货时间" + loadDate);
                // The first line is the value looked up by goodsType through GoodsUtils.getData(),
                // then goodsName. After the embedded line break come amount, measureUnit and
                // extend21, separated by spaces; for example, amount 20, unit 吨 and extend21 x
                // give " | 20 吨 x".
                holder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);
                // Only extend18 equal to "1" selects the text saying a receipt must be mailed
                // back; any other value selects the text saying it need not be. Both texts show
                // extend27 as the fee in yuan.
                if ("1".equals(extend18)) {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.tv_orderNumber.setText("");
                holder.tv_createtimeNew.setText("");
                holder.tv_loadDate.setText("");
                holder.tv_cargo_info.setText("");
                holder.tv_unload_info.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return listData == null ? 0 : listData.size();
    }


    /**
     * Caches the five row TextViews so that findViewById runs only when a row is inflated, not on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_orderNumber;
        TextView tv_createtimeNew;
        TextView tv_loadDate;
        TextView tv_cargo_info;
        TextView tv_unload_info;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_orderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tv_createtimeNew = itemView.findViewById(R.id.tv_createtimeNew);
            tv_loadDate = itemView.findViewById(R.id.tv_loadDate);
            tv_cargo_info = itemView.findViewById(R.id.tv_cargo_info);
            tv_unload_info = itemView.findViewById(R.id.tv_unload_info);
        }
    }

}
