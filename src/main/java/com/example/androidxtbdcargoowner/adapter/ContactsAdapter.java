/*
 * Shows ContactInfo entries as rows of name and phone built from the item_contacts layout. Binding
 * delegates to ContactsHolder.setViewData, which reads the shared datas list by position. A click
 * hands that row's ContactInfo to the RecyclerViewItemOnClick given in the constructor or set
 * later through setItemOnClick. addDatas replaces the list contents in place and redraws every
 * row.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.ContactInfo;

import java.util.List;

//通讯录联系人页面对应的适配器
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsHolder> {
    private List<ContactInfo> datas;//数据源
    private Context context;

    public interface RecyclerViewItemOnClick {//设置点击事件
        void onClick(ContactInfo info);
    }

    private RecyclerViewItemOnClick itemOnClick;

    public ContactsAdapter(Context context, List<ContactInfo> datas, RecyclerViewItemOnClick itemOnClick) {
        this.context = context;
        this.datas = datas;
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public ContactsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
        return new ContactsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsHolder holder, int position) {
        holder.setViewData(position);
        // The callback is called without a null check, so one must be set before rows can be
        // clicked.
        holder.itemViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onClick(datas.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Clears and refills the same list object the adapter was given, so the caller's list changes
     * too. If the caller passes that same list object, clear() empties it first and no rows
     * remain. notifyDataSetChanged redraws all rows because no per-item changes are tracked.
     */
    public void addDatas(List<ContactInfo> list) {
        datas.clear();//移除原有的元素
        datas.addAll(list);
        notifyDataSetChanged();//通知更新
    }

    /**
     * An inner (non-static) class, so setViewData can read the adapter's datas field directly.
     */
    class ContactsHolder extends RecyclerView.ViewHolder {
        private TextView name, phone;
        private View itemViews;

        public ContactsHolder(View itemView) {
            super(itemView);
            initView(itemView);
            itemViews = itemView;
        }

        //初始化控件
        private void initView(View itemView) {
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
        }

        //为控件设置数据
        public void setViewData(int position) {
            ContactInfo info = datas.get(position);
            name.setText(info.getName());
            phone.setText(info.getPhone());
        }
    }

    public void setItemOnClick(RecyclerViewItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }
}
