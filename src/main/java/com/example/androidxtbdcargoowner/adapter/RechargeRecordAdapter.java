/*
 * Lists top-up and withdrawal records from fastjson JSONObjects in rows inflated from
 * adapter_recharge_record. onBindViewHolder trims the timestamp to its date part and formats the
 * amount with thousands separators and two decimals. It picks the label, icon and amount colour
 * from transType. The whole row is clickable and hands its record to the OnItemClickListener
 * registered through setOnItemClickListener.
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
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** * 充值记录 */
public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> {

    private static final String TAG = "RechargeRecordAdapter";
    private Context mContext;
    /**
     * Null gives zero rows. Edits made by the caller need a notify call to show.
     */
    private List<JSONObject> list;

    public RechargeRecordAdapter(Context mContext, List<JSONObject> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject jsonObject = list.get(position);
        if(jsonObject != null) {
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject.toJSONString());

                //操作类型  1充值 2提现
                String transType = JsonUtil.strCheckNull(jsonObject.get("transType"));
                //创建时间
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
                //交易渠道
                String transChannels = JsonUtil.strCheckNull(jsonObject.get("transChannels"));
                //金额
                BigDecimal transAmt = jsonObject.getBigDecimal("transAmt");
                // If transAmt is absent, the resulting exception is caught below and the date,
                // type and amount of this row are left as they were.
                double doubleTransAmt = transAmt.doubleValue();

                // createTime is parsed with the first pattern. A value in another shape makes
                // parse throw, and the row keeps its previous text.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = fmt.parse(createTime);
                String str = fmt.format(date);
                //只保留日期部分
                str = fmt1.format(fmt1.parse(str));

                holder.tv_createTime.setText("" + str);
                // Groups thousands with commas and shows two decimals. For example, 1234.5 becomes
                // 1,234.50 and 0 becomes 0.00.
                DecimalFormat df4 = new DecimalFormat("###############,##0.00");

                // Type 1 is a top-up with the add icon and blue amount. Type 2 is a withdrawal
                // with the subtract icon and black amount. Any other code leaves label, icon and
                // colour from the row this holder last showed.
                if("1".equals(transType)){
                    //充值记录
                    holder.tv_transType.setText("充值记录");
                    holder.img_pay.setImageResource(R.mipmap.src_add);
                    holder.tv_transAmt.setTextColor(mContext.getResources().getColor(R.color.new_blue));
                }else if("2".equals(transType)){
                    //提现记录
                    holder.tv_transType.setText("提现记录");
                    holder.img_pay.setImageResource(R.mipmap.src_sub);
                    holder.tv_transAmt.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                // The amount is set after the type branch, so it is shown for unknown type codes
                // as well.
                holder.tv_transAmt.setText(String.format("" + df4.format(doubleTransAmt)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /* ------------ 4.点击事件 ------------ */

    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }

    /**
     * Null until setOnItemClickListener is called, and row taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /* ------------ 3.在ViewHolder中定义items中的内容 ------------ */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pay;//支付图标
        TextView tv_transType;//充值记录
        TextView tv_createTime;//日期
        TextView tv_transAmt;//金额

        /**
         * Resolves the icon and text views once per holder. An id missing from the layout leaves
         * its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img_pay = (ImageView) itemView.findViewById(R.id.img_pay);
            tv_transType = (TextView) itemView.findViewById(R.id.tv_transType);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tv_transAmt = (TextView) itemView.findViewById(R.id.tv_transAmt);
        }
    }

}
