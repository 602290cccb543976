/*
 * Shows a list of cargo orders, each a fastjson JSONObject, as RecyclerView rows inflated from
 * adapter_evaluate_order_statue. Each bind first blanks every text view of the recycled holder,
 * then reads the order's fields and writes formatted text inside one try block. A row click passes
 * that row's JSONObject to the listener registered through setOnItemClickListener; with no
 * listener the click does nothing. The list passed to the constructor is the one read on every
 * bind, count and click.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {
    private static final String TAG = "EvaluateAdapter";
    private Context mContext;
    /**
     * Read directly by getItemCount, onBindViewHolder and the click handler; a null list gives
     * zero rows, so binding never reads it while null.
     */
    private ArrayList<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;

    public EvaluateAdapter(Context context, ArrayList<JSONObject> listData) {
        mContext = context;
        this.listData = listData;
    }

    @NonNull
    @Override
    public EvaluateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_evaluate_order_statue, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        JSONObject jsonObject = listData.get(position);
        // A null entry skips both the blanking and the filling; only the click listener below is
        // set for it.
        if (jsonObject != null) {
            // Blanking comes first because holders are recycled: when the try block throws
            // partway, the views it had not reached show nothing instead of text from an earlier
            // order.
            viewHolder.tv_orderNumber.setText("");
            viewHolder.tv_transportMileage.setText("");
            viewHolder.tv_createtimeNew.setText("");
            viewHolder.tv_tyContractMoney.setText("");
            viewHolder.tv_loadDate.setText("");
            viewHolder.tv_cargo_info.setText("");
            viewHolder.tv_loadAreaRegion.setText("");
            viewHolder.tv_unloadAreaRegion.setText("");
            viewHolder.tv_unload_info.setText("");
            viewHolder.tv_modifyRemark.setText("");
            viewHolder.tv_length_type.setText("");
            // Any parse failure below, such as a short region string, is
            // caught, and the row shows only the views that were set before the throw.
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber=" + orderNumber + ",  position=" + position);
                //公里数
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));
                //发布时间
                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                //价格
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));
                //装货时间
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                //货物名称
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                //货物数量
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                //货物单位
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                //装货地
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                //卸货地
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                //装卸货费
                String extend27 = JsonUtil.strCheckNull(jsonObject.get("extend27"));
                String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));
                String extend21 = JsonUtil.strCheckNull(jsonObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));

                viewHolder.tv_orderNumber.setText("订单号：" + orderNumber);
                viewHolder.tv_transportMileage.setText("约" + transportMileage + "km");
                viewHolder.tv_createtimeNew.setText(createtimeNew + "发布");
                // Groups digits by three and keeps exactly two decimals; e.g. a tyContractMoney of
                // "1234.5" parses to 1234.5 and is shown as "1,234.50元/趟".
                DecimalFormat format = new DecimalFormat("###############,##0.00");
                String unitPrice = format.format(Double.parseDouble(tyContractMoney));
                viewHolder.tv_tyContractMoney.setText(unitPrice + "元/趟");
                viewHolder.tv_loadDate.setText("装货时间" + loadDate);
                // The first line holds the goods type name looked up in GoodsUtils.getData() by
                // the goodsType code, followed by the goods name; the second line starts with " |
                // " and lists amount, unit and extend21.
                viewHolder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "\n" + " | " + amount + " " + measureUnit + " " + extend21);

                // Regions are split on "-" and only segments 1 and 2 are shown, tab-separated;
                // e.g. "A-B-C" is shown as "B\tC", so the first segment never appears and any
                // segment after the third is dropped.
                String[] strs1 = loadAreaRegion.split("-");
                String[] strs2 = unloadAreaRegion.split("-");
                viewHolder.tv_loadAreaRegion.setText(strs1[1] + "\t" + strs1[2]);
                viewHolder.tv_unloadAreaRegion.setText(strs2[1] + "\t" + strs2[2]);
                // An empty fee is shown as 0 rather than as a blank amount.
                if ("".equals(extend27)) {
                    extend27 = "0";
                }
                // Only an extend18 equal to "1" selects the text saying the receipt must be mailed
                // back; any other value, empty included, selects the other text.
                if ("1".equals(extend18)) {
                    viewHolder.tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    viewHolder.tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }

                String remark = JsonUtil.strCheckNull(jsonObject.get("remark"));
                // A non-empty remark is shown as it is, with no "备注：" prefix; only the empty case
                // gets the labelled placeholder.
                if (!"".equals(remark)) {
                    viewHolder.tv_modifyRemark.setText(remark + "");
                } else {
                    viewHolder.tv_modifyRemark.setText("备注：无");
                }

                String vehicleCommander = JsonUtil.strCheckNull(jsonObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(jsonObject.get("vehicleModel"));
                viewHolder.tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set outside the null check, so every row, a null entry included, gets a handler; it
        // fetches the item by the position captured at this bind and reads the listener field at
        // click time, so a listener set later still applies.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // A null list reports zero rows.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderNumber, tv_transportMileage, tv_createtimeNew, tv_loadDate, tv_tyContractMoney, tv_cargo_info, tv_modifyRemark, tv_loadAreaRegion, tv_unloadAreaRegion;
        ImageView img_ddzt;
        TextView tv_unload_info, tv_length_type;

        /**
         * Looks up every child view once, so each later bind reuses these references.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_orderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tv_transportMileage = itemView.findViewById(R.id.tv_transportMileage);
            tv_createtimeNew = itemView.findViewById(R.id.tv_createtimeNew);
            tv_loadDate = itemView.findViewById(R.id.tv_loadDate);
            tv_tyContractMoney = itemView.findViewById(R.id.tv_tyContractMoney);
            tv_cargo_info = itemView.findViewById(R.id.tv_cargo_info);
            tv_modifyRemark = itemView.findViewById(R.id.tv_modifyRemark);
            tv_loadAreaRegion = itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = itemView.findViewById(R.id.tv_unloadAreaRegion);
            img_ddzt = itemView.findViewById(R.id.img_ddzt);
            tv_unload_info = itemView.findViewById(R.id.tv_unload_info);
            tv_length_type = itemView.findViewById(R.id.tv_length_type);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 处理item点击事件的接口
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's whole JSONObject, which may be null when the list holds a
         * null entry.
         */
        void OnItemClick(JSONObject jsonObject);
    }
}
