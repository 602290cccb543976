/*
 * Collects an unloading contact (name, phone, province-city-district, street address) and submits
 * it as an add or an update request, both with type "2". When the launching intent carries a
 * "json" extra, its fields prefill the form and submit takes the update path with that record's
 * id. Otherwise submit adds a new record that also carries the user's stored mobile, id and name
 * from SpUtils. Tapping the location text opens a full-screen popup that loads province, then
 * city, then district lists, each through an oderPresenter request whose reply is AES-decrypted
 * with AES_KEY and parsed with fastjson. The popup's labels and lists are kept in fields so the
 * chained callbacks can fill the next list and the three labels.
 */
package com.example.androidxtbdcargoowner.ui.main.address;

import android.widget.Toast;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * Handles clicks for back, next and clear; tv_location gets its own listener in initView.
 */
public class UnLoadAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UnLoadAddressActivity";
    /**
     * Used to decrypt retAESJsonStr in every reply handler below.
     */
    private static final String AES_KEY = "CargoOwnerKey16b";
    private TextView tv_back,tv_next,tv_clear,tv_location;
    private EditText et_userName,et_Phone,et_address;
    private HomeOderPresenter oderPresenter;
    private LoginPresenter loginPresenter;
    /**
     * These three labels and the three lists below point at the views of the popup most recently
     * built by showAreaProvince. They are fields because the city and district callbacks, also
     * fields, must reach them. They stay null until the first popup is shown.
     */
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private RecyclerView rec1;
    private RecyclerView rec2;
    private RecyclerView rec3;
    /**
     * A non-null json marks edit mode: updateUI reads it, and onClick tests it to choose update
     * over add. id is that record's id and is sent only on update.
     */
    private String json=null;
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_unload_address);
        initView();
        initData();

    }


    /**
     * The listener fields are assigned by field initializers, which run before onCreate, so the
     * setters here receive non-null objects. Only loginPresenter gets listeners here;
     * oderPresenter's listener is passed per request in the area lookups.
     */
    private void initData() {
        oderPresenter = new HomeOderPresenter(this);
        oderPresenter.onCreate();
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setAddTemplateForTypeView(mAddTemplateForTypeView);
        loginPresenter.setUpdateTemplateForTypeView(mUpdateTemplateForTypeView);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_clear = findViewById(R.id.tv_clear);
        tv_location = findViewById(R.id.tv_location);
        et_userName = findViewById(R.id.et_userName);
        et_Phone = findViewById(R.id.et_Phone);
        et_address = findViewById(R.id.et_address);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // Opens the area picker without going through the shared onClick, so the keyboard is not
        // hidden here; showAreaProvince hides it itself.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 1111111111");
                selectAreaDistrictData();
            }
        });

        // Must run after the findViewById calls above, because updateUI writes into those views.
        updateUI();
    }

    private void updateUI() {

        try{
            // json is assigned before parsing, so if parsing throws, submit still takes the update
            // path, with id left null.
            json = getIntent().getStringExtra("json");
            if(json!=null){
                JSONObject jsonObject = JSONObject.parseObject(json);
                if(jsonObject!=null){
                    Log.d(TAG, "updateUI: object="+jsonObject);
                    id = JsonUtil.strCheckNull(jsonObject.get("id"));

                    // extend5 holds the contact name and extend6 the phone, the same keys both
                    // requests send. The "" prefix turns the checked value into a String for
                    // setText.
                    et_userName.setText(""+JsonUtil.strCheckNull(jsonObject.get("extend5")));
                    et_Phone.setText(""+JsonUtil.strCheckNull(jsonObject.get("extend6")));
                    tv_location.setText(""+JsonUtil.strCheckNull(jsonObject.get("unloadAreaRegion")));
                    et_address.setText(""+JsonUtil.strCheckNull(jsonObject.get("unloadAddress")));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before any of the three buttons is handled.
        SoftKeyboardUtil.hideSoftKeyboard(UnLoadAddressActivity.this);
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            // Empties the four fields but keeps json and id, so a later submit still updates the
            // same record.
            case R.id.tv_clear:
                Log.d(TAG, "onClick: 清空");
                et_userName.setText("");
                et_Phone.setText("");
                tv_location.setText("");
                et_address.setText("");
                break;
            case R.id.tv_next:
                // Checks run in the order name, phone, location, address. The first empty one
                // shows a toast and returns, so at most one message appears. Only empty text
                // fails; a value of spaces passes TextUtils.isEmpty.
                if(TextUtils.isEmpty(et_userName.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写姓名",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(et_Phone.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写手机号",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(tv_location.getText().toString())){
                    new CustomToast(getApplicationContext(),"请选择省市区",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(et_address.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写详细地址",Toast.LENGTH_LONG).showToast();
                    return;
                }

                Log.d(TAG, "onClick: 判断 新增还是 修改 上货地址");
                // The mode is chosen by json, not by id: with the extra it updates, without it it
                // adds.
                if(json!=null){
                    Log.d(TAG, "onClick: 修改");
                    updateTemplateForType();
                }else{
                    Log.d(TAG, "onClick: 增加");
                    addTemplateForType();
                }
                break;
        }
    }

    /**
     * Handles update replies. The dialog is dismissed before the null check, so it closes on every
     * outcome. The decrypted text must be a JSON object with a numeric "code": 0 closes the
     * screen, and any other code toasts "message". For example, {"code":1,"message":"x"} shows
     * "x". A missing code throws in toString and is caught, leaving the screen open with no
     * message.
     */
    private UpdateTemplateForTypeView mUpdateTemplateForTypeView=new UpdateTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if(bean == null){
                return;
            }
            String data = AESEncrypt.decrypt(bean.getRetAESJsonStr(), AES_KEY);
            try{
                JSONObject jsonObject = JSONObject.parseObject(data);
                if(jsonObject!=null){
                    Log.d(TAG, "onSuccess: mUpdateTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if(bean.getCode() == 0){
                        finish();
                        return;
                    }
                    new CustomToast(getApplicationContext(),""+bean.getMessage(),Toast.LENGTH_LONG).showToast();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Handles add replies the same way as the update listener: code 0 finishes the screen, and any
     * other code toasts the returned message.
     */
    private AddTemplateForTypeView mAddTemplateForTypeView=new AddTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if(bean == null){
                return;

            }
            String data = AESEncrypt.decrypt(bean.getRetAESJsonStr(), AES_KEY);
            try{
                JSONObject jsonObject = JSONObject.parseObject(data);
                if(jsonObject!=null){
                    Log.d(TAG, "onSuccess: mAddTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if(bean.getCode() == 0){
                        finish();
                        return;
                    }
                    new CustomToast(getApplicationContext(),""+bean.getMessage(),Toast.LENGTH_LONG).showToast();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };

    private void updateTemplateForType() {
        Log.d(TAG, "updateTemplateForType: 编辑发货模板以及地址簿  (卸货)");
        Log.d(TAG, "updateTemplateForType: 编辑发货模板以及地址簿  (发货)");
        showLoadingDialog();
        // Sends the record id plus the four form values. Unlike the add request, it sends no
        // tyMobile, tyQualificationId or tyName.
        Map<String, String> param = new HashMap<>();
        param.put("type","2");
        param.put("id",id);
        param.put("extend5",et_userName.getText().toString());//收货方名
        param.put("extend6",et_Phone.getText().toString());//手机号
        param.put("unloadAreaRegion",tv_location.getText().toString());	 //省市区
        param.put("unloadAddress",et_address.getText().toString());//详细地址
        loginPresenter.updateTemplateForType(param);
    }

    private void addTemplateForType() {
        Log.d(TAG, "addTemplateForType: 插入发货模板以及地址簿");
        showLoadingDialog();

        // The stored "userMobile", "userId" and "userName" values are read into userTelMobile,
        // userName and userCompanyqQualification, which go out as tyMobile, tyQualificationId and
        // tyName.
        String userTelMobile = SpUtils.getString(this, "userMobile");
        String userName = SpUtils.getString(this, "userId");
        String userCompanyqQualification = SpUtils.getString(this, "userName");

        Map<String, String> param = new HashMap<>();
        param.put("type","2");
        param.put("tyMobile",userTelMobile);//用户手机号
        param.put("tyQualificationId",userName);//用户ID
        param.put("tyName",userCompanyqQualification);//用户姓名
        param.put("extend5",et_userName.getText().toString());//收货方名
        param.put("extend6",et_Phone.getText().toString());//手机号
        param.put("unloadAreaRegion",tv_location.getText().toString());	 //省市区
        param.put("unloadAddress",et_address.getText().toString());//详细地址
        loginPresenter.addTemplateForType(param);
    }

    private void selectAreaDistrictData() {
        // This dialog is dismissed by baseJsonView on success or error.
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        // Passes an empty parameter map, then baseJsonView, which handles the province list reply.
        oderPresenter.selectAreaDistrictData(param);
        oderPresenter.selectAreaDistrictData(baseJsonView);
    }

    /**
     * On code 0, copies each "data" element's divisionCode and divisionName into a BaseBean, then
     * opens the popup. A non-zero code only dismisses the dialog, with no message. A missing
     * "data" array, or an element that is not an object, throws and is caught.
     */
    private BaseJsonView baseJsonView =new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if(bean == null){
                return;
            }

            String data = AESEncrypt.decrypt(bean.getRetAESJsonStr(), AES_KEY);
            try{
                JSONObject jsonObject = JSONObject.parseObject(data);
                if(jsonObject!=null){
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if(bean.getCode() == 0){
                        JSONArray info =jsonObject.getJSONArray("data");
                        List<RegistAreaDistrictDataBean.BaseBean> list = new ArrayList<>();
                        for (int i = 0; i < info.size(); i++) {
                            RegistAreaDistrictDataBean.BaseBean baseBean=new RegistAreaDistrictDataBean.BaseBean();
                            JSONObject jsonObject1 = (JSONObject) info.get(i);
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            baseBean.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            list.add(baseBean);
                        }

                        showAreaProvince(list);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };

    //省
    private void showAreaProvince(List<RegistAreaDistrictDataBean.BaseBean> list) {
        // Each call builds a fresh popup and repoints the six fields to its views, so the later
        // callbacks always fill the newest popup.
        SoftKeyboardUtil.hideSoftKeyboard(UnLoadAddressActivity.this);
        View popupView = getLayoutInflater().inflate(R.layout.select_area_district_data_layout, null, false);
        // Full-screen and focusable, so the popup takes touch input and the back key dismisses it.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(tv_location, Gravity.BOTTOM, 80, 17);//第一个参数指定要相对于哪个组件，
        //第二个参数是位置的Gravity，第三个和第四个分别是水平和垂直偏移量。
        TextView cancel_tv = popupView.findViewById(R.id.cancel_tv);
        TextView confirm_tv = popupView.findViewById(R.id.confirm_tv);
        tv_province = popupView.findViewById(R.id.tv_province);
        tv_city = popupView.findViewById(R.id.tv_city);
        tv_area = popupView.findViewById(R.id.tv_area);
        rec1 = popupView.findViewById(R.id.rec1);
        rec2 = popupView.findViewById(R.id.rec2);
        rec3 = popupView.findViewById(R.id.rec3);


        // rec1 lists provinces. Picking one triggers the listener set further down.
        ProvinceAdapter provinceAdapter =new ProvinceAdapter(this, list);
        rec1.setAdapter(provinceAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(this));

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 6666666666666666");
                // Confirm requires all three labels, checked in the order province, city,
                // district. It then writes them joined by "-": labels A, B and C give "A-B-C".
                // That fills tv_location and satisfies the location check in onClick.
                if(TextUtils.isEmpty(tv_province.getText().toString())){
                    new CustomToast(getApplicationContext(),"省不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(tv_city.getText().toString())){
                    new CustomToast(getApplicationContext(),"市不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(tv_area.getText().toString())){
                    new CustomToast(getApplicationContext(),"区/县不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }

                tv_location.setText(tv_province.getText().toString()+"-"+tv_city.getText().toString()+"-"+tv_area.getText().toString());
                // The labels are cleared before the popup closes.
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");
                popupWindow.dismiss();

            }
        });

        // Picking a province stores its name, clears city and district, and hides rec3; INVISIBLE
        // keeps its space in the layout. It then requests cities using the province name under key
        // "id", with selectAreaDistrictCityDataByNameView as the handler.
        provinceAdapter.setPopupSelectProvinceListener(new ProvinceAdapter.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String str) {
                Log.d(TAG, "setSelectDateData: 查询市  str="+str);
                //查询市
                tv_province.setText(""+str);
                tv_city.setText("");
                tv_area.setText("");
                rec3.setVisibility(View.INVISIBLE);
                Map<String, String> param = new HashMap<>();
                param.put("id",str);
                oderPresenter.selectAreaDistrictCityDataByName(param);
                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);
            }
        });
    }

    /**
     * Handles city lists. No loading dialog is shown for this lookup, so none is dismissed. On
     * code 0, each element becomes a DataDTO with pid, id, code, name and select false. rec2 gets
     * a new adapter each time, so cities from an earlier province are replaced.
     */
    private BaseJsonView selectAreaDistrictCityDataByNameView =new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if(bean == null){
                return;
            }

            String data = AESEncrypt.decrypt(bean.getRetAESJsonStr(), AES_KEY);
            try{
                JSONObject jsonObject = JSONObject.parseObject(data);
                if(jsonObject!=null){
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if(bean.getCode() == 0){
                        JSONArray info =jsonObject.getJSONArray("data");
                        List<DivisionName.DataDTO> list =new ArrayList<DivisionName.DataDTO>();
                        for (int i = 0; i < info.size(); i++) {
                            DivisionName.DataDTO dataDTO =new DivisionName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) info.get(i);
                            dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                            dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                            dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            dataDTO.setSelect(false);
                            list.add(dataDTO);
                        }

                        CityAdapter cityAdapter =new CityAdapter(getApplicationContext(),list);
                        rec2.setAdapter(cityAdapter);
                        rec2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        // Picking a city stores its name, clears the district, and shows rec3. It
                        // then requests districts using the city name as "id" and the passed pId
                        // as "pid".
                        cityAdapter.setPopupSelectDateData(new CityAdapter.PopupSelectCityListener() {
                            @Override
                            public void setSelectCityData(String s,String pId) {
                                tv_city.setText(""+s);
                                tv_area.setText("");
                                rec3.setVisibility(View.VISIBLE);
                                //查询区
                                Map<String, String> param1 = new HashMap<>();
                                param1.put("id",s);
                                param1.put("pid",pId);
                                oderPresenter.selectAreaDistrictCityDataBy(param1);
                                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameViewQu);
                            }
                        });
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String result) {
            // Only logs and toasts, because no dialog is open for city lookups.
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Handles district lists the same way as cities, but fills rec3 with an AreaAdapter, replacing
     * any earlier district list.
     */
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu =new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if(bean == null){
                return;
            }
            String data = AESEncrypt.decrypt(bean.getRetAESJsonStr(), AES_KEY);
            try{
                JSONObject jsonObject = JSONObject.parseObject(data);
                if(jsonObject!=null){
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if(bean.getCode() == 0){
                        JSONArray info =jsonObject.getJSONArray("data");
                        List<DivisionQuName.DataDTO> list =new ArrayList<DivisionQuName.DataDTO>();
                        for (int i = 0; i < info.size(); i++) {
                            DivisionQuName.DataDTO dataDTO =new DivisionQuName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) info.get(i);
                            dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                            dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                            dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                            dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));
                            dataDTO.setSelect(false);
                            list.add(dataDTO);
                        }
                        Log.d(TAG, "onSuccess:  查询区 data="+list.size());
                        AreaAdapter areaAdapter =new AreaAdapter(getApplicationContext(),list);
                        rec3.setAdapter(areaAdapter);
                        rec3.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        // Only the district name is stored. Confirm reads it from tv_area.
                        areaAdapter.setPopupSelectAreaDataListener(new AreaAdapter.PopupSelectAreaDataListener() {
                            @Override
                            public void setSelectAreaData(String areaStr, String areaId) {
                                tv_area.setText(""+areaStr);
                            }
                        });
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Only logs and toasts, because no dialog is open for district lookups.
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };
}
