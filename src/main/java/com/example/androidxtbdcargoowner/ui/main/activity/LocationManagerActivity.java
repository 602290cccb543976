/*
 * Shows the current user's delivery addresses as a list and lets the user pick, edit, delete or
 * add one. Each onStart builds a fresh presenter and requests the list keyed by the stored
 * "userId". The reply goes to myLocationView, which decrypts it, maps every entry into a ListDTO
 * and binds a new LocationMAdapter. Picking an address posts a sticky event and closes the screen;
 * the event type depends on the "locationType" extra. Deleting routes the reply to baseView, which
 * reloads through initData, while editing and adding both open AddLocationManagerActivity.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.LocationMAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.BaseDataBean;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.MyLocationDataBean;
import com.example.androidxtbdcargoowner.event.LocationMessageBus;
import com.example.androidxtbdcargoowner.event.LocationMessageBus2;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.BaseView;
import com.example.androidxtbdcargoowner.precenter.OderPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The address list; it gets its layout manager and adapter only when a successful reply
     * arrives, not in onCreate.
     */
    private XRecyclerView xRecyclerView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_location_manager);
        xRecyclerView = findViewById(R.id.x_rec);
        // The title bar's right-hand text is reused as the add button, and its clicks go to
        // onClick at the bottom of the class.
        TextView textView = findViewById(R.id.app_skip_text);
        textView.setText("添加");
        textView.setVisibility(View.VISIBLE);
        TextView mTitleText = findViewById(R.id.app_title_text);
        mTitleText.setText("地址管理");

        textView.setOnClickListener(this);

        ImageView back_login = findViewById(R.id.iv_back);
        back_login.setVisibility(View.VISIBLE);
        back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaced by a new instance on every initData call, so the delete handler always uses the
     * presenter from the latest load.
     */
    private OderPresenter oderPersenter;
    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate requests the list again each time the screen
        // becomes visible, for example after returning from the add or edit form.
        initData();
    }

    private void initData(){
        oderPersenter = new OderPresenter(this);
        oderPersenter.onCreate();
        Map<String, String> map = new HashMap<>();
        map.put("qualificationId", SpUtils.getString(this, "userId"));
        // The listener is set before the request is sent so that the list reply reaches
        // myLocationView.
        oderPersenter.setBaseJsonView(myLocationView);
        oderPersenter.selectDeliveryAddressPageList(map);
    }

    private BaseJsonView myLocationView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            // The payload arrives as an AES-encrypted string and is decrypted to JSON text before
            // it is parsed.
            String ret = jsonDataBean.getRetAESJsonStr();
            String plainText = AESEncrypt.decrypt(ret, "CargoOwnerKey16b");//解密
            JSONObject jsonObject = JSONObject.parseObject(plainText);

            jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: "+jsonObject.toJSONString());
            Log.e("---jsonObject", "onSuccess: 1" );
            // A code of 0 means success; any other code only shows a toast with the bean's
            // message.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                List<MyLocationDataBean.DataDTO.ListDTO> listBeans = new ArrayList<>();
                Intent intent = getIntent();
                // A value of 1 selects LocationMessageBus2 events; any other value, including 0
                // when the extra is absent, selects LocationMessageBus.
                int locationType = intent.getIntExtra("locationType",0);
                Log.e("---jsonObject", "onSuccess: 2" );
                xRecyclerView.setLayoutManager(new LinearLayoutManager(LocationManagerActivity.this));

                // Entries are read from data.list in the decrypted reply.
                JSONArray list = (JSONArray) jsonObject.getJSONObject("data").getJSONArray("list");
                Log.e("---jsonObject", "onSuccess: 3" );
                // Each entry is copied field by field through strCheckNull; "id" and
                // "operateStatus" are then parsed as integers.
                for (int i = 0; i < list.size(); i++) {
                    JSONObject json = (JSONObject) list.get(i);
                    MyLocationDataBean.DataDTO.ListDTO listBean = new MyLocationDataBean.DataDTO.ListDTO();
                    Log.e("---jsonObject", "onSuccess: 4" );
                    listBean.setOperator(JsonUtil.strCheckNull(json.get("operator")));
                    listBean.setAreaRegion(JsonUtil.strCheckNull(json.get("areaRegion")));
                    listBean.setQualificationId(JsonUtil.strCheckNull(json.get("qualificationId")));
                    listBean.setId(Integer.parseInt(JsonUtil.strCheckNull(json.get("id"))));
                    listBean.setLegalMobile(JsonUtil.strCheckNull(json.get("legalMobile")));
                    listBean.setCreateTime(JsonUtil.strCheckNull(json.get("createTime")));
                    listBean.setModifyTime(JsonUtil.strCheckNull(json.get("modifyTime")));
                    listBean.setUserName(JsonUtil.strCheckNull(json.get("userName")));
                    listBean.setRegisteredAddress(JsonUtil.strCheckNull(json.get("registeredAddress")));
                    listBean.setAreaRegion(JsonUtil.strCheckNull(json.get("areaRegion")));
                    listBean.setOperateStatus(Integer.parseInt(JsonUtil.strCheckNull(json.get("operateStatus"))));
                    listBeans.add(listBean);
                }

                // A new adapter is built on every successful load, so a reload replaces the list
                // rather than appending to it.
                LocationMAdapter mAdapter = new LocationMAdapter(LocationManagerActivity.this,listBeans);
                xRecyclerView.setAdapter(mAdapter);

                if (locationType != 1) {
                    mAdapter.setLocationDatas(new LocationMAdapter.LocationDatas() {
                        @Override
                        public void setLocationDatas(MyLocationDataBean.DataDTO.ListDTO listBean) {
                            LocationMessageBus locationMessageBus = new LocationMessageBus();
                            locationMessageBus.setLocationName(listBean.getAreaRegion());
                            // Concatenating with "" turns a null address into the text "null" for
                            // this event type.
                            locationMessageBus.setLocationDetails(listBean.getRegisteredAddress()+"");
                            locationMessageBus.setUserName(listBean.getUserName());
                            locationMessageBus.setUserPhone(listBean.getLegalMobile());
                            // A sticky post keeps the event in EventBus, so a subscriber that
                            // registers later still receives it after this screen finishes.
                            EventBus.getDefault().postSticky(locationMessageBus);
                            LocationManagerActivity.this.finish();
                        }
                    });
                }else {
                    mAdapter.setLocationDatas(new LocationMAdapter.LocationDatas() {
                        @Override
                        public void setLocationDatas(MyLocationDataBean.DataDTO.ListDTO listBean) {
                            LocationMessageBus2 locationMessageBus2 = new LocationMessageBus2();
                            locationMessageBus2.setLocationName(listBean.getAreaRegion());
                            locationMessageBus2.setLocationDetails(listBean.getRegisteredAddress());
                            locationMessageBus2.setUserName(listBean.getUserName());
                            locationMessageBus2.setUserPhone(listBean.getLegalMobile());
                            EventBus.getDefault().postSticky(locationMessageBus2);
                            LocationManagerActivity.this.finish();
                        }
                    });
                }

                // Only the entry's id is sent to the server for a delete.
                mAdapter.setLocationDelect(new LocationMAdapter.LocationDelect() {
                    @Override
                    public void setLocationDatas(final String id) {
                        Map<String, String> map = new HashMap();
                        map.put("id", id);
                        // The delete response goes to baseView, which toasts the server message
                        // and reloads the list.
                        oderPersenter.setSelectPaBankYeView(baseView);
                        oderPersenter.deleteDeliveryAddress(map);

                    }
                });

                // Edit opens the same form as add, pre-filled from the tapped entry.
                mAdapter.setLocationUpdatas(new LocationMAdapter.LocationUpdatas() {
                    @Override
                    public void setLocationDatas(MyLocationDataBean.DataDTO.ListDTO listBean) {
                        Integer locationID = listBean.getId();
                        String locationQualificationId = listBean.getQualificationId();
                        String locationUserName = listBean.getUserName();
                        String locationLegalMobile = listBean.getLegalMobile();
                        String locationAreaRegion = listBean.getAreaRegion();
                        String locationRegisteredAddress = listBean.getRegisteredAddress();
                        Object locationOperator = listBean.getOperator();

                        Intent intent = new Intent(LocationManagerActivity.this,AddLocationManagerActivity.class);
                        // The id and operator are sent as strings through concatenation, so a null
                        // operator arrives as "null".
                        intent.putExtra("locationID",locationID+"");
                        intent.putExtra("locationQualificationId",locationQualificationId);
                        intent.putExtra("locationUserName",locationUserName);
                        intent.putExtra("locationLegalMobile",locationLegalMobile);
                        intent.putExtra("locationAreaRegion",locationAreaRegion);
                        intent.putExtra("locationRegisteredAddress",locationRegisteredAddress);
                        intent.putExtra("locationOperator",locationOperator+"");
                        startActivity(intent);
                    }
                });

            }else {
                // Uses the message from the undecrypted bean; appending "" keeps a null message
                // from reaching the toast.
                new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
            }
        }

        // Load errors are ignored, so the list keeps whatever it last showed.
        @Override
        public void onError(String error) {

        }
    };

    /**
     * Receives delete replies; a null bean is ignored without a toast or a reload.
     */
    private BaseView baseView = new BaseView() {
        @Override
        public void onSuccess(BaseDataBean userBean) {
            if (userBean == null) {
                return;
            }
            new CustomToast(getApplicationContext(), userBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
            // Rebuilds the presenter and requests the list again, so the deleted entry disappears.
            initData();
        }

        @Override
        public void onError(String error) {

        }
    };

    @Override
    public void onClick(View v) {
        // "添加" opens the form without extras, so it adds a new address.
        switch (v.getId()) {
            case R.id.app_skip_text:
                startActivity(new Intent(this, AddLocationManagerActivity.class));
                break;
        }
    }

}
