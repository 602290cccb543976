/*
 * Turns each JSONObject in the caller's list into one row. A row shows the load and unload
 * details, a goods and vehicle-count summary, and vehicle types and lengths parsed from JSON text
 * held in the "bz" and "ycyq" fields. RecyclerView calls onCreateViewHolder to inflate a row and
 * its ViewHolder, then onBindViewHolder to fill it for a position. The adapter keeps a reference
 * to the list it was given, so later changes to that list appear on the next bind. Taps on edit,
 * delete and the row itself go to the single listener registered through setOnItemClickListener,
 * if one is set.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;

//货源管理 发货模版
public class SendTemplateAdapter extends RecyclerView.Adapter<SendTemplateAdapter.ViewHolder> {
    private static final String  TAG = "SendTemplateAdapter";
    private Context mContext;

    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<JSONObject>listData;


    public SendTemplateAdapter(Context context, ArrayList<JSONObject> listData){
        this.mContext=context;
        this.listData = listData;
    }


    @Override
    public SendTemplateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_send_template_item2, parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        JSONObject jsonObject = listData.get(position);
        // A null entry leaves every text view as the recycled holder last showed it, but the click
        // listeners below are still attached.
        if (jsonObject!=null){

            String extend3 = JsonUtil.strCheckNull(jsonObject.get("extend3"));
            String extend4 = JsonUtil.strCheckNull(jsonObject.get("extend4"));
            String loadAreaRegion = JsonUtil.strCheckNull( jsonObject.get("loadAreaRegion"));
            String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));

            String extend5 = JsonUtil.strCheckNull( jsonObject.get("extend5"));
            String extend6 = JsonUtil.strCheckNull(jsonObject.get("extend6"));
            String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
            String unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
            // Load side: extend3 and extend4 are joined by two tabs, and the region and address by
            // one tab. The unload side below uses extend5 and extend6 the same way.
            holder.tv_info.setText(extend3+"\t\t"+extend4);
            holder.tv_address.setText(loadAreaRegion+"\t"+loadAddress);
            holder.tv_info2.setText(extend5+"\t\t"+extend6);
            holder.tv_address2.setText(unloadAreaRegion+"\t"+unloadAddress);


            String goodsName = JsonUtil.strCheckNull( jsonObject.get("goodsName"));
            String goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
            Log.d(TAG, "onBindViewHolder: goodsType="+goodsType);
            String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
            // amount is read as a BigDecimal and turned into text by JsonUtil.doubleCheckNull,
            // unlike the plain string fields around it.
            String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
            // "bz" holds JSON text. It is read as a string and parsed, and the vehicle count is
            // taken from its "vehicles" key only when the parse yields an object.
            JSONObject bzObject = JSONObject.parseObject(JsonUtil.strCheckNull(jsonObject.get("bz")));
            // 车辆
            String vehicles="";
            if (bzObject!=null){
                vehicles = JsonUtil.strCheckNull(bzObject.get("vehicles"));
            }
            // The pieces are joined with no separators. For example, goodsName "煤", amount text
            // "30", measureUnit "吨" and vehicles "2" give "煤30吨2辆". Without a "bz" object,
            // vehicles stays "" and the amount and unit run straight into "辆".
            holder.tv_other.setText(goodsName+amount+measureUnit+vehicles+"辆");
            // 车型  车长
            String ycyq = JsonUtil.strCheckNull(jsonObject.get("ycyq"));
            // "ycyq" is also JSON text. When it does not parse to an object, tv_types and
            // tv_lengths are not set and keep the recycled holder's earlier text.
            if (ycyq != null) {
                JSONObject ycyqObject = JSONObject.parseObject(ycyq);
                if (ycyqObject != null) {
                    JSONArray typesArray = ycyqObject.getJSONArray("types");
                    StringBuffer types = new StringBuffer();
                    if (typesArray != null) {
                        Log.d(TAG, "onSendTemplateMessage: typesArray=" + typesArray.toString());
                        // Elements are joined with commas, so types ["A","B"] become "A,B". Null
                        // elements are not appended.
                        for (int i = 0; i < typesArray.size(); i++) {
                            if (typesArray.get(i) != null) {
                                types.append(typesArray.get(i).toString());
                                if (i < typesArray.size() - 1) {
                                    types.append(",");
                                }
                            }
                        }
                    }
                    // The "lengths" array is joined in the same way as "types", for example
                    // ["4.2","6.8"] becomes "4.2,6.8".
                    JSONArray lengthsArray = ycyqObject.getJSONArray("lengths");
                    StringBuffer lengths = new StringBuffer();
                    if (lengthsArray != null) {
                        Log.d(TAG, "onSendTemplateMessage: lengthsArray=" + lengthsArray);
                        for (int i = 0; i < lengthsArray.size(); i++) {
                            if (lengthsArray.get(i) != null) {
                                lengths.append(lengthsArray.get(i).toString());
                                if (i < lengthsArray.size() - 1) {
                                    lengths.append(",");
                                }
                            }
                        }
                    }
                    // Concatenating with "" turns each buffer into a String. When an array is
                    // absent, its view gets an empty text rather than keeping old content.
                    holder.tv_types.setText(types + "");
                    holder.tv_lengths.setText(lengths + "");
                }
            }



        }

        // Each listener captures the position of this bind and reads listData when tapped, so it
        // passes whatever object sits at that index at click time.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.updateItem(listData.get(position));
                }
            }
        });
        /* 删除 */
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.deleteItem(listData.get(position));
                }
            }
        });


        // 单击item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    /**
     * Looks up the nine text views once per inflated row, so onBindViewHolder can set them without
     * searching the view tree on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_info;
        private TextView tv_address;
        private TextView tv_info2;
        private TextView tv_address2;
        private TextView tv_other;
        private TextView tv_edit;
        private TextView tv_delete;
        private TextView tv_types;
        private TextView tv_lengths;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_info2 = (TextView) itemView.findViewById(R.id.tv_info2);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_address2 = (TextView) itemView.findViewById(R.id.tv_address2);
            tv_other = (TextView) itemView.findViewById(R.id.tv_other);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_types = (TextView) itemView.findViewById(R.id.tv_types);
            tv_lengths = (TextView) itemView.findViewById(R.id.tv_lengths);
        }
    }

    /**
     * One listener shared by all rows. It is null until setOnItemClickListener is called, and
     * every click handler checks for null before calling it.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Each callback receives the row's JSONObject from listData: updateItem for the edit view,
     * deleteItem for the delete view, and onItemClick for the row itself.
     */
    public interface OnItemClickListener {
        void updateItem(JSONObject jsonObject);
        void deleteItem(JSONObject jsonObject);
        void onItemClick(JSONObject jsonObject);
    }
}
