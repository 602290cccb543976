/*
 * Renders fastjson JSONObject order rows as cards in a RecyclerView. onBindViewHolder reads each
 * field from the row and writes formatted text into the views cached by ViewHolder. Binding first
 * blanks every text view and then fills them inside one try, so a bad field stops the card partway
 * and leaves the unfilled views empty. A tap on a card hands the row's JSONObject to the listener
 * set with setOnItemClickListener. The caller's list is used by reference and never changed here.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.annotation.SuppressLint;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 待审核 转 待接单
 */
public class PendOrdersStatueAdapter extends RecyclerView.Adapter<PendOrdersStatueAdapter.ViewHolder> {

    /**
     * Used only to obtain a LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Held by reference, so a caller that changes the list must notify the adapter itself.
     */
    private ArrayList<JSONObject> listData;
    private static final String TAG = "PendOrdersStatueAdapter";


    public PendOrdersStatueAdapter(Context mContext, ArrayList<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the card itself; parent still
        // supplies the layout params from the XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pend_order_statue, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PendOrdersStatueAdapter.ViewHolder holder, int position) {

        //获取数据
        JSONObject jsonObject = listData.get(position);

        // A null row leaves the text views untouched, but the click listener below is still
        // attached and would pass null on a tap.
        if (jsonObject != null) {

            // Any failing field read skips the rest of this block; views not yet set stay blank.
            holder.tv_orderNumber.setText("");
            // The blanking is needed because holders are recycled: without it, a bind that fails
            // partway would leave the previous order's text in the views it never reached.
            holder.tv_transportMileage.setText("");
            holder.tv_createtimeNew.setText("");
            holder.tv_tyContractMoney.setText("");
            holder.tv_loadDate.setText("");
            holder.tv_cargo_info.setText("");
            holder.tv_loadAreaRegion.setText("");
            holder.tv_unloadAreaRegion.setText("");
            holder.tv_unload_info.setText("");
            holder.tv_modifyRemark.setText("");
            holder.tv_length_type.setText("");
            // Every field is read before any text is written, so an exception during the reads
            // leaves the card fully blank, while one during formatting leaves only the later views
            // blank.
            try {

                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);


                //订单号
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber=" + orderNumber + ",  position=" + position);


                //距离
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));

                //发布时间
                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));

                //运费
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));

                //装货时间
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));

                //货物名称
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));

                //数量  单位
                BigDecimal amountBigDecimal = jsonObject.getBigDecimal("amount");
                // A missing amount makes getBigDecimal return null and is shown as empty. The
                // double form prints like "20.0" for an amount of 20.
                String amount = JsonUtil.doubleCheckNull(amountBigDecimal);

                //计量单位
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));

                //装货地区
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                //卸货地区
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));

                //装卸货费
                Object extend27Object = jsonObject.get("extend27");
                String extend27 = JsonUtil.strCheckNull(extend27Object);

                //是否需要邮寄回执单 1 需要 其他 不需要
                String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));

                //体积
                String extend21 = JsonUtil.strCheckNull(jsonObject.get("extend21"));

                //货物类型
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));






                //订单号
                holder.tv_orderNumber.setText("订单号：" + orderNumber);

                //距离
                holder.tv_transportMileage.setText("约" + transportMileage + "km");

                //发布时间
                holder.tv_createtimeNew.setText(createtimeNew + "发布");

                //运费
                DecimalFormat df = new DecimalFormat("###############,##0.00");//装载千位分割符的格式
                // Double.parseDouble throws NumberFormatException for text that is not a number,
                // which jumps to the catch and leaves the fare and every view after it blank.
                double tyProcurementAmoun = Double.parseDouble(tyContractMoney);
                // The pattern groups digits in threes and always shows two decimals; for example,
                // 12345.6 becomes 12,345.60 and 800 becomes 800.00. The separators follow the
                // device's default locale.
                String formatTyProcurementAmount = df.format(tyProcurementAmoun);
                holder.tv_tyContractMoney.setText(formatTyProcurementAmount + "元/趟");//运费


                //装货时间
                holder.tv_loadDate.setText("装货时间" + loadDate);
                //货物信息
                String goodsTypeName = GoodsUtils.getData().get(goodsType);  //获取货物类型名称

                // 货物类型
                // 货物名称
                // 数量
                // 单位
                String cargo_info = goodsTypeName + " " + goodsName + "\n | " + amount+" "+measureUnit+ " "+extend21;
                // The first line holds the type name and goods name, and the second holds the
                // amount, unit and volume after a bar; for example, Coal, lump, 20.0, t and 30
                // give "Coal lump" then " | 20.0 t 30".
                holder.tv_cargo_info.setText(cargo_info);

                //装货地区
                String[] loadAreaSplit = loadAreaRegion.split("-");
                //卸货地区
                String[] unloadAreaSplit = unloadAreaRegion.split("-");
                // The region text must split on dashes into at least three parts; part 0 is
                // skipped and parts 1 and 2 are shown separated by a tab, so A-B-C shows B and C.
                // Fewer parts throw ArrayIndexOutOfBoundsException, which is caught below, and the
                // later views stay blank.
                holder.tv_loadAreaRegion.setText(loadAreaSplit[1] + "\t" + loadAreaSplit[2]);
                holder.tv_unloadAreaRegion.setText(unloadAreaSplit[1] + "\t" + unloadAreaSplit[2]);


                //装卸货费
                if("".equals(extend27)){
                    // An empty fee becomes 0, so the text reads 0元 and not a bare 元.
                    extend27="0";
                }

                // Only the exact text 1 selects the wording that a return receipt must be mailed;
                // an empty value or any other value selects the no-receipt wording.
                if ("1".equals(extend18)) {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }

                //订单转移时间、原因、备注：
                String modifyRemark = JsonUtil.strCheckNull(jsonObject.get("modifyRemark"));
                // A non-empty remark is shown as it is, without the 备注 label that the empty case
                // uses.
                if(!"".equals(modifyRemark)){
                    holder.tv_modifyRemark.setText(modifyRemark+"");
                }else{
                    holder.tv_modifyRemark.setText("备注：无");
                }

                //车长车型：
                String vehicleCommander = JsonUtil.strCheckNull(jsonObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(jsonObject.get("vehicleModel"));
                // Length and model are joined by a space even when one of them is empty.
                holder.tv_length_type.setText("车长车型："+vehicleCommander+" "+vehicleModel);

            } catch (Exception e) {
                // The error is only printed; the views not reached keep the blank text set before
                // the try.
                e.printStackTrace();
            }

        }









        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Hands over the row object itself, read at the position this card was bound
                    // with, so the receiver gets the same instance held in listData.
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });






    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never requests a bind.
        return (listData == null) ? 0 : listData.size();
    }


    /**
     * Looks up each view once per inflated card, so rebinding a recycled card needs no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_orderNumber;//订单号
        TextView tv_transportMileage;//距离
        TextView tv_createtimeNew;//发布时间
        TextView tv_loadDate;//装货时间
        TextView tv_tyContractMoney;//运费
        TextView tv_cargo_info;//货物信息
        TextView tv_modifyRemark;//订单转移时间原因备注
        TextView tv_loadAreaRegion;//装货地区
        TextView tv_unloadAreaRegion;//卸货地区

        ImageView img_ddzt;//状态


        TextView tv_unload_info;//装卸货费

        TextView tv_length_type;//车长/车型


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


    //设置回调接口
    private OnItemClickListener mOnItemClickListener;

    /**
     * The callback receives the row's full JSONObject, so the receiver can read any field,
     * including ones the card does not display.
     */
    public interface OnItemClickListener {

        void OnItemClick(JSONObject transporMsg);
    }

    /**
     * Until this is called, taps on cards do nothing, because the click handler checks for a null
     * listener.
     */
    public void setOnItemClickListener(PendOrdersStatueAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


}
