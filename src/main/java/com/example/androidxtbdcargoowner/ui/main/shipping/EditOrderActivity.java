/*
 * Lets a cargo owner fill in a shipment order and submit it. The load and unload contacts, cargo
 * details and vehicle types come back from other screens as EventBus map events, or all at once
 * from a shipping template. The handlers store those values in fields and mirror them into
 * TextViews. The next button checks those TextViews, throttles repeat taps, and sends the fields
 * as a flat parameter map through LoginPresenter. The encrypted reply is decrypted and, when its
 * code is 0, opens AfterShipmentActivity with the returned data.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.OrderShipmentView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.activity.AfterShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.address.AddressBookActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.utils.TextVUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the click listener for most of its views and the EventBus subscriber, so it
 * must be registered and unregistered with the lifecycle as done in onCreate and onDestroy.
 */
public class EditOrderActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "EditOrderActivity";

    /**
     * These TextViews show the chosen values. Validation in onClick reads their text, not the
     * backing fields, so anything shown here counts as filled in.
     */
    private TextView tv_back,tv_next,tv_load,tv_unload,tv_cargo_info,tv_vehicle_type,tv_yes,tv_no,tv_statue,tv_load_time,
            tv_userLoadInfo,tv_loadAddress,tv_userUnLoadInfo,tv_unLoadAddress;
    private EditText et_money,et_remark;
    private LinearLayout ll_load,ll_unload,ll_send;


    private LoginPresenter loginPresenter;

    /**
     * The load-side contact starts as empty strings. Each field is overwritten by the load-info,
     * address-book and template handlers and is sent as-is in orderShipment.
     */
    private String loadUserName = "";
    private String loadUserPhone = "";
    private String loadLocation = "";
    private String loadAddress = "";

    /**
     * The unload-side counterpart of the load fields, filled by the same handlers and sent as the
     * consignee and unload address.
     */
    private String unLoadUserName = "";
    private String unLoadUserPhone = "";
    private String unLoadLocation = "";
    private String unLoadAddress = "";

    /**
     * The cargo details come from the cargo-info or template events. other and vehicles are not
     * sent as top-level parameters but go inside the modifyRemark JSON.
     */
    private String goodName = "";
    private String goodsType = "";
    private String other = "";
    private String amount = "";
    private String vehicles = "";
    private String measureUnit = "" ;

    /**
     * These stay null until a vehicle-type or template event supplies them. orderShipment replaces
     * null with an empty array, so after one submit they are never null again.
     */
    private JSONArray typesArray = null;
    private JSONArray lengthsArray = null;

    /**
     * Receives the result of loginPresenter.orderShipment. Both paths dismiss the loading dialog
     * and re-enable the next button that orderShipment disabled.
     */
    private OrderShipmentView mOrderShipmentView = new OrderShipmentView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            // This runs before the null check, so the dialog and button are released even when
            // there is no result.
            dismissLoadingDialog();
            tv_next.setEnabled(true);
            if (result == null) {
                return;
            }
            // The reply body arrives as an AES-encrypted string and must be decrypted with
            // AESEncrypt before it can be parsed as JSON.
            String aesString = result.getRetAESJsonStr();
            //对返回加密数据进行解密
            String jsonStr = AESEncrypt.decrypt(aesString, "CargoOwnerKey16b");
            // A missing "code" key makes toString throw, and a non-numeric code makes parseInt
            // throw. Both are caught below, so nothing is shown except the stack trace.
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mOrderShipmentView ##### jsonObject=" + jsonObject.toJSONString());
                    // The decrypted code and message are copied back into the bean so the checks
                    // below use the server's values.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage("" + jsonObject.get("message"));
                    // Code 0 means the order was accepted. Any other code shows the server message
                    // in a long toast and leaves the user on this screen.
                    if (result.getCode() == 0) {
                        // The cast assumes "data" is an object. If it is a different JSON type,
                        // the ClassCastException falls into the catch. A missing data object means
                        // success with no navigation.
                        JSONObject dataObject = (JSONObject)jsonObject.get("data");
                        if (dataObject != null) {
                            Intent intent = new Intent(EditOrderActivity.this, AfterShipmentActivity.class);
                            intent.putExtra("json",dataObject.toJSONString());
                            startActivity(intent);
                        }
                    } else {
                        CustomToast customToast = new CustomToast(getApplicationContext(),
                                "" + result.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_next.setEnabled(true);
            }
        }

        @Override
        public void onError(String result) {
            // A transport or presenter error is only logged. The user gets no toast, but can tap
            // next again because the button is re-enabled.
            dismissLoadingDialog();
            tv_next.setEnabled(true);
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /**
     * 地址簿选择消息
     * @param map
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onLoadAddressBookMessage(Map<String,String> map) {
        // EventBus picks subscribers by the raw parameter class. Every posted Map therefore
        // reaches all five handlers, and each one acts only when its own key and value match.
        if (map != null) {
            String addressBookType = map.get("addressBookType");//地址簿类型
            Log.d(TAG, "onLoadAddressBookMessage: type=" + addressBookType);
            // The "addressBookType" value tells a load-side pick from an unload-side pick. A map
            // carrying neither value is ignored, apart from being removed as sticky below.
            if ("loadEditOrderAddressBook".equals(addressBookType)) {
                loadUserName = map.get("userName");
                loadUserPhone = map.get("phone");
                loadLocation = map.get("location");
                loadAddress = map.get("address");
                // The name and phone are joined with a tab. Region and street address are joined
                // with no separator, for example "RegionX" + "No. 5 Road" gives "RegionXNo. 5
                // Road".
                tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                tv_loadAddress.setText(loadLocation + loadAddress);
            }
            if ("unLoadEditOrderAddressBook".equals(addressBookType)) {
                unLoadUserName = map.get("userName");
                unLoadUserPhone = map.get("phone");
                unLoadLocation = map.get("location");
                unLoadAddress = map.get("address");
                tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);
            }

            //不添加EventBus每次进来此类都接收消息
            EventBus.getDefault().removeStickyEvent(map);
        }
    }


    /**
     * Handles results keyed by "type". It fills the same load or unload fields as the address-book
     * handler, so whichever event arrives last wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onLoadInfoMessage(Map<String,String> map) {
        if (map != null) {
            //装货信息
            String loadInfoType = map.get("type");
            Log.d(TAG, "onLoadInfoMessage: type=" + loadInfoType);
            // "EditOrderLoadType" and "EditOrderUnLoadType" are the only values acted on. Other
            // "type" values, such as the cargo-info one, fall through untouched.
            if ("EditOrderLoadType".equals(loadInfoType)) {
                loadUserName = map.get("userName");
                loadUserPhone = map.get("phone");
                loadLocation = map.get("location");
                loadAddress = map.get("address");
                tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                tv_loadAddress.setText(loadLocation + loadAddress);
            }
            //卸货信息
            if ("EditOrderUnLoadType".equals(loadInfoType)) {
                unLoadUserName = map.get("userName");
                unLoadUserPhone = map.get("phone");
                unLoadLocation = map.get("location");
                unLoadAddress = map.get("address");
                tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);
            }

            //不添加EventBus每次进来此类都接收消息
            EventBus.getDefault().removeStickyEvent(map);
        }
    }


    /**
     * 货物信息
     * @param map
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onCargoInfoMessage(Map<String,String> map) {
        // Shares the "type" key with onLoadInfoMessage but reacts only to
        // "EditOrderCargoInfoType". That keeps a cargo event from being taken as an address.
        if (map != null) {
            //货物信息
            String cargoInfoType = map.get("type");
            Log.d(TAG, "onCargoInfoMessage: type=" + cargoInfoType);
            // All six cargo fields are replaced together. A key missing from the map sets its
            // field to null, and the summary text then contains "null".
            if ("EditOrderCargoInfoType".equals(cargoInfoType)) {
                goodName = map.get("goodName");
                goodsType = map.get("goodsType");
                other = map.get("other");
                amount = map.get("amount");
                vehicles = map.get("vehicles");
                measureUnit = map.get("measureUnit");
                Log.d(TAG, "onCargoInfoMessage:other=" + other);
                // The summary is built from the type label from GoodsUtils.getData(), the name,
                // other (only when non-empty), amount plus unit, and the vehicle count. For
                // example, goodName "Steel", other "", amount "10", measureUnit "t", vehicles "2"
                // gives "<type label>,Steel,10t,2辆".
                if ("".equals(other)) {
                    Log.d(TAG, "onCargoInfoMessage: 111111111111");
                    tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodName + "," + amount + measureUnit + "," + vehicles + "辆");
                } else {
                    Log.d(TAG, "onCargoInfoMessage: 222222222222");
                    tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodName + "," + other + "," + amount + measureUnit + "," + vehicles+ "辆");
                }
            }

            //不添加EventBus每次进来此类都接收消息
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    /**
     * 车长车型
     * @param map
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void  onVehicleTypeMessage(Map<String,Object> map) {
        // This map carries a JSONObject under "allObject", which is why it is typed
        // Map<String,Object>. Its type still erases to Map, so it also receives the string-map
        // events and filters on the "key" entry.
        if (map != null) {
            //车长车型信息
            String vehicleTypeKey = (String) map.get("key");
            Log.d(TAG, "onVehicleTypeMessage: key=" + vehicleTypeKey);
            // Only "EditOrderVehicleTypeKey" updates the arrays. They are kept as JSON arrays so
            // they can be handed back to VehicleTypeActivity and sent in modifyRemark.
            if ("EditOrderVehicleTypeKey".equals(vehicleTypeKey)) {
                //车长车型
                JSONObject object = (JSONObject)map.get("allObject");
                if (object != null) {
                    // The arrays are stored in the fields as well as displayed. A missing "types"
                    // entry sets typesArray to null, which orderShipment later replaces with an
                    // empty array.
                    typesArray = object.getJSONArray("types");
                    StringBuffer typeStringBuffer = new StringBuffer();
                    if (typesArray != null) {
                        Log.d(TAG, "onVehicleTypeMessage: typesArray=" + typesArray.toString());
                        // Each element is appended followed by a comma unless it is the last
                        // index. For example, ["A","B"] becomes "A,B".
                        for (int i = 0; i < typesArray.size(); i++) {
                            if (typesArray.get(i) != null) {
                                typeStringBuffer.append(typesArray.get(i).toString());
                                if (i < typesArray.size() - 1) {
                                    typeStringBuffer.append(",");
                                }
                            }
                        }
                    }

                    lengthsArray = object.getJSONArray("lengths");
                    StringBuffer lengthStringBuffer = new StringBuffer();
                    if (lengthsArray != null) {
                        Log.d(TAG, "onVehicleTypeMessage: lengthsArray=" + lengthsArray);
                        for (int i = 0; i < lengthsArray.size(); i++) {
                            if (lengthsArray.get(i) != null) {
                                lengthStringBuffer.append(lengthsArray.get(i).toString());
                                if (i < lengthsArray.size() - 1) {
                                    lengthStringBuffer.append(",");
                                }
                            }
                        }
                    }
                    // The type list and the length list are separated by one space. For example,
                    // types ["A","B"] and lengths ["4.2","6.8"] display as "A,B 4.2,6.8". With no
                    // lengths the text ends in a space.
                    StringBuffer allStringBuffer = new StringBuffer();
                    allStringBuffer.append(typeStringBuffer).append(" ").append(lengthStringBuffer);

                    tv_vehicle_type.setText(allStringBuffer);
                }
            }

            //不添加EventBus每次进来此类都接收消息
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    /**
     * 发货模板
     * @param map
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onSendTemplateMessage(Map<String,Object> map) {
        // Fills the whole form from a saved template in one event. Unlike the other handlers, it
        // does not remove the sticky event after handling it.
        if (map != null) {
            String template = (String) map.get("template");
            Log.d(TAG, "onSendTemplateMessage: template=" + template);
            // Only a "template" value of "SendTemplateType" with a JSONObject under "tempObject"
            // is applied.
            if ("SendTemplateType".equals(template)) {
                JSONObject object = (JSONObject)map.get("tempObject");
                if (object != null) {
                    Log.d(TAG, "onSendTemplateMessage: tempObject=" + object);
                    //上货地址信息加载
                    loadUserName = JsonUtil.strCheckNull(object.get("extend3")); //联系人
                    loadUserPhone = JsonUtil.strCheckNull(  object.get("extend4"));  //电话
                    loadLocation = JsonUtil.strCheckNull(  object.get("loadAreaRegion"));  //地区
                    loadAddress = JsonUtil.strCheckNull(  object.get("loadAddress"));  //地址

                    //卸货地址信息加载
                    unLoadUserName = JsonUtil.strCheckNull( object.get("extend5")); //联系人
                    unLoadUserPhone = JsonUtil.strCheckNull(  object.get("extend6"));  //电话
                    unLoadLocation = JsonUtil.strCheckNull(  object.get("unloadAreaRegion")); //地区
                    unLoadAddress = JsonUtil.strCheckNull(  object.get("unloadAddress"));  //地址

                    //货物信息加载
                    goodName = JsonUtil.strCheckNull(  object.get("goodsName")); //货物名称
                    goodsType = JsonUtil.strCheckNull(  object.get("goodsType")); //货物类型
                    // amount is read as a BigDecimal and turned into the amount string by
                    // JsonUtil.doubleCheckNull. It is not read with strCheckNull like the other
                    // values.
                    amount = JsonUtil.doubleCheckNull(  object.getBigDecimal("amount"));  //数量
                    measureUnit = JsonUtil.strCheckNull(  object.get("measureUnit"));   //单位 (重量/体积)


                    // This uses the same display format as the address handlers, so the
                    // next-button validation treats template-filled addresses as entered.
                    tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                    tv_loadAddress.setText(loadLocation + loadAddress);

                    tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                    tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);

                    //从bz中取出Other和Vehicles
                    JSONObject bzJson = JSONObject.parseObject(JsonUtil.strCheckNull( object.get("bz")));
                    // "bz" holds a nested JSON string. If it does not parse to an object, vehicles
                    // and other keep their previous values.
                    if(bzJson != null){
                        vehicles = JsonUtil.strCheckNull(  bzJson.get("vehicles"));  //页面上用户填写的车辆数量
                        other = JsonUtil.strCheckNull(  bzJson.get("other"));
                    }

                    // This is the same summary format as onCargoInfoMessage, built from the
                    // template values, so both routes show identical text.
                    if ("".equals(other)) {
                        tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodName + "," + amount + measureUnit + "," + vehicles + "辆");
                    } else {
                        tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodName + "," + other + "," + amount + measureUnit + "," + vehicles+ "辆");
                    }

                    //车长车型
                    JSONObject ycyqJson = JSONObject.parseObject(JsonUtil.strCheckNull(object.get("ycyq")));
                    // "ycyq" is another nested JSON string holding the types and lengths arrays.
                    // It is joined with the same comma-and-space rules as onVehicleTypeMessage.
                    if(ycyqJson != null){
                        typesArray = ycyqJson.getJSONArray("types");
                        StringBuffer typeStringBuffer = new StringBuffer();
                        if (typesArray != null) {
                            Log.d(TAG, "onSendTemplateMessage: typesArray=" + typesArray.toString());
                            for (int i = 0; i < typesArray.size(); i++) {
                                if (typesArray.get(i) != null) {
                                    typeStringBuffer.append(typesArray.get(i).toString());
                                    if (i < typesArray.size() - 1) {
                                        typeStringBuffer.append(",");
                                    }
                                }
                            }
                        }

                        lengthsArray = ycyqJson.getJSONArray("lengths");
                        StringBuffer lengthStringBuffer = new StringBuffer();
                        if (lengthsArray != null) {
                            Log.d(TAG, "onSendTemplateMessage: lengthsArray=" + lengthsArray);
                            for (int i = 0; i < lengthsArray.size(); i++) {
                                if (lengthsArray.get(i) != null) {
                                    lengthStringBuffer.append(lengthsArray.get(i).toString());
                                    if (i < lengthsArray.size() - 1) {
                                        lengthStringBuffer.append(",");
                                    }
                                }
                            }
                        }
                        StringBuffer allStringBuffer = new StringBuffer();
                        allStringBuffer.append(typeStringBuffer).append(" ").append(lengthStringBuffer);

                        tv_vehicle_type.setText(allStringBuffer);
                    }
                }
            }
        }
    }

    /**
     * Holds the time of the last accepted submit from the elapsedRealtime clock, with 0 meaning
     * none yet. It is static, so the 3-second window also covers a new instance of this activity.
     */
    private static long beforeTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window pans instead of resizing when the keyboard opens, and the keyboard starts
        // hidden.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_edit_order);
        // The views must be found before register. EventBus delivers pending sticky events during
        // register, and the handlers write straight into these TextViews.
        initView();
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The presenter is created and started before the shipment callback is attached.
        // orderShipment relies on both having happened in onCreate.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        //发货接口回调
        loginPresenter.setOrderShipmentView(mOrderShipmentView);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every view used by the handlers and validation is looked up here. All of them except the
        // two EditTexts get this activity as their click listener.
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        ll_load = findViewById(R.id.ll_load);
        ll_unload = findViewById(R.id.ll_unload);
        ll_send = findViewById(R.id.ll_send);
        tv_load = findViewById(R.id.tv_load);
        tv_unload = findViewById(R.id.tv_unload);
        tv_load_time = findViewById(R.id.tv_load_time);
        tv_userLoadInfo = findViewById(R.id.tv_userLoadInfo);
        tv_loadAddress= findViewById(R.id.tv_loadAddress);
        tv_userUnLoadInfo = findViewById(R.id.tv_userUnLoadInfo);
        tv_unLoadAddress = findViewById(R.id.tv_unLoadAddress);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_statue = findViewById(R.id.tv_statue);
        et_money = findViewById(R.id.et_money);
        et_remark = findViewById(R.id.et_remark);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_load.setOnClickListener(this);
        ll_unload.setOnClickListener(this);
        tv_load.setOnClickListener(this);
        tv_unload.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        tv_cargo_info.setOnClickListener(this);
        tv_vehicle_type.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // The load-time field uses its own lambda instead of the shared onClick, so it does not go
        // through the keyboard-hiding step there.
        tv_load_time.setOnClickListener(v -> showDateDialog());

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, including back and the invoice buttons, before
        // the view-specific handling.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next: //下一步
                Log.d(TAG, "onClick: 下一步, 非空验证");
                Log.d(TAG, "onClick: statue=" + statue);
                // The checks run in a fixed order: load, unload, cargo, load time, then amount.
                // Only the first empty one is reported, and nothing is submitted until all pass.
                if(TextUtils.isEmpty(tv_userLoadInfo.getText().toString())
                        || TextUtils.isEmpty(tv_loadAddress.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(),
                            "请填写装货信息", Toast.LENGTH_LONG);
                    toast.showToast();
                }else if(TextUtils.isEmpty(tv_userUnLoadInfo.getText().toString())
                        || TextUtils.isEmpty(tv_unLoadAddress.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(), "请填写卸货信息", Toast.LENGTH_LONG);
                    toast.showToast();
                }else if(TextUtils.isEmpty(tv_cargo_info.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(), "请填写货物信息", Toast.LENGTH_LONG);
                    toast.showToast();
                } else if(TextUtils.isEmpty(tv_load_time.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(), "请选择上货时间", Toast.LENGTH_LONG);
                    toast.showToast();
                } else if(TextUtils.isEmpty(et_money.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(), "请输入金额", Toast.LENGTH_LONG);
                    toast.showToast();
                }else {
                    //发货
                    // mis-clicked prevention, using interval of 3000
                    long currentTime = SystemClock.elapsedRealtime();
                    // Taps within 3000 ms of the last accepted submit are ignored. For example, an
                    // accepted tap at 10000 ms followed by a tap at 12000 ms is dropped, while one
                    // at 13500 ms goes through.
                    if (beforeTime != 0 && (currentTime - beforeTime) < 3000) {
                        Log.d(TAG, "onClick: 拦截......");
                        return;
                    }
                    // The time is recorded before submitting, so even a request that fails still
                    // starts the 3-second window.
                    beforeTime = currentTime;
                    orderShipment();
                }
                break;
            case R.id.ll_send: //发货模板
                Log.d(TAG, "onClick: 发货模板");
                // The template screen is expected to answer with the "SendTemplateType" event
                // handled by onSendTemplateMessage.
                Intent intentSendTemplate = new Intent(this, SendTemplateActivity.class);
                startActivity(intentSendTemplate);
                break;
            case R.id.tv_load: //上货地址
                Log.d(TAG, "onClick: 上货地址");
                Intent loadIntent = new Intent(this, AddressBookActivity.class);
                // The flag tells AddressBookActivity which side is being chosen. The answer comes
                // back through onLoadAddressBookMessage.
                loadIntent.putExtra("flag", "loadEditOrder");
                startActivity(loadIntent);
                break;
            case R.id.tv_unload: //卸货地址
                Log.d(TAG, "onClick: 卸货地址");
                Intent unLoadIntent = new Intent(this, AddressBookActivity.class);
                unLoadIntent.putExtra("flag", "unLoadEditOrder");
                startActivity(unLoadIntent);
                break;
            case R.id.tv_cargo_info: //货物信息
                Log.d(TAG, "onClick: 货物信息");
                Intent dataCargoIntent = new Intent(this, CargoInfoActivity.class);
                // The current cargo values are passed along so the next screen can start from
                // them. "type" names this activity so the reply is tagged for onCargoInfoMessage.
                dataCargoIntent.putExtra("type", "EditOrderActivity");
                dataCargoIntent.putExtra("goodName",goodName);
                dataCargoIntent.putExtra("goodsType", goodsType);
                dataCargoIntent.putExtra("other", other);
                dataCargoIntent.putExtra("amount",amount);
                dataCargoIntent.putExtra("vehicles",vehicles);
                dataCargoIntent.putExtra("measureUnit",measureUnit);
                startActivity(dataCargoIntent);
                break;
            case R.id.tv_vehicle_type: //车长车型
                Log.d(TAG, "onClick: 车长类型");
                Intent vehicleIntent = new Intent(this, VehicleTypeActivity.class);
                // An array that is still null is simply not sent, so the vehicle screen gets no
                // "lengths" or "types" extra on first use.
                if (lengthsArray != null) {
                    vehicleIntent.putExtra("lengths", lengthsArray.toJSONString());
                }
                if (typesArray != null) {
                    vehicleIntent.putExtra("types", typesArray.toJSONString());
                }
                vehicleIntent.putExtra("type", "EditOrderActivity");
                startActivity(vehicleIntent);
                break;
            case R.id.ll_load: //装货信息
                Log.d(TAG, "onClick: 上货");
                // The current load contact is passed to the editor. Its reply is handled by
                // onLoadInfoMessage when the "type" is "EditOrderLoadType".
                Intent intent = new Intent(this, EditLoadInfoActivity.class);
                intent.putExtra("type", "EditOrderActivity");
                intent.putExtra("loadUserName", loadUserName);
                intent.putExtra("loadUserPhone", loadUserPhone);
                intent.putExtra("loadLocation", loadLocation);
                intent.putExtra("loadAddress", loadAddress);
                startActivity(intent);
                break;
            case R.id.ll_unload: //卸货信息
                Log.d(TAG, "onClick: 卸货");
                Intent unIntent = new Intent(this, EditUnLoadInfoActivity.class);
                unIntent.putExtra("type", "EditOrderActivity");
                unIntent.putExtra("unLoadUserName", unLoadUserName);
                unIntent.putExtra("unLoadUserPhone", unLoadUserPhone);
                unIntent.putExtra("unLoadLocation", unLoadLocation);
                unIntent.putExtra("unLoadAddress", unLoadAddress);
                startActivity(unIntent);
                break;
            case R.id.tv_yes: //是否开票
                // Tapping "yes" only opens the chooser. statue and the button styles change only
                // when the dialog is confirmed with an option selected.
                showStatueDialog();
                break;
            case R.id.tv_no: //是否开票
                Log.d(TAG, "onClick: no");
                // Choosing "no" resets statue to 0 and swaps the highlight from tv_yes to tv_no
                // straight away, with no dialog.
                statue = 0;
                Log.d(TAG, "onClick: statue=" + statue);
                tv_yes.setBackgroundResource(R.drawable.app_edit_bg);
                tv_yes.setTextColor(getResources().getColor(R.color.black));
                tv_no.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_no.setTextColor(getResources().getColor(R.color.white));
                tv_statue.setText("(未选择开票)");
                break;
            default:
                break;
        }
    }


    private void orderShipment() {
        Log.d(TAG, "orderShipment: 发货");
        // The loading dialog and the disabled next button are undone only in the two callbacks of
        // mOrderShipmentView.
        showLoadingDialog();
        tv_next.setEnabled(false);

        // userId and userName are read from SpUtils at submit time and sent as the user id and
        // operator.
        String userId = SpUtils.getString(EditOrderActivity.this, "userId"); //用户id
        String userName = SpUtils.getString(EditOrderActivity.this, "userName"); //用户name

        Map<String,String> params = new HashMap<>();

        params.put("userId",userId);
        params.put("operator",userName);

        //上货地址
        params.put("loadAreaRegion",loadLocation);
        params.put("loadAddress",loadAddress);
        //上货时间
        params.put("loadDate",tv_load_time.getText().toString());
        //上货人
        params.put("loaderMobile",loadUserPhone);
        params.put("loaderName",loadUserName);


        params.put("companyId","AHZ");

        //卸货方
        params.put("consigneeName",unLoadUserName);
        params.put("consigneeMobile",unLoadUserPhone);

        //卸货地址
        params.put("unloadAreaRegion",unLoadLocation);
        params.put("unloadAddress",unLoadAddress);


        //金额
        params.put("tyContractMoney",et_money.getText().toString());

        //货物名称
        params.put("goodsName",goodName);
        //货物类型
        params.put("goodsType",goodsType);
        //货物数量
        params.put("amount",amount);

        //货物单位（吨数or体积）
        params.put("measureUnit",measureUnit);

        //开票类型（开票类型，0-未选择，1-普票，2-专票）
        params.put("invoiceType",statue+"");
        //客户端来源类型
        params.put("appType","4");
        // The extra details that have no top-level parameter are packed into one JSON string under
        // "modifyRemark". If building it throws, the request is still sent without that key.
        try{
            JSONObject modifyRemarkObject = new JSONObject();
            // Null arrays are replaced with empty ones and also stored back into the fields. The
            // server therefore receives [] instead of a missing key.
            if(typesArray == null){
                typesArray = new JSONArray();
            }
            if(lengthsArray == null){
                lengthsArray = new JSONArray();
            }
            modifyRemarkObject.put("other",other);
            modifyRemarkObject.put("types",typesArray);
            modifyRemarkObject.put("lengths",lengthsArray);
            //车辆数量
            modifyRemarkObject.put("vehicles",vehicles);
            modifyRemarkObject.put("remark",et_remark.getText().toString());
            // For example, other "", types ["A"], lengths ["4.2"], vehicles "2" and remark
            // "fragile" produce a JSON object with those five keys.
            params.put("modifyRemark",modifyRemarkObject.toJSONString());
        }catch(Exception e){
            e.printStackTrace();
        }

        Log.d(TAG, "orderShipment: map=" + params.toString());
        //调用发货接口
        loginPresenter.orderShipment(params);
    }

    /**
     * Holds the invoice type sent as invoiceType, using the codes listed in orderShipment. It is
     * only changed by tv_no and by confirming the invoice dialog.
     */
    private int statue = 0;
    private void showStatueDialog(){
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // 设置PopupWindow的View
        View view = getLayoutInflater().inflate(R.layout.pop_statue_layout, null, false);
        // The popup fills the screen and is focusable, so it takes touches until one of its
        // buttons dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(tv_yes, Gravity.CENTER, 0, 0);
        TextView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        RelativeLayout rl_normal = view.findViewById(R.id.rl_normal);
        RelativeLayout rl_spec = view.findViewById(R.id.rl_spec);
        CheckBox img_normal = view.findViewById(R.id.img_normal);
        CheckBox img_spec = view.findViewById(R.id.img_spec);
        //点击事件
        rl_normal.setOnClickListener((clicked) -> {
            // Tapping a row checks its box and unchecks the other, so at most one invoice option
            // is selected. The backgrounds are swapped by hand to match.
            img_normal.setChecked(true);
            img_spec.setChecked(false);
            Log.d(TAG, "onClick: img_normal  checked=" + img_normal.isChecked());
            Log.d(TAG, "onClick: img_spec checked1=" + img_spec.isChecked());
            img_normal.setBackground(getResources().getDrawable(R.mipmap.img_yes));
            img_spec.setBackground(getResources().getDrawable(R.mipmap.img_no));
        });

        rl_spec.setOnClickListener((clicked) -> {
            img_normal.setChecked(false);
            img_spec.setChecked(true);
            Log.d(TAG, "onClick:2222  img_normal checked=" + img_normal.isChecked());
            Log.d(TAG, "onClick:222222 img_spec checked1=" + img_spec.isChecked());
            img_normal.setBackground(getResources().getDrawable(R.mipmap.img_no));
            img_spec.setBackground(getResources().getDrawable(R.mipmap.img_yes));
        });

        //取消按钮icon
        tv_close.setOnClickListener((clicked) -> {
            popupWindow.dismiss();
        });
        //确定按钮事件
        tv_confirm.setOnClickListener((clicked) -> {
            // The popup closes first. statue changes only if a box is checked, so confirming with
            // neither selected leaves the previous choice and styles in place.
            popupWindow.dismiss();
            // The normal-invoice box is tested first and maps to 1. The special-invoice box maps
            // to 2.
            if (img_normal.isChecked()) {
                statue = 1;
                tv_statue.setText("(普票)");
                tv_yes.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_yes.setTextColor(getResources().getColor(R.color.white));
                tv_no.setBackgroundResource(R.drawable.app_edit_bg);
                tv_no.setTextColor(getResources().getColor(R.color.black));
            } else if (img_spec.isChecked()) {
                statue = 2;
                tv_statue.setText("(专票)");
                tv_yes.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_yes.setTextColor(getResources().getColor(R.color.white));
                tv_no.setBackgroundResource(R.drawable.app_edit_bg);
                tv_no.setTextColor(getResources().getColor(R.color.black));
            }
            Log.d(TAG, "onClick: statue=" + statue);
        });
    }

    /**
     * These hold today's date, set each time the picker opens, and serve as the lowest date the
     * picker allows. mmonth is zero-based, as Calendar.MONTH is.
     */
    private int myear;
    private int mmonth;//记录年月日
    private int mday;
    private void showDateDialog() {
        // Today is captured again on every open, so the lower bound follows the current day.
        Calendar ca = Calendar.getInstance();
        myear = ca.get(Calendar.YEAR);
        mmonth = ca.get(Calendar.MONTH);
        mday = ca.get(Calendar.DAY_OF_MONTH);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // 设置PopupWindow的View
        View view = getLayoutInflater().inflate(R.layout.popup_show_time_view, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(tv_load_time, Gravity.BOTTOM, 80, Gravity.CENTER);
        TextView centerTimeTv = view.findViewById(R.id.center_time_tv);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView confirmTimeTv = view.findViewById(R.id.confirm_time_tv);
        DatePicker timePicker = view.findViewById(R.id.timepicker);

        tv_content.setText("装货时间");
        //点击事件
        centerTimeTv.setOnClickListener((clicked) -> {
            popupWindow.dismiss();
        });
        // The picker starts on today. Its change listener snaps any earlier date back to today,
        // checking year, then month within the same year, then day within the same month.
        timePicker.init(myear, mmonth, mday, (view12, year, monthOfYear, dayOfMonth) -> {
            //如果滚动年份小于当前年份，则显示当前年月日时间----------1111111111111
            if (year < myear) {
                Log.d(TAG, "onDateChanged: 如果滚动年份小于当前年份，则显示当前年月日时间----111111111111");
                // For example, if today is the 10th and the user scrolls to the 8th of the same
                // month, the third check below resets the picker to the 10th.
                view12.updateDate(myear, mmonth, mday);
            }
            //如果年份相同，滚动月份小于当前月份，则显示当前年月日时间----------2222222222222
            if (monthOfYear < mmonth && year == myear) {
                Log.d(TAG, "onDateChanged: 如果年份相同，滚动月份小于当前月份，则显示当前年月日时间----------2222222222222");
                view12.updateDate(myear, mmonth, mday);
            }
            //如果年份相同，月份相同，滚动日期小于当前日期，则显示当前年月日时间----------3333333333333
            if (dayOfMonth < mday && year == myear && monthOfYear == mmonth) {
                Log.d(TAG, "onDateChanged: 如果年份相同，月份相同，滚动日期小于当前日期，则显示当前年月日时间----------3333333333333");
                view12.updateDate(myear, mmonth, mday);
            }
        });
        //确定按钮事件
        confirmTimeTv.setOnClickListener((clicked) -> {
            // DatePicker months are zero-based, so 1 is added before the year, month and day go to
            // TextVUtils.frontCompWithZore. The result becomes the load date that orderShipment
            // sends.
            String time = TextVUtils.frontCompWithZore(timePicker.getYear(), timePicker.getMonth() + 1, timePicker.getDayOfMonth());
            tv_load_time.setText(time);
            popupWindow.dismiss();
        });
    }
}
