/*
 * Binds each order JSONObject of the list to a card showing order, route, cargo, price, fee and
 * vehicle details as formatted text. Each bind first blanks every text field, then reads and
 * formats the values inside one try block. Any failure is logged and leaves the fields not yet
 * reached blank, instead of stopping the list. A tap hands the row's JSONObject to the
 * OnItemClickListener when one is set.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 已撤单的状态
 */
public class CanceledStatueAdapter extends RecyclerView.Adapter<CanceledStatueAdapter.ViewHolder> {
    private static final String TAG = "CanceledStatueAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;

    public CanceledStatueAdapter(Context context, ArrayList<JSONObject> list) {
        this.mContext = context;
        this.listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_canceled_order_statue, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        JSONObject jsonObject = listData.get(position);
        if (jsonObject != null) {
            // Blanking first matters because holders are recycled: without it, a row whose bind
            // fails part-way would show the previous order's text in the fields not yet reached.
            clearHolder(viewHolder);
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber=" + orderNumber + ",  position=" + position);
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));

                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // If this step throws, no text has been set yet, so the whole row stays blank
                // after clearHolder.
                BigDecimal bigDecimal = jsonObject.getBigDecimal("amount");
                String amount = JsonUtil.strCheckNull(bigDecimal.doubleValue());
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));


                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));

                String unloadFee = JsonUtil.strCheckNull(jsonObject.get("extend27"));
                //1: 需要邮寄回执单
                String needReceipt = JsonUtil.strCheckNull(jsonObject.get("extend18"));
                String extraInfo = JsonUtil.strCheckNull(jsonObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));


                viewHolder.tv_orderNumber.setText("订单号：" + orderNumber);
                viewHolder.tv_transportMileage.setText("约" + transportMileage + "km");
                viewHolder.tv_createtimeNew.setText(createtimeNew + "发布");

                // The pattern groups digits by threes and always shows two decimals, with
                // DecimalFormat's default half-even rounding: 12345.6 prints as "12,345.60" and
                // 0.5 as "0.50".
                DecimalFormat df1 = new DecimalFormat("###############,##0.00");
                // A contract money that cannot be parsed throws here and, through the catch below,
                // leaves this field and every later one blank.
                double contractMoney = Double.parseDouble(tyContractMoney);
                String tyContractMoney1 = df1.format(contractMoney);
                viewHolder.tv_tyContractMoney.setText(tyContractMoney1 + "元/趟");

                viewHolder.tv_loadDate.setText("装货时间" + loadDate);
                // The goods type code is mapped to a display name through the GoodsUtils table,
                // and that name is put in front of the goods name.
                String s = (String) GoodsUtils.getData().get(goodsType);

                // The card shows two lines: the type name and goods name, then a bar followed by
                // amount, unit and extra info.
                viewHolder.tv_cargo_info.setText(s + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extraInfo);

                // Regions are dash-separated and need at least three parts; only the second and
                // third are shown. For example "a-b-c" shows as "b", a tab, then "c", while a
                // value with fewer than three parts throws and is caught below.
                String[] loadAreaRegionSp = loadAreaRegion.split("-");
                String[] unloadAreaRegionSp = unloadAreaRegion.split("-");

                viewHolder.tv_loadAreaRegion.setText(loadAreaRegionSp[1] + "\t" + loadAreaRegionSp[2]);
                viewHolder.tv_unloadAreaRegion.setText(unloadAreaRegionSp[1] + "\t" + unloadAreaRegionSp[2]);

                // An empty loading fee is shown as 0, so the line never reads "装卸货费：元".
                if ("".equals(unloadFee)) {
                    unloadFee = "0";
                }

                String unload_info = "";
                // Only the exact string "1" counts as needing a receipt; any other value,
                // including an empty one, chooses the no-receipt text.
                if ("1".equals(needReceipt)) {
                    unload_info = "装卸货费：" + unloadFee + "元 需要邮寄回执单";
                } else {
                    unload_info = "装卸货费：" + unloadFee + "元 不需要邮寄回执单";
                }

                viewHolder.tv_unload_info.setText(unload_info);

                String modifyRemark = JsonUtil.strCheckNull(jsonObject.get("modifyRemark"));

                // A non-empty remark is shown as given, without the "备注：" prefix that the text for
                // the empty case carries.
                if (!"".equals(modifyRemark)) {
                    viewHolder.tv_modifyRemark.setText("" + modifyRemark);
                } else {
                    viewHolder.tv_modifyRemark.setText("备注：无");
                }

                String vehicleCommander = JsonUtil.strCheckNull(jsonObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(jsonObject.get("vehicleModel"));
                viewHolder.tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);


            } catch (Exception e) {
                // The failure is logged with the position so the bad row can be found; fields set
                // before the exception keep their values.
                Log.e(TAG, "onBindViewHolder: failed to bind position=" + position, e);
            }
        }
        // The listener is attached even for a null row. It reads the list at the position captured
        // at bind time and passes whatever object is there then.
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
        return listData == null ? 0 : listData.size();
    }

    /**
     * Resets every text field the bind fills; the image view is left untouched.
     */
    private void clearHolder(ViewHolder holder) {
        holder.tv_orderNumber.setText("");
        holder.tv_transportMileage.setText("");
        holder.tv_createtimeNew.setText("");
        holder.tv_loadDate.setText("");
        holder.tv_tyContractMoney.setText("");
        holder.tv_cargo_info.setText("");
        holder.tv_modifyRemark.setText("");
        holder.tv_loadAreaRegion.setText("");
        holder.tv_unloadAreaRegion.setText("");
        holder.tv_unload_info.setText("");
        holder.tv_length_type.setText("");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    /**
     * Holds the views of the adapter_canceled_order_statue layout, looked up once per inflated row
     * so that binds do not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderNumber;
        TextView tv_transportMileage;
        TextView tv_createtimeNew;
        TextView tv_loadDate;
        TextView tv_tyContractMoney;
        TextView tv_cargo_info;
        TextView tv_modifyRemark;
        TextView tv_loadAreaRegion;
        TextView tv_unloadAreaRegion;
        ImageView img_ddzt;
        TextView tv_unload_info;
        TextView tv_length_type;

        public ViewHolder(View itemView) {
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
}
