/*
 * Shows a list of JsonToPfbankBean items, each row displaying the bean's getCyjgbm value. When a
 * row is tapped, its bean goes to an optional OnItemClickListener. The adapter keeps the caller's
 * list reference rather than copying it, so the caller must notify the adapter after changing that
 * list. A null list shows no rows. The listener field is read when a tap happens, so setting it
 * after the rows are bound still takes effect.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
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

public class FindBankNameAdapter extends RecyclerView.Adapter<FindBankNameAdapter.ViewHolder> {
    private static final String TAG = "FindBankNameAdapter";
    private Context mContext;
    private List<JsonToPfbankBean> jsonToPfbankBeans=new ArrayList<>();
    public FindBankNameAdapter(Context mContext,List<JsonToPfbankBean> jsonToPfbankBeans) {
        this.mContext = mContext;
        this.jsonToPfbankBeans = jsonToPfbankBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root of adapter_findname_layout is not
        // given layout params from the RecyclerView at inflate time.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_findname_layout,null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if(jsonToPfbankBeans!=null){
            String cyjgbm = jsonToPfbankBeans.get(position).getCyjgbm();
            // Concatenating with an empty string turns a null code into the visible text "null"
            // instead of an empty row.
            holder.adapterBankName.setText(""+cyjgbm);
        }
        // A fresh listener is attached on every bind, so a recycled row reports the position from
        // its latest bind, not from the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: FindBankNameAdapter ### mOnItemClickListener"+mOnItemClickListener);
                // The tap is forwarded only when a listener is registered and the bean at this
                // position is non-null; otherwise it is only logged.
                if(mOnItemClickListener!=null&&jsonToPfbankBeans!=null&&jsonToPfbankBeans.get(position)!=null){
                    mOnItemClickListener.OnItemClick(jsonToPfbankBeans.get(position));
                }
            }
        });
    }

    /**
     * 表示列表的个数
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks onBindViewHolder for a
        // position in that case.
        return jsonToPfbankBeans==null?0:jsonToPfbankBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView adapterBankName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapterBankName = itemView.findViewById(R.id.adapter_bank_name);
        }
    }



    //设置回调接口
    public interface OnItemClickListener {
        void  OnItemClick(JsonToPfbankBean jsonToPfbankBean);
    }
    /**
     * Stays null until setOnItemClickListener is called; setting it back to null stops further
     * callbacks without detaching the row click handlers.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
