/*
 * Map screen that centers a Baidu MapView on the device's position. onCreate starts a
 * LocationClient with GPS on and bd09ll coordinates. Each fix it reports pans the map to that
 * point at zoom 18 and writes latitude,longitude into tv_location. The map's resume, pause and
 * destroy calls follow the activity's own. Both buttons only close the screen and return no
 * result.
 */
package com.example.androidxtbdcargoowner.ui.main.address;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

/**
 * 地图：the map at the device's position; back and confirm close it.
 */
public class GeographyActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private TextView tv_back, tv_sure, tv_location;
    private LocationClient mLocationClient;
    /**
     * Overwritten by each fix, so it holds the latest one; it stays null until the first arrives.
     */
    private LatLng mPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geography);
        mMapView = findViewById(R.id.mMapView);
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        tv_location = findViewById(R.id.tv_location);
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // Any failure while setting up location is printed and swallowed; the map is still shown,
        // just never moved.
        try {
            // Privacy consent is given before the client is created, as the location SDK expects.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Runs for each fix the client reports; the newest fix moves the map and
                    // replaces the text.
                    mPlace = new LatLng(location.getLatitude(), location.getLongitude());
                    mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                            new MapStatus.Builder().target(mPlace).zoom(18.0f).build()));
                    tv_location.setText(mPlace.latitude + "," + mPlace.longitude);
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll is the latitude/longitude form the Baidu map uses, so a fix can be passed to
            // the map without conversion.
            option.setCoorType("bd09ll");
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons fall through to the same finish; the position shown is not handed back.
            case R.id.tv_back:
            case R.id.tv_sure:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle passed on by hand; these calls keep its drawing
        // in step.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when client creation failed inside the try in onCreate.
        if (mLocationClient != null) {
            // Stopped before the map is destroyed, so no later fix tries to move a destroyed map.
            mLocationClient.stop();
        }
        mMapView.onDestroy();
    }
}
