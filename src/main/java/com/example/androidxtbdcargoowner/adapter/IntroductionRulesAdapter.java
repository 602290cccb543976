/*
 * Shows rule entries as collapsible rows with a title and content; the content is visible only
 * when the entry's expand flag is set. Tapping the expand icon opens the tapped entry and closes
 * all the others, or closes it if it was open. Those flags are stored in the caller's EvaluateBean
 * objects, and a full refresh redraws every row from them.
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

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.EvaluateBean;

import java.util.List;

public class IntroductionRulesAdapter extends RecyclerView.Adapter<IntroductionRulesAdapter.ViewHolder> {
    private static final String TAG = "IntroductionRulesAdapter";
    private Context mContext;
    private List<EvaluateBean> listData;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;
        ImageView img_Expand;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            img_Expand = itemView.findViewById(R.id.img_Expand);
        }
    }

    public IntroductionRulesAdapter(Context mContext, List<EvaluateBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @NonNull
    @Override
    public IntroductionRulesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_introduction_rules, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(IntroductionRulesAdapter.ViewHolder holder, final int position) {

        final EvaluateBean evaluateBean = listData.get(position);
        // A null entry skips the text and visibility updates, but the icon still gets its click
        // handler below.
        if (evaluateBean != null) {
            // Visibility is set in both branches so a recycled row does not keep the previous
            // item's open or closed state.
            if (evaluateBean.isExpand()) {
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                holder.tv_content.setVisibility(View.GONE);
            }
            holder.tv_title.setText("" + evaluateBean.getTitle());
            holder.tv_content.setText("" + evaluateBean.getContent());
        }

        holder.img_Expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is on the tapped entry, not on entry i. If the tapped entry is open,
                // nothing is closed here. Otherwise every entry is closed, including the tapped
                // one, which was already closed. Example: flags [true, false, false], tap row 1:
                // the loop clears all flags, then the toggle gives [false, true, false]. Tapping
                // row 1 again skips the loop and toggles it to false, so every entry is closed.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(position).isExpand()) {
                        Log.d(TAG, "onClick: 过滤.....");
                    } else {
                        //点击项将要展开，收起其他展开项
                        listData.get(i).setExpand(false);
                    }
                }
                //切换点击项的展开状态
                boolean expand = listData.get(position).isExpand();
                Log.d(TAG, "onClick: expand=" + expand);
                // Toggling after the loop is what opens a closed entry or closes an open one; the
                // loop only ever closes entries.
                listData.get(position).setExpand(!expand);
                // A full refresh is needed because a previously open row elsewhere may have just
                // been closed.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reaches it.
        return listData == null ? 0 : listData.size();
    }
}
