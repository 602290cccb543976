/*
 * Lists address book entries held as JSONObjects and reports row taps to a listener. Only entries
 * whose extend7 is "1" get text. onCreateViewHolder inflates adapter_address_book_item, and
 * onBindViewHolder fills one line from extend3 and extend4 and another from loadAreaRegion and
 * loadAddress. Each row's click passes that row's entry to the OnItemClickListener registered
 * through setOnItemClickListener.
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

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;

public class LoadAddressBookAdapter extends RecyclerView.Adapter<LoadAddressBookAdapter.ViewHolder> {
    private static final String TAG = "LoadAddressBookAdapter";
    private Context mContext;
    private ArrayList<JSONObject> listData;

    public LoadAddressBookAdapter(Context mContext, ArrayList<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_book_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject jsonObject = listData.get(position);
        if (jsonObject != null) {
            String extend7 = JsonUtil.strCheckNull(jsonObject.get("extend7"));

            Log.d(TAG, "onBindViewHolder: extend7="+extend7);

            // Rows whose extend7 is not "1" are left blank.
            holder.tv_info.setText("");
            holder.tv_address.setText("");
            // The texts are cleared before this check because RecyclerView reuses holders. Without
            // the clearing, a reused holder would keep the previous row's text.
            if("1".equals(extend7)){
                String extend3 = JsonUtil.strCheckNull(jsonObject.get("extend3"));
                String extend4 = JsonUtil.strCheckNull(jsonObject.get("extend4"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));

                // A double tab separates extend3 from extend4; a single tab separates the region
                // from the address.
                holder.tv_info.setText(extend3+"\t\t"+extend4);
                holder.tv_address.setText(loadAreaRegion+"\t"+loadAddress);
            }
        }

        // The listener is attached on every bind, even for null entries. At click time the entry
        // is fetched again from listData using the position captured here. Taps do nothing until a
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        private TextView tv_address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_info = itemView.findViewById(R.id.tv_info);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * This stays null until setOnItemClickListener is called; until then, the click handler skips
     * the call.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }
}
