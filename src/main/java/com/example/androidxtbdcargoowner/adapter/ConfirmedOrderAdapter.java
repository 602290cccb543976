/*
 * Renders one card per JSONObject from the caller's list, numbering drivers by position and
 * showing waybill, driver, vehicle, goods, times and up to three images fetched with Glide from
 * Constants.BASE_IMAGE_URL plus a relative path. Each card carries two inputs, a loss weight and a
 * loss price, and a confirm button that is enabled only when the row's ddzt is 10. A tap parses
 * both inputs, treats blanks as zero, rejects values above the row's amount or tyContractMoney
 * with a toast, and only then passes the row and both numbers to the OnItemClickListener. Binding
 * failures are caught and printed rather than thrown.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.widget.Toast;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;

/**
 * 货主待处理订单
 */
public class ConfirmedOrderAdapter extends RecyclerView.Adapter<ConfirmedOrderAdapter.ViewHolder> {

    private static final String TAG = "ConfirmedOrderAdapter";
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Rows are raw JSONObjects held as passed in; a null element is allowed and simply skipped
     * when bound.
     */
    private ArrayList<JSONObject> listData;

    public ConfirmedOrderAdapter(Context context, ArrayList<JSONObject> data) {
        this.mContext = context;
        this.listData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirm_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject  = listData.get(position);
        // When the entry is null nothing is set, so the holder keeps whatever a previous row put
        // into it.
        if (jsonObject != null){
            try{
                // Clearing both loss inputs first stops numbers typed for one row from appearing
                // when this holder is reused for another.
                holder.et_lossAmount.setText("");
                holder.et_numberOfLosses.setText("");
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject.toJSONString());
                // ddzt must be present as an Integer: a missing key makes the unboxing throw, and
                // the catch below abandons the rest of the bind after the inputs were already
                // cleared.
                int ddzt = (Integer) jsonObject.get("ddzt");
                Log.d(TAG, "onBindViewHolder: ddzt="+ddzt);
                String waybillNumber = JsonUtil.strCheckNull(jsonObject.get("waybillNumber"));
                String driverName = JsonUtil.strCheckNull(jsonObject.get("driverName"));
                String driverMobile = JsonUtil.strCheckNull(jsonObject.get("driverMobile"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // amount is read as a BigDecimal and kept as a double; it is the upper bound for
                // the loss weight entered later.
                double mount = jsonObject.getBigDecimal("amount").doubleValue();
                Log.d(TAG, "onBindViewHolder: amount="+mount);
                // getDoubleValue yields 0 when the key is absent, in which case any loss price
                // above zero is refused on tap.
                double tyContractMoney = jsonObject.getDoubleValue("tyContractMoney");
                Log.d(TAG, "onBindViewHolder: tyContractMoney="+tyContractMoney);
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String vehicleNumber = JsonUtil.strCheckNull(jsonObject.get("vehicleNumber"));
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
                String deliveryTime = JsonUtil.strCheckNull(jsonObject.get("deliveryTime"));
                String extend16 = JsonUtil.strCheckNull(jsonObject.get("extend16"));
                String receivingTime = JsonUtil.strCheckNull(jsonObject.get("receivingTime"));
                String extend17 = JsonUtil.strCheckNull(jsonObject.get("extend17"));
                String goodsImgPath = JsonUtil.strCheckNull(jsonObject.get("goodsImgPath"));
                String extend23 = JsonUtil.strCheckNull(jsonObject.get("extend23"));
                String replyImgPath = JsonUtil.strCheckNull(jsonObject.get("replyImgPath"));

                // Confirm is tappable only when ddzt equals 10; every other value greys it out,
                // and both branches run so a recycled holder never keeps a stale state.
                if (ddzt == 10){
                    holder.tv_confirm.setEnabled(true);
                    holder.tv_confirm.setBackgroundResource(R.drawable.app_next_blue_bg);
                }else {
                    holder.tv_confirm.setEnabled(false);
                    holder.tv_confirm.setBackgroundResource(R.drawable.app_next_gray_bg);
                }

                // Labels count from one: position 0 shows "司机1", position 2 shows "司机3".
                holder.tv_Name.setText("司机"+(position+1));
                holder.tv_waybillNumber.setText("运单号："+waybillNumber);
                holder.tv_driverName.setText(""+driverName);
                holder.tv_driverMobile.setText(""+driverMobile);
                holder.tv_vehicleNumber.setText(""+vehicleNumber);
                // goodsType codes are translated through the GoodsUtils.getData() lookup; a code
                // with no entry shows the fixed fallback label.
                if (GoodsUtils.getData().get(goodsType)!=null){
                    holder.tv_goodsType.setText(""+GoodsUtils.getData().get(goodsType));
                }else {
                    holder.tv_goodsType.setText("其他");
                }
                holder.tv_goodsName.setText(""+goodsName);
                // A double concatenated with a String keeps its decimal point, so amount 30 and
                // unit "t" show as "30.0t".
                holder.tv_mount_measureUnit.setText(mount+measureUnit);
                holder.tv_createTime.setText(""+createTime);
                holder.tv_deliveryTime.setText(""+deliveryTime);
                holder.tv_extend16.setText(""+extend16);
                holder.tv_receivingTime.setText(""+receivingTime);
                holder.tv_extend17.setText(""+extend17);

                // Images load only when a path is given; with no path the ImageView is cleared, so
                // a recycled row does not keep its previous picture.
                if (goodsImgPath != null && !"".equals(goodsImgPath)) {
                    // Image paths are relative; the full URL is Constants.BASE_IMAGE_URL followed
                    // by the path.
                    Glide.with(mContext).load(Constants.BASE_IMAGE_URL + goodsImgPath).into(holder.img_goodsImgPath);
                } else {
                    Glide.with(mContext).clear(holder.img_goodsImgPath);
                    holder.img_goodsImgPath.setImageDrawable(null);
                }
                if (extend23 != null && !"".equals(extend23)) {
                    Glide.with(mContext).load(Constants.BASE_IMAGE_URL + extend23).into(holder.img_extend23);
                } else {
                    Glide.with(mContext).clear(holder.img_extend23);
                    holder.img_extend23.setImageDrawable(null);
                }
                if (replyImgPath != null && !"".equals(replyImgPath)) {
                    Glide.with(mContext).load(Constants.BASE_IMAGE_URL + replyImgPath).into(holder.img_replyImgPath);
                } else {
                    Glide.with(mContext).clear(holder.img_replyImgPath);
                    holder.img_replyImgPath.setImageDrawable(null);
                }

                // The listener reads the two inputs when tapped, not when bound, so it uses
                // whatever the user typed last.
                holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        double lossAmount;
                        double numberOfLosses;
                        // A blank field counts as 0.0; text that is not a number, such as "1.2.3",
                        // throws and ends the tap with a toast.
                        try {
                            //获取亏损重量
                            lossAmount = TextUtils.isEmpty(holder.et_lossAmount.getText().toString())?0.0:Double.parseDouble(holder.et_lossAmount.getText().toString());
                            //获取亏损价格
                            numberOfLosses = TextUtils.isEmpty(holder.et_numberOfLosses.getText().toString())?0.0:Double.parseDouble(holder.et_numberOfLosses.getText().toString());
                        } catch (NumberFormatException e) {
                            // Returning here means the listener is not called when either field
                            // fails to parse.
                            new CustomToast(mContext,"请输入正确的数字",Toast.LENGTH_LONG).showToast();
                            return;
                        }
                        //当亏损重量大于运单上的重量
                        if (lossAmount>mount){
                            // The check is strict: with amount 30, a loss of 30 passes and 30.5 is
                            // refused.
                            new CustomToast(mContext,"亏损重量不能大于运单重",Toast.LENGTH_LONG).showToast();
                            return;
                        }
                        //当亏损价格大于运费金额时
                        if (numberOfLosses>tyContractMoney){
                            // Likewise for price: with tyContractMoney 500, entering 500 passes
                            // and 500.01 is refused.
                            new CustomToast(mContext,"亏损价格不能大于运价格",Toast.LENGTH_LONG).showToast();
                            return;
                        }
                        Log.d(TAG, "onClick: lossAmount="+lossAmount);
                        Log.d(TAG, "onClick: numberOfLosses="+numberOfLosses);
                        // Only after both checks pass does the row's JSONObject go out with both
                        // loss values, blank ones as 0.0.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(listData.get(position),lossAmount,numberOfLosses);
                        }
                    }
                });

            }catch (Exception e){
                // Any error while binding is printed and the row is left as far as it got.
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Null data counts as no rows.
        return listData == null ? 0 : listData.size();
    }

    /**
     * All views are found once per holder; fields are package-private so the bind and the click
     * listener reach them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Name;
        TextView tv_waybillNumber;
        TextView tv_driverName;
        TextView tv_driverMobile;
        TextView tv_vehicleNumber;
        TextView tv_goodsType;
        TextView tv_goodsName;
        TextView tv_mount_measureUnit;
        TextView tv_createTime;
        TextView tv_deliveryTime;
        TextView tv_extend16;
        TextView tv_receivingTime;
        TextView tv_extend17;
        ImageView img_goodsImgPath;
        ImageView img_extend23;
        ImageView img_replyImgPath;
        EditText et_lossAmount;
        EditText et_numberOfLosses;//亏损金额
        TextView tv_confirm;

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
            img_goodsImgPath = itemView.findViewById(R.id.img_goodsImgPath);
            img_extend23 = itemView.findViewById(R.id.img_extend23);
            img_replyImgPath = itemView.findViewById(R.id.img_replyImgPath);
            et_lossAmount = itemView.findViewById(R.id.et_lossAmount);
            et_numberOfLosses = itemView.findViewById(R.id.et_numberOfLosses);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * lossAmount and numberOfLosses arrive already parsed and checked against the row's amount
         * and tyContractMoney.
         */
        void onItemClick(JSONObject data,double lossAmount,double numberOfLosses);
    }

    /**
     * Only one listener is kept; a later call replaces it, and with none set the confirm tap does
     * nothing after validation.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
