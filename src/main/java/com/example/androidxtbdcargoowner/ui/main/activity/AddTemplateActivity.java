/*
 * Lets a cargo owner create or edit a shipping template. The screen starts empty, or is prefilled
 * from a JSON string passed in the launching Intent, and whether that string is present decides if
 * submitting adds or updates. Cargo details, vehicle type and remarks are edited on separate
 * screens that report back through EventBus maps tagged with this activity's name. Load and unload
 * regions come from a three-level province, city and district popup fed by chained presenter
 * queries. Presenters are rebuilt in onResume. Each reply handler decrypts the server text and
 * parses a numeric code, where 0 closes the screen or fills the next picker level.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.AreaAdapter;
import com.example.androidxtbdcargoowner.adapter.CityAdapter;
import com.example.androidxtbdcargoowner.adapter.ProvinceAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.DivisionName;
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.listener.AddFhmbInfoListener;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.UpdateFhmbInfoListener;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.precenter.TemplatePresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cargo, vehicle and remark values are held only in the String fields below and in the summary
 * TextViews. Addresses, regions and consignee data are read back from the views at submit time.
 */
public class AddTemplateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddTemplateActivity";
    private TextView tv_back,tv_next,tv_loadArea,tv_unLoadArea,tv_cargo_info,tv_vehicle_type;
    private EditText et_loadAddress,et_unLoadAddress,et_consigneeName,et_consigneeMobile,et_consigneeCard;
    /**
     * Filled only from the edit JSON and copied into the views. Submission reads the region and
     * address views instead, so these fields are not updated when the user picks a new area.
     */
    private String loadAreaRegion = "";
    private String loadAddress = "";
    private TextView tv_remarks;
    private String unloadAreaRegion = "";
    private String unloadAddress = "";
    private String goodsName = "";
    private String goodsType = "";
    /**
     * Optional extra cargo descriptor. When it equals "" the cargo summary leaves out its segment,
     * and it is sent to the server under the key "other".
     */
    private String reserve1 = "";
    private String amount = "";
    /**
     * Vehicle count shown in the cargo summary with the 辆 suffix. It defaults to "1" until the
     * edit JSON or the cargo screen replaces it.
     */
    private String counts = "1";
    private String measureUnit = "";
    private String consigneeName = "";
    private String consigneeMobile = "";
    private String consigneeCard = "";
    private String goodsImg = "";
    private String bz = "";
    private String types = "";
    private String lengths = "";
    /**
     * Target of the area popup's confirm button: "1" writes the load region and "2" writes the
     * unload region. Each area click sets it before the popup opens.
     */
    private String indexType = "1";
    /**
     * Sent inside the packed ycyq value. It is changed only by the edit JSON, so new templates
     * send "0".
     */
    private String category = "0";
    /**
     * Non-null only when the screen was opened with an existing template. startNextPage uses this
     * to choose update over add.
     */
    private String json = null;
    /**
     * Key of the template being edited, taken from the edit JSON and sent only by updateFhmbInfo.
     */
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_template);

        initView();
        // Registration happens after initView, whose views the sticky handlers write, and before
        // updateUI and child-screen launches, so sticky events that are already posted are
        // delivered to the handlers marked sticky. The registration is undone in onDestroy.
        EventBus.getDefault().register(this);

        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the cargo, vehicle and remarks
        // screens close, so fresh presenters replace the old ones. It runs before any click can
        // happen, so the click and popup code always finds both presenters set.
        initData();
    }

    /*
        网络请求
     */
    private HomeOderPresenter oderPresenter;
    private TemplatePresenter mTemplatePresenter;
    /**
     * The template presenter gets its two listeners once here. The order presenter's callback is
     * instead swapped before or after each area query.
     */
    private void initData(){
        oderPresenter = new HomeOderPresenter(this);
        oderPresenter.onCreate();
        mTemplatePresenter = new TemplatePresenter(this);
        mTemplatePresenter.onCreate();
        mTemplatePresenter.setUpdateFhmbInfoListener(mUpdateFhmbInfoListener);
        mTemplatePresenter.setAddFhmbInfoListener(mAddFhmbInfoListener);
    }

    /*
        修改模板
     */
    private UpdateFhmbInfoListener mUpdateFhmbInfoListener = new UpdateFhmbInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean==null){
                return;
            }
            // The reply payload is decrypted with a fixed key, then parsed. A missing or
            // non-numeric "code" throws inside the try, so the error is only printed and the
            // screen stays open with no message.
            String str = jsonDataBean.getRetAESJsonStr();
            Log.d(TAG, "onSuccess: str="+str);
            String decrypt = AESEncrypt.decrypt(str, "CargoOwnerKey16b");
            Log.d(TAG, "onSuccess: decrypt="+decrypt);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject="+jsonObject.toString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    // Code 0 means the update was accepted and the screen closes. Any other code
                    // shows the server's message in a long toast so the user can correct and
                    // resubmit.
                    if (jsonDataBean.getCode() == 0) {
                        finish();
                    }else {
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
            // Network or presenter failures leave the form as it is, so the user can press next
            // again.
            new CustomToast(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).showToast();
        }
    };

    /*
        增加模板
     */
    private AddFhmbInfoListener mAddFhmbInfoListener = new AddFhmbInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean==null){
                return;
            }
            String str = jsonDataBean.getRetAESJsonStr();
            Log.d(TAG, "onSuccess: str="+str);
            String decrypt = AESEncrypt.decrypt(str, "CargoOwnerKey16b");
            Log.d(TAG, "onSuccess: decrypt="+decrypt);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);

                if (jsonObject != null) {
                    Log.d(TAG,  " mAddFhmbInfoListener " +
                            "########### onSuccess: jsonObject="+jsonObject.toString());
                    // Same decrypt-and-parse path as the update listener. Here the message is read
                    // only for logging on success, and read straight from the JSON for the toast
                    // on failure.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    if (jsonDataBean.getCode() == 0) {
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        Log.d(TAG, "onSuccess: message="+jsonDataBean.getMessage());
                        finish();
                    }else {
                        String message = String.valueOf(jsonObject.get("message"));
                        Log.d(TAG, "onSuccess: message="+message);
                        new CustomToast(getApplicationContext(), "" + message, Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
            new CustomToast(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_loadArea = findViewById(R.id.tv_loadArea);
        tv_unLoadArea = findViewById(R.id.tv_unLoadArea);
        et_loadAddress = findViewById(R.id.et_loadAddress);
        et_unLoadAddress = findViewById(R.id.et_unLoadAddress);
        et_consigneeName = findViewById(R.id.et_consigneeName);
        et_consigneeMobile = findViewById(R.id.et_consigneeMobile);
        et_consigneeCard = findViewById(R.id.et_consigneeCard);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_cargo_info.setOnClickListener(this);
        tv_vehicle_type.setOnClickListener(this);
        tv_remarks.setOnClickListener(this);
        tv_loadArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the request so that the confirm button of the popup that opens later
                // writes into the load field.
                indexType = "1";
                selectAreaDistrictData();
            }
        });
        tv_unLoadArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the popup's confirmed text into the unload field instead.
                indexType = "2";
                selectAreaDistrictData();
            }
        });
    }

    /**
     * Prefills the form when a "json" extra exists. Consignee name, mobile and card and the goods
     * image are read from the keys extend8, extend9, extend10 and extend12. Any exception, such as
     * a ClassCastException from a non-String value, abandons the rest of the fill silently.
     */
    private void updateUI(){
        try {
            json = getIntent().getStringExtra("json");
            if (json!=null){
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject!=null){
                    Log.d(TAG, "updateUI: object="+jsonObject);
                    id = JsonUtil.strCheckNull(jsonObject.get("id"));
                    goodsName = JsonUtil.strCheckNull(jsonObject.get("goodsName"));
                    goodsType = JsonUtil.strCheckNull(jsonObject.get("goodsType"));
                    loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                    loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));
                    reserve1 = JsonUtil.strCheckNull(jsonObject.get("reserve1"));
                    unloadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion"));
                    unloadAddress = JsonUtil.strCheckNull(jsonObject.get("unloadAddress"));
                    BigDecimal bigDecimalAmount = jsonObject.getBigDecimal("amount");
                    // If "amount" is missing, getBigDecimal returns null and the amount is left
                    // empty. Converting through double changes the text form: for
                    // example, an amount of 10 becomes "10.0".
                    amount = JsonUtil.doubleCheckNull(bigDecimalAmount);
                    // Direct String casts: a missing key gives null, which later shows up inside
                    // the cargo summary text.
                    measureUnit = (String) jsonObject.get("measureUnit");

                    consigneeName = (String) jsonObject.get("extend8");
                    consigneeMobile = (String) jsonObject.get("extend9");
                    consigneeCard = (String) jsonObject.get("extend10");
                    goodsImg = (String) jsonObject.get("extend12");

                    Log.d(TAG, "updateUI: consigneeName="+consigneeName);
                    Log.d(TAG, "updateUI: consigneeMobile="+consigneeMobile);
                    Log.d(TAG, "updateUI: consigneeCard="+consigneeCard);
                    Log.d(TAG, "updateUI: goodsImg="+goodsImg);

                    // A missing consignee field shows as blank.
                    et_consigneeName.setText(consigneeName == null ? "" : consigneeName);
                    et_consigneeMobile.setText(consigneeMobile == null ? "" : consigneeMobile);
                    et_consigneeCard.setText(consigneeCard == null ? "" : consigneeCard);

                    tv_loadArea.setText("" + loadAreaRegion);
                    et_loadAddress.setText(""+loadAddress);
                    tv_unLoadArea.setText("" + unloadAreaRegion);
                    et_unLoadAddress.setText(""+unloadAddress);

                    bz = (String) jsonObject.get("bz");
                    Log.d(TAG, "updateUI: bz="+bz);
                    // The remarks view is later read back as the submitted bz, so the leading
                    // space added here is part of what gets sent.
                    tv_remarks.setText(" "+bz);
                    // ycyq holds a nested JSON object stored as text with counts, category, types
                    // and lengths. It is converted to a String and parsed a second time. If it is
                    // absent, the cargo and vehicle summaries stay empty and validation will
                    // require choosing them again.
                    JSONObject ycyqObject = JSONObject.parseObject(JsonUtil.strCheckNull(jsonObject.get("ycyq")));

                    if (ycyqObject != null) {
                        Log.d(TAG, "updateUI: ycyqObject="+ycyqObject);
                        counts = (String) ycyqObject.get("counts");
                        Log.d(TAG, "updateUI: counts="+counts);
                        category = (String) ycyqObject.get("category");
                        Log.d(TAG, "updateUI: category="+category);
                        // Summary format is goods-type label, name, optional reserve1, amount with
                        // unit, then count. For example, with type label X, name steel, reserve1
                        // "", amount 10.0, unit t and counts 2, the text is "X,steel,10.0t,2辆". A
                        // non-empty reserve1 is inserted after the name.
                        if ("".equals(reserve1)){
                            tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+"," +
                                    goodsName+","+amount+measureUnit+","+counts+"辆");
                        }else {
                            tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+"," +
                                    goodsName+","+reserve1
                                    +","+amount+measureUnit+","+counts+"辆");
                        }
                        types = (String) ycyqObject.get("types");
                        lengths = (String) ycyqObject.get("lengths");
                        // The vehicle summary is written only when both parts differ from "".
                        // Otherwise the view stays blank and startNextPage rejects the form.
                        if (!"".equals(types) && !"".equals(lengths)){
                            tv_vehicle_type.setText(types +","+ lengths);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the displayed text rather than the fields, in a fixed order: cargo summary, load
     * region and address, unload region and address, vehicle type, consignee name, then mobile.
     * The first failure shows a toast and stops. The consignee card is not required.
     */
    private void startNextPage(){
        Log.d(TAG, "startNextPage: 非空验证 ... ");
        //1 验证
        if (TextUtils.isEmpty(tv_cargo_info.getText().toString())){
            new CustomToast(getApplicationContext(), "请填写货物信息", Toast.LENGTH_LONG).showToast();
            return;
        }
        if (!TextUtils.isEmpty(tv_loadArea.getText().toString())){
            if (!TextUtils.isEmpty(et_loadAddress.getText().toString())){

            }else {
                new CustomToast(getApplicationContext(), "请填写装货信息", Toast.LENGTH_LONG).showToast();
                return;
            }
        }else {
            new CustomToast(getApplicationContext(), "请填写装货信息", Toast.LENGTH_LONG).showToast();
            return;
        }
        if (!TextUtils.isEmpty(tv_unLoadArea.getText().toString())){
            if (!TextUtils.isEmpty(et_unLoadAddress.getText().toString())){

            }else {
                new CustomToast(getApplicationContext(), "请填写装货信息", Toast.LENGTH_LONG).showToast();
                return;
            }
        }else {
            new CustomToast(getApplicationContext(), "请填写装货信息", Toast.LENGTH_LONG).showToast();
            return;
        }

        if (TextUtils.isEmpty(tv_vehicle_type.getText().toString())){
            new CustomToast(getApplicationContext(), "请选择车长车型", Toast.LENGTH_LONG).showToast();
            return;
        }
        if (TextUtils.isEmpty(et_consigneeName.getText().toString())){
            new CustomToast(getApplicationContext(), "请填写收货人", Toast.LENGTH_LONG).showToast();
            return;
        }
        if (TextUtils.isEmpty(et_consigneeMobile.getText().toString())){
            new CustomToast(getApplicationContext(), "请填写手机号", Toast.LENGTH_LONG).showToast();
            return;
        }


        // The presence of the edit JSON decides the request type. Both requests reuse the same
        // field set, and the reply listeners close the screen on success.
        if (json!=null){
            Log.d(TAG, "onClick: 修改");
            updateFhmbInfo();
        }else {
            Log.d(TAG, "onClick: 增加");
            addFhmbInfo();
        }
    }

    /*
        添加模板
     */
    private void addFhmbInfo(){
        // Remarks are taken from the view, not the bz field, so text set by updateUI or the
        // remarks handler is what gets sent.
        String bz = tv_remarks.getText().toString();
        // The logged-in user id from shared preferences ties a new template to its owner. Updates
        // identify the template by id instead.
        String userId = SpUtils.getString(AddTemplateActivity.this, "userId");
        Map<String,String> map = new HashMap<>();
        map.put("tyQualificationId",userId);
        // The request key is "goodName" while the field and the JSON it came from use goodsName.
        // updateFhmbInfo uses the same key.
        map.put("goodName",goodsName);
        map.put("amount",amount);
        map.put("goodsType",goodsType);
        map.put("measureUnit",measureUnit);
        map.put("loadAreaRegion",tv_loadArea.getText().toString());
        map.put("loadAddress",et_loadAddress.getText().toString());
        map.put("unloadAreaRegion",tv_unLoadArea.getText().toString());
        map.put("unloadAddress",et_unLoadAddress.getText().toString());
        map.put("other",reserve1);
        map.put("bz",bz);
        map.put("consigneeName",et_consigneeName.getText().toString());
        map.put("consigneeMobile",et_consigneeMobile.getText().toString());
        map.put("consigneeCard",et_consigneeCard.getText().toString());
        map.put("goodsImg",""+goodsImg);
        // The vehicle requirements travel as one JSON string under "ycyq", using the same four
        // keys updateUI reads back when editing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("counts",""+counts);
            jsonObject.put("category",""+category);
            jsonObject.put("types",types);
            jsonObject.put("lengths",lengths);
            map.put("ycyq",jsonObject.toString());
            Log.d(TAG, "startNextPage: map="+map.toString());
            mTemplatePresenter.addFhmbInfo(map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
        修改模板
     */
    private void updateFhmbInfo(){
        // Builds the same map as addFhmbInfo, except that the template id replaces the owner id.
        // Everything else comes from the same fields and views.
        String bz = tv_remarks.getText().toString();
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("goodName",goodsName);
        map.put("amount",amount);
        map.put("goodsType",goodsType);
        map.put("measureUnit",measureUnit);
        map.put("loadAreaRegion",tv_loadArea.getText().toString());
        map.put("loadAddress",et_loadAddress.getText().toString());
        map.put("unloadAreaRegion",tv_unLoadArea.getText().toString());
        map.put("unloadAddress",et_unLoadAddress.getText().toString());
        map.put("other",reserve1);
        map.put("bz",bz);
        map.put("consigneeName",et_consigneeName.getText().toString());
        map.put("consigneeMobile",et_consigneeMobile.getText().toString());
        map.put("consigneeCard",et_consigneeCard.getText().toString());
        map.put("goodsImg",""+goodsImg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("counts",""+counts);
            jsonObject.put("category",""+category);
            jsonObject.put("types",types);
            jsonObject.put("lengths",lengths);
            map.put("ycyq",jsonObject.toString());
            Log.d(TAG, "startNextPage: map="+map.toString());
            mTemplatePresenter.updateFhmbInfo(map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 货物信息
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(Map map){
        // Receives the cargo screen's result. It is not sticky and runs on the posting thread, so
        // it only sees maps posted while this activity is registered, and its view writes rely on
        // the post happening on the main thread.
        if (map==null){
            return;
        }
        // All three handlers receive every posted Map. Each one filters on its own tag key: "type"
        // here, "key" for the vehicle map and "remarksType" for remarks.
        String types = (String) map.get("type");
        if ("AddTemplateActivity".equals(types)){
            goodsName = (String) map.get("goodsName");
            goodsType = (String) map.get("goodsType");
            reserve1 = (String) map.get("reserve1");
            amount = (String) map.get("amount");
            counts = (String) map.get("counts");
            measureUnit = (String) map.get("measureUnit");
            goodsImg = (String) map.get("goodsImg");
            // Only an exactly empty reserve1 drops the extra segment. Any other value, null
            // included, is shown between the name and the amount.
            if ("".equals(reserve1)){
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+"," +
                        goodsName+","+amount+measureUnit+","+counts+"辆");
            }else {
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+"," +
                        goodsName+","+reserve1
                        +","+amount+measureUnit+","+counts+"辆");
            }

            // Removes the map from the sticky store in case it was posted sticky, so it is not
            // replayed to this activity the next time it registers.
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    /*
        车长类型
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Map map){
        // Sticky, so a vehicle map posted before registration is still delivered. It is then
        // removed so it is not delivered again.
        if (map == null){
            return;
        }
        String key = (String) map.get("key");
        if ("AddTemplateActivity".equals(key)){
            types = (String) map.get("types");
            lengths = (String) map.get("lengths");
            // The text is written only when both parts differ from "", matching the rule used when
            // prefilling.
            if (!"".equals(types) && !"".equals(lengths)){
                tv_vehicle_type.setText(types +","+ lengths);
            }
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    /*
        备注
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemarksMessage(Map map){
        // Remarks result. Keeping bz in step means reopening the remarks screen prefills it with
        // the latest text.
        if (map == null){
            return;
        }
        String key = (String) map.get("remarksType");
        if ("AddTemplateActivity".equals(key)){
            String remarks = (String) map.get("remarks");
            bz = remarks;
            tv_remarks.setText(""+remarks);
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    @Override
    public void onClick(View view) {
        // Each child screen receives the current values so it can prefill. The
        // "AddTemplateActivity" tag passed as "type" is the same value the event handlers above
        // filter on.
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步, 非空验证");
                startNextPage();
                break;
            case R.id.tv_cargo_info:
                Log.d(TAG, "onClick: 货物信息");
                Intent intent = new Intent(AddTemplateActivity.this,
                        CargoInformationActivity.class);
                intent.putExtra("goodsName",goodsName);
                intent.putExtra("goodsType",goodsType);
                intent.putExtra("reserve1",reserve1);
                intent.putExtra("amount",amount);
                intent.putExtra("counts",counts);
                intent.putExtra("measureUnit",measureUnit);
                intent.putExtra("goodsImg",goodsImg);
                intent.putExtra("type","AddTemplateActivity");
                startActivity(intent);
                break;
            case R.id.tv_vehicle_type:
                Log.d(TAG, "onClick: 车长类型");
                Intent intent1 = new Intent(AddTemplateActivity.this,
                        VehicleLeaderActivity.class);
                intent1.putExtra("types",types);
                intent1.putExtra("lengths",lengths);
                intent1.putExtra("type","AddTemplateActivity");
                startActivity(intent1);
                break;
            case R.id.tv_remarks:
                Log.d(TAG, "onClick: 备注");
                Intent intent2 = new Intent(AddTemplateActivity.this,
                        RemarksActivity.class);
                intent2.putExtra("bz",bz);
                intent2.putExtra("type","AddTemplateActivity");
                startActivity(intent2);
                break;
        }
    }
    /**
     * These views are reassigned each time the area popup opens. The city and district callbacks
     * always write into the most recently shown popup.
     */
    private TextView tv_province,tv_city,tv_area;
    private RecyclerView rec1,rec2,rec3;
    /**
     * Province loader. It dismisses the loading dialog shown by selectAreaDistrictData first, so
     * the dialog also closes on a null reply or an error.
     */
    private BaseJsonView mBaseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean==null){
                return;
            }
            String str = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(str, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        // Each province entry is reduced to its code and name. A missing "data"
                        // array throws inside the try, and no popup appears.
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<RegistAreaDistrictDataBean.BaseBean> baseBeans = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            RegistAreaDistrictDataBean.BaseBean baseBean = new RegistAreaDistrictDataBean.BaseBean();
                            JSONObject jsonObject1 = (JSONObject) data.get(i);
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            baseBean.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            baseBeans.add(baseBean);
                        }
                        showAreaProvince(baseBeans);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+error);
            new CustomToast(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).showToast();
        }
    };
    /**
     * City loader for the open popup. Each reply builds a new adapter, replacing the previous city
     * list in rec2.
     */
    private BaseJsonView selectAreaDistrictCityDataByNameView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean==null){
                return;
            }
            String str = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(str, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionName.DataDTO> dataDTOS = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            DivisionName.DataDTO dataDTO = new DivisionName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) data.get(i);
                            dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                            dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                            dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            dataDTO.setSelect(false);
                            dataDTOS.add(dataDTO);
                        }
                        CityAdapter cityAdapter = new CityAdapter(getApplicationContext(),dataDTOS);
                        rec2.setAdapter(cityAdapter);
                        rec2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        cityAdapter.setPopupSelectDateData(new CityAdapter.PopupSelectCityListener() {
                            @Override
                            public void setSelectCityData(String cityStr, String provinceStr) {
                                // Picking a city clears any district chosen earlier, reveals the
                                // district list, and queries districts with the city as "id" and
                                // the province as "pid". The district handler is then set as the
                                // order presenter's callback.
                                tv_city.setText(""+cityStr);
                                tv_area.setText("");
                                rec3.setVisibility(View.VISIBLE);
                                Map<String,String> map = new HashMap<>();
                                map.put("id",cityStr);
                                map.put("pid",provinceStr);
                                oderPresenter.selectAreaDistrictCityDataBy(map);
                                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameViewQu);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
            new CustomToast(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).showToast();
        }
    };
    /**
     * District loader: it fills rec3. Picking a district only sets tv_area, which completes the
     * three values the confirm button needs.
     */
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean==null){
                return;
            }
            String str = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(str, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionQuName.DataDTO> dataDTOS = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            DivisionQuName.DataDTO dataDTO = new DivisionQuName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) data.get(i);
                            dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                            dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                            dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            dataDTO.setSelect(false);
                            dataDTOS.add(dataDTO);
                        }
                        Log.d(TAG, "onSuccess:  查询区 data="+dataDTOS.size());
                        AreaAdapter areaAdapter = new AreaAdapter(getApplicationContext(),dataDTOS);
                        rec3.setAdapter(areaAdapter);
                        rec3.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        areaAdapter.setPopupSelectAreaDataListener(new AreaAdapter.PopupSelectAreaDataListener() {
                            @Override
                            public void setSelectAreaData(String area, String pid) {
                                tv_area.setText(""+area);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
            new CustomToast(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).showToast();
        }
    };

    //装货，卸货
    private void selectAreaDistrictData(){
        // The request carries an empty parameter map. mBaseJsonView, which closes this dialog and
        // opens the popup, is handed to the presenter afterwards.
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        oderPresenter.selectAreaDistrictData(map);
        oderPresenter.selectAreaDistrictData(mBaseJsonView);
    }

    /*
     *显示展示省的弹出框
     */
    private void showAreaProvince(List<RegistAreaDistrictDataBean.BaseBean> datas) {
        //隐藏软键盘
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // A new popup with its own views is inflated on every call. The province list is shown at
        // once, while the city and district lists fill as selections are made.
        final View view = getLayoutInflater().inflate(R.layout.select_area_district_data_layout, null, false);
        // Full-screen and focusable, so touches go to the popup until it is cancelled or
        // confirmed.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);
        final TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        final TextView confirmView = (TextView) view.findViewById(R.id.confirm_tv);
        tv_province = view.findViewById(R.id.tv_province);
        tv_city = view.findViewById(R.id.tv_city);
        tv_area = view.findViewById(R.id.tv_area);
        rec1 = view.findViewById(R.id.rec1);
        rec2 = view.findViewById(R.id.rec2);
        rec3 = view.findViewById(R.id.rec3);

        ProvinceAdapter provinceAdapter = new ProvinceAdapter(this,datas);
        rec1.setAdapter(provinceAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(this));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最后一步，确认
                Log.d(TAG, "onClick: 6666666666666666");
                // Confirmation requires all three levels. A missing level shows a toast and keeps
                // the popup open.
                if (TextUtils.isEmpty(tv_province.getText().toString())){
                    new CustomToast(getApplicationContext(), "省不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(tv_city.getText().toString())){
                    new CustomToast(getApplicationContext(), "市不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(tv_area.getText().toString())){
                    new CustomToast(getApplicationContext(), "区/县不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                // Joins the three names with hyphens into the field chosen by indexType. For
                // example, province A, city B and district C become "A-B-C".
                if ("1".equals(indexType)){
                    tv_loadArea.setText(tv_province.getText().toString()+"-"+
                            tv_city.getText().toString()+"-"+
                            tv_area.getText().toString());
                }else if ("2".equals(indexType)){
                    tv_unLoadArea.setText(tv_province.getText().toString()+"-"+
                            tv_city.getText().toString()+"-"+
                            tv_area.getText().toString());
                }
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");
                popupWindow.dismiss();
            }
        });

        // Picking a province resets the city and district, hides the district list so an old list
        // can't be used with the new province, and requests that province's cities by name.
        provinceAdapter.setPopupSelectProvinceListener(new ProvinceAdapter.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String str) {
                //查询市
                Log.d(TAG, "setSelectDateData: 查询市  str="+str);
                tv_province.setText(""+str);
                tv_city.setText("");
                tv_area.setText("");
                rec3.setVisibility(View.INVISIBLE);
                Map<String,String> map = new HashMap<>();
                map.put("id",str);
                oderPresenter.selectAreaDistrictCityDataByName(map);
                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the three handlers stop receiving events
        // once the screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
