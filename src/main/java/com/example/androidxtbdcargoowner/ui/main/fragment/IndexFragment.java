/*
 * Shows the cargo owner's home screen: a Baidu map centred on the device's position with truck
 * markers around it, a vertically scrolling message list, and a button that checks qualification
 * status before opening the shipment screen. Creating the view registers a broadcast receiver for
 * SDK errors, an orientation sensor listener and a location client that reports about every 5000
 * ms. Each fix updates the location layer, is copied into Constants, and sends a request whose
 * listener replaces every truck marker. onResume calls initData, which builds the presenters and
 * attaches three reply listeners; fixes and clicks then use that presenter. Each reply arrives as
 * an AES string that its listener decrypts, parses with fastjson and acts on only when "code" is
 * 0, and onDestroy unregisters the receiver, sensor listener and location client and destroys the
 * map view.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment;

import android.widget.Toast;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.IndexMessageAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectIndexMapsListener;
import com.example.androidxtbdcargoowner.listener.SelectMessageForIndexListener;
import com.example.androidxtbdcargoowner.listener.SelectQualificationAuditStatusView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.WalletPresenter;
import com.example.androidxtbdcargoowner.ui.main.activity.GoToShipmentActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.MarqueeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the two buttons itself and holds the map, location and sensor state that the
 * listeners below read and write.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "IndexFragment";
    private MarqueeRecyclerView mMarqueeRecyclerView;
    private LinearLayout ll_release_order;
    private ImageView img_loc;
    private ArrayList<String> listData;
    private LoginPresenter mLoginPresenter;
    private WalletPresenter walletPresenter;
    private IndexMessageAdapter mIndexMessageAdapter;


    public BaiduMap mBaiduMap;
    private MapView mMapView = null;
    /**
     * Only the first fix moves the camera; it is cleared there, so later fixes leave the camera
     * wherever the user panned it.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    MyLocationListener myLocationListener = new MyLocationListener();

    private LocationClient mLocationClient;
    private SensorManager mSensorManager;
    /**
     * Azimuth from the previous sensor event, compared with each new reading so the direction is
     * only pushed to the map when it changes by more than 1 degree.
     */
    private Double lastX = 0.0;// 确保方向一致


    /**
     * Written by the location listener and reused by the sensor listener when it rebuilds location
     * data with a new direction; until the first fix they stay 0.0.
     */
    public double mCurrentLat = 0.0;
    public double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private int mCurrentDirection = 0;
    ////定位图标
    private MyLocationData myLocationData;

    /**
     * Rebuilt from scratch on each successful map reply, then drawn as markers.
     */
    private List<LatLng> mLatLngArray;


    /**
     * Request codes that let onRequestPermissionsResult tell the foreground location request from
     * the follow-up background request.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 10;
    private static final int MY_PERMISSIONS_REQUEST_BACKGROUND = 11;
    /**
     * Requested together under code 10; the result handler only inspects the first entry, the
     * fine-location permission.
     */
    private static final String[] AUTH_BASE_ARR = {
            Manifest.permission.ACCESS_FINE_LOCATION,//精准定位
            Manifest.permission.ACCESS_COARSE_LOCATION,//粗略定位
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS//位置信息
    };

    private BroadcastReceiver receiver;


    /**
     * The bundle is empty and nothing in this class reads arguments back.
     */
    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle; mMapView is only set once
        // onCreateView has run.
        mMapView.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: save data ...");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The receiver is registered on the activity here and removed in onDestroy, so it lives as
        // long as the fragment.
        registerSDKCheckReceiver();
        mMapView = (MapView) view.findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        //普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMarqueeRecyclerView = (MarqueeRecyclerView) view.findViewById(R.id.mMarqueeRecyclerView);
        ll_release_order = (LinearLayout) view.findViewById(R.id.ll_release_order);
        img_loc = (ImageView) view.findViewById(R.id.img_loc);

        ll_release_order.setOnClickListener(this);
        img_loc.setOnClickListener(this);
        mMapView.showZoomControls(false);//隐藏放大缩小按钮
        // Runs after mBaiduMap is set, because initLocation enables its location layer.
        initLocation();
    }

    /**
     * 动态添加权限  作用：保证应用运行时具有此权限
     */
    private void initPermission() {
        // Runtime requests exist only from API 23; below that, location permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int checkSelfPermission2 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkSelfPermission3 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            Log.d(TAG, "initPermission: checkSelfPermission=" + checkSelfPermission);
            Log.d(TAG, "initPermission: checkSelfPermission2=" + checkSelfPermission2);
            Log.d(TAG, "initPermission: checkSelfPermission3=" + checkSelfPermission3);

            // The request is sent whatever the three checks returned (they are only logged); the
            // answer arrives in onRequestPermissionsResult with code 10.
            requestPermissions(AUTH_BASE_ARR, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * 初始化定位
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        //为系统的方向传感器注册监听器
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        //是否启用定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Privacy consent is set before the client is created; any exception from creating,
        // configuring or starting it is only printed, which can leave mLocationClient null, a case
        // onDestroy checks.
        try {
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(getActivity());
            mLocationClient.registerLocationListener(myLocationListener);

            // 定位设置
            LocationClientOption option = new LocationClientOption();
            // 打开GPS
            option.setOpenGps(true);
            // 设置坐标类型
            option.setCoorType("bd09ll");
            // 设置定位间隔
            option.setScanSpan(5000);
            // 需要地址信息
            option.setIsNeedAddress(true);
            //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // With bd09ll coordinates, a 5000 ms scan span and high accuracy, onReceiveLocation
            // fires roughly every five seconds, and each call sends one marker request.
            mLocationClient.setLocOption(option);
            // 开启定位
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both the filter and onReceive use the same two literal action strings; the two checks are
     * independent ifs, so each action gets its own toast.
     */
    private void registerSDKCheckReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("network error".equals(action)) {
                    //如果网路出错，Baidu地图SDK将会以Toast的形式提示联网错误读取地图失败。
                    Log.d(TAG, "onReceive: SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR ######### 网络错误");
                    new CustomToast(getActivity(), "网络错误", Toast.LENGTH_LONG).showToast();
                }
                if ("permission check error".equals(action)) {
                    //授权KEY错误，Baidu地图SDK将会以Toast的形式提示授权KEY错误读取地图失败。
                    Log.d(TAG, "onReceive: SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR ######### 百度AK错误");
                    new CustomToast(getActivity(), "百度AK错误", Toast.LENGTH_LONG).showToast();
                }

            }
        };
        // Only these two actions reach the receiver; any other broadcast is filtered out before
        // onReceive.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("network error");
        iFilter.addAction("permission check error");
        // Registered on the activity rather than the fragment, so onDestroy must unregister it
        // through getActivity.
        getActivity().registerReceiver(receiver, iFilter);
    }

    /**
     * Called on every onResume, so each return to the foreground makes new presenters and sends a
     * fresh message request; the listeners are attached before that request is sent.
     */
    public void initData() {
        Log.d(TAG, "initData: ..................");
        walletPresenter = new WalletPresenter(getContext());
        walletPresenter.onCreate();

        mLoginPresenter = new LoginPresenter(getContext());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectQualificationAuditStatusView(mSelectQualificationAuditStatusView);
        mLoginPresenter.setSelectMessageForIndexListener(mSelectMessageForIndexListener);
        mLoginPresenter.setSelectIndexMapsListener(mSelectIndexMapsListener);
        selectMessageForIndex();
    }


    /***
     * 消息跑马灯
     */
    private void selectMessageForIndex() {
        // The message request takes no parameters.
        Map<String, String> map = new HashMap<>();
        mLoginPresenter.selectMessageForIndex(map);

        // The list and adapter are replaced on each call, so messages from an earlier resume
        // disappear; the reply listener appends to whichever list the field holds when it runs.
        listData = new ArrayList<>();
        // 垂直滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMarqueeRecyclerView.setLayoutManager(layoutManager);
        mIndexMessageAdapter = new IndexMessageAdapter(getContext(), listData);
        mMarqueeRecyclerView.setAdapter(mIndexMessageAdapter);
    }


    /***
     * 在地图上标记货车经纬度信息
     */
    private void selectIndexMaps() {
        Map<String, String> map = new HashMap<>();
        // The values come from Constants, which the location listener fills just before it calls
        // this on each fix.
        map.put("lon", Constants.M_LONGITUDE + "");
        map.put("lat", Constants.M_LATITUDE + "");
        // The reply is handled by mSelectIndexMapsListener, which redraws all markers.
        mLoginPresenter.selectIndexMaps(map);
    }

    /**
     * Decrypts the reply, and on code 0 appends each non-null element's msgInfo to listData; a
     * non-zero code shows the server message as a toast instead.
     */
    private SelectMessageForIndexListener mSelectMessageForIndexListener = new SelectMessageForIndexListener() {
        @Override
        public void onSuccess(final JsonDataBean result) {
            if (result == null) {
                return;
            }
            // Every reply in this class is decrypted with the same fixed key before parsing.
            String json = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    // A missing or non-numeric "code" throws here, and the catch below only prints
                    // it, so nothing is shown.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage("" + jsonObject.get("message"));
                    if (result.getCode() == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject json_sub = (JSONObject) jsonArray.get(i);
                            if (json_sub != null) {
                                String msgInfo = JsonUtil.strCheckNull(json_sub.get("msgInfo"));
                                listData.add(msgInfo);
                            }
                        }
                        // One refresh after the loop covers all appended messages; an empty array
                        // still refreshes, leaving the list as it was.
                        mIndexMessageAdapter.notifyDataSetChanged();
                    } else {
                        Log.d(TAG, " mSelectMessageForIndexListener ###  onSuccess:异常 " + result.getMessage());
                        // On a non-zero code the list is left untouched and only the message is
                        // shown.
                        new CustomToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_LONG).showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /**
     * On code 0 with a non-null data array, parses each element into a coordinate, clears the map
     * and draws one car marker per coordinate; a missing array leaves the old markers in place.
     */
    private SelectIndexMapsListener mSelectIndexMapsListener = new SelectIndexMapsListener() {
        @Override
        public void onSuccess(final JsonDataBean result) {
            if (result == null) {
                return;
            }
            String json = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage("" + jsonObject.get("message"));
                    if (result.getCode() == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            // A new list per reply, so markers never accumulate across replies.
                            mLatLngArray = new ArrayList<>();
                            // 每项为 [经度, 纬度, ...]
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONArray arrayJson = (JSONArray) jsonArray.get(i);
                                if (arrayJson != null) {
                                    // Index 1 is taken as latitude and index 0 as longitude, e.g.
                                    // [116.40, 39.91] becomes LatLng(39.91, 116.40); a short or
                                    // non-numeric element throws and the catch stops drawing.
                                    LatLng ll = new LatLng(Double.parseDouble(arrayJson.get(1).toString()), Double.parseDouble(arrayJson.get(0).toString()));
                                    mLatLngArray.add(ll);
                                }
                            }

                            // Clearing first makes the markers show only this reply's trucks.
                            if (mBaiduMap != null)
                                mBaiduMap.clear();//清楚以前图标
                            //添加新的图标
                            for (int i = 0; i < mLatLngArray.size(); i++) {
                                LatLng llA = new LatLng(mLatLngArray.get(i).latitude, mLatLngArray.get(i).longitude);
                                // A bitmap descriptor is created for every marker from the same
                                // resource.
                                BitmapDescriptor bitmap_car = BitmapDescriptorFactory.fromResource(R.mipmap.img_car);
                                OverlayOptions options = new MarkerOptions()
                                        .position(llA)
                                        .draggable(true)
                                        .icon(bitmap_car);//加载图标资源文件
                                mBaiduMap.addOverlay(options);//在地图上添加Marker，并显示
                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            // Unlike the message listener, a failed marker request is also shown to the user.
            new CustomToast(getActivity(), "" + result, Toast.LENGTH_LONG).showToast();
        }
    };

    /**
     * Turns orientation-sensor readings into the direction of the location marker, keeping the
     * last fix's position and accuracy.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            // For the orientation sensor, DATA_X is the azimuth in degrees. Example: lastX 10.0,
            // reading 10.8 gives 0.8, no update; next reading 12.0 against 10.8 gives 1.2, so the
            // map turns to 12.
            double x = sensorEvent.values[SensorManager.DATA_X];
            if (Math.abs(x - lastX) > 1.0) {

                // The cast truncates, so 12.9 degrees becomes 12.
                mCurrentDirection = (int) x;

                myLocationData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection).latitude(mCurrentLat)
                        .longitude(mCurrentLon).build();

                // Uses mBaiduMap directly; the listener is registered only after initView has set
                // it.
                mBaiduMap.setMyLocationData(myLocationData);
            }
            // Updated on every event, not only when the map changes, so drift under 1 degree per
            // event never reaches the map.
            lastX = x;


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };


    /**
     * 定位结果监听
     **/
    public class MyLocationListener implements BDLocationListener {
        /**
         * Called by the location client for each fix, about every 5000 ms as set in initLocation.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // Both a null fix and a null map view end the call before any field or Constants
                // value changes.
                return;
            }
            /**
             * 纬度：latitude 值为正时，表示北纬
             * 经度：longitude 值为正时，表示东经
             */
            mCurrentAccracy = location.getRadius();
            // The fix's direction overwrites the sensor's until the next sensor change above 1
            // degree.
            mCurrentDirection = (int) location.getDirection();
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();


            // Built from the fix itself, so position, accuracy and direction all come from this
            // one location.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(myLocationData);

            // Checking and clearing the flag here makes the zoom-18 animation happen once per
            // fragment instance.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }


            // Constants is written before selectIndexMaps, which reads these two values to build
            // its request.
            Constants.M_LONGITUDE = location.getLongitude();
            Constants.M_LATITUDE = location.getLatitude();
            selectIndexMaps();


        }

    }


    /**
     * Nothing stops here, so location updates and the sensor listener keep running until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 刷新数据");
        // Each resume rebuilds presenters and refetches messages through initData.
        initData();
        // The map view follows the fragment's resume and pause through these calls.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: 释放");

        Log.d(TAG, "onDestroy: 注销所有事件");
        // A failure to unregister is printed, so the sensor, location and map cleanup below still
        // runs.
        try {
            if (receiver != null)
                getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mSensorManager != null) {
            // Unregisters the same listener instance that initLocation registered.
            mSensorManager.unregisterListener(mSensorEventListener);
        }

        if (mLocationClient != null) {
            // Stops the periodic fixes, and with them the marker requests each fix sends.
            mLocationClient.stop();
            Log.d(TAG, "onDestroy: 停止定位");
        }

        // The map view is destroyed only if initView set mBaiduMap; the location layer is turned
        // off first.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            Log.d(TAG, "onDestroy: 释放2");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_loc://定位到当前位置
                // The location icon doesn't recentre the map; it shows a dialog whose confirm
                // button asks for location permissions.
                CustomDialog customDialog = new CustomDialog(getActivity());
                customDialog.showLocationInfoDialog();
                customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        initPermission();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onConfirm: 什么也不做...");
                    }
                });
                break;

            case R.id.ll_release_order://发布货源

                Log.d(TAG, "onClick: 进入发货界面");
                // The shipment screen is opened only from the reply listener, after the status
                // check succeeds.
                selectQualificationAuditStatus();

                break;
        }
    }

    /***
     * 查询资质是否认证
     */

    private void selectQualificationAuditStatus() {
        Log.d(TAG, "selectQualificationAuditStatus: 查询资质是否认证");
        // The mobile number is read from SpUtils under "userMobile"; the loading dialog shown here
        // is dismissed by both reply callbacks.
        String userMobile = SpUtils.getString(getActivity(), "userMobile");
        Log.d(TAG, "selectQualificationAuditStatus: userMobile=" + userMobile);
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        mLoginPresenter.selectQualificationAuditStatus(map);
    }


    private SelectQualificationAuditStatusView mSelectQualificationAuditStatusView = new SelectQualificationAuditStatusView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            // Dismissed before any checks so the dialog closes even on a null or unparsable reply.
            dismissLoadingDialog();

            if (result == null) {
                return;
            }
            String json = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectQualificationAuditStatusView 资质接口########### jsonObject=" + jsonObject.toJSONString());
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage("" + jsonObject.get("message"));
                    if (result.getCode() == 0) {
                        // "data" must be an object; any other type makes the cast throw and the
                        // catch prints it, so no screen opens.
                        JSONObject jsonObjectData = (JSONObject) jsonObject.get("data");
                        if (jsonObjectData != null) {
                            //保存 auditStatus：认证状态
                            SpUtils.putJsonString(getContext(), "auditStatus", jsonObjectData.get("auditStatus"));
                            //userName：用户名
                            SpUtils.putJsonString(getContext(), "userName", jsonObjectData.get("userName"));
                            // The screen opens only on code 0 with a non-null data object, after
                            // auditStatus and userName are saved for it.
                            startActivity(new Intent(getContext(), GoToShipmentActivity.class));
                        }
                    } else {
                        // A non-zero code keeps the user here and shows the server message.
                        new CustomToast(getActivity(), "" + result.getMessage(), Toast.LENGTH_LONG).showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);

            // Network or request errors are shown as a toast after the dialog is dismissed.
            new CustomToast(getActivity(), "" + result, Toast.LENGTH_LONG).showToast();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_LOCATION: {
                Log.d(TAG, "onRequestPermissionsResult: grantResults.length=" + grantResults.length);
                // Only grantResults[0], the fine-location result, decides the next step; an empty
                // array counts as refused.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult: 11111111111111");
                    // From API 29, background location is a separate permission, asked only after
                    // foreground location is granted and only if not already held.
                    if (Build.VERSION.SDK_INT >= 29) { // 安卓 10.0 ： API 29
                        //先申请"位置信息"权限，成功后再申请"允许所有时间"，在回调里处理
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 判断'总是允许'定位权限是否已经授权
                            String[] permissions_background = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                            requestPermissions(permissions_background,
                                    MY_PERMISSIONS_REQUEST_BACKGROUND);
                        }
                    }
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: 2222222222222222");
                    // 权限被用户拒绝了
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_BACKGROUND:
                // The background result is only logged; location updates were already started in
                // initLocation and are not restarted here.
                if (grantResults.length > 0) {
                    Log.d(TAG, "onRequestPermissionsResult: grantResults[0]=" + grantResults[0]);
                    Log.d(TAG, "onRequestPermissionsResult:定位权限申请成功 3333333333333333333");

                    Log.d(TAG, "onRequestPermissionsResult: 开启定位服务....");

                }
                break;
            default:
                break;
        }
    }
}
