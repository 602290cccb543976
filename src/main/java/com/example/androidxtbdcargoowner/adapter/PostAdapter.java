/*
 * Binds a list of fastjson JSONObject records, each an evaluation the cargo owner has posted, to
 * rows inflated from adapter_post. ViewHolder looks up the row's text views once. onBindViewHolder
 * then reads named keys from the record at the position, writes route, goods, driver and time as
 * plain text, and turns the three coded flags into fixed Chinese labels. Tapping the row's tv_ping
 * view hands the record to the OnItemClickListener registered through setOnItemClickListener. Taps
 * do nothing while no listener is set.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

/** * 货主已发评价适配器 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private static final String TAG = "PostAdapter";
    private Context mContext;
    /**
     * Rows are backed by this list as stored, so a caller that changes it has to notify the
     * adapter itself. A null list gives zero rows.
     */
    private List<JSONObject> listData;


    public PostAdapter(Context mContext, List<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }


    @Override
    public PostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_post, parent, false);
        return new PostAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostAdapter.ViewHolder holder, int position) {
        // A null record skips all text binding, but the click listener below is still attached. A
        // recycled holder then keeps the text from its previous record.
        JSONObject jsonObject = listData.get(position);
        if(jsonObject != null){
            // Any exception while reading or setting fields is caught and printed, so the row is
            // left partly bound instead of the list crashing.
            try {
                Log.d(TAG, "onBindViewHolder: jsonObject=" + jsonObject.toJSONString());
                //货源所在地区
                String loadAreaRegionContent = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                //货物目的地
                String unloadAreaRegionContent = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                //货物名称
                String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                //发布时间
                String createTime = JsonUtil.strCheckNull(jsonObject.get("createTime"));
                //司机名称
                String driverName = JsonUtil.strCheckNull(jsonObject.get("driverName"));

                //准时到达
                String isArrive = JsonUtil.strCheckNull(jsonObject.get("isArrive"));
                //货损货差
                String isDamaged = JsonUtil.strCheckNull(jsonObject.get("isDamaged"));
                //评价等级
                String evaluationDegree = JsonUtil.strCheckNull(jsonObject.get("evaluationDegree"));


                // The "" + prefix turns the value into a String before it is handed to setText.
                holder.tv_loadAreaRegion.setText("" + loadAreaRegionContent);
                holder.tv_unloadAreaRegion.setText("" + unloadAreaRegionContent);
                holder.tv_driverName.setText("" + driverName);
                holder.tv_goodsName.setText("" + goodsName);
                holder.tv_createTime.setText("" + createTime);

                // Only the exact string "1" counts as on time. Any other value, including an empty
                // one, shows the not-on-time label.
                if("1".equals(isArrive)){
                    //准时到达
                    holder.tv_isArrive.setText("准时到达");
                }else {
                    //未准时到达
                    holder.tv_isArrive.setText("未准时到达");
                }

                // Only "1" shows the damage label. Every other value, including empty, shows the
                // no-damage label.
                if("1".equals(isDamaged)){
                    //有货损
                    holder.tv_isDamaged.setText("有货损货差");
                }else {
                    //无货损货差
                    holder.tv_isDamaged.setText("无货损货差");
                }

                // Codes 1, 2 and 3 map to good, neutral and poor ratings. Any other code leaves
                // the label untouched, so a reused holder still shows the rating of the row it
                // last displayed.
                if("1".equals(evaluationDegree)){
                    //好评
                    holder.tv_evaluationDegree.setText("好评");
                }else if("2".equals(evaluationDegree)){
                    //中评
                    holder.tv_evaluationDegree.setText("中评");
                }else if("3".equals(evaluationDegree)){
                    //差评
                    holder.tv_evaluationDegree.setText("差评");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //评
        holder.tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener field is read at click time, so a listener registered after
                    // binding still receives taps. The record comes from listData at the position
                    // this bind was given.
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /* ------------ 4.点击事件 ------------ */

    public interface OnItemClickListener {
        /**
         * Receives the whole record of the row whose tv_ping was tapped.
         */
        void OnItemClick(JSONObject jsonObject);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /* ------------ 3.在ViewHolder中定义items中的内容 ------------ */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_createTime;//发布时间
        TextView tv_goodsName;//货物名称
        TextView tv_loadAreaRegion;//起点
        TextView tv_unloadAreaRegion;//终点
        TextView tv_driverName;//司机名称

        //准时到达
        TextView tv_isArrive;
        //货损货差
        TextView tv_isDamaged;
        //评价等级
        TextView tv_evaluationDegree;


        TextView tv_ping;//评价按钮

        /**
         * Each view is resolved once per holder so binding does not search the view tree again. An
         * id missing from adapter_post leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_loadAreaRegion = (TextView) itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = (TextView) itemView.findViewById(R.id.tv_unloadAreaRegion);
            tv_driverName = (TextView) itemView.findViewById(R.id.tv_driverName);


            //准时到达
            tv_isArrive = (TextView) itemView.findViewById(R.id.tv_isArrive);
            //货损货差
            tv_isDamaged = (TextView) itemView.findViewById(R.id.tv_isDamaged);
            //评价等级
            tv_evaluationDegree = (TextView) itemView.findViewById(R.id.tv_evaluationDegree);


            tv_ping = (TextView) itemView.findViewById(R.id.tv_ping);


        }
    }


}
