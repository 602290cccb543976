/*
 * Lists strings as tappable rows and passes the tapped string to the TypeSelect callback.
 */
package com.example.androidxtbdcargoowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;

import java.util.List;

public class CarAttestationDataListAdapter extends RecyclerView.Adapter<CarAttestationDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> list;
    /**
     * 类型选择回调
     */
    private CarAttestationDataListAdapter.TypeSelect typeSelect;


    public CarAttestationDataListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public CarAttestationDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item_car_attest, viewGroup, false);
        return new CarAttestationDataListAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CarAttestationDataListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.listTvItem.setText(list.get(position));
        viewHolder.listTvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so setTypeSelect must run before
                // the first tap. The string passed is the one at the position captured when the
                // row was bound.
                typeSelect.getType(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the attest_car_tv text view of each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            listTvItem = (TextView) itemView.findViewById(R.id.attest_car_tv);
        }
    }

    /**
     * Replaces any earlier callback; only one receiver is kept.
     */
    public void setTypeSelect(CarAttestationDataListAdapter.TypeSelect typeSelect) {
        this.typeSelect = typeSelect;
    }

    public interface TypeSelect {
        void getType(String str);
    }
}
