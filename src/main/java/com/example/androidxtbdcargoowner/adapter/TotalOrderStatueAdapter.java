/*
 * Binds a list of fastjson order objects to rows of an order list, one row per object, and hands
 * the tapped row's object to an optional click listener. The constructor keeps the caller's list.
 * RecyclerView inflates the row layout once per holder, and each bind reads the object's fields,
 * formats them and writes them into the views the holder has cached. Holders are reused, so any
 * view a bind does not reach keeps what an earlier row put there. The listener is read only when a
 * row is tapped, so setOnItemClickListener can be called before or after the list is shown.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.annotation.SuppressLint;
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
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TotalOrderStatueAdapter extends RecyclerView.Adapter<TotalOrderStatueAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy, so rows change only after the caller calls one of the
     * notify methods; a null list gives zero rows.
     */
    private ArrayList<JSONObject> listData;
    private static final String TAG = "TotalOrderStatueAdapter";

    /**
     * Null until setOnItemClickListener is called; taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public TotalOrderStatueAdapter(Context context, ArrayList<JSONObject> listData){

        mContext = context;
        this.listData = listData;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_total_order_statue,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        JSONObject jsonObject = (JSONObject) listData.get(position);

        if (null != jsonObject){

            // Any failure below (missing "ddzt", bad number) aborts the rest of
            // the bind silently, so later views keep whatever a recycled holder last showed.
            try{
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject.toJSONString());
                // The value is cast and unboxed directly, so it must be stored as an Integer; a
                // Long or String value throws ClassCastException and the rest of the bind is
                // skipped.
                int ddzt = (int)jsonObject.get("ddzt");
                Log.d(TAG, "onBindViewHolder: ddzt="+ddzt);
                // The known values pick one of five icons: 0; 1 or 2; 3 to 9; 10; and 50. Any
                // other value, such as 11 or -1, changes neither the icon nor its visibility, so a
                // recycled row keeps its previous icon.
                if (0 == ddzt){
                    holder.img_ddzt.setVisibility(View.VISIBLE);
                    holder.img_ddzt.setImageResource(R.mipmap.icon_review);
                }else if (1 == ddzt || 2 == ddzt){
                    holder.img_ddzt.setVisibility(View.VISIBLE);
                    holder.img_ddzt.setImageResource(R.mipmap.icon_pend);
                }else if (3 <= ddzt && 9 >= ddzt){
                    holder.img_ddzt.setVisibility(View.VISIBLE);
                    holder.img_ddzt.setImageResource(R.mipmap.icon_transport);
                }else if (10 == ddzt){
                    holder.img_ddzt.setVisibility(View.VISIBLE);
                    holder.img_ddzt.setImageResource(R.mipmap.icon_confirm);
                }else if (50 == ddzt){
                    holder.img_ddzt.setVisibility(View.VISIBLE);
                    holder.img_ddzt.setImageResource(R.mipmap.icon_cancel);
                }

                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber="+orderNumber+",  position="+position);
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));//运输里程

                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                String goodsName= JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // getBigDecimal returns null when "amount" is missing, which is shown as empty.
                String amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(jsonObject.get("measureUnit"));
                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                String extend27 = JsonUtil.strCheckNull(jsonObject.get("extend27"));//装卸货费
                String extend18 = JsonUtil.strCheckNull(jsonObject.get("extend18"));//回执单
                String extend21= JsonUtil.strCheckNull(jsonObject.get("extend21"));
                String goodsType= JsonUtil.strCheckNull(jsonObject.get("goodsType"));

                holder.tv_orderNumber.setText("订单号："+orderNumber);
                holder.tv_transportMileage.setText("约"+transportMileage+"km");//运输公里
                holder.tv_createtimeNew.setText(createtimeNew+"发布");
                // Groups the integer part by thousands and always keeps two decimals, so 12345.6
                // becomes "12,345.60" and 5 becomes "5.00"; separators follow the default locale.
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // An empty contract money is shown as is; a non-numeric one throws here, so the
                // price and every field after it are left unset.
                if (!"".equals(tyContractMoney)){
                    double d_tyContractMoney = Double.parseDouble(tyContractMoney);
                    tyContractMoney = df.format(d_tyContractMoney);
                }
                holder.tv_tyContractMoney.setText(tyContractMoney+"元/趟");
                holder.tv_loadDate.setText("装货时间"+loadDate);
                // Builds two lines: the label GoodsUtils gives for the goods type plus the goods
                // name, then the amount, unit and extend21 value separated by spaces.
                holder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName+"\n | "+amount+" "+measureUnit+" "+extend21);

                // Regions are expected as at least three parts joined by "-"; parts 1 and 2 are
                // shown, so "a-b-c" displays "b" and "c". Missing parts are shown as empty.
                String[] loadAreaRegionArr = loadAreaRegion.split("-");
                String[] unloadAreaRegionArr = unloadAreaRegion.split("-");
                // regionPart guards against short arrays, so "a-b" shows "b" followed by an empty
                // part; a tab separates the two parts.
                holder.tv_loadAreaRegion.setText(""+regionPart(loadAreaRegionArr, 1)+"	"+regionPart(loadAreaRegionArr, 2));
                holder.tv_unloadAreaRegion.setText(""+regionPart(unloadAreaRegionArr, 1)+"	"+regionPart(unloadAreaRegionArr, 2));

                // An empty fee becomes "0", so the fee line reads 0元 rather than leaving the
                // number blank.
                if ("".equals(extend27)){
                    extend27 = "0";
                }

                // Only the exact string "1" selects the text saying a receipt must be mailed; an
                // empty value or any other value selects the other text.
                if ("1".equals(extend18)){
                    holder.tv_unload_info.setText("装卸货费："+extend27+"元 需要邮寄回执单");
                }else{
                    holder.tv_unload_info.setText("装卸货费："+extend27+"元 不需要邮寄回执单");
                }

                String modifyRemark = JsonUtil.strCheckNull(jsonObject.get("modifyRemark"));
                // An empty remark falls back to a fixed "no remark" label, so a recycled row's
                // remark is always replaced once the bind gets this far.
                if (!"".equals(modifyRemark)){
                    holder.tv_modifyRemark.setText(""+modifyRemark);
                }else{
                    holder.tv_modifyRemark.setText("备注：无");
                }

                String vehicleCommander = JsonUtil.strCheckNull(jsonObject.get("vehicleCommander"));//车长
                String vehicleModel = JsonUtil.strCheckNull(jsonObject.get("vehicleModel"));//车型
                holder.tv_length_type.setText("车长车型："+vehicleCommander+" "+vehicleModel);


            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Attached on every bind, even when the object is null or binding failed. It passes the
        // list element at the position captured at bind time, which may itself be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener){
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });

    }

    /**
     * Returns the part at index, or an empty string when the split produced too few parts; index
     * must not be negative.
     */
    private static String regionPart(String[] parts, int index){
        return index < parts.length ? parts[index] : "";
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set content.
     * findViewById returns null for an ID missing from adapter_total_order_statue, and a bind that
     * uses that field then throws inside its try.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_orderNumber;
        TextView tv_transportMileage;
        TextView tv_createtimeNew ;
        TextView  tv_loadDate;
        TextView tv_tyContractMoney ;
        TextView tv_cargo_info;

        ImageView img_ddzt;
        TextView tv_modifyRemark;

        TextView tv_loadAreaRegion;
        TextView tv_unloadAreaRegion;
        TextView tv_unload_info;

        TextView tv_length_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_orderNumber=itemView.findViewById(R.id.tv_orderNumber);
            tv_transportMileage=itemView.findViewById(R.id.tv_transportMileage);
            tv_createtimeNew = itemView.findViewById(R.id.tv_createtimeNew);
            tv_loadDate=itemView.findViewById(R.id.tv_loadDate);
            tv_tyContractMoney=itemView.findViewById(R.id.tv_tyContractMoney);
            tv_cargo_info=itemView.findViewById(R.id.tv_cargo_info);

            tv_modifyRemark=itemView.findViewById(R.id.tv_modifyRemark);

            tv_loadAreaRegion = itemView.findViewById(R.id.tv_loadAreaRegion);
            tv_unloadAreaRegion = itemView.findViewById(R.id.tv_unloadAreaRegion);
            img_ddzt=itemView.findViewById(R.id.img_ddzt);

            tv_unload_info=itemView.findViewById(R.id.tv_unload_info);
            tv_length_type=itemView.findViewById(R.id.tv_length_type);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the raw JSON object of the tapped row, unchanged from the list.
     */
    public interface OnItemClickListener{
        void OnItemClick(JSONObject client);
    }

}
