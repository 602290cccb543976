/*
 * Lists JsonToPfbankBean items, showing each bean's getCyjgbm text in adapter_bank_name2 inside
 * the adapter_findname_layout2 row. It passes the tapped bean to an optional OnItemClickListener.
 * Apart from the row layout, the TextView id and the lack of click logging, it behaves the same as
 * FindBankNameAdapter. The caller's list is held by reference, and a null list shows no rows.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.JsonToPfbankBean;

import java.util.ArrayList;
import java.util.List;

public class FindBankNameAdapter2 extends RecyclerView.Adapter<FindBankNameAdapter2.ViewHolder> {
    private static final String TAG = "FindBankNameAdapter";
    private Context mContext;
    private List<JsonToPfbankBean> jsonToPfbankBeans = new ArrayList<>();

    public FindBankNameAdapter2(Context mContext, List<JsonToPfbankBean> jsonToPfbankBeans) {
        this.mContext = mContext;
        this.jsonToPfbankBeans = jsonToPfbankBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root does not get RecyclerView layout params
        // from the XML at inflate time.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_findname_layout2, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (jsonToPfbankBeans != null) {
            String cyjgbm = jsonToPfbankBeans.get(position).getCyjgbm();
            // A null code is shown as the text "null" because of the string concatenation.
            holder.adapterBankName.setText("" + cyjgbm);
        }
        // The click handler is replaced on each bind, so it always uses the position of the row's
        // current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on a tap unless a listener is set and the bean at this position
                // is non-null.
                if (mOnItemClickListener != null && jsonToPfbankBeans != null && jsonToPfbankBeans.get(position) != null) {
                    mOnItemClickListener.OnItemClick(jsonToPfbankBeans.get(position));
                }
            }
        });

    }

    /**
     * 表示列表的个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Treating a null list as zero rows keeps binding from ever touching a null list.
        return jsonToPfbankBeans == null ? 0 : jsonToPfbankBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView adapterBankName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapterBankName = itemView.findViewById(R.id.adapter_bank_name2);
        }
    }


    //设置回调接口
    public interface OnItemClickListener {
        void OnItemClick(JsonToPfbankBean jsonToPfbankBean);
    }

    /**
     * Read at tap time, so it may be assigned after the adapter is attached.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
