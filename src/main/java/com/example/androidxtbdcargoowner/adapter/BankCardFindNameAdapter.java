/*
 * Shows a list of JsonToListBean items as one text row each and, unless the adapter was built with
 * type 1, hands the tapped item to the setBankNameJk callback. The owner passes the list, a
 * Context for inflating rows and the type to the constructor. When the type is not 1, the owner
 * must register the callback with setSetBankNameJk before any row is tapped. Each row shows the
 * item's value, or the placeholder "无数据" when the text of that value is empty.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.JsonToListBean;

import java.util.ArrayList;
import java.util.List;

public class BankCardFindNameAdapter extends RecyclerView.Adapter<BankCardFindNameAdapter.ViewHolder> {
    private List<JsonToListBean> jsonToListBeans = new ArrayList<>();
    private Context mContext;

    public setBankNameJk setBankNameJk;

    private final int mType;

    public BankCardFindNameAdapter(List<JsonToListBean> jsonToListBeans, Context context, int type) {
        this.jsonToListBeans = jsonToListBeans;
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.adapter_findname_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The concatenation turns a null value into the text "null", so the placeholder is chosen
        // only when the string form of the value is itself empty.
        boolean b = TextUtils.isEmpty("" + jsonToListBeans.get(position).getValue());
        if (!b) {
            viewHolder.adapterBankName.setText("" + jsonToListBeans.get(position).getValue());
        } else {
            viewHolder.adapterBankName.setText("无数据");
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes every row display-only: the tap is taken but nothing is passed on.
                // Any other type needs setBankNameJk to be set, since it is called without a null
                // check, with the item at the position captured when the row was bound.
                if (mType != 1) {
                    if (jsonToListBeans.get(position) != null) {
                        setBankNameJk.setDatas(jsonToListBeans.get(position));
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return jsonToListBeans == null ? 0 : jsonToListBeans.size();
    }

    public void setSetBankNameJk(BankCardFindNameAdapter.setBankNameJk setBankNameJk) {
        this.setBankNameJk = setBankNameJk;
    }

    public interface setBankNameJk {
        void setDatas(JsonToListBean jsonToListBean);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView adapterBankName;

        public ViewHolder(View view) {
            super(view);
            adapterBankName = (TextView) view.findViewById(R.id.adapter_bank_name);
        }
    }
}
