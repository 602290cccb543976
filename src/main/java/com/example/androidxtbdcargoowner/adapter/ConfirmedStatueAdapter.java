/*
 * Binds a list of fastjson order objects into rows of the adapter_confirmed_order_statue layout
 * for a RecyclerView. onCreateViewHolder inflates a row, and its ViewHolder looks up each view
 * once. onBindViewHolder then reads the fields of the object at the given position, formats them
 * into display strings and fills those views. A click on a row passes that position's JSON object
 * to the listener registered through setOnItemClickListener, if one is set. The adapter keeps a
 * reference to the caller's list rather than a copy, so later changes to that list show up on the
 * next bind.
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

public class ConfirmedStatueAdapter extends RecyclerView.Adapter<ConfirmedStatueAdapter.ViewHolder> {

    private static final String TAG = "ConfirmedStatueAdapter";

    private Context mContext;
    /**
     * The caller's list, read by position both when binding and when a click happens; getItemCount
     * treats null as zero rows.
     */
    private ArrayList<JSONObject> listData;

    public ConfirmedStatueAdapter(Context context, ArrayList<JSONObject> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    /**
     * Null until setOnItemClickListener is called; row clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirmed_order_statue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject = null;
        jsonObject = listData.get(position);
        // A null entry gets no text, but it still receives the click listener below and passes
        // null to it.
        if (null != jsonObject) {
            // Any exception thrown while reading or formatting stops the remaining setText calls
            // for this row and is only printed. Views already set above the failing line keep
            // their new text.
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject);
                // The cast unboxes an Integer, so a missing "ddzt" key or a value of another
                // numeric type throws into the catch. The value is only logged and is not shown
                // anywhere.
                int ddzt_ = (int) jsonObject.get("ddzt");
                Log.d(TAG, "onBindViewHolder: ddzt=" + ddzt_);
                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber=" + orderNumber + ", " +
                        " position=" + position);
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // getBigDecimal returns null when "amount" is absent, which is shown as empty.
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String extend27 = JsonUtil.strCheckNull(jsonObject.get("extend27"));
                String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));
                String extend21 = JsonUtil.strCheckNull(jsonObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));

                holder.tv_orderNumber.setText("订单号：" + orderNumber);
                holder.tv_transportMileage.setText("约" + transportMileage + "km");
                holder.tv_createtimeNew.setText(createtimeNew + "发布");
                // The pattern groups digits by threes and always prints two decimals, so "1234.5"
                // becomes "1,234.50" and "80" becomes "80.00".
                DecimalFormat format = new DecimalFormat("###############,##0.00");
                // parseDouble throws on an empty or non-numeric money string. That ends the
                // binding here, so the date, cargo, address, fee, remark and vehicle texts are not
                // set.
                String str67 = format.format(Double.parseDouble(tyContractMoney));
                holder.tv_tyContractMoney.setText(str67 + "元/趟");
                holder.tv_loadDate.setText("装货时间" + loadDate);
                // goodsType is looked up in the GoodsUtils.getData() table and shown before the
                // goods name; the second line holds amount, unit and extend21, separated by
                // spaces.
                holder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);
                // Both regions need at least three dash-separated parts, and only parts 1 and 2
                // are shown. For example, "a-b-c" displays "b", a tab, then "c". Fewer parts throw
                // ArrayIndexOutOfBoundsException into the catch.
                String[] split1 = loadAreaRegion.split("-");
                String[] split2 = unloadAreaRegion.split("-");
                holder.tv_loadAreaRegion.setText(split1[1] + "\t" + split1[2]);
                holder.tv_unloadAreaRegion.setText(split2[1] + "\t" + split2[2]);

                // An empty loading/unloading fee is shown as 0 yuan instead of a blank amount.
                if ("".equals(extend27)) {
                    extend27 = "0";
                }
                // Only an extend18 of exactly "1" selects the text saying a receipt must be mailed
                // back. Any other value, including empty, selects the text saying it is not
                // needed.
                if ("1".equals(extend18)) {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    holder.tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }
                String modifyRemark = JsonUtil.strCheckNull(jsonObject.get("modifyRemark"));
                // A non-empty remark is shown exactly as received; an empty one shows the fixed
                // "none" remark text.
                if (!"".equals(modifyRemark)) {
                    holder.tv_modifyRemark.setText("" + modifyRemark);
                } else {
                    holder.tv_modifyRemark.setText("备注：无");
                }
                String vehicleCommander = JsonUtil.strCheckNull(jsonObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(jsonObject.get("vehicleModel"));
                holder.tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set on every bind, replacing the listener left by the item this recycled row showed
        // before. It reads listData again at click time, using the position captured in this bind.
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
        return listData == null ? 0 : listData.size();
    }

    /**
     * Holds the views of one inflated row so that bind only sets content. img_ddzt is looked up
     * here but never set by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderNumber,//订单号
                tv_transportMileage,//约多少公里
                tv_createtimeNew,//多少时间发布
                tv_loadDate,//装货时间
                tv_tyContractMoney,//价格
                tv_cargo_info;//货物信息
        TextView tv_modifyRemark;//备注
        TextView tv_loadAreaRegion;//起始地址
        TextView tv_unloadAreaRegion;//终点地址
        ImageView img_ddzt;//订单状态
        TextView tv_unload_info;//装卸货费
        TextView tv_length_type;//车长车型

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
     * Receives the row's raw JSON object, not a parsed copy.
     */
    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
