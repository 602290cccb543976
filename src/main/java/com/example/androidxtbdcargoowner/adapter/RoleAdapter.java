/*
 * Renders a menu of role entry names as icon-and-label rows. Each icon is picked by matching the
 * exact Chinese name against eight known entries. Tapping a row passes its name string to the
 * registered OnItemClickListener, which handles the choice.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;

import java.util.List;

/** * 角色Adapter */
public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.ViewHolder> {

    private static final String TAG = "RoleAdapter";
    private Context mContext;
    /**
     * Entry names in display order. A null list yields zero rows.
     */
    private List<String> list;

    public RoleAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_role, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = list.get(position);
        // A null name leaves the row unbound, with no text, icon or click handler set by this
        // call.
        if(name != null){
            holder.tv_name.setText("" + name);
            // Matching is exact string equality. A name outside the eight leaves the image from
            // the layout or from the row this holder last displayed.
            if("资质认证".equals(name)) {
                //资质认证
                holder.img_role.setImageResource(R.mipmap.img_qualifications);
            }else if("钱包".equals(name)){
                //钱包
                holder.img_role.setImageResource(R.mipmap.img_wallet);
            }else if("合同管理".equals(name)){
                //合同管理
                holder.img_role.setImageResource(R.mipmap.img_contract);
            }else if("发票管理".equals(name)){
                //发票管理
                holder.img_role.setImageResource(R.mipmap.img_vote);
            }else if("发货模块".equals(name)){
                //发货模块
                holder.img_role.setImageResource(R.mipmap.img_template);
            }else if("意见反馈".equals(name)){
                //意见反馈
                holder.img_role.setImageResource(R.mipmap.img_message);
            }else if("我的评价".equals(name)){
                //我的评价
                holder.img_role.setImageResource(R.mipmap.img_evaluation);
            }else if("联系客服".equals(name)){
                //联系客服
                holder.img_role.setImageResource(R.mipmap.img_contact);
            }
            //item点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The name is read from the list at click time for the position given to
                        // this bind.
                        onItemClickListener.onItemClick(list.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /* ------------ 3.在ViewHolder中定义items中的内容 ------------ */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_role;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_role = (ImageView) itemView.findViewById(R.id.img_role);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /** ------------ 4.点击事件 ------------ */

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
