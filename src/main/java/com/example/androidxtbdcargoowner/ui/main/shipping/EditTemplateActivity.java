/*
 * Lets the user create or edit a shipping template: load and unload contacts and addresses, cargo
 * details, and vehicle types and lengths. When started with a json extra, it fills its fields and
 * views from that record, and a later submit sends an update carrying the record id. Without that
 * extra, submit adds a new template tagged with the user's stored mobile, id and name. Each part
 * is edited in another activity that this screen starts, and values come back as sticky EventBus
 * Map events, which the four subscriber methods copy into the fields and views. Submission goes
 * through LoginPresenter, with two listener objects registered for its results; they decrypt the
 * reply and close the screen when its code is 0.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.AddTemplateForTypeView;
import com.example.androidxtbdcargoowner.listener.UpdateTemplateForTypeView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.address.AddressBookActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑发货模板activity
 */
public class EditTemplateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditTemplateActivity";

    private TextView tv_back;
    private TextView tv_next;

    private LinearLayout ll_load;
    private LinearLayout ll_unload;

    private TextView tv_load;
    private TextView tv_unload;

    private TextView tv_userLoadInfo;
    private TextView tv_loadAddress;
    private TextView tv_userUnLoadInfo;
    private TextView tv_unLoadAddress;

    private TextView tv_cargo_info;
    private TextView tv_vehicle_type;

    /**
     * The load and unload values start as empty strings. updateUI and the event handlers overwrite
     * them, onClick passes them to the editor screens, and both submit methods send them as they
     * stand.
     */
    private String loadUserName = "";
    private String loadUserPhone = "";
    private String loadLocation = "";
    private String loadAddress = "";

    private String unLoadUserName = "";
    private String unLoadUserPhone = "";
    private String unLoadLocation = "";
    private String unLoadAddress = "";

    /**
     * Cargo values are shown together in tv_cargo_info. On submit, other and vehicles travel
     * inside the bz JSON rather than as top-level parameters.
     */
    private String goodName = "";
    private String goodsType = "";
    private String other = "";
    private String amount = "";
    private String vehicles = "";
    private String measureUnit = "";

    /**
     * Vehicle types and lengths are kept as JSON arrays so they can be handed back to
     * VehicleTypeActivity and written into ycyq unchanged. They are null until set, and the submit
     * methods replace null with an empty array.
     */
    private JSONArray typesArray = null;
    private JSONArray lengthsArray = null;

    private LoginPresenter loginPresenter;

    /**
     * A non-null json marks edit mode, which onClick checks to choose update or add; id is read
     * from it and sent only by updateTemplateForType.
     */
    private String json = null;
    private String id = null;

    /**
     * All four subscribers take a Map, so each Map event reaches every one of them. This one
     * reacts only when addressBookType names the load or unload address-book result, and then
     * overwrites that side's four fields and its two views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadAddressBookMessage(Map<String, String> mapData) {
        if (null != mapData) {
            String type = mapData.get("addressBookType");
            Log.d(TAG, "onLoadAddressBookMessage: type=" + type);
            if ("loadEditTemplateAddressBook".equals(type)) {
                loadUserName = mapData.get("userName");
                loadUserPhone = mapData.get("phone");
                loadLocation = mapData.get("location");
                loadAddress = mapData.get("address");

                tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                tv_loadAddress.setText(loadLocation + loadAddress);
            }
            if ("unLoadEditTemplateAddressBook".equals(type)) {
                unLoadUserName = mapData.get("userName");
                unLoadUserPhone = mapData.get("phone");
                unLoadLocation = mapData.get("location");
                unLoadAddress = mapData.get("address");

                tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);

            }
            // Removal runs whether or not the type matched, and stops the event from being
            // delivered again on a later registration.
            EventBus.getDefault().removeStickyEvent(mapData);
        }

    }

    /**
     * Follows the same pattern as onLoadAddressBookMessage but is keyed on type, for results typed
     * EditTemplateLoadType or EditTemplateUnLoadType. The views show name and phone separated by a
     * tab, and the location directly followed by the address.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadInfoMessage(Map<String, String> mapData) {
        if (null != mapData) {
            String type = mapData.get("type");
            Log.d(TAG, "onLoadInfoMessage: type=" + type);
            if ("EditTemplateLoadType".equals(type)) {
                loadUserName = mapData.get("userName");
                loadUserPhone = mapData.get("phone");
                loadLocation = mapData.get("location");
                loadAddress = mapData.get("address");

                tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                tv_loadAddress.setText(loadLocation + loadAddress);
            }
            if ("EditTemplateUnLoadType".equals(type)) {
                unLoadUserName = mapData.get("userName");
                unLoadUserPhone = mapData.get("phone");
                unLoadLocation = mapData.get("location");
                unLoadAddress = mapData.get("address");

                tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);

            }
            EventBus.getDefault().removeStickyEvent(mapData);
        }

    }

    /**
     * The summary leads with the label GoodsUtils.getData() gives for goodsType and drops the
     * other part when it is empty. With name steel, amount 10, unit t and 2 vehicles it reads
     * "<label>,steel,10t,2辆"; a non-empty other is inserted after steel.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCargoInfoMessage(Map<String, String> mapData) {
        if (null != mapData) {
            String type = mapData.get("type");
            Log.d(TAG, "onCargoInfoMessage: type=" + type);
            if ("EditTemplateCargoInfoType".equals(type)) {
                goodName = mapData.get("goodName");
                goodsType = mapData.get("goodsType");
                Log.d(TAG, "onCargoInfoMessage: goodsType=" + goodsType);
                other = mapData.get("other");
                amount = mapData.get("amount");
                vehicles = mapData.get("vehicles");
                measureUnit = mapData.get("measureUnit");

                if ("".equals(other)) {
                    tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," +
                            goodName + "," + amount + measureUnit + "," + vehicles + "辆");
                } else {
                    tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," +
                            goodName + "," + other + "," + amount + measureUnit + "," + vehicles + "辆");
                }
            }

            EventBus.getDefault().removeStickyEvent(mapData);
        }

    }

    /**
     * Keyed on key rather than type, with both arrays inside allObject. Each array is joined with
     * commas, skipping null entries, and the two joins are shown separated by a space; for
     * example, types [a, b] and lengths [9.6] give "a,b 9.6".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVehicleTypeMessage(Map<String, Object> mapData) {
        if (null != mapData) {
            String key = (String) mapData.get("key");
            Log.d(TAG, "onVehicleTypeMessage: key=" + key);
            if ("EditTemplateVehicleTypeKey".equals(key)) {
                JSONObject allObject = (JSONObject) mapData.get("allObject");
                if (null != allObject) {
                    // The field is replaced even when types is absent, leaving it null until a
                    // submit substitutes an empty array.
                    this.typesArray = allObject.getJSONArray("types");
                    StringBuffer buffer = new StringBuffer();
                    if (null != typesArray) {
                        Log.d(TAG, "onVehicleTypeMessage: typesArray=" + typesArray.toString());
                        for (int i = 0; i < typesArray.size(); i++) {
                            if (null != typesArray.get(i)) {
                                buffer.append(typesArray.get(i).toString());
                                if (i < typesArray.size() - 1) {
                                    buffer.append(",");
                                }

                            }
                        }
                    }

                    this.lengthsArray = allObject.getJSONArray("lengths");
                    StringBuffer buffer1 = new StringBuffer();
                    if (null != lengthsArray) {
                        Log.d(TAG, "onVehicleTypeMessage: lengthsArray=" + lengthsArray);
                        for (int i = 0; i < lengthsArray.size(); i++) {
                            if (null != lengthsArray.get(i)) {
                                buffer1.append(lengthsArray.get(i).toString());
                                if (i < lengthsArray.size() - 1) {
                                    buffer1.append(",");
                                }
                            }
                        }
                    }
                    tv_vehicle_type.setText(buffer + " " + buffer1);
                }
            }
            EventBus.getDefault().removeStickyEvent(mapData);

        }
    }


    /**
     * Result listener for the update call, attached to the presenter in initData.
     */
    private UpdateTemplateForTypeView mUpdateTemplateForTypeView = new UpdateTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // The dialog is dismissed first so it goes away on every path, including a null bean
            // and a failed parse.
            dismissLoadingDialog();
            if (null == jsonDataBean) {
                return;
            }
            // The reply body arrives encrypted in retAESJsonStr and is decrypted with AESEncrypt
            // into JSON holding code and message.
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());
                    // A missing or non-numeric code throws here; the catch only prints it, so the
                    // screen stays open and no toast appears.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Code 0 counts as success and closes the screen; any other code shows the
                    // server's message in a long toast.
                    if (jsonDataBean.getCode() == 0) {

                        EditTemplateActivity.this.finish();
                    } else {
                        new CustomToast(EditTemplateActivity.this.getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On failure, the raw result text is shown in a short toast after the dialog closes.
        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            new CustomToast(EditTemplateActivity.this.getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };


    /**
     * Result listener for the add call, handling the reply exactly as mUpdateTemplateForTypeView
     * does.
     */
    private AddTemplateForTypeView mAddTemplateForTypeView = new AddTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (null == jsonDataBean) {
                return;
            }
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mAddTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {

                        EditTemplateActivity.this.finish();
                    } else {
                        new CustomToast(EditTemplateActivity.this.getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
            new CustomToast(EditTemplateActivity.this.getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.activity_edit_template);
        // initView calls updateUI, so values from the json extra are written first; sticky events
        // delivered on registration then overwrite them.
        initView();
        // Registering delivers any pending sticky Map events straight away, so the handlers may
        // run before this method returns; they write the views that initView finds.
        EventBus.getDefault().register(this);
        // The presenter and its listeners must exist before tv_next can submit; none of the event
        // handlers use the presenter.
        initData();
    }

    /**
     * One LoginPresenter instance serves both the edit and the add submission, each reporting
     * through its own listener.
     */
    private void initData() {
        loginPresenter = new LoginPresenter(EditTemplateActivity.this);
        loginPresenter.onCreate();
        loginPresenter.setAddTemplateForTypeView(mAddTemplateForTypeView);
        loginPresenter.setUpdateTemplateForTypeView(mUpdateTemplateForTypeView);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling the handlers, which write views, on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);

        ll_load = findViewById(R.id.ll_load);
        ll_unload = findViewById(R.id.ll_unload);

        tv_load = findViewById(R.id.tv_load);
        tv_unload = findViewById(R.id.tv_unload);
        tv_userLoadInfo = findViewById(R.id.tv_userLoadInfo);
        tv_loadAddress = findViewById(R.id.tv_loadAddress);
        tv_userUnLoadInfo = findViewById(R.id.tv_userUnLoadInfo);
        tv_unLoadAddress = findViewById(R.id.tv_unLoadAddress);

        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);


        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        ll_load.setOnClickListener(this);
        ll_unload.setOnClickListener(this);

        tv_load.setOnClickListener(this);
        tv_unload.setOnClickListener(this);
        tv_cargo_info.setOnClickListener(this);
        tv_vehicle_type.setOnClickListener(this);

        updateUI();
    }

    /**
     * Reads the template record passed as the json extra. The whole body sits in one try, so an
     * exception partway keeps the fields set before it and skips the remaining views.
     */
    private void updateUI() {
        try {
            // json stays null when there is no extra, which onClick later reads as add mode.
            json = getIntent().getStringExtra("json");
            if (null != json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, "updateUI: object=" + jsonObject);
                    id = JsonUtil.strCheckNull(jsonObject.get("id"));
                    // Contact names and phones live in extend3 to extend6: 3 and 4 for the load
                    // side, 5 and 6 for the unload side. Both submit methods send back the same
                    // keys.
                    loadUserName = JsonUtil.strCheckNull(jsonObject.get("extend3"));
                    loadUserPhone =  JsonUtil.strCheckNull(jsonObject.get("extend4"));
                    loadLocation =  JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                    loadAddress =  JsonUtil.strCheckNull(jsonObject.get("loadAddress"));

                    unLoadUserName =  JsonUtil.strCheckNull(jsonObject.get("extend5"));
                    unLoadUserPhone =  JsonUtil.strCheckNull(jsonObject.get("extend6"));
                    unLoadLocation = JsonUtil.strCheckNull( jsonObject.get("unloadAreaRegion"));
                    unLoadAddress =  JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));

                    goodName =  JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                    goodsType =  JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                    Log.d(TAG, "updateUI: goodsType=" + goodsType);

                    // The amount passes through a double, so it comes back in double form. For
                    // example, 10 becomes "10.0" and 2.5 stays "2.5". If "amount" is missing,
                    // getBigDecimal returns null and the amount is left empty.
                    amount = JsonUtil.doubleCheckNull(jsonObject.getBigDecimal("amount")) ;
                    measureUnit = JsonUtil.strCheckNull( jsonObject.get("measureUnit"));

                    tv_userLoadInfo.setText(loadUserName + "\t" + loadUserPhone);
                    tv_loadAddress.setText(loadLocation + loadAddress);

                    tv_userUnLoadInfo.setText(unLoadUserName + "\t" + unLoadUserPhone);
                    tv_unLoadAddress.setText(unLoadLocation + unLoadAddress);

                    // bz is stored as a JSON string inside the record, so it is parsed a second
                    // time to get vehicles and other.
                    JSONObject bzObject = JSONObject.parseObject(JsonUtil.strCheckNull( jsonObject.get("bz")));
                    if (null != bzObject) {
                        vehicles =  JsonUtil.strCheckNull(bzObject.get("vehicles"));
                        other = JsonUtil.strCheckNull( bzObject.get("other"));
                    }

                    if ("".equals(other)) {
                        tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," +
                                goodName + "," + amount + measureUnit + "," + vehicles + "辆");
                    } else {
                        tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," +
                                goodName + "," + other + "," + amount + measureUnit + "," + vehicles + "辆");
                    }


                    // ycyq is likewise a nested JSON string holding the types and lengths arrays,
                    // matching the shape the submit methods build. The arrays are joined for
                    // display the same way onVehicleTypeMessage joins them.
                    JSONObject ycyqObject = JSONObject.parseObject(JsonUtil.strCheckNull( jsonObject.get("ycyq")));
                    if (null != ycyqObject) {
                        typesArray = ycyqObject.getJSONArray("types");
                        StringBuffer buffer = new StringBuffer();
                        if (null != typesArray) {
                            Log.d(TAG, "updateUI: typesArray=" + typesArray.toString());
                            for (int i = 0; i < typesArray.size(); i++) {
                                if (null != typesArray.get(i)) {
                                    buffer.append(typesArray.get(i).toString());
                                    if (i < typesArray.size() - 1) {
                                        buffer.append(",");
                                    }

                                }
                            }
                        }

                        lengthsArray = ycyqObject.getJSONArray("lengths");
                        StringBuffer buffer1 = new StringBuffer();
                        if (null != lengthsArray) {
                            Log.d(TAG, "updateUI: lengthsArray=" + lengthsArray);
                            for (int i = 0; i < lengthsArray.size(); i++) {
                                if (null != lengthsArray.get(i)) {
                                    buffer1.append(lengthsArray.get(i).toString());
                                    if (i < lengthsArray.size() - 1) {
                                        buffer1.append(",");
                                    }
                                }
                            }
                        }
                        tv_vehicle_type.setText(buffer + " " + buffer1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 提交保存接口，并返回");
                // Checks run in order (load, then unload, then cargo), and the first empty one
                // shows its own toast and stops the submit.
                if (!TextUtils.isEmpty(tv_userLoadInfo.getText().toString())
                        && !TextUtils.isEmpty(tv_loadAddress.getText().toString())) {
                    if (!TextUtils.isEmpty(tv_userUnLoadInfo.getText().toString())
                            && !TextUtils.isEmpty(tv_unLoadAddress.getText().toString())) {


                        if (TextUtils.isEmpty(tv_cargo_info.getText().toString())) {
                            new CustomToast(EditTemplateActivity.this.getApplicationContext(), "请填写货物信息", Toast.LENGTH_LONG).showToast();
                            return;
                        }

                        // A json extra means an existing record is being edited; otherwise a new
                        // one is added.
                        if (null != json) {
                            Log.d(TAG, "onClick: 修改");
                            updateTemplateForType();
                        } else {
                            Log.d(TAG, "onClick: 增加");
                            addTemplateForType();
                        }


                    } else {
                        new CustomToast(EditTemplateActivity.this.getApplicationContext(), "请填写卸货信息", Toast.LENGTH_LONG).showToast();
                    }

                } else {
                    new CustomToast(EditTemplateActivity.this.getApplicationContext(), "请填写装货信息", Toast.LENGTH_LONG).showToast();
                }

                break;
            case R.id.ll_load:
                Log.d(TAG, "onClick: 上货");
                // The current load values are passed along, with type naming this screen as the
                // opener.
                Intent intent = new Intent(this, EditLoadInfoActivity.class);
                intent.putExtra("type", "EditTemplateActivity");
                intent.putExtra("loadUserName", loadUserName);
                intent.putExtra("loadUserPhone", loadUserPhone);
                intent.putExtra("loadLocation", loadLocation);
                intent.putExtra("loadAddress", loadAddress);
                startActivity(intent);
                break;
            case R.id.ll_unload:
                Log.d(TAG, "onClick: 卸货");
                Intent intent1 = new Intent(this, EditUnLoadInfoActivity.class);
                intent1.putExtra("type", "EditTemplateActivity");
                intent1.putExtra("unLoadUserName", unLoadUserName);
                intent1.putExtra("unLoadUserPhone", unLoadUserPhone);
                intent1.putExtra("unLoadLocation", unLoadLocation);
                intent1.putExtra("unLoadAddress", unLoadAddress);
                startActivity(intent1);
                break;
            case R.id.tv_load:
                Log.d(TAG, "onClick: 上货地址");
                // flag marks the request to the address book; onLoadAddressBookMessage accepts
                // results typed loadEditTemplateAddressBook for this side.
                Intent intent2 = new Intent(this, AddressBookActivity.class);
                intent2.putExtra("flag", "loadEditTemplate");
                startActivity(intent2);
                break;
            case R.id.tv_unload:
                Log.d(TAG, "onClick: 卸货地址");
                Intent intent3 = new Intent(this, AddressBookActivity.class);
                intent3.putExtra("flag", "unLoadEditTemplate");
                startActivity(intent3);
                break;

            case R.id.tv_cargo_info:
                Log.d(TAG, "onClick: 货物信息");
                // All six cargo values go along, including amount in the form updateUI gave it.
                Intent intent4 = new Intent(this, CargoInfoActivity.class);
                intent4.putExtra("type", "EditTemplateActivity");
                intent4.putExtra("goodName", goodName);
                intent4.putExtra("goodsType", goodsType);
                intent4.putExtra("other", other);
                intent4.putExtra("amount", amount);
                intent4.putExtra("vehicles", vehicles);
                intent4.putExtra("measureUnit", measureUnit);
                startActivity(intent4);

                break;
            case R.id.tv_vehicle_type:
                Log.d(TAG, "onClick: 车长类型");
                Intent intent5 = new Intent(this, VehicleTypeActivity.class);
                // Arrays are sent as JSON text and only when set, so with neither chosen the
                // intent carries only type.
                if (null != lengthsArray) {
                    intent5.putExtra("lengths", lengthsArray.toJSONString());
                }
                if (null != typesArray) {
                    intent5.putExtra("types", typesArray.toJSONString());
                }
                intent5.putExtra("type", "EditTemplateActivity");
                startActivity(intent5);
                break;
        }
    }


    /**
     * Builds the edit request from the same fields as addTemplateForType, plus the record id and
     * without the user identity. The result arrives in mUpdateTemplateForTypeView.
     */
    private void updateTemplateForType() {
        Log.d(TAG, "updateTemplateForType: 编辑发货模板以及地址簿  (发货模板)");
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();

        params.put("type", "3");
        params.put("id",  id );
        params.put("extend3", loadUserName);
        params.put("extend4", loadUserPhone);
        params.put("loadAreaRegion", loadLocation);
        params.put("loadAddress", loadAddress);
        params.put("extend5", unLoadUserName);
        params.put("extend6", unLoadUserPhone);
        params.put("unloadAreaRegion", unLoadLocation);
        params.put("unloadAddress", unLoadAddress);
        params.put("goodsName", goodName);
        params.put("goodsType", goodsType);
        params.put("amount", amount);
        params.put("measureUnit", measureUnit);

        try {
            JSONObject jsonObject = new JSONObject();
            // Missing arrays become empty ones, and the fields keep them, so ycyq always carries
            // both keys; for example, {"types":[],"lengths":[]} when no vehicle was chosen.
            if (null == typesArray) {
                typesArray = new JSONArray();
            }
            if (null == lengthsArray) {
                lengthsArray = new JSONArray();
            }
            jsonObject.put("types", typesArray);
            jsonObject.put("lengths", lengthsArray);
            params.put("ycyq", jsonObject.toString());

            // other and vehicles travel inside bz, the object updateUI reads them back from.
            JSONObject bzObject = new JSONObject();
            bzObject.put("other", other);
            bzObject.put("vehicles", vehicles);
            params.put("bz", bzObject.toJSONString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call runs after the catch, so it is made even if building ycyq or bz failed; the
        // map then lacks that key.
        loginPresenter.updateTemplateForType(params);
    }

    /**
     * Builds the insert request from the same fields, identifying the owner by the mobile, user id
     * and name stored through SpUtils instead of a record id. The result arrives in
     * mAddTemplateForTypeView.
     */
    private void addTemplateForType() {
        Log.d(TAG, "addTemplateForType: 插入发货模板以及地址簿 (发货模板)");
        showLoadingDialog();

        String mobile = SpUtils.getString(this, "userMobile");
        String qid = SpUtils.getString(this, "userId");
        String tyName = SpUtils.getString(this, "userName");


        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("tyMobile", mobile);
        params.put("tyQualificationId", qid);
        params.put("tyName", tyName);
        params.put("extend3", loadUserName);
        params.put("extend4", loadUserPhone);
        params.put("loadAreaRegion", loadLocation);
        params.put("loadAddress", loadAddress);
        params.put("extend5", unLoadUserName);
        params.put("extend6", unLoadUserPhone);
        params.put("unloadAreaRegion", unLoadLocation);
        params.put("unloadAddress", unLoadAddress);
        params.put("goodsName", goodName);
        params.put("goodsType", goodsType);
        params.put("amount", amount);
        params.put("measureUnit", measureUnit);

        try {
            JSONObject jsonObject = new JSONObject();
            // Same defaulting as in updateTemplateForType, so the arrays stay non-null afterwards.
            if (null == typesArray) {
                typesArray = new JSONArray();
            }
            if (null == lengthsArray) {
                lengthsArray = new JSONArray();
            }
            jsonObject.put("types", typesArray);
            jsonObject.put("lengths", lengthsArray);
            params.put("ycyq", jsonObject.toString());

            JSONObject bzObject = new JSONObject();
            bzObject.put("other", other);
            bzObject.put("vehicles", vehicles);
            params.put("bz", bzObject.toJSONString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "addTemplateForType: map=" + params.toString());
        loginPresenter.addTemplateForType(params);
    }
}
