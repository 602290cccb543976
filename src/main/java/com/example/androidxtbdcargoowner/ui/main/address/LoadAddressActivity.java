/*
 * Lets the user fill in or edit one shipping-template address-book entry: contact name, phone, a
 * province-city-district region and a detailed address. It then saves the entry through
 * LoginPresenter. onCreate runs initView, which wires the clicks and pre-fills the form from a
 * "json" intent extra, and then initData, which creates both presenters and registers the add and
 * update callbacks. Tapping the region field loads provinces through HomeOderPresenter and opens a
 * popup. In the popup, picking a province loads its cities and picking a city loads its districts,
 * each reply replacing one list. Every server reply is decrypted with AES_KEY, parsed as JSON and
 * treated as successful only when its code is 0.
 */
package com.example.androidxtbdcargoowner.ui.main.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.androidxtbdcargoowner.listener.AddTemplateForTypeView;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.UpdateTemplateForTypeView;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发货模板 - 地址簿
 */
public class LoadAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag shared by every Log.d call in this class.
     */
    private static final String TAG ="LoadAddressActivity";

    // 返回数据解密密钥
    private static final String AES_KEY = "CargoOwnerKey16b";

    /**
     * The map icon only starts GeographyActivity with startActivity, not for a result, so nothing
     * from that screen is written back into this form.
     */
    private ImageView img_load;
    private TextView tv_back;
    private TextView tv_next;
    private TextView tv_clear;
    /**
     * Holds the region as "province-city-district" text, set either from the template extra or by
     * the popup's confirm button; saving requires it to be non-empty.
     */
    private TextView tv_location;
    private EditText et_userName;
    private EditText et_Phone;
    private EditText et_address;

    /**
     * The raw template extra; being non-null is what makes onClick take the update path instead of
     * add. If the extra is present but fails to parse, json is still non-null, so saving updates
     * while id stays null.
     */
    private String json = null;
    /**
     * Serves the three region lookups; the reply target is chosen per query, through an overload
     * of selectAreaDistrictData for provinces and through setBaseJsonView for cities and
     * districts.
     */
    private HomeOderPresenter oderPresenter;

    // 模板标识
    private String id =null;

    /**
     * Used only for the add and update requests, whose callbacks are registered once in initData.
     */
    private LoginPresenter loginPresenter;

    /**
     * Point into the popup most recently built by showAreaProvince and are null until the first
     * one; the selection listeners write through these fields, so they always target the latest
     * popup.
     */
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;

    /**
     * rec1 lists provinces, rec2 cities and rec3 districts, all inside the same popup view.
     */
    private RecyclerView rec1;
    private RecyclerView rec2;
    private RecyclerView rec3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //解决键盘遮挡问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The layout must be inflated before initView, because initView looks up its views with
        // findViewById.
        setContentView(R.layout.activity_load_address);

        // initView wires click listeners that use the presenters created afterwards in initData;
        // this works because no click can be handled until onCreate has returned.
        initView();
        initData();
    }

    /**
     * The callback fields are assigned by their initializers when the activity is constructed, so
     * they are already non-null when they are handed to loginPresenter here.
     */
    private void initData(){
        oderPresenter =new HomeOderPresenter(this);
        oderPresenter.onCreate();

        loginPresenter =new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setAddTemplateForTypeView(mAddTemplateForTypeView);
        loginPresenter.setUpdateTemplateForTypeView(mUpdateTemplateForTypeView);
    }

    @Override
    protected void initView() {
        super.initView();
        img_load=findViewById(R.id.img_load);
        tv_back=findViewById(R.id.tv_back);
        tv_next=findViewById(R.id.tv_next);
        tv_clear=findViewById(R.id.tv_clear);
        tv_location=findViewById(R.id.tv_location);

        et_userName=findViewById(R.id.et_userName);
        et_Phone=findViewById(R.id.et_Phone);
        et_address=findViewById(R.id.et_address);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        // Region taps go to this listener rather than the activity's onClick; the popup opens only
        // after the province reply arrives in baseJsonView.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 1111111111" );
              selectAreaDistrictData();
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 地图界面" );
                Intent intent =new Intent(getApplicationContext(),GeographyActivity.class);
                startActivity(intent);
            }
        });

        // Runs last, after every field view has been found, because it writes the template values
        // into those views.
        updateUI();
    }

    /**
     * Pre-fills the form for edit mode. For example, the extra
     * {"id":"7","extend3":"N","extend4":"555","loadAreaRegion":"P-C-D","loadAddress":"No.1"} sets
     * id to "7", fills name, phone and address, and puts "P-C-D" into tv_location.
     */
    private void updateUI(){
        try {
            //发货模板
            json = getIntent().getStringExtra("json");
            // With no extra the form stays blank and the screen works in add mode.
            if (json != null) {
                JSONObject jsonObject=JSONObject.parseObject(json);
                if(jsonObject!=null){
                    Log.d(TAG, "updateUI: object="+jsonObject );
                    //标识
                    id =JsonUtil.strCheckNull(jsonObject.get("id"));
                    //姓名
                    String extend3 = JsonUtil.strCheckNull(jsonObject.get("extend3"));
                    //电话
                    String extend4 = JsonUtil.strCheckNull(jsonObject.get("extend4"));
                    //地区
                    String loadAreaRegion = JsonUtil.strCheckNull(jsonObject.get("loadAreaRegion"));
                    //详细地址
                    String loadAddress = JsonUtil.strCheckNull(jsonObject.get("loadAddress"));

                    // The "" + prefix turns each value into a String before it is set on the view.
                    et_userName.setText(""+extend3);
                    et_Phone.setText(""+extend4);
                    tv_location.setText(""+loadAreaRegion);
                    et_address.setText(""+loadAddress);
                }
            }
        }catch (Exception e){
            // Any parse failure is only printed; fields set before the failure keep their values.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any of the three buttons is handled.
        SoftKeyboardUtil.hideSoftKeyboard(LoadAddressActivity.this);
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_clear: //清空
                Log.d(TAG, "onClick: 清空" );
                // Clearing empties the four inputs but keeps json and id, so a cleared and
                // refilled form still updates the same template.
                et_userName.setText("");
                et_Phone.setText("");
                tv_location.setText("");
                et_address.setText("");
                break;
            case R.id.tv_next:
                //姓名
                if(TextUtils.isEmpty(et_userName.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写姓名",Toast.LENGTH_LONG).showToast();
                    return;
                }
                //手机
                if(TextUtils.isEmpty(et_Phone.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写手机号",Toast.LENGTH_LONG).showToast();
                    return;
                }
                //地区
                if(TextUtils.isEmpty(tv_location.getText().toString())){
                    new CustomToast(getApplicationContext(),"请选择省市区",Toast.LENGTH_LONG).showToast();
                    return;
                }
                // 详细地址
                if(TextUtils.isEmpty(et_address.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写详细地址",Toast.LENGTH_LONG).showToast();
                    return;
                }

                Log.d(TAG, "onClick: 判断 新增还是 修改 上货地址");
                if(json!=null){
                    //修改
                    Log.d(TAG, "onClick: 修改");
                    updateTemplateForType();
                }else{
                    //增加
                    Log.d(TAG, "onClick: 增加");
                    addTemplateForType();
                }
                break;
        }
    }

    /**
     * 编辑发货模板以及地址簿  (发货)
     */
    private void updateTemplateForType(){
        Log.d(TAG, "updateTemplateForType: 编辑发货模板以及地址簿  (发货)");

        // The loading dialog is dismissed in onSuccess or onError of mUpdateTemplateForTypeView.
        showLoadingDialog();
        Map<String,String> map=new HashMap<>();
        map.put("type","1"); //发货模板地址簿
        // The id read in updateTemplateForType identifies the record. Unlike the add request, the
        // update request sends no user fields.
        map.put("id",id); //标识
        //姓名
        map.put("extend3",et_userName.getText().toString());
        //电话
        map.put("extend4",et_Phone.getText().toString());
        //地区
        map.put("loadAreaRegion",tv_location.getText().toString());
        //详细地址
        map.put("loadAddress",et_address.getText().toString());

        loginPresenter.updateTemplateForType(map);
    }

    /**
     * 插入发货模板以及地址簿
     */
    private void addTemplateForType(){
        Log.d(TAG, "addTemplateForType: 插入发货模板以及地址簿");
        showLoadingDialog();
        //登录手机号
        String userMobile = SpUtils.getString(this, "userMobile");
        String userId = SpUtils.getString(this, "userId");
        String userName = SpUtils.getString(this, "userName");

        Map<String,String> map=new HashMap<>();
        map.put("type","1"); //发货模板地址簿
        //手机号
        map.put("tyMobile",userMobile);
        map.put("tyQualificationId",userId);
        map.put("tyName",userName);

        //姓名
        map.put("extend3",et_userName.getText().toString());
        //电话
        map.put("extend4",et_Phone.getText().toString());
        //地区
        map.put("loadAreaRegion",tv_location.getText().toString());
        //详细地址
        map.put("loadAddress",et_address.getText().toString());

        // The reply arrives in mAddTemplateForTypeView, which dismisses the dialog started above.
        loginPresenter.addTemplateForType(map);
    }

    // 编辑发货模板以及地址簿   (发货)
    private UpdateTemplateForTypeView mUpdateTemplateForTypeView =new UpdateTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed before the null check, so the dialog never stays up, even for an empty
            // reply.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            //返回对象解密
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());

                    //服务器返回的 message / code 等信息
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    if (jsonDataBean.getCode() == 0) { //编辑成功

                      // Returns to the previous screen without setting a result.
                      finish();

                    } else {
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String str) {
            // Transport or presenter errors show their text in a short toast and leave the form
            // filled for another try.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + str);
            new CustomToast(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    // 插入发货模板以及地址簿
    private AddTemplateForTypeView mAddTemplateForTypeView =new AddTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            //返回对象解密
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mAddTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());

                    //服务器返回的 message / code 等信息
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    // An add counts as done only on code 0.
                    if (jsonDataBean.getCode() == 0) { //插入成功

                      finish();

                    } else {
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String str) {
            // The dialog from addTemplateForType is closed here as well, so a failed request never
            // leaves it showing.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + str);
            new CustomToast(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * 查询省
     */
    private BaseJsonView baseJsonView = new BaseJsonView() {

        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Closes the dialog shown by selectAreaDistrictData; with a non-zero code no popup
            // opens and no toast is shown.
            dismissLoadingDialog();

            if (jsonDataBean == null) {
                return;
            }
            //返回对象解密
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {

                    //服务器返回的 message / code 等信息
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    if (jsonDataBean.getCode() == 0) { //查询省 成功

                        // Each element of "data" becomes a BaseBean with its code and name, in the
                        // server's order; an empty array still opens the popup, with an empty
                        // province list.
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<RegistAreaDistrictDataBean.BaseBean> listDataBeans = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            RegistAreaDistrictDataBean.BaseBean baseBean = new RegistAreaDistrictDataBean.BaseBean();
                            JSONObject info = (JSONObject) data.get(i);
                            //省 code
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(info.get("divisionCode")));
                            //省 name
                            baseBean.setDivisionName(JsonUtil.strCheckNull(info.get("divisionName")));

                            listDataBeans.add(baseBean);
                        }

                        // 显示地区
                        showAreaProvince(listDataBeans);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String str) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + str);
            new CustomToast(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };



    /**
     * 区域选择
     */
    private void showAreaProvince(List<RegistAreaDistrictDataBean.BaseBean>listBeans){
        // 隐藏键盘
        SoftKeyboardUtil.hideSoftKeyboard(LoadAddressActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.select_area_district_data_layout, null, false);

        // 创建PopupWindow对象
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);//设置弹出窗体的动画效果
        // 将选择窗口展现在底部
        popupWindow.showAtLocation(tv_location, Gravity.BOTTOM, 80, 17);

        // The cancel and confirm buttons and the three labels come from this call's freshly
        // inflated view, not from the activity layout.
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);
        TextView confirm_tv=view.findViewById(R.id.confirm_tv);

        tv_province=view.findViewById(R.id.tv_province);
        tv_city=view.findViewById(R.id.tv_city);
        tv_area=view.findViewById(R.id.tv_area);

        rec1=view.findViewById(R.id.rec1);
        rec2=view.findViewById(R.id.rec2);
        rec3=view.findViewById(R.id.rec3);

        // The province list is set up here; picking a province is handled by the listener
        // registered further down.
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(this, listBeans);
        rec1.setAdapter(provinceAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(this));

        // Cancel only dismisses; tv_location keeps its earlier value, and the labels in this popup
        // are discarded with its view.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Confirm needs all three levels picked; it joins them with "-" into tv_location, so
        // province P, city C and district D give "P-C-D".
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 6666666666666666" );

                //省
                if(TextUtils.isEmpty(tv_province.getText().toString())){
                    new CustomToast(getApplicationContext(),"省不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }

                //市
                if(TextUtils.isEmpty(tv_city.getText().toString())){
                    new CustomToast(getApplicationContext(),"市不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }

                //区/县
                if(TextUtils.isEmpty(tv_area.getText().toString())){
                    new CustomToast(getApplicationContext(),"区/县不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }

                tv_location.setText(""+tv_province.getText().toString()+"-"+tv_city.getText().toString()+"-"+tv_area.getText().toString());

                // The labels are emptied before dismissing, so this popup holds no leftover
                // selection.
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");

                popupWindow.dismiss();
            }
        });

        // Picking a province writes its name, clears city and district, and hides rec3; INVISIBLE
        // keeps its layout space. rec2 keeps the earlier cities until the new reply replaces its
        // adapter.
        provinceAdapter.setPopupSelectProvinceListener(new ProvinceAdapter.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String str) {
                Log.d(TAG, "setSelectDateData: 查询市  str=" + str);

                tv_province.setText(""+str);
                tv_city.setText("");
                tv_area.setText("");

                rec3.setVisibility(View.INVISIBLE);

                Map<String, String> map = new HashMap<>();
                // The province name, not a code, is sent under "id" for the city query.
                map.put("id", str);

                oderPresenter.selectAreaDistrictCityDataByName(map);
                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);
            }
        });
    }

    /**
     * 查询省数据
     */
    private void selectAreaDistrictData(){
        showLoadingDialog();

        HashMap<String,String> map =new HashMap<>();
        oderPresenter.selectAreaDistrictData(map);
        oderPresenter.selectAreaDistrictData(baseJsonView);
    }

    /**
     * 查询省下辖的市
     */
    private BaseJsonView selectAreaDistrictCityDataByNameView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null) {
                return;
            }
            //返回对象解密
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {

                    //服务器返回的 message / code 等信息
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    if (jsonDataBean.getCode() == 0) { //查询市 成功

                        // Each city keeps pid, id, code and name so that the city listener can
                        // pass its id on to the district query.
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionName.DataDTO> listDataBeans = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            DivisionName.DataDTO dataDTOBean = new DivisionName.DataDTO();
                            JSONObject info = (JSONObject) data.get(i);
                            dataDTOBean.setPid(JsonUtil.strCheckNull(info.get("pid")));
                            dataDTOBean.setId(JsonUtil.strCheckNull(info.get("id")));
                            //市code
                            dataDTOBean.setDivisionCode(JsonUtil.strCheckNull(info.get("divisionCode")));
                            //市name
                            dataDTOBean.setDivisionName(JsonUtil.strCheckNull(info.get("divisionName")));

                            //是否选中 （默认：false）
                            dataDTOBean.setSelect(false);

                            listDataBeans.add(dataDTOBean);
                        }

                        //区域适配器
                        CityAdapter adapter = new CityAdapter(getApplicationContext(), listDataBeans);
                        rec2.setAdapter(adapter);
                        rec2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        // 选中市后查询区
                        adapter.setPopupSelectDateData(new CityAdapter.PopupSelectCityListener() {
                            @Override
                            public void setSelectCityData(String str, String div_id) {
                                tv_city.setText(""+str);
                                tv_area.setText("");
                                rec3.setVisibility(View.VISIBLE);

                                Map<String, String> map = new HashMap<>();
                                map.put("id", str);
                                map.put("pid", div_id);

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
        public void onError(String str) {
            // Only logs and toasts; no dialog is open for this query.
            Log.d(TAG, "onError: result=" + str);
            new CustomToast(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * 查询市下辖的区
     */
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null) {
                return;
            }
            //返回对象解密
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {

                    //服务器返回的 message / code 等信息
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    if (jsonDataBean.getCode() == 0) { //查询区 成功

                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionQuName.DataDTO> listDataBeans = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            DivisionQuName.DataDTO dataDTOBean = new DivisionQuName.DataDTO();
                            JSONObject info = (JSONObject) data.get(i);
                            dataDTOBean.setPid(JsonUtil.strCheckNull(info.get("pid")));
                            dataDTOBean.setId(JsonUtil.strCheckNull(info.get("id")));
                            //区code
                            dataDTOBean.setDivisionCode(JsonUtil.strCheckNull(info.get("divisionCode")));
                            //区name
                            dataDTOBean.setDivisionName(JsonUtil.strCheckNull(info.get("divisionName")));

                            //是否选中 （默认：false）
                            dataDTOBean.setSelect(false);

                            listDataBeans.add(dataDTOBean);
                        }

                        // Logs how many districts were parsed.
                        Log.d(TAG, "onSuccess:  查询区 data="+listDataBeans.size());

                        //区域适配器
                        AreaAdapter adapter = new AreaAdapter(getApplicationContext(), listDataBeans);
                        // A new AreaAdapter replaces rec3's adapter on every city pick.
                        rec3.setAdapter(adapter);
                        rec3.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        // 监听选中区
                        adapter.setPopupSelectAreaDataListener(new AreaAdapter.PopupSelectAreaDataListener() {
                            @Override
                            public void setSelectAreaData(String str, String id) {
                                // Only the district name is kept; the id passed with it is not
                                // used.
                                tv_area.setText(""+str);
                            }
                        });
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String str) {
            // Errors here show a toast; the labels keep whatever was picked so far.
            Log.d(TAG, "onError: result=" + str);
            new CustomToast(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };
}
