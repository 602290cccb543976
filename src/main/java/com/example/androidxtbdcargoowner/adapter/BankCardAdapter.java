/*
 * Renders bank card rows from JSONObjects, showing the bank name and a masked card number. Each
 * row gets a background image picked by matching the bank name against a fixed list of names.
 * There is no click handling; the adapter only displays data.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    private static final String TAG = "BankCardAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;
    public BankCardAdapter(Context mContext, ArrayList<JSONObject> listData){
        this.mContext = mContext;
        this.listData = listData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bankcard,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For a null entry nothing inside the check runs, so the holder keeps whatever it showed
        // when last bound.
        JSONObject jsonObject = listData.get(position);

        if(null!=jsonObject){
            Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject.toJSONString());
            String bnkNm = JsonUtil.strCheckNull(jsonObject.get("bnkNm")); // 银行名称
            Log.d(TAG, "onBindViewHolder: bnkNm="+bnkNm);
            // The chain tests substrings in order and the first match wins, so a name containing
            // several listed names gets the earliest one's image. A name matching none falls back
            // to the generic image.
            if(bnkNm.contains("中国工商银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zggsyh);
            }else if(bnkNm.contains("中国建设银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgjsyh);
            }else if(bnkNm.contains("中国农业银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgnyyh);
            }else if(bnkNm.contains("中国银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgyh);
            }else if(bnkNm.contains("中国邮政储蓄银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgyzccyh);
            }else if(bnkNm.contains("中国交通银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgjtyh);
            }else if(bnkNm.contains("招商银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zsyh);
            }else if(bnkNm.contains("中国人民银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgrmyh);
            }else if(bnkNm.contains("中国农业发展银行")){
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_zgnyfzyh);
            }else {
                holder.fl_bank_layout.setBackgroundResource(R.mipmap.img_qitayh);
            }
            String sgnCardNo = JsonUtil.strCheckNull(jsonObject.get("sgnCardNo")); // 银行卡号
            Log.d(TAG, "onBindViewHolder: sgnCardNo="+sgnCardNo);
            holder.adapter_bank_name.setText(""+bnkNm);
            // Only the last four characters of the card number are shown. For a 16-digit number
            // ending 5678, the start index is 12 and the text becomes ****5678. Math.max keeps the
            // start at 0 for numbers shorter than four characters, which are then shown whole.
            holder.adapter_bank_number.setText("****"+sgnCardNo.substring(Math.max(0, sgnCardNo.length()-4)));
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listData==null?0:listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView adapter_bank_name;
        private TextView adapter_bank_number;
        private FrameLayout fl_bank_layout;
        public ViewHolder(View view) {
            super(view);
            adapter_bank_name = (TextView) view.findViewById(R.id.adapter_bank_name);
            adapter_bank_number = (TextView) view.findViewById(R.id.adapter_bank_number);
            fl_bank_layout = (FrameLayout) view.findViewById(R.id.fl_bank_layout);
        }
    }
}
