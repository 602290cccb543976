/*
 * Shows waybill entries as expandable cards in a RecyclerView. onCreateViewHolder inflates
 * ordering_driver_adapter, ViewHolder caches its child views, and onBindViewHolder fills them from
 * the ListDTO at the given position. Each entry's isSelect flag is the shared state that decides
 * whether the detail container is shown. Tapping the toggle text flips that flag in the list
 * itself and redraws the rows. Tapping the phone icon passes the entry's mobile number to the
 * listener set through setOnCallPhoneListener, so the host screen handles the call, not the
 * adapter.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;

import java.util.List;

/**
 * 已接单
 */
public class OrderingDriverAdapter extends RecyclerView.Adapter<OrderingDriverAdapter.ViewHolder> {

    /**
     * Held by reference: the toggle click writes isSelect back into these same objects, so the
     * caller's list sees the change, and a caller that edits the list must notify the adapter
     * itself.
     */
    private List<WaybillInfoPageBean.DataDTO.ListDTO> list;
    private Context mContext; // 上下文对象
    /**
     * Null until setOnCallPhoneListener is called; the phone click checks for null, so taps before
     * then do nothing.
     */
    private OnCallPhoneListener mOnCallPhoneListener;

    /**
     * The context is used only to obtain a LayoutInflater in onCreateViewHolder.
     */
    public OrderingDriverAdapter(Context context, List<WaybillInfoPageBean.DataDTO.ListDTO> list) {
        mContext = context;
        this.list = list;

    }

    /**
     * Looks up every child view once per inflated card, so binding a recycled card needs no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_container;
        private TextView tv_click;
        private TextView tv_phone;//电话
        private TextView tv_driver_name;//司机姓名
        private TextView tv_waybill_number;//运单号
        private TextView tv_statue;//状态
        private TextView tv_license;//车牌号
        private TextView tv_load_address1_name; //装车地址省市区
        private TextView tv_load_address2_name; //装车地址详细
        private TextView tv_unload_address1_name; // 卸货地址省市区
        private TextView tv_unload_address2_name; // 卸货地址详细
        private TextView load_date; //装货时间
        private TextView unload_date; //卸货时间
        private TextView tv_information; //货物信息
        private ImageView img_phone; //拨打电话

        public ViewHolder(View view) {
            super(view);
            // ll_container is the detail section that onBindViewHolder shows or hides by the
            // entry's isSelect flag, and tv_click is the text the user taps to toggle it.
            ll_container = view.findViewById(R.id.ll_container);
            tv_click = view.findViewById(R.id.tv_click);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_driver_name = view.findViewById(R.id.tv_driver_name);
            tv_waybill_number = view.findViewById(R.id.tv_waybill_number);
            tv_statue = view.findViewById(R.id.tv_statue);
            tv_license = view.findViewById(R.id.tv_license);
            tv_load_address1_name = view.findViewById(R.id.tv_load_address1_name);
            tv_load_address2_name = view.findViewById(R.id.tv_load_address2_name);
            tv_unload_address1_name = view.findViewById(R.id.tv_unload_address1_name);
            tv_unload_address2_name = view.findViewById(R.id.tv_unload_address2_name);
            load_date = view.findViewById(R.id.load_date);
            unload_date = view.findViewById(R.id.unload_date);
            tv_information = view.findViewById(R.id.tv_information);
            img_phone = view.findViewById(R.id.img_phone);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; parent is still passed
        // so the layout params from the XML are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ordering_driver_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Visibility and label are set in both branches because holders are reused: a card last
        // bound to an expanded entry must collapse again when it shows a collapsed one.
        if (list.get(position).isSelect()) {
            holder.ll_container.setVisibility(View.VISIBLE);
            holder.tv_click.setText("点击收起");
        } else {
            holder.ll_container.setVisibility(View.GONE);
            holder.tv_click.setText("点击展开");
        }
        // An exception from any getter or setText jumps to the catch and leaves the remaining text
        // views of this card unset; the click listeners below are attached anyway because they sit
        // outside the try.
        try {
            // Concatenating with an empty string turns any value into text, so a null field shows
            // as the word null instead of throwing.
            holder.tv_phone.setText("" + list.get(position).getCyMobile());
            holder.tv_driver_name.setText("" + list.get(position).getDriverName());
            holder.tv_waybill_number.setText("运单号:" + list.get(position).getWaybillNumber());
            holder.tv_license.setText("车牌号:" + list.get(position).getVehicleNumber());
            holder.tv_load_address1_name.setText("" + list.get(position).getLoadAreaRegion());
            holder.tv_load_address2_name.setText("" + list.get(position).getLoadAddress());
            holder.tv_unload_address1_name.setText("" + list.get(position).getUnloadAreaRegion());
            holder.tv_unload_address2_name.setText("" + list.get(position).getUnloadAddress());
            holder.load_date.setText("装货时间:" + list.get(position).getLoadDate());
            holder.unload_date.setText("卸货时间:" + list.get(position).getUnloadDate());
            // The goods line is the name, a comma, then the amount followed directly by the unit,
            // with no space between them.
            holder.tv_information.setText(list.get(position).getGoodsName() + "," + list.get(position).getAmount() + list.get(position).getMeasureUnit());

            /* 0  待审核
               1  待支付
               2  已指派
               3  待接单
               4  已接单
               5  已装货
               6  运输中
               7  已送达
               8  待评价
               9  财务支付
               10 监管上报
               11 审核不通过*/
            String statusCode = String.valueOf(list.get(position).getDdzt());
            // String.valueOf accepts whatever type getDdzt returns, so the code is matched as
            // text; for example, 4 becomes "4" and shows 已接单. A code outside 0 to 11 matches no
            // branch, and setText is not called for the status.
            if ("0".equals(statusCode)) {
                holder.tv_statue.setText("待审核");
            } else if ("1".equals(statusCode)) {
                holder.tv_statue.setText("待支付");
            } else if ("2".equals(statusCode)) {
                holder.tv_statue.setText("已指派");
            } else if ("3".equals(statusCode)) {
                holder.tv_statue.setText("待接单");
            } else if ("4".equals(statusCode)) {
                holder.tv_statue.setText("已接单");
            } else if ("5".equals(statusCode)) {
                holder.tv_statue.setText("已装货");
            } else if ("6".equals(statusCode)) {
                holder.tv_statue.setText("运输中");
            } else if ("7".equals(statusCode)) {
                holder.tv_statue.setText("已送达");
            } else if ("8".equals(statusCode)) {
                holder.tv_statue.setText("待评价");
            } else if ("9".equals(statusCode)) {
                holder.tv_statue.setText("财务支付");
            } else if ("10".equals(statusCode)) {
                holder.tv_statue.setText("监管上报");
            } else if ("11".equals(statusCode)) {
                holder.tv_statue.setText("审核不通过");
            }

        } catch (Exception e) {
            // The failure is only printed, so the row is still shown and its click handlers still
            // work.
            e.printStackTrace();
        }
        // 设置TextView的点击事件
        //动态刷新
        holder.tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this entry's expanded flag in the backing list, so the state survives
                // scrolling and view recycling.
                if (list.get(position).isSelect()) {
                    list.get(position).setSelect(false);
                } else {
                    list.get(position).setSelect(true);
                }
                // notifyDataSetChanged rebinds every visible row, which reruns the visibility
                // branch above and so shows the new state for this one.
                notifyDataSetChanged(); // 刷新适配器
            }
        });
        //拨打电话
        holder.img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless a listener is registered; the item check also guards
                // against a null entry in the list.
                if (mOnCallPhoneListener != null && list.get(position) != null) {
                    mOnCallPhoneListener.onCallPhone(list.get(position).getCyMobile());
                }
            }
        });
    }

    /**
     * Implemented by the host screen to act on the number, which keeps call handling out of the
     * adapter.
     */
    public interface OnCallPhoneListener {
        void onCallPhone(String mobile);
    }

    public void setOnCallPhoneListener(OnCallPhoneListener onCallPhoneListener) {
        this.mOnCallPhoneListener = onCallPhoneListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row.
        return list == null ? 0 : list.size();
    }

}
