/*
 * Lists feedback entries, each a fastjson JSONObject holding the question text, its creation time
 * and up to three image paths, as rows from adapter_feedback_list. Each bind writes the time and
 * the text, then shows or hides each of the three image views depending on whether its path is
 * empty, loading the images that are present through Glide from Constants.BASE_IMAGE_URL. A tap on
 * a row hands its JSONObject to the listener set through setOnItemClickListener.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.liuzhuang.rcimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {

    /**
     * Log lines from this adapter appear under the tag "ReceivedAdapter".
     */
    private static final String TAG = "ReceivedAdapter";
    private Context mContext;
    /**
     * The caller's list, read on every bind, count and click; a null list counts as zero rows.
     */
    private List<JSONObject> listData;

    private OnItemClickListener mOnItemClickListener;

    public FeedbackListAdapter(Context context, List<JSONObject> listData) {
        mContext = context;
        this.listData = listData;
    }

    @NonNull
    @Override
    public FeedbackListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_feedback_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackListAdapter.ViewHolder viewHolder, int position) {
        JSONObject jsonObject = listData.get(position);
        // A null entry writes nothing; only the row click handler is set for it.
        if (jsonObject != null) {
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject.toJSONString());
                // fkwt is the feedback text shown in tv_content, and fkwtImg1 to fkwtImg3 are
                // relative image paths, any of which may be empty.
                String fkwt = JsonUtil.strCheckNull(jsonObject.get("fkwt"));
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
                String fkwtImg1 = JsonUtil.strCheckNull(jsonObject.get("fkwtImg1"));
                String fkwtImg2 = JsonUtil.strCheckNull(jsonObject.get("fkwtImg2"));
                String fkwtImg3 = JsonUtil.strCheckNull(jsonObject.get("fkwtImg3"));

               //发布时间
                viewHolder.tv_createTime.setText(createTime + "");
                //反馈问题
                viewHolder.tv_content.setText(fkwt + "");
                // Each image view is made visible when its entry has an image and hidden with GONE
                // otherwise; the same applies to img_path2 and img_path3.
                if (fkwtImg1 != null && !"".equals(fkwtImg1)) {
                    // Visibility is set before the load, so a view that was hidden for an earlier
                    // entry on this recycled holder shows again.
                    viewHolder.img_path1.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + fkwtImg1)
                            .into(viewHolder.img_path1);
                } else {
                    viewHolder.img_path1.setVisibility(View.GONE);
                }
                if (fkwtImg2 != null && !"".equals(fkwtImg2)) {
                    viewHolder.img_path2.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + fkwtImg2)
                            .into(viewHolder.img_path2);
                } else {
                    viewHolder.img_path2.setVisibility(View.GONE);
                }
                if (fkwtImg3 != null && !"".equals(fkwtImg3)) {
                    viewHolder.img_path3.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(Constants.BASE_IMAGE_URL + fkwtImg3)
                            .into(viewHolder.img_path3);
                } else {
                    viewHolder.img_path3.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // A throw prints its trace and leaves the rest of the row as it was previously
                // bound.
                e.printStackTrace();
            }
        }

        // Set for every row, null entries included; the item is fetched by the position captured
        // at this bind, and the listener field is read at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_createTime, tv_content;
        ImageView img_path1, img_path2, img_path3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
            tv_content = itemView.findViewById(R.id.tv_content);
            img_path1 = itemView.findViewById(R.id.img_path1);
            img_path2 = itemView.findViewById(R.id.img_path2);
            img_path3 = itemView.findViewById(R.id.img_path3);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's JSONObject, which may be null when the list holds a null
         * entry.
         */
        void OnItemClick(JSONObject jsonObject);
    }
}
