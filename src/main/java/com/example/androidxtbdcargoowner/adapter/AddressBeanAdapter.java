/*
 * Shows a single-choice list of AddressBean rows, each with a selected or unselected icon and its
 * address text. Tapping a row marks it as the selected entry by matching ids across the whole
 * list, redraws every row, then passes the tapped bean to an optional listener. The selection is
 * stored in the beans themselves, so the caller's list reflects the choice after a tap.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.AddressBean;

import java.util.ArrayList;

public class AddressBeanAdapter extends RecyclerView.Adapter<AddressBeanAdapter.ViewHolder> {
    private static final String TAG = "AddressBeanAdapter";
    private Context mContext;
    /**
     * Held by reference, so select flags written here are visible to whoever passed the list in.
     */
    private ArrayList<AddressBean> listData;
    private OnItemClickListener onItemClickListener;
    public AddressBeanAdapter(Context mContext, ArrayList<AddressBean> listData){
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The icon is chosen from the bean's select flag on every bind, so a recycled holder shows
        // the current data.
        if(listData.get(position).isSelect()){
            holder.img_select.setImageResource(R.mipmap.img_select);
        }else {
            holder.img_select.setImageResource(R.mipmap.img_unselect);
        }
        holder.tv_address.setText(""+listData.get(position).getTyAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is decided by id equality rather than index, so every bean sharing the
                // tapped id is selected. For ids A, B, A, tapping the first row selects rows 0 and
                // 2.
                for(int i=0;i<listData.size();i++){
                    if(listData.get(i).getId().equals(listData.get(position).getId())){
                        listData.get(i).setSelect(true);
                    }else {
                        listData.get(i).setSelect(false);
                    }
                }
                // A full refresh is needed because the previously selected row elsewhere in the
                // list must also redraw its icon.
                notifyDataSetChanged();

                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(listData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listData==null?0:listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select;
        private TextView tv_address;
        public ViewHolder(View view) {
            super(view);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AddressBean addressBean);
    }

    /**
     * 设置item的监听事件的接口
     * @param onItemClickListener 接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        //这个方法主要用于在activity中设置item的监听
        this.onItemClickListener = onItemClickListener;
    }

}
