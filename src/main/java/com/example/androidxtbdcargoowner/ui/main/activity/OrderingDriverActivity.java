/*
 * Loads the drivers attached to one order and lets the user open the dialer for a driver's phone.
 * onCreate runs initView and then initData. initData reads the order number from the launching
 * Intent, attaches the response callback to a presenter, shows a loading dialog, sends the
 * request, and binds an adapter to the shared listData list. The callback decrypts the reply,
 * turns each JSON entry into a ListDTO appended to listData, refreshes the adapter and switches
 * between the list and the empty image. A phone tap stores the number in currentPhone;
 * startCallPhone then checks or requests permissions, and either it or onRequestPermissionsResult
 * ends in callPhone.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.OrderingDriverAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderForDriandVehView;
import com.example.androidxtbdcargoowner.precenter.WaybillInfoPagePresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:  接单派车界面
 **/
public class OrderingDriverActivity extends BaseActivity {

    private static final String TAG = "OrderingDriverActivity";

    private TextView appTitleText;
    // 无消息页面
    private ImageView notMessageLayout;
    private XRecyclerView recyclerView;
    /**
     * Set only by the adapter's phone callback and read by callPhone. It must hold the chosen
     * number before startCallPhone or a permission result reaches callPhone, otherwise the dial
     * URI is just "tel:".
     */
    private String currentPhone = "";
    /**
     * The adapter holds this same list. The callback appends rows to it and then notifies the
     * adapter, so it must be created before the adapter is built.
     */
    private List<WaybillInfoPageBean.DataDTO.ListDTO> listData;
    private OrderingDriverAdapter mOrderingDriverAdapter;
    public WaybillInfoPagePresenter memberNetPresenter;

    /**
     * Filled from the "orderNumber" Intent extra (null if the extra is absent) and sent as the
     * request's only parameter.
     */
    private String orderNumber = "";
    private int mPageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_driver);
        // Must run before initData, because initData sets the layout manager and adapter on
        // recyclerView, which is looked up here.
        initView();
        initData();
    }


    /**
     * 界面展示控件初始化
     */
    @Override
    protected void initView() {
        appTitleText = findViewById(R.id.app_title_text);
        appTitleText.setText("接单司机");
        ImageView buttonBack = findViewById(R.id.iv_back);
        buttonBack.setVisibility(View.VISIBLE);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.x_rec);
        notMessageLayout = findViewById(R.id.not_message_layout);
    }

    /**
     * 界面数据初始化
     */
    private void initData() {
        orderNumber = getIntent().getStringExtra("orderNumber");
        Log.d(TAG, "initData: orderNumber=" + orderNumber);
        memberNetPresenter = new WaybillInfoPagePresenter(this);
        //  注册反馈结果
        memberNetPresenter.onCreate();
        // The callback is attached before the request is sent, so the response has a receiver when
        // it arrives.
        memberNetPresenter.setSelectOrderForDriandVehView(mSelectOrderForDriandVehView);
        //  请求网络进行加载数据
        showLoadingDialog();
        // Created before the adapter at the end of this method, which wraps this same list so
        // later appends in onSuccess show up after a notify.
        listData = new ArrayList<>();
        // The request carries a single key holding the order number, passed as it came from the
        // Intent.
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber",orderNumber);
        memberNetPresenter.selectOrderForDriandVeh(map);
        mOrderingDriverAdapter= new OrderingDriverAdapter(this, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mOrderingDriverAdapter);
    }


    /**
     * 获取数据的反馈结果
     */
    private SelectOrderForDriandVehView mSelectOrderForDriandVehView = new SelectOrderForDriandVehView() {
        // The loading dialog is dismissed before anything else, so it closes even when t is null
        // or the parsing below fails.
        @Override
        public void onSuccess(JsonDataBean t) {
            dismissLoadingDialog();
            if (t == null) {
                return;
            }

            //  处理反馈过来的数据
            String data = t.getRetAESJsonStr();
            //  AES密钥
            String aesKey = "CargoOwnerKey16b";
            //  数据进行解密操作
            data = AESEncrypt.decrypt(data, aesKey);

            // Any exception in this block is caught below and only printed. Rows appended before
            // the failure stay in listData, but the adapter is not notified and the empty/list
            // visibility is not updated.
            try {
                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject != null) {
                    Log.e(TAG, "onSuccess: " + jsonObject.toJSONString());
                    // The "code" field must be present and integer-like: a missing field throws on
                    // toString, and other text throws NumberFormatException. Both end in the
                    // catch.
                    t.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    // Concatenating with "" stores the text "null" when "message" is absent.
                    t.setMessage(jsonObject.get("message") + "");
                    //  初始化数据：code == 0 成功
                    if (t.getCode() == 0) {
                        // Only the code == 0 path reads "data", and it expects an array of
                        // objects.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.size();i++){
                            // Each element is cast to JSONObject, so an element that is not an
                            // object throws ClassCastException and stops the loop.
                            JSONObject jsonObject1  = (JSONObject)jsonArray.get(i);
                            WaybillInfoPageBean.DataDTO.ListDTO listDTO = new WaybillInfoPageBean.DataDTO.ListDTO();
                            listDTO.setConsigneeAddress(JsonUtil.strCheckNull(jsonObject1.get("consigneeAddress")));
                            // Numeric fields go through parseDouble or parseInt on the checked
                            // string. A value that isn't a number throws NumberFormatException and
                            // aborts the remaining rows.
                            listDTO.setTyContractMoney(Double.parseDouble(JsonUtil.strCheckNull(jsonObject1.get("tyContractMoney"))));
                            listDTO.setTyzfTime(JsonUtil.strCheckNull(jsonObject1.get("tyzfTime")));
                            listDTO.setTyContractDate(JsonUtil.strCheckNull(jsonObject1.get("tyContractDate")));
                            listDTO.setAppraiseStatus(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("appraiseStatus"))));
                            listDTO.setSourceType(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("sourceType"))));
                            listDTO.setIsImport(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("isImport"))));
                            listDTO.setTykpStatus(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("tykpStatus"))));
                            listDTO.setLogisticsType(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("logisticsType"))));
                            listDTO.setConsigneeMobile(JsonUtil.strCheckNull(jsonObject1.get("consigneeMobile")));
                            listDTO.setCompanyId(JsonUtil.strCheckNull(jsonObject1.get("companyId")));
                            listDTO.setConsigneeName(JsonUtil.strCheckNull(jsonObject1.get("consigneeName")));
                            listDTO.setInsuranceId(JsonUtil.strCheckNull(jsonObject1.get("insuranceId")));
                            listDTO.setModifyTime(JsonUtil.strCheckNull(jsonObject1.get("modifyTime")));
                            listDTO.setConsigneeCertificatesNumber(JsonUtil.strCheckNull(jsonObject1.get("consigneeCertificatesNumber")));
                            listDTO.setTyzfStatus(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("tyzfStatus"))));
                            listDTO.setTyContractNumber(JsonUtil.strCheckNull(jsonObject1.get("tyContractNumber")));
                            listDTO.setOperator(JsonUtil.strCheckNull(jsonObject1.get("operator")));
                            listDTO.setTyQualificationId(JsonUtil.strCheckNull(jsonObject1.get("tyQualificationId")));
                            listDTO.setCreateTime(JsonUtil.strCheckNull(jsonObject1.get("createTime")));
                            listDTO.setFeeRate(Double.parseDouble(JsonUtil.strCheckNull(jsonObject1.get("feeRate"))));
                            listDTO.setOriginalNumber(JsonUtil.strCheckNull(jsonObject1.get("originalNumber")));
                            listDTO.setTransportMileage(Double.parseDouble(JsonUtil.strCheckNull(jsonObject1.get("transportMileage"))));
                            listDTO.setGoodsType(JsonUtil.strCheckNull(jsonObject1.get("goodsType")));
                            listDTO.setDdzt(Integer.parseInt(JsonUtil.strCheckNull(jsonObject1.get("ddzt"))));
                            listDTO.setLoadAreaRegion(JsonUtil.strCheckNull(jsonObject1.get("loadAreaRegion")));
                            listDTO.setLoadAddress(JsonUtil.strCheckNull(jsonObject1.get("loadAddress")));
                            listDTO.setUnloadAreaRegion(JsonUtil.strCheckNull(jsonObject1.get("unloadAreaRegion")));
                            listDTO.setUnloadAddress(JsonUtil.strCheckNull(jsonObject1.get("unloadAddress")));
                            listDTO.setWaybillNumber(JsonUtil.strCheckNull(jsonObject1.get("waybillNumber")));
                            listDTO.setOrderNumber(JsonUtil.strCheckNull(jsonObject1.get("orderNumber")));
                            listDTO.setGoodsName(JsonUtil.strCheckNull(jsonObject1.get("goodsName")));
                            listDTO.setVehicleNumber(JsonUtil.strCheckNull(jsonObject1.get("vehicleNumber")));
                            listDTO.setCyMobile(JsonUtil.strCheckNull(jsonObject1.get("cyMobile")));
                            listDTO.setDriverName(JsonUtil.strCheckNull(jsonObject1.get("driverName")));
                            listDTO.setTyMobile(JsonUtil.strCheckNull(jsonObject1.get("tyMobile")));
                            listDTO.setTyName(JsonUtil.strCheckNull(jsonObject1.get("tyName")));
                            listDTO.setLoadDate(JsonUtil.strCheckNull(jsonObject1.get("loadDate")));
                            listDTO.setUnloadDate(JsonUtil.strCheckNull(jsonObject1.get("unloadDate")));
                            listDTO.setMeasureUnit(JsonUtil.strCheckNull(jsonObject1.get("measureUnit")));
                            listDTO.setAmount(Double.parseDouble(JsonUtil.strCheckNull(jsonObject1.get("amount"))));
                            // Every row starts unselected.
                            listDTO.setSelect(false);
                            listData.add(listDTO);
                        }
                        // One notify after the loop covers all appended rows at once.
                        mOrderingDriverAdapter.notifyDataSetChanged();
                        //  司机电话回调
                        mOrderingDriverAdapter.setOnCallPhoneListener(new OrderingDriverAdapter.OnCallPhoneListener() {
                            @Override
                            public void onCallPhone(String phone) {
                                Log.d(TAG, "onCallPhone: phone=" + phone);
                                currentPhone = phone;
                                //  具有危险权限的逻辑需要动态申请授权
                                startCallPhone();
                            }
                        });
                        // An empty "data" array shows the placeholder image and hides the list;
                        // otherwise the list is shown and the image hidden.
                        if (listData.size() == 0) {
                            notMessageLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            notMessageLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    //  code == 17 提示错误信息
                    else if(t.getCode() == 17){
                        // "errMsg" is cast to String, so a non-string value throws into the catch.
                        // An absent value makes the toast read "null". Codes other than 0 and 17
                        // only store the code and message.
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" + errMsg);
                        new CustomToast(getApplicationContext(),"" + errMsg, Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Failures only log and close the dialog; listData and the views are left as they
            // were.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };

    /**
     * 拨打电话
     */
    private void startCallPhone() {
        //  动态权限申请：拨打电话、读取手机状态权限
        //  23及以上为6.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, both CALL_PHONE and READ_PHONE_STATE are checked. If either is
            // missing, both are requested under one code and dialing waits for
            // onRequestPermissionsResult; if both are held, the dialer opens at once.
            int hasPermissionLocation = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            int hasPermissionReadState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            //  拨打电话权限、读取手机状态权限
            if (hasPermissionLocation != PackageManager.PERMISSION_GRANTED || hasPermissionReadState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
                Log.d(TAG, "startCallPhone: 申请权限...");
            } else {
                //  获取拨打电话权限
                Log.d(TAG, "startCallPhone: 已经授权...");
                callPhone();
            }
        } else {
            callPhone();
            //  检查该权限是否已经获取
            int hasPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            // When CALL_PHONE is not held, a true rationale result shows a toast and sends the
            // user to this app's settings page. Otherwise both permissions are requested with the
            // same request code.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                //  判断是否需要提示用户说明手机权限用来干什么：false：不需要提示，true：需要提示弹窗
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    //  提示用户前往系统设置打开手机权限
                    new CustomToast(getApplicationContext(), "请授权", Toast.LENGTH_LONG).showToast();
                    // The "package:" URI built from this app's package name targets its own
                    // details page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    //  申请授权
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                //  获取拨打电话权限
                callPhone();
            }
        }
    }


    /**
     * Used by both request paths and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0;

    /**
     * -----------------授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The superclass runs first. Only MY_PERMISSIONS_REQUEST_CALL_PHONE is handled here, and
        // other codes do nothing more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Results follow the order of the requested array: index 0 is CALL_PHONE and index 1
            // is READ_PHONE_STATE, and both must be granted to dial. An empty result, or any
            // denial, shows a toast and opens this app's settings page instead.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //  允许授权返回此处
                    callPhone();
                    Log.d(TAG, "onRequestPermissionsResult: 7777777777777...");
                } else {
                    // 拒绝授权
                    new CustomToast(getApplicationContext(), "请给与权限", Toast.LENGTH_LONG).showToast();
                    Log.d(TAG, "onRequestPermissionsResult: 99999999999999");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. For
     * example, currentPhone "123" gives the URI "tel:123".
     */
    private void callPhone(){
        @SuppressLint("MissingPermission") Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //  打开拨号界面
        startActivity(intent);
    }


}
