/*
 * Binds a list of fastjson order objects to rows and hands the tapped row's object to an optional
 * listener. Each row shows order number, distance, publish time, contract price, load date, goods,
 * load and unload regions, fee, remark and vehicle data. Each bind reads fields through JsonUtil,
 * formats the price and regions, and writes them into views the holder looked up once. All field
 * writes sit in one try block in a fixed order, so the first failure leaves every later view with
 * a recycled row's content.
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

public class TransportStatueAdapter extends RecyclerView.Adapter<TransportStatueAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, held directly; changes show only after a notify call, and a null list
     * gives zero rows.
     */
    private ArrayList<JSONObject> listData;
    private static final String TAG = "TransportStatueAdapter";

    /**
     * Null until setOnItemClickListener is called; taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public TransportStatueAdapter(Context context, ArrayList<JSONObject> listData){

        mContext = context;
        this.listData = listData;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_transport_statue,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A null element is allowed: no fields are bound, but the click listener is still
        // attached.
        JSONObject jsonObject = listData.get(position);

        if (null != jsonObject){

            try{
                Log.d(TAG, "onBindViewHolder: jsonObject="+jsonObject);

                String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));
                Log.d(TAG, "onBindViewHolder: orderNumber="+orderNumber+",  position="+position);
                String transportMileage = JsonUtil.strCheckNull(jsonObject.get("transportMileage"));//运输里程

                String createtimeNew = JsonUtil.strCheckNull(jsonObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(jsonObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(jsonObject.get("loadDate"));
                String goodsName= JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                // A missing "amount" gives a null BigDecimal, which is shown as empty.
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
                // Groups thousands and keeps two decimals, so 12345.6 becomes "12,345.60".
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // The value is parsed with no empty check. An empty or non-numeric contract money
                // throws here, and the price, load date, goods, region, fee, remark and vehicle
                // views are all left unset.
                double d_tyContractMoney = Double.parseDouble(tyContractMoney);
                tyContractMoney = df.format(d_tyContractMoney);
                holder.tv_tyContractMoney.setText(tyContractMoney+"元/趟");
                holder.tv_loadDate.setText("装货时间"+loadDate);
                holder.tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName+"\n | "+amount+" "+measureUnit+" "+extend21);

                // Splits on "-" and shows parts 1 and 2 with a tab between, so "a-b-c" shows "b"
                // and "c". A region with fewer than three parts throws
                // ArrayIndexOutOfBoundsException in the next lines, and an empty region splits to
                // one empty part and throws the same way. The fee, remark and vehicle views are
                // then left unset.
                String[] loadAreaRegionArr = loadAreaRegion.split("-");
                String[] unloadAreaRegionArr = unloadAreaRegion.split("-");
                holder.tv_loadAreaRegion.setText(""+loadAreaRegionArr[1]+"	"+loadAreaRegionArr[2]);
                holder.tv_unloadAreaRegion.setText(""+unloadAreaRegionArr[1]+"	"+unloadAreaRegionArr[2]);

                // An empty fee becomes "0", so the line reads 0元.
                if ("".equals(extend27)){
                    extend27 = "0";
                }
                // Only the exact string "1" selects the text saying a receipt must be mailed; any
                // other value selects the other text.
                if ("1".equals(extend18)){
                    holder.tv_unload_info.setText("装卸货费："+extend27+"元 需要邮寄回执单");
                }else{
                    holder.tv_unload_info.setText("装卸货费："+extend27+"元 不需要邮寄回执单");
                }

                String modifyRemark = JsonUtil.strCheckNull(jsonObject.get("modifyRemark"));
                // An empty remark is replaced by a fixed "no remark" label.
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

        // Reattached on each bind; it reports the list element at the position captured at that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener){
                    mOnItemClickListener.OnItemClick(listData.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Looks up each row view once per holder, so binds only set content. An ID missing from
     * adapter_transport_statue leaves its field null, and the bind that uses it throws inside the
     * try.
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

    public interface OnItemClickListener{
        void OnItemClick(JSONObject client);
    }

}
