/*
 * Shows each shipment template JSONObject from the caller's list as a row. A row holds load and
 * unload region and address, plus one goods-info block whose goods type becomes a label through
 * GoodsUtils.getData(). RecyclerView inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. The list is kept by reference, and a null list counts as zero rows. Delete,
 * edit and whole-row taps are logged and handed to the listener set with setOnItemClickListener,
 * along with the JSONObject at the bound position.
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

import java.util.ArrayList;

//货源管理 发货模版
public class ShipmentTemplateAdapter extends RecyclerView.Adapter<ShipmentTemplateAdapter.ViewHolder> {
    private static final String TAG = "ShipmentTemplateAdapter";
    private Context mContext;


    private ArrayList<JSONObject> listData;

    public ShipmentTemplateAdapter(Context context, ArrayList<JSONObject> listData) {
        this.mContext = context;
        this.listData = listData;
    }


    @NonNull
    @Override
    public ShipmentTemplateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_send_template_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        JSONObject jsonObject = listData.get(position);
        // For a null entry the texts are skipped and the recycled holder keeps its earlier texts,
        // but the three click listeners below are still attached.
        if (jsonObject != null) {


            String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
            String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));
            String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
            String unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
            // Prefixing "" makes each argument a String before it reaches setText.
            holder.tv_loadArea.setText("" + loadAreaRegion);
            holder.tv_loadAddress.setText("" + loadAddress);
            holder.tv_unLoadArea.setText("" + unloadAreaRegion);
            holder.tv_unLoadAddress.setText("" + unloadAddress);
            /*货物*/
            String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
            String goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
            // amount is read as a BigDecimal and turned into text by JsonUtil.doubleCheckNull.
            String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
            String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
            String reserve1 = JsonUtil.strCheckNull(jsonObject.get("reserve1"));

            // Builds three lines: the type label and name, then " | " with amount and unit, then
            // reserve1. For example, label "L", name "N", amount "5", unit "吨" and reserve1 "R"
            // give "L N\n | 5 吨\nR". goodsType serves only as the lookup key and is not shown
            // itself.
            holder.tv_goods_Info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName + "\n | " + amount + " " + measureUnit + "\n" + reserve1);

        }

        /* 删除 */
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    Log.d(TAG, "onClick: delete ...");
                    mOnItemClickListener.deleteItem(listData.get(position));
                }
            }
        });
        /* 修改 */
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    Log.d(TAG, "onClick: update...");
                    mOnItemClickListener.updateItem(listData.get(position));
                }
            }
        });
        // 单击item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    Log.d(TAG, "onClick: ");
                    mOnItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Holds the seven views found once per inflated row. tv_edit and tv_delete receive their click
     * listeners in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 装载地
        private TextView tv_loadArea;

        private TextView tv_loadAddress;

        // 卸载地
        private TextView tv_unLoadArea;

        private TextView tv_unLoadAddress;

        private TextView tv_goods_Info;
        private TextView tv_edit;
        private TextView tv_delete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_loadArea = (TextView) itemView.findViewById(R.id.tv_loadArea);
            tv_loadAddress = (TextView) itemView.findViewById(R.id.tv_loadAddress);
            tv_unLoadArea = (TextView) itemView.findViewById(R.id.tv_unLoadArea);
            tv_unLoadAddress = (TextView) itemView.findViewById(R.id.tv_unLoadAddress);
            tv_goods_Info = (TextView) itemView.findViewById(R.id.tv_goods_Info);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Null until setOnItemClickListener is called. Every handler checks it first, so taps do
     * nothing before a listener is set.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * One callback per tappable target, and each receives the JSONObject at the bound position.
     */
    public interface OnItemClickListener {
        void updateItem(JSONObject jsonObject);
        void deleteItem(JSONObject jsonObject);
        void onItemClick(JSONObject jsonObject);
    }
}
