/*
 * Shows the feedback images picked so far, each loaded by Glide from Constants.BASE_IMAGE_URL plus
 * a path, with a delete icon for each image. setData appends a path and each delete removes one;
 * both edit the list passed to the constructor and then refresh every row.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {
    private static final String TAG = "FeedbackAdapter";
    private List<String> listData;
    private Context mContext;

    public FeedbackAdapter(Context context, List<String> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_feedback_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String imgPath = listData.get(position);
        // A null path skips the image load for that row.
        if (imgPath != null) {
            Glide.with(mContext)
                    .load(Constants.BASE_IMAGE_URL + imgPath)
                    .into(viewHolder.img_path);
        }

        //移除图片
        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, so each delete handler gets its new
                // position; e.g. deleting index 1 of three shifts the old index 2 to 1, and the
                // rebind gives its handler 1.
                listData.remove(position);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * The list must be non-null here, because the path is added to it directly before all rows are
     * refreshed.
     */
    public void setData(String path) {
        listData.add(path);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;
        private ImageView img_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_path = itemView.findViewById(R.id.img_path);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }

}
