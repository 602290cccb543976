/*
 * Shows a multi-select list of orders. Each row is an OrderBean holding a JSON object and a
 * selection flag. Tapping a row calls multipleChoose, which flips that bean's flag and rebinds
 * every row so its check image follows the flag. getSelectedItem then collects the flagged beans
 * in list order. The selection state lives in the beans themselves, so it survives rebinds and is
 * seen by any other holder of the same list.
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
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.OrderBean;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UnInvoicedAdapter extends RecyclerView.Adapter<UnInvoicedAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, held directly; the selection flags are written into its beans.
     */
    private List<OrderBean> listData;
    private static final String TAG = "UnInvoicedAdapter";

    public UnInvoicedAdapter(Context context, List<OrderBean> listData){

        mContext = context;
        this.listData = listData;

    }

    //点击item
    public void multipleChoose(int index) {

        // Throws IndexOutOfBoundsException for an index outside the list.
        OrderBean orderBean = listData.get(index);
        if(orderBean.isSelect()){
            orderBean.setSelect(false);
        }else{
            orderBean.setSelect(true);
        }

        // Rebinds every visible row, not just the tapped one. Without it the flag would change but
        // the check image would not.
        notifyDataSetChanged();

    }

    //获取选中的item
    public ArrayList<OrderBean> getSelectedItem(){
        // A new list holding the same bean objects in list order; it is empty when nothing is
        // selected.
        ArrayList<OrderBean> selectedItem = new ArrayList<>();
        for (int i=0;i<listData.size();i++){
            if(listData.get(i).isSelect()){
                selectedItem.add(listData.get(i));
            }
        }
        return  selectedItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_uninvoiced,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        OrderBean orderBean = listData.get(position);
        if (null != orderBean){

            // The check image is set before the try, so it always follows the flag even when
            // binding the text fails.
            if (orderBean.isSelect()){
                holder.img_select.setImageResource(R.mipmap.img_select_y);
            }else{
                holder.img_select.setImageResource(R.mipmap.img_select_n);
            }

            try{
                // A bean with no JSON object shows only its check image; its text views keep a
                // recycled row's content.
                JSONObject jsonObject = orderBean.getItemObject();
                if (null != jsonObject){
                    Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject.toJSONString());

                    String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                    String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));//运输里程
                    String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                    String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                    String goodsName= JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                    String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                    String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                    String extend27 = JsonUtil.strCheckNull(jsonObject.get("extend27"));//装卸货费
                    String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));//回执单
                    String extend21= JsonUtil.strCheckNull(jsonObject.get("extend21"));
                    String goodsType= JsonUtil.strCheckNull(jsonObject.get("goodsType"));

                    holder.tv_orderNumber.setText("订单号："+orderNumber);
                    holder.tv_createtimeNew.setText(createtimeNew+"发布");
                    holder.tv_loadDate.setText("装货时间"+loadDate);
                    // Builds two lines: the label GoodsUtils gives for the goods type plus the
                    // goods name, then the amount, unit and extend21 value.
                    holder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName+"\n | "+amount+" "+measureUnit+" "+extend21);

                    // Only the exact string "1" selects the text saying a receipt must be mailed.
                    // An empty fee is not defaulted here, so nothing is shown before 元.
                    if ("1".equals(extend18)){
                        holder.tv_unload_info.setText("装卸货费："+extend27+"元 需要邮寄回执单");
                    }else{
                        holder.tv_unload_info.setText("装卸货费："+extend27+"元 不需要邮寄回执单");
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // A tap toggles selection instead of calling a listener. It uses the position captured at
        // bind time, which matches the row because every toggle rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                multipleChoose(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the row views once per holder. An ID missing from adapter_uninvoiced leaves its field
     * null, and a bind then throws; for img_select that happens outside the try.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_orderNumber;
        TextView tv_createtimeNew ;
        TextView  tv_loadDate;
        TextView tv_cargo_info;
        TextView tv_unload_info;

        ImageView img_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_orderNumber=itemView.findViewById(R.id.tv_orderNumber);
            tv_createtimeNew = itemView.findViewById(R.id.tv_createtimeNew);
            tv_loadDate=itemView.findViewById(R.id.tv_loadDate);
            tv_cargo_info=itemView.findViewById(R.id.tv_cargo_info);
            tv_unload_info=itemView.findViewById(R.id.tv_unload_info);
            img_select=itemView.findViewById(R.id.img_select);

        }
    }

}
