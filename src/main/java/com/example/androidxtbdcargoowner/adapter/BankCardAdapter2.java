/*
 * Lists bound bank accounts as numbered cards showing the account holder, account number, bank and
 * branch, each with a label. Each row has two actions, the unbind button and a tap on the row
 * itself. Both go to one OnItemClickListener with the row's JSONObject, which the caller then acts
 * on. The listener is optional and is set after construction.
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
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;

public class BankCardAdapter2 extends RecyclerView.Adapter<BankCardAdapter2.ViewHolder> {
    /**
     * This adapter uses the same log tag as BankCardAdapter, so filtering logs by that tag shows
     * both.
     */
    private static final String TAG = "BankCardAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;


    public BankCardAdapter2(Context mContext, ArrayList<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bankcard2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For a null entry the texts are left as last bound, but both click listeners are still
        // attached.
        JSONObject jsonObject = listData.get(position);

        if (null != jsonObject) {
            Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject.toJSONString());
            String bnkNm = JsonUtil.strCheckNull(jsonObject.get("bnkNm")); // 银行名称
            Log.d(TAG, "onBindViewHolder: bnkNm=" + bnkNm);
            String bankUsername = JsonUtil.strCheckNull(jsonObject.get("bankUsername"));
            String bankAccount = JsonUtil.strCheckNull(jsonObject.get("bankAccount"));
            String bank = JsonUtil.strCheckNull(jsonObject.get("bank"));
            String bankBranch = JsonUtil.strCheckNull(jsonObject.get("bankBranch"));


            // Titles are numbered from one by position, so position 0 reads 银行卡1. The number
            // follows list order, not any id in the record.
            holder.tv_title.setText("银行卡" + (position + 1));
            holder.tv_bankUsername.setText("账户名称：" + bankUsername);
            // The account number is shown in full here, unlike the masked form in BankCardAdapter.
            holder.tv_bankAccount.setText("银行卡号：" + bankAccount);
            holder.tv_bank.setText("开户银行：" + bank);
            holder.tv_bankBranch.setText("开户支行：" + bankBranch);
        }
        // 解绑
        holder.tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are reattached on every bind, replacing the previous ones, and
                // look up the record at the bound position when clicked.
                if (mOnItemClickListener != null) {
                    // The unbind button handles its own click, so tapping it does not also trigger
                    // the row's OnItemClick.
                    mOnItemClickListener.unBind(listData.get(position));
                }
            }
        });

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
        private TextView tv_title;
        private TextView tv_bankUsername;
        private TextView tv_bankAccount;
        private TextView tv_bank;
        private TextView tv_bankBranch;

        private TextView tv_unbind;

        public ViewHolder(View view) {
            super(view);
            tv_unbind = (TextView) view.findViewById(R.id.tv_unbind);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_bankUsername = (TextView) view.findViewById(R.id.tv_bankUsername);
            tv_bankAccount = (TextView) view.findViewById(R.id.tv_bankAccount);
            tv_bank = (TextView) view.findViewById(R.id.tv_bank);
            tv_bankBranch = (TextView) view.findViewById(R.id.tv_bankBranch);
        }
    }

    /**
     * Callers implement both methods. A row tap and an unbind tap carry the same JSONObject, so
     * only the method called tells them apart.
     */
    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);

        void unBind(JSONObject jsonObject);  // 解绑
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
