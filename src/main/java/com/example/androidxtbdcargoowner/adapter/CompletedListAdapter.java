/*
 * Binds waybill list items into cards showing order number, load and unload regions and addresses,
 * goods with amount and unit, load date and mileage. The intType fixed at construction decides the
 * action buttons: 1 turns jieDan into a payment button, 7 turns it into a confirm button for
 * queRenShouHuo, 0 shows scanCode, jieDan and, unless the item's ddzt is 20, tv_cancel, and 8
 * shows tv_confirm. Each button and the row itself report to a listener registered through its own
 * setter, passing the tapped item, except scanning, which passes only the order number.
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

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;

import java.util.List;

public class CompletedListAdapter extends RecyclerView.Adapter<CompletedListAdapter.ViewHolder> {
    private static final String TAG = "CompletedListAdapter";
    private Context mContext;
    private List<WaybillInfoPageBean.DataDTO.ListDTO> list;
    /**
     * Chosen once in the constructor; values other than 0, 1, 7 and 8 add no button, leaving only
     * the whole-row click.
     */
    private int intType;
    private OnItemClickListener mOnItemClickListener;
    private ConfirmListener mConfirmListener;
    private ScanCoreListener mScanCoreListener;
    private CancelListener mCancelListener;
    /**
     * Shared by two types: intType 1 and intType 0 both route their jieDan button to this one
     * listener.
     */
    public JieDanClick jieDanClick;
    private QueRenShouHuo queRenShouHuo;

    public CompletedListAdapter(Context context, List<WaybillInfoPageBean.DataDTO.ListDTO> list, int intType) {
        this.mContext = context;
        this.list = list;
        this.intType = intType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.completed_list_layout2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // One try covers the whole bind; if a getter throws midway, the views after it keep
        // whatever an earlier bind put into this recycled holder.
        try {
            // Prefixing "" always hands setText a String, so a numeric value is shown as text
            // rather than taken as a resource id.
            holder.waybillNumber.setText("" +
                    list.get(position).getOrderNumber());
            holder.tv_load_address1_name.setText("" +list.get(position).getLoadAreaRegion());
            holder.tv_load_address2_name.setText("" +list.get(position).getLoadAddress());
            holder.tv_unload_address1_name.setText("" +list.get(position).getUnloadAreaRegion());
            holder.tv_unload_address2_name.setText("" +list.get(position).getUnloadAddress());
            // Goods text joins name, amount and unit, e.g. name "Coal", amount 30, unit "t" gives
            // "Coal,30t".
            holder.goodsNameTv.setText(list.get(position).getGoodsName() + "," + list.get(position).getAmount() + list.get(position).getMeasureUnit());
            holder.loadDate.setText("" +
                    list.get(position).getLoadDate());
            // The kilometre suffix is appended directly, so a mileage of 120 shows as "120公里".
            holder.distance.setText(list.get(position).getTransportMileage()+"公里");

            // Buttons other than cancel are only ever made visible, never hidden again, so each
            // adapter instance should keep one fixed intType; the type is set once in the constructor.
            if (intType == 1) {
                holder.jieDan.setVisibility(View.VISIBLE);
                holder.jieDan.setText("去支付");
                // The listener captures the position given to this bind and reads the item from
                // list at tap time.
                holder.jieDan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jieDanClick != null) {
                            jieDanClick.setData(list.get(position));
                        }
                    }
                });
            }
            //去确认
            if (intType == 7) {
                holder.jieDan.setVisibility(View.VISIBLE);
                holder.jieDan.setText("去确认");
                holder.jieDan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No null check here, so setQueRenShouHuo must be called on adapters built
                        // with intType 7 before the button is tapped.
                        queRenShouHuo.setData(list.get(position));
                    }
                });
            }

            // Type 0 is the only case with more than one action: scanCode, jieDan for the driver,
            // and possibly tv_cancel.
            if (intType == 0) {
                holder.scanCode.setVisibility(View.VISIBLE);
                //扫码装车
                holder.scanCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mScanCoreListener != null) {
                            // Only the order number is passed on, not the whole item.
                            mScanCoreListener.onScanCore(list.get(position).getOrderNumber());
                        }
                    }
                });
                holder.jieDan.setVisibility(View.VISIBLE);
                holder.jieDan.setText("接单司机");
                holder.jieDan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jieDanClick != null) {
                            jieDanClick.setData(list.get(position));
                        }
                    }
                });
                // Cancel is the only button this class hides again: when ddzt is 20 it is gone and
                // its listener removed, so a recycled holder cannot carry a cancel action over
                // from another row.
                if (list.get(position).getDdzt()!=20){
                    holder.tv_cancel.setVisibility(View.VISIBLE);
                    holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCancelListener != null) {
                                mCancelListener.onCancel(list.get(position));
                            }
                        }
                    });
                } else {
                    holder.tv_cancel.setVisibility(View.GONE);
                    holder.tv_cancel.setOnClickListener(null);
                }
            }

            //待评价
            if (intType == 8) {
                // Type 8 is the only type that shows tv_confirm, and its tap passes the item to
                // mConfirmListener.
                Log.d(TAG, "onBindViewHolder:去评价 ");
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mConfirmListener != null) {
                            mConfirmListener.onConfirm(list.get(position));
                        }
                    }
                });
            }

            // Row taps are wired for every intType and pass the whole item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(list.get(position));
                    }
                }
            });
        } catch (Exception e) {
            // Errors are only printed; the row stays as far as it was bound and the list keeps
            // working.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks each view up once per holder so every later bind reuses the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView waybillNumber;
        private TextView tv_load_address1_name;
        private TextView tv_load_address2_name;
        private TextView tv_unload_address1_name;
        private TextView tv_unload_address2_name;
        private TextView goodsNameTv;
        private TextView loadDate;
        private TextView distance, jieDan, scanCode, tv_confirm, tv_cancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            waybillNumber = itemView.findViewById(R.id.waybill_number);//运单号
            tv_load_address1_name = itemView.findViewById(R.id.tv_load_address1_name);
            tv_load_address2_name = itemView.findViewById(R.id.tv_load_address2_name);
            tv_unload_address1_name = itemView.findViewById(R.id.tv_unload_address1_name);
            tv_unload_address2_name = itemView.findViewById(R.id.tv_unload_address2_name);
            goodsNameTv = itemView.findViewById(R.id.goods_name_tv);
            loadDate = itemView.findViewById(R.id.load_date);
            distance = itemView.findViewById(R.id.distance);
            jieDan = itemView.findViewById(R.id.jiedan);
            scanCode = itemView.findViewById(R.id.scanCode);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);

        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(WaybillInfoPageBean.DataDTO.ListDTO model);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 待评价点击事件
     */
    public interface ConfirmListener {
        void onConfirm(WaybillInfoPageBean.DataDTO.ListDTO model);
    }

    /**
     * 取消点击事件
     */
    public interface CancelListener {
        void onCancel(WaybillInfoPageBean.DataDTO.ListDTO model);
    }

    public void setConfirmListener(ConfirmListener mConfirmListener) {
        this.mConfirmListener = mConfirmListener;
    }

    public void setCancelListener(CancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    /**
     * 接单点击事件
     */
    public interface JieDanClick {
        /**
         * Named setData but fired on tap with the tapped row's item.
         */
        void setData(WaybillInfoPageBean.DataDTO.ListDTO model);
    }

    public void setJieDanClick(JieDanClick jieDanClick) {
        this.jieDanClick = jieDanClick;
    }

    /**
     * 确认收货
     */
    public interface QueRenShouHuo {
        void setData(WaybillInfoPageBean.DataDTO.ListDTO model);
    }

    public void setQueRenShouHuo(QueRenShouHuo queRenShouHuo) {
        this.queRenShouHuo = queRenShouHuo;
    }

    /**
     * 扫码点击事件
     */
    public interface ScanCoreListener {
        void onScanCore(String orderNumber);
    }

    public void setScanCoreListener(ScanCoreListener ScanCoreListener) {
        this.mScanCoreListener = ScanCoreListener;
    }
}
