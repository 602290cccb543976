/*
 * Binds fastjson JSONObject records of evaluations the cargo owner has received to rows inflated
 * from adapter_received. onBindViewHolder reads route, goods, driver and time as plain text and
 * turns the friendliness, description and rating codes into fixed Chinese labels. The tv_ping view
 * acts as an appeal button. At tap time it reads the record's appealResult and either shows a
 * toast or passes the record to the OnItemClickListener set through setOnItemClickListener. Rows
 * that already have an appeal result never reach the listener.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.widget.Toast;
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
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.List;

/** * 货主的收到评价的适配器 */
public class ReceivedAdapter extends RecyclerView.Adapter<ReceivedAdapter.ViewHolder> {

    private static final String TAG = "ReceivedAdapter";
    private Context mContext;
    /**
     * Rows are backed by this list as stored. A null list yields zero rows, and changes made by
     * the caller need a notify call to appear.
     */
    private List<JSONObject> listData;


    public ReceivedAdapter(Context mContext, List<JSONObject> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }


    @Override
    public ReceivedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_received, parent, false);
        return new ReceivedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReceivedAdapter.ViewHolder holder, int position) {
        // A null record skips text binding, but the appeal listener is still attached below and
        // checks for null itself.
        JSONObject jsonObject = listData.get(position);
        if(jsonObject != null){
            // Exceptions while reading keys or setting text are caught and printed, leaving the
            // row partly bound.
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

                //态度友好
                String isFriendly = JsonUtil.strCheckNull(jsonObject.get("isFriendly"));
                //货物符合描述
                String isDescribed = JsonUtil.strCheckNull(jsonObject.get("isDescribed"));
                //评价等级
                String evaluationDegree = JsonUtil.strCheckNull(jsonObject.get("evaluationDegree"));


                holder.tv_loadAreaRegion.setText("" + loadAreaRegionContent);
                holder.tv_unloadAreaRegion.setText("" + unloadAreaRegionContent);
                holder.tv_driverName.setText("" + driverName);
                holder.tv_goodsName.setText("" + goodsName);
                holder.tv_createTime.setText("" + createTime);

                // Only "1" shows the friendly label. Any other value, including empty, shows the
                // unfriendly one.
                if("1".equals(isFriendly)){
                    //态度友好
                    holder.tv_isFriendly.setText("态度友好");
                }else {
                    //态度不友好
                    holder.tv_isFriendly.setText("态度不友好");
                }

                // Only "1" counts as matching the description. Every other value shows the
                // not-matching label.
                if("1".equals(isDescribed)){
                    //货物符合描述
                    holder.tv_isDescribed.setText("货物符合描述");
                }else {
                    //货物不符合描述
                    holder.tv_isDescribed.setText("货物不符合描述");
                }

                // Codes 1 to 3 map to good, neutral and poor. Any other code sets nothing, so a
                // recycled holder keeps the previous row's rating text.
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

        //诉
        holder.tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read again for the bound position when the tap happens, and a null
                // record makes the tap do nothing.
                JSONObject jsonObject = listData.get(position);
                if(jsonObject != null){
                    //如果没有申诉结果,则可以申诉,如果申诉了,则不能申诉了
                    String appealResult = JsonUtil.strCheckNull(jsonObject.get("appealResult"));
                    // Only an empty appealResult lets the tap reach the listener. Any other text
                    // shows the long already-appealed toast instead.
                    if(!"".equals(appealResult)){
                        new CustomToast(mContext, "已申诉", Toast.LENGTH_LONG).showToast();
                    }else {
                        //没有申诉,可以申诉
                        if (mOnItemClickListener != null) {
                            // With no listener registered, an unappealed row's tap is silently
                            // ignored.
                            mOnItemClickListener.OnItemClick(jsonObject);
                        }
                    }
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
         * Receives the record of a row that has no appeal result yet.
         */
        void OnItemClick(JSONObject jsonObject);
    }

    /**
     * Null until setOnItemClickListener is called.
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

        //态度友好
        TextView tv_isFriendly;
        //货物符合描述
        TextView tv_isDescribed;
        //评价等级
        TextView tv_evaluationDegree;


        TextView tv_ping;//申诉按钮

        /**
         * Looks up every row view once. An id absent from adapter_received leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_loadAreaRegion = (TextView) itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = (TextView) itemView.findViewById(R.id.tv_unloadAreaRegion);
            tv_driverName = (TextView) itemView.findViewById(R.id.tv_driverName);


            tv_evaluationDegree = (TextView) itemView.findViewById(R.id.tv_evaluationDegree);
            //态度友好
            tv_isFriendly = (TextView) itemView.findViewById(R.id.tv_isFriendly);
            //货物符合描述
            tv_isDescribed = (TextView) itemView.findViewById(R.id.tv_isDescribed);


            tv_ping = (TextView) itemView.findViewById(R.id.tv_ping);


        }
    }


}
