/*
 * Lists waybills awaiting evaluation. Each JSONObject becomes a row with the waybill number, load
 * and unload region, and a goods line whose type label comes from GoodsUtils.getData().
 * RecyclerView inflates adapter_tobe_evaluate rows in onCreateViewHolder and fills them in
 * onBindViewHolder, and a null list counts as zero rows. Only tv_ping is clickable. Its tap hands
 * the JSONObject at the bound position to OnItemClick on the listener set by
 * setOnItemClickListener.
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
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.List;

//待评价的
public class ToBeEvaluateAdapter extends RecyclerView.Adapter<ToBeEvaluateAdapter.ViewHolder> {
    private static final String TAG = "ToBeEvaluateAdapter";
    private Context mContext;

    /**
     * Held by reference, so the rows reflect the caller's list as it stands at each bind.
     */
    private List<JSONObject> listData;


    public ToBeEvaluateAdapter(Context context, List<JSONObject> listData){
        this.mContext=context;
        this.listData = listData;
    }


    @NonNull
    @Override
    public ToBeEvaluateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tobe_evaluate, parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject jsonObject = listData.get(position);

        // Any exception while reading fields is printed and
        // skipped. The row then keeps whatever text the recycled holder already showed.
        try {
            if (jsonObject!=null){
                // Logs the whole record on every bind.
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject);
                String waybillNumber = JsonUtil.strCheckNull(jsonObject.get("waybillNumber"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                // 货物信息
                String goodsName = JsonUtil.strCheckNull( jsonObject.get("goodsName"));
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                // The waybill number is prefixed with "运单号：", so "W1" shows as "运单号：W1".
                holder.tv_waybillNumber.setText("运单号："+waybillNumber);
                // Format is "label name  | amount unit". For example, label "L", name "N", amount
                // "5" and unit "吨" give "L N  | 5 吨". goodsType is used only as the lookup key.
                holder.tv_unload_info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName + "  | " + amount + " " + measureUnit);
                holder.tv_loadAreaRegion.setText(""+loadAreaRegion);
                holder.tv_unloadAreaRegion.setText(""+unloadAreaRegion);

            }
        }catch (Exception e){e.printStackTrace();}


        // Attached outside the try, so the button still gets its listener when reading fields
        // fails. It captures this bind's position and reads listData when tapped.
        holder.tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    /**
     * Finds the five views once per inflated row; only tv_ping receives a click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_waybillNumber;
        TextView tv_loadAreaRegion;
        TextView tv_unloadAreaRegion;
        TextView tv_unload_info;

        TextView tv_ping;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_waybillNumber = (TextView) itemView.findViewById(R.id.tv_waybillNumber);
            tv_loadAreaRegion = (TextView) itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = (TextView) itemView.findViewById(R.id.tv_unloadAreaRegion);
            tv_unload_info = (TextView) itemView.findViewById(R.id.tv_unload_info);
            tv_ping = (TextView) itemView.findViewById(R.id.tv_ping);
        }
    }

    /**
     * Null until setOnItemClickListener is called, so taps on tv_ping do nothing before then.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The single callback receives the JSONObject at the tapped row's bound position.
     */
    public interface OnItemClickListener {
        void OnItemClick(JSONObject jsonObject);
    }
}
