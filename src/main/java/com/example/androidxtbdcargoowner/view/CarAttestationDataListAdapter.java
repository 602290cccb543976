/*
 * RecyclerView adapter that shows each string of the given list as one tappable text row and
 * reports the tapped string through the TypeSelect callback. The list is held by reference, so
 * changes to it appear only after the adapter is notified. setTypeSelect must be called before any
 * row can be tapped, because the click handler calls typeSelect directly.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;

import java.util.List;

class CarAttestationDataListAdapter extends RecyclerView.Adapter<CarAttestationDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> list;
    private TypeSelect typeSelect;


    public CarAttestationDataListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the item's root take its layout
        // params from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_list_layout_item_car_attest, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CarAttestationDataListAdapter.ViewHolder holder, final int position) {
        holder.listTvItem.setText(list.get(position));
        holder.listTvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the string, which is read from the list
                // when the row is clicked.
                typeSelect.getType(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView listTvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            listTvItem = itemView.findViewById(R.id.attest_car_tv);
        }
    }

    public void setTypeSelect(TypeSelect typeSelect) {
        this.typeSelect = typeSelect;
    }

    public interface TypeSelect {
        void getType(String type);
    }
}
