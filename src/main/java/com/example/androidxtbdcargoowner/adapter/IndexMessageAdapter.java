/*
 * Drives an endless scrolling message ticker. It reports Integer.MAX_VALUE rows and maps each row
 * back onto the message list by modulo, so scrolling forward keeps cycling through the same
 * strings. An empty list reports zero rows, so nothing scrolls.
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

import java.util.List;

public class IndexMessageAdapter extends RecyclerView.Adapter<IndexMessageAdapter.ViewHolder> {
    private static final String TAG = "IndexMessageAdapter";
    private Context mContext;
    private List<String> list;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_msg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }

    public IndexMessageAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public IndexMessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_index_message, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(IndexMessageAdapter.ViewHolder holder, int position) {
        int size = list.size();
        // Returns early so the modulo below never divides by zero, which would throw
        // ArithmeticException.
        if(size==0){return;}
        // With three messages, position 7 gives 7 % 3 = 1, so the second message is shown. This
        // wraparound is what allows the row count to be far larger than the list.
        int i = position % size;
        holder.tv_msg.setText(""+list.get(i));
    }

    @Override
    public int getItemCount() {
        if(list.size()==0){return 0;}
        // The largest count an int allows, which makes the end of the list practically unreachable
        // by scrolling.
        return Integer.MAX_VALUE;
    }
}
