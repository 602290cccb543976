/*
 * Lets the user add a new delivery address or edit an existing one, depending on whether the
 * launching intent carries a location ID. Intent extras prefill the form, and a sticky EventBus
 * contact event fills the name and phone. On save, four fields are checked in order, a parameter
 * map is built with the stored user ID and user name, and the presenter sends either an update or
 * an add request. The reply comes back through baseView, whose decrypted code decides between
 * closing the screen and showing the server's message.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.event.MesageAddEventBus;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.precenter.OderPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.SelectAddLocationLinearLayout;
import com.example.androidxtbdcargoowner.view.TextViewBtn;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLocationManagerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mailList;
    private EditText consignee,phone;
    private SelectAddLocationLinearLayout selectAddLocationLinearLayout;
    private EditText edLocationDetails;
    private OderPresenter oderPersenter;
    private TextView titleRight;
    private TextViewBtn addLocation;
    private String locationID;
    /**
     * Set to true only in getIntents when a non-empty locationID extra is present; addLocations
     * then sends an update carrying that ID instead of an add.
     */
    public boolean isUpdata=false;
    private  String locationQualificationId;
    private  String locationOperator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location_manager);
        TextView title=findViewById(R.id.app_title_text);
        titleRight=findViewById(R.id.app_skip_text);
        mailList=findViewById(R.id.mail_list);
        consignee=findViewById(R.id.consignee);
        phone=findViewById(R.id.phone);
        selectAddLocationLinearLayout=findViewById(R.id.select_ssq);
        edLocationDetails=findViewById(R.id.ed_location_details);
        addLocation=findViewById(R.id.add_location);
        mailList.setOnClickListener(this);
        addLocation.setOnClickListener(this);

        title.setText("添加地址");
        ImageView backIcon = findViewById(R.id.iv_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getIntents must run after the findViewById calls because it writes into those views.
        // Registration comes after it, so a pending sticky contact event is delivered after the
        // prefill and overwrites the name and phone.
        getIntents();
        EventBus.getDefault().register(this);
        initData();
    }



    private void initData() {
        // addLocations calls into oderPersenter, so this must have run before any save click;
        // replies to both add and update requests are routed to baseView.
        oderPersenter=new OderPresenter(this);
        oderPersenter.onCreate();
        oderPersenter.setBaseJsonView(baseView);
    }

    private void getIntents() {
        Intent stringExtra = getIntent();
         locationID = stringExtra.getStringExtra("locationID");
        // An empty or absent locationID means add mode, and the button label shows which request a
        // save will send. Absent extras come back as null and leave the matching fields empty.
        if (!TextUtils.isEmpty(locationID)){
            isUpdata=true;
            addLocation.setText("修改");
        }else {
            addLocation.setText("添加");
        }
        locationQualificationId = stringExtra.getStringExtra("locationQualificationId");
        locationOperator = stringExtra.getStringExtra("locationOperator");
        String locationUserName = stringExtra.getStringExtra("locationUserName");
        String locationLegalMobile = stringExtra.getStringExtra("locationLegalMobile");
        String locationAreaRegion = stringExtra.getStringExtra("locationAreaRegion");
        String locationRegisteredAddress = stringExtra.getStringExtra("locationRegisteredAddress");
        selectAddLocationLinearLayout.mSelectDiqu1.setText(locationAreaRegion);
        edLocationDetails.setText(locationRegisteredAddress);
        consignee.setText(locationUserName);
        phone.setText(locationLegalMobile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_list://选择联系人
                // The contact chosen there is not returned as an activity result; the name and
                // phone are filled by onMessage when a MesageAddEventBus event arrives.
                startActivity(new Intent(this, MailListActivity.class).putExtra("addLocation", 1));
                break;
            case R.id.add_location://添加保存地址
                addLocations();
                break;
            default:
                break;
        }
    }

    private void addLocations() {
        // Checks run in form order and stop at the first empty field, so only one toast shows per
        // click and no request is sent.
        Map<String,String> map=new HashMap<>();
        if (TextUtils.isEmpty(selectAddLocationLinearLayout.mSelectDiqu1.getText().toString())) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "省市区选择错误", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        if (TextUtils.isEmpty(edLocationDetails.getText().toString())) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "详细地址输入错误", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        if (TextUtils.isEmpty(consignee.getText().toString())) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "联系人不能为空", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "联系人电话不能为空", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        // qualificationId and operator come from the stored login values, not from the intent
        // extras.
        map.put("qualificationId", SpUtils.getString(AddLocationManagerActivity.this,"userId"));
        map.put("userName",consignee.getText().toString());
        map.put("legalMobile",phone.getText().toString());
        map.put("areaRegion",selectAddLocationLinearLayout.mSelectDiqu1.getText().toString());
        map.put("registeredAddress",edLocationDetails.getText().toString());
        map.put("operator", SpUtils.getString(AddLocationManagerActivity.this,"userName"));
        // In update mode the same map also gets the record id; without it the request is an add.
        if (isUpdata){
            map.put("id", locationID);
            oderPersenter.updateDeliveryAddress(map);
        }else {
            oderPersenter.addDeliveryAddress(map);
        }

    }

    private BaseJsonView baseView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            // The reply body is encrypted JSON. It is decrypted with this fixed key, and its code
            // and message are copied back onto the bean.
            String keys = "CargoOwnerKey16b";
            String retAESJsonStr = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(retAESJsonStr, keys);
            JSONObject jsonObject = JSONObject.parseObject(decrypt);
            jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            jsonDataBean.setMessage("" + jsonObject.get("message"));
            Log.e("---jsonObject", "onSuccess: " + jsonObject.toJSONString());
            // Code 0 means success and closes the screen. Any other code shows the server's
            // message; for example, a reply with code 1 and message "exists" shows "exists".
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                finish();
            } else {
                CustomToast customToast = new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG);
                customToast.showToast();
            }

        }

        @Override
        public void onError(String err) {

        }
    };

    /**
     * Sticky, so a contact posted before this activity registers is still delivered. Removing it
     * afterwards stops the same contact from refilling a later instance of this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(MesageAddEventBus event) {
        consignee.setText(event.getUserName());
        phone.setText(event.getUserPhone());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from keeping this finished activity and delivering
        // events to its views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
