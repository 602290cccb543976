/*
 * Lists JsonToListBean items as text rows inside an Activity. On a tap it returns the chosen item
 * by posting it as a sticky MessageEvent on the default EventBus and then finishing that Activity.
 * Rows show the item's value, or "无数据" when the text of that value is empty.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.JsonToListBean;
import com.example.androidxtbdcargoowner.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardFindNameAdapter2 extends RecyclerView.Adapter<BankCardFindNameAdapter2.ViewHolder> {
    private List<JsonToListBean> jsonToListBeans = new ArrayList<>();
    /**
     * Kept as an Activity rather than a plain Context because the click handler finishes it after
     * posting the selection.
     */
    private Activity mContext;

    public setBankNameJk setBankNameJk;

    public BankCardFindNameAdapter2(List<JsonToListBean> jsonToListBeans, Activity context) {
        this.jsonToListBeans = jsonToListBeans;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.adapter_findname_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // A null value becomes the text "null" here, so only an empty string form selects the
        // placeholder.
        boolean b = TextUtils.isEmpty("" + jsonToListBeans.get(position).getValue());
        if (!b) {
            viewHolder.adapterBankName.setText("" + jsonToListBeans.get(position).getValue());
        } else {
            viewHolder.adapterBankName.setText("无数据");
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageEvent messageEvent = new MessageEvent(jsonToListBeans.get(position));
                // Posting sticky keeps the event held by EventBus, so a subscriber that registers
                // after this Activity closes still receives the chosen item. The event is posted
                // before finish() is called, so the result already exists when the screen goes
                // away.
                EventBus.getDefault().postSticky(messageEvent);
                mContext.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return jsonToListBeans == null ? 0 : jsonToListBeans.size();
    }

    public void setSetBankNameJk(BankCardFindNameAdapter2.setBankNameJk setBankNameJk) {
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
