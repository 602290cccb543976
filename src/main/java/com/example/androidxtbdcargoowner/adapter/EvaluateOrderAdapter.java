/*
 * Lists the waybills of an order, each a fastjson JSONObject, as rows from adapter_evaluate_order
 * showing the driver, the vehicle, the goods, the time stamp of each step and up to three photos.
 * All reading and writing, including wiring the confirm button, happens inside one try block, so a
 * throw leaves the rest of that row as the recycled holder had it. Photos are loaded by Glide from
 * Constants.BASE_IMAGE_URL joined with each relative path. Only a tap on tv_confirm reports a row,
 * handing its JSONObject to the listener given to setOnItemClickListener.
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
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;

public class EvaluateOrderAdapter extends RecyclerView.Adapter<EvaluateOrderAdapter.ViewHolder> {
    /**
     * Log lines from this adapter appear under the tag "ConfirmedOrderAdapter".
     */
    private static final String TAG = "ConfirmedOrderAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;

    public EvaluateOrderAdapter(Context context, ArrayList<JSONObject> listData) {
        mContext = context;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_evaluate_order, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateOrderAdapter.ViewHolder holder, int position) {
        JSONObject jsonObject = listData.get(position);
        // A null entry writes nothing and sets no confirm handler.
        if (jsonObject != null) {
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject.toJSONString());
                // The Integer cast requires ddzt to be present as an Integer: when it is missing
                // the intValue() call throws, and when it has another type the cast throws, so
                // control jumps to the catch before any view is written.
                Log.d(TAG, "onBindViewHolder: ddzt=" + ((Integer) jsonObject.get("ddzt")).intValue());
                //运单号
                String waybillNumber = JsonUtil.strCheckNull(jsonObject.get("waybillNumber"));
                //司机
                String driverName = JsonUtil.strCheckNull(jsonObject.get("driverName"));
                //司机电话
                String driverMobile = JsonUtil.strCheckNull(jsonObject.get("driverMobile"));
                //货物类型
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                //货物名称
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                //货物数量
                double amount = jsonObject.getBigDecimal("amount").doubleValue();
                // amount must be present, since doubleValue() is called directly on the BigDecimal
                // that was read; as a double it prints with a decimal point, so 12 with the unit
                // "吨" is later shown as "12.0吨".
                Log.d(TAG, "onBindViewHolder: amount=" + amount);
                //运费
                double tyContractMoney = jsonObject.getDoubleValue("tyContractMoney");
                Log.d(TAG, "onBindViewHolder: tyContractMoney=" + tyContractMoney);
                //货物单位
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                //车牌号
                String vehicleNumber = JsonUtil.strCheckNull(jsonObject.get("vehicleNumber"));
                //接单时间
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
                //发货时间
                String deliveryTime = JsonUtil.strCheckNull(jsonObject.get("deliveryTime"));
                //发货确认录入的主账号
                String extend16 = JsonUtil.strCheckNull(jsonObject.get("extend16"));
                //收货时间
                String receivingTime = JsonUtil.strCheckNull(jsonObject.get("receivingTime"));
                //收货确认录入的主账号
                String extend17 = JsonUtil.strCheckNull(jsonObject.get("extend17"));
                //货物图片
                String goodsImgPath = JsonUtil.strCheckNull(jsonObject.get("goodsImgPath"));
                //货物过磅单图片地址
                String extend23 = JsonUtil.strCheckNull(jsonObject.get("extend23"));
                //收货回单
                String replyImgPath = JsonUtil.strCheckNull(jsonObject.get("replyImgPath"));

                // Rows are labelled by position counted from one; e.g. position 0 is shown as
                // "司机1".
                holder.tv_Name.setText("司机" + (position + 1));
                //运单号
                holder.tv_waybillNumber.setText("运单号：" + waybillNumber);
                //司机
                holder.tv_driverName.setText(driverName + "");
                //司机电话
                holder.tv_driverMobile.setText(driverMobile + "");
                //车牌号
                holder.tv_vehicleNumber.setText(vehicleNumber + "");
                //货物类型
                if (GoodsUtils.getData().get(goodsType) != null) {
                    // The goods type code is mapped to a name through GoodsUtils.getData(); a code
                    // with no name is shown as "其他".
                    holder.tv_goodsType.setText(GoodsUtils.getData().get(goodsType) + "");
                } else {
                    holder.tv_goodsType.setText("其他");
                }
                //货物名称
                holder.tv_goodsName.setText(goodsName + "");
                //货物数量,单位
                holder.tv_mount_measureUnit.setText(amount + measureUnit + "");
                //接单时间
                holder.tv_createTime.setText(createTime + "");
                //发货时间
                holder.tv_deliveryTime.setText(deliveryTime + "");
                //发货确认录入的主账号
                holder.tv_extend16.setText(extend16 + "");
                //收货时间
                holder.tv_receivingTime.setText(receivingTime + "");
                //收货确认录入的主账号
                holder.tv_extend17.setText(extend17 + "");
                // An empty path clears the view, so a recycled row does not show an earlier
                // order's image; the same applies to the two images below.
                if (goodsImgPath != null && !"".equals(goodsImgPath)) {
                    // The relative path is appended to Constants.BASE_IMAGE_URL as it is, and
                    // Glide loads the image into the view asynchronously.
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + goodsImgPath)
                            .into(holder.img_goodsImgPath);
                } else {
                    // clear() cancels any request still bound to this view, so a slow load started
                    // for an earlier order cannot land after the rebind; the drawable is then
                    // removed.
                    Glide.with(mContext).clear(holder.img_goodsImgPath);
                    holder.img_goodsImgPath.setImageDrawable(null);
                }
                //货物过磅单图片地址
                if (extend23 != null && !"".equals(extend23)) {
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + extend23)
                            .into(holder.img_extend23);
                } else {
                    Glide.with(mContext).clear(holder.img_extend23);
                    holder.img_extend23.setImageDrawable(null);
                }
                //收货回单
                if (replyImgPath != null && !"".equals(replyImgPath)) {
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + replyImgPath)
                            .into(holder.img_replyImgPath);
                } else {
                    Glide.with(mContext).clear(holder.img_replyImgPath);
                    holder.img_replyImgPath.setImageDrawable(null);
                }

                //点击事件
                holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only tv_confirm reports a row; the handler looks up the item by the
                        // position captured at this bind and reads the listener field at click
                        // time.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(listData.get(position));
                        }
                    }
                });

            } catch (Exception e) {
                // The stack trace is printed, and the row keeps whatever was written before the
                // throw.
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Name, tv_waybillNumber, tv_driverName, tv_driverMobile, tv_vehicleNumber,
                tv_goodsType, tv_goodsName, tv_mount_measureUnit, tv_createTime,
                tv_deliveryTime, tv_extend16, tv_receivingTime, tv_extend17, tv_lossAmount, tv_numberOfLosses, tv_confirm;
        /**
         * In order: the goods photo, the weighing slip photo read from extend23, and the delivery
         * receipt photo.
         */
        ImageView img_goodsImgPath, img_extend23, img_replyImgPath;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_Name = itemView.findViewById(R.id.tv_Name);
            tv_waybillNumber = itemView.findViewById(R.id.tv_waybillNumber);
            tv_driverName = itemView.findViewById(R.id.tv_driverName);
            tv_driverMobile = itemView.findViewById(R.id.tv_driverMobile);

            tv_vehicleNumber = itemView.findViewById(R.id.tv_vehicleNumber);
            tv_goodsType = itemView.findViewById(R.id.tv_goodsType);
            tv_goodsName = itemView.findViewById(R.id.tv_goodsName);
            tv_mount_measureUnit = itemView.findViewById(R.id.tv_mount_measureUnit);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
            tv_deliveryTime = itemView.findViewById(R.id.tv_deliveryTime);
            tv_extend16 = itemView.findViewById(R.id.tv_extend16);
            tv_receivingTime = itemView.findViewById(R.id.tv_receivingTime);
            tv_extend17 = itemView.findViewById(R.id.tv_extend17);
            //img
            img_goodsImgPath = itemView.findViewById(R.id.img_goodsImgPath);
            img_extend23 = itemView.findViewById(R.id.img_extend23);
            img_replyImgPath = itemView.findViewById(R.id.img_replyImgPath);
            tv_lossAmount = itemView.findViewById(R.id.tv_lossAmount);
            tv_numberOfLosses = itemView.findViewById(R.id.tv_numberOfLosses);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);

        }
    }

    /**
     * Replaces any earlier listener; passing null turns confirm taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 处理item点击事件的接口
    public interface OnItemClickListener {
        /**
         * Receives the whole JSONObject of the row whose confirm button was tapped.
         */
        void onItemClick(JSONObject jsonObject);
    }
}
