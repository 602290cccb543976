/*
 * Lists bank card JSONObjects as rows labelled with the bank name and a masked card number. It
 * forwards the tapped card's JSONObject to the OnItemClickListener when one is set. Each row reads
 * only bnkNm and sgnCardNo from its object.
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

/**
 * 银行卡信息
 */
public class CardInfoAdapter extends RecyclerView.Adapter<CardInfoAdapter.ViewHolder> {
    private static final String TAG = "CardInfoAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;
    private OnItemClickListener mOnItemClickListener;

    public CardInfoAdapter(Context context, ArrayList<JSONObject> list) {
        this.mContext = context;
        this.listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null root means the root element's layout_ attributes in the XML are
        // not applied to the row.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_card_info_layout, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        JSONObject jsonObject = listData.get(position);
        // A null entry gets no label text, but the click listener below is still attached and
        // passes that null on.
        if (jsonObject != null) {
            String bnkNm = JsonUtil.strCheckNull(jsonObject.get("bnkNm"));
            Log.d(TAG, "onBindViewHolder: bnkNm=" + bnkNm);
            // The card number is used only inside the masked label; its length decides how much of
            // it is cut away.
            String sgnCardNo = JsonUtil.strCheckNull(jsonObject.get("sgnCardNo"));
            // the full card number is kept out of the log
            Log.d(TAG, "onBindViewHolder: sgnCardNo length=" + sgnCardNo.length());
            // The label shows only the last four characters of the card number. For example,
            // "6222001234" shows as "(****1234)". A card number shorter than four characters
            // is shown whole.
            viewHolder.adapterBankName.setText(bnkNm + "(****" + sgnCardNo.substring(Math.max(0, sgnCardNo.length() - 4)) + ")");
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap does nothing. The object passed is read from
                // the list at the position captured when the row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData == null ? 0 : listData.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView adapterBankName;

        public ViewHolder(View view) {
            super(view);
            adapterBankName = (TextView) view.findViewById(R.id.adapter_bank_name);
        }
    }



}
