/*
 * Renders a list of MyLocationDataBean.DataDTO.ListDTO entries and routes three kinds of taps to
 * separate callbacks. Each row shows the entry's area region, registered address, user name and
 * legal mobile. A tap on the locationUpdata view sends the entry to LocationUpdatas, and a tap on
 * the locationDelect view sends the entry's id, as a String, to LocationDelect. A tap anywhere
 * else on the row sends the entry to LocationDatas. The click handlers call these callbacks
 * without a null check, so each one must be set through its setter before a row can be tapped.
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
import com.example.androidxtbdcargoowner.bean.MyLocationDataBean;

import java.util.List;

public class LocationMAdapter extends RecyclerView.Adapter<LocationMAdapter.ViewHolder> {

    private Context mContext;
    private List<MyLocationDataBean.DataDTO.ListDTO> list;

    public LocationMAdapter(Context mContext, List<MyLocationDataBean.DataDTO.ListDTO> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.location_m_adapter_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getAreaRegion is passed in directly. The other values get a "" prefix, which always
        // turns them into a String, so setText treats them as text and never as a resource id; a
        // null value shows as the text null.
        holder.locationName.setText(list.get(position).getAreaRegion());
        holder.locationDetails.setText("" + list.get(position).getRegisteredAddress());
        holder.userName.setText("" + list.get(position).getUserName());
        holder.userPhone.setText("" + list.get(position).getLegalMobile());
        // The listeners are replaced on each bind. Each one reads the entry from list at click
        // time, using the position captured here.
        holder.locationUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationUpdatas.setLocationDatas(list.get(position));
            }
        });
        holder.locationDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is converted with "" so the callback always receives a String.
                locationDelect.setLocationDatas("" + list.get(position).getId());
            }
        });
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationDatas.setLocationDatas(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView locationName;
        private TextView locationDetails;
        private TextView locationUpdata;
        private TextView locationDelect;
        private TextView userName;
        private TextView userPhone;
        /**
         * This is the row's root view; the whole-row click listener is attached to it.
         */
        private View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            locationName = itemView.findViewById(R.id.location_name);
            locationDetails = itemView.findViewById(R.id.location_details);
            locationUpdata = itemView.findViewById(R.id.location_updata);
            locationDelect = itemView.findViewById(R.id.location_delect);
            userName = itemView.findViewById(R.id.user_name);
            userPhone = itemView.findViewById(R.id.user_phone);
            mItemView = itemView;
        }
    }

    /**
     * Each callback is a public field with a matching setter. All three interfaces declare a
     * method named setLocationDatas, so an implementation is told apart only by which interface it
     * implements.
     */
    public LocationDelect locationDelect;

    public void setLocationDelect(LocationDelect locationDelect) {
        this.locationDelect = locationDelect;
    }

    public interface LocationDelect {
        void setLocationDatas(String id);
    }

    public LocationUpdatas locationUpdatas;

    public void setLocationUpdatas(LocationUpdatas locationUpdatas) {
        this.locationUpdatas = locationUpdatas;
    }

    public interface LocationUpdatas {
        void setLocationDatas(MyLocationDataBean.DataDTO.ListDTO ListDTO);
    }

    public LocationDatas locationDatas;

    public void setLocationDatas(LocationDatas locationDatas) {
        this.locationDatas = locationDatas;
    }

    public interface LocationDatas {
        void setLocationDatas(MyLocationDataBean.DataDTO.ListDTO ListDTO);
    }
}
