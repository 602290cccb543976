/*
 * Lets the user edit the loading contact and address for a shipment: name, phone, a
 * province-city-district location and a detailed address. The form is prefilled from intent extras
 * when launched with type "EditOrderActivity" or "EditTemplateActivity". On start it asks
 * LoginPresenter for the user's saved address book and lists it, and tapping an entry copies its
 * region and address into the form. The location is picked in a popup whose province, city and
 * district lists come from chained HomeOderPresenter requests, each answered by its own
 * BaseJsonView. On Next the form is checked, optionally saved to the address book first, then
 * posted as a sticky EventBus map before the activity finishes.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.AddressBeanAdapter;
import com.example.androidxtbdcargoowner.adapter.AreaAdapter;
import com.example.androidxtbdcargoowner.adapter.CityAdapter;
import com.example.androidxtbdcargoowner.adapter.ProvinceAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.AddressBean;
import com.example.androidxtbdcargoowner.bean.DivisionName;
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.listener.AddTemplateForTypeView;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateAddressView;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditLoadInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditLoadInfoActivity";
    // 接口返回数据的解密密钥
    private static final String AES_KEY = "CargoOwnerKey16b";
    private ImageView img_save;
    /**
     * tv_province, tv_city and tv_area are not in the activity layout; showAreaProvince reassigns
     * them from each newly inflated popup, so adapter callbacks created later write into the popup
     * that is currently open.
     */
    protected TextView tv_back, tv_next, tv_clear, tv_location, tv_province, tv_city, tv_area;
    private LinearLayout ll_save;
    protected EditText et_userName, et_Phone, et_address;
    private RecyclerView rec1, rec2, rec3;
    private HomeOderPresenter oderPresenter;
    /**
     * Holds "0" or "1", flipped by the ll_save row; "1" makes Next save the entry to the address
     * book before the result is posted.
     */
    private String isSave = "0";
    protected LoginPresenter loginPresenter;
    private XRecyclerView mXRecyclerView;
    private ImageView not_message_layout;
    /**
     * The same list object is handed to beanAdapter, so the address-book callback only appends to
     * it and calls notifyDataSetChanged to refresh the list.
     */
    private ArrayList<AddressBean> listData;
    private AddressBeanAdapter beanAdapter;
    /**
     * Read from the "type" extra; it decides both whether updateUI prefills the form and which
     * "type" value sendEventBus posts. Any other value, including null, gives an empty form and
     * posts nothing.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and
        // STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_edit_load_info);
        // initView must run first because initData uses mXRecyclerView, which is only looked up in
        // initView; reversing the two calls would leave it null.
        initView();
        initData();
    }

    /**
     * Creates both presenters and registers the address-book callbacks before sending the request,
     * so the response has a listener to reach. The loading dialog shown here is dismissed in
     * mSelectTyTemplateAddressView on both success and error.
     */
    private void initData() {
        oderPresenter = new HomeOderPresenter(this);
        oderPresenter.onCreate();
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setSelectTyTemplateAddressView(mSelectTyTemplateAddressView);
        loginPresenter.setAddTemplateForTypeView(mAddTemplateForTypeView);
        showLoadingDialog();
        // The address book is looked up by the mobile number stored in SharedPreferences under
        // "userMobile", sent as "tyMobile".
        String userMobile = SpUtils.getString(EditLoadInfoActivity.this, "userMobile");
        Log.d(TAG, "initData: userMobile=" + userMobile);
        Map<String, String> map = new HashMap<>();
        map.put("tyMobile", userMobile);
        loginPresenter.selectTyTemplateAddress(map);
        listData = new ArrayList<>();
        beanAdapter = new AddressBeanAdapter(EditLoadInfoActivity.this, listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(EditLoadInfoActivity.this));
        mXRecyclerView.setAdapter(beanAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "initView: type=" + type);
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_clear = findViewById(R.id.tv_clear);
        img_save = findViewById(R.id.img_save);
        ll_save = findViewById(R.id.ll_save);
        tv_location = findViewById(R.id.tv_location);
        et_userName = findViewById(R.id.et_userName);
        et_Phone = findViewById(R.id.et_Phone);
        et_address = findViewById(R.id.et_address);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);
        not_message_layout = findViewById(R.id.not_message_layout);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        // The location field opens the province/city/district picker instead of taking typed text;
        // the picker only opens after the province list arrives.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 1111111111");
                selectAreaDistrictData();
            }
        });
        updateUI();
    }

    /**
     * For the two known caller types the four extras are copied into the form. A missing extra
     * shows the text "null", because concatenating "" with null yields that string.
     */
    protected void updateUI() {
        if ("EditOrderActivity".equals(type) || "EditTemplateActivity".equals(type)) {
            String loadUserName = getIntent().getStringExtra("loadUserName");
            String loadUserPhone = getIntent().getStringExtra("loadUserPhone");
            String loadLocation = getIntent().getStringExtra("loadLocation");
            String loadAddress = getIntent().getStringExtra("loadAddress");

            et_userName.setText("" + loadUserName);
            et_Phone.setText("" + loadUserPhone);
            tv_location.setText("" + loadLocation);
            et_address.setText("" + loadAddress);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every click handled here, so the keyboard closes before finishing, validating,
        // clearing or toggling.
        SoftKeyboardUtil.hideSoftKeyboard(EditLoadInfoActivity.this);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步 ###  isSave=" + isSave);
                // Fields are checked in form order and only the first empty one is reported. For
                // example, with a name but no phone, only "请填写手机号" appears and nothing is sent.
                if (TextUtils.isEmpty(et_userName.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "请填写姓名", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_Phone.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "请填写手机号", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(tv_location.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "请选择省市区", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).showToast();
                    return;
                }
                Log.d(TAG, "onClick: 判断类型从哪过来的");
                // When saving is on, sendEventBus is not called here; mAddTemplateForTypeView
                // calls it only after the server returns code 0, so a failed save leaves the user
                // on this screen.
                if ("1".equals(isSave)) { // 需要记住地址簿
                    addTemplateForType();
                } else { // 不需要记住
                    sendEventBus();
                }
                break;
            case R.id.tv_clear:
                Log.d(TAG, "onClick: 清空");
                // Clears only the four form fields; the isSave toggle and the address-book list
                // are left as they are.
                et_userName.setText("");
                et_Phone.setText("");
                tv_location.setText("");
                et_address.setText("");
                break;
            case R.id.ll_save:
                // Flips between "0" and "1" and swaps the checkbox image to match, so the icon
                // always reflects the value Next will read.
                if ("0".equals(isSave)) {
                    isSave = "1";
                    img_save.setImageResource(R.mipmap.img_select);
                } else {
                    isSave = "0";
                    img_save.setImageResource(R.mipmap.img_unselect);
                }
                Log.d(TAG, "onClick: isSave=" + isSave);
                break;
            default:
                break;
        }
    }

    /**
     * 传递eventbus消息
     */
    protected void sendEventBus() {
        // Both branches post the same four form fields and differ only in the "type" value, which
        // tells the receiving screen whether to apply them to an order or a template.
        Log.d(TAG, "sendEventBus: 发送消息");
        if ("EditOrderActivity".equals(type)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "EditOrderLoadType");
            map.put("userName", et_userName.getText().toString());
            map.put("phone", et_Phone.getText().toString());
            map.put("location", tv_location.getText().toString());
            map.put("address", et_address.getText().toString());
            // Posted as a sticky event, so a subscriber that registers after this activity
            // finishes still receives the latest map.
            EventBus.getDefault().postSticky(map);
        }
        if ("EditTemplateActivity".equals(type)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "EditTemplateLoadType");
            map.put("userName", et_userName.getText().toString());
            map.put("phone", et_Phone.getText().toString());
            map.put("location", tv_location.getText().toString());
            map.put("address", et_address.getText().toString());
            EventBus.getDefault().postSticky(map);
        }
        // The activity finishes even when type matches neither caller, in which case no event is
        // posted.
        EditLoadInfoActivity.this.finish();
    }

    /**
     * 插入发货模板以及地址簿
     */
    protected void addTemplateForType() {
        Log.d(TAG, "addTemplateForType: 插入发货模板以及地址簿");
        showLoadingDialog();
        String userMobile = SpUtils.getString(this, "userMobile");
        String userId = SpUtils.getString(this, "userId");
        String userName = SpUtils.getString(this, "userName");
        Map<String, String> map = new HashMap<>();
        // Always sends type "1" for entries saved from this screen.
        map.put("type", "1");
        map.put("tyMobile", userMobile);
        map.put("tyQualificationId", userId);
        map.put("tyName", userName);
        map.put("extend3", et_userName.getText().toString());
        map.put("extend4", et_Phone.getText().toString());
        map.put("loadAreaRegion", tv_location.getText().toString());
        map.put("loadAddress", et_address.getText().toString());
        loginPresenter.addTemplateForType(map);
    }

    /**
     * Sends an empty parameter map for the top-level list and hands over baseJsonView, whose
     * onSuccess builds the province list and opens the picker.
     */
    private void selectAreaDistrictData() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        oderPresenter.selectAreaDistrictData(map);
        oderPresenter.selectAreaDistrictData(baseJsonView);
    }

    /**
     * Builds a new full-screen, focusable popup each time the picker is requested, filled with the
     * given provinces. The city list (rec2) and district list (rec3) are filled later by the
     * callbacks in selectAreaDistrictCityDataByNameView and
     * selectAreaDistrictCityDataByNameViewQu.
     */
    private void showAreaProvince(List<RegistAreaDistrictDataBean.BaseBean> list) {
        SoftKeyboardUtil.hideSoftKeyboard(EditLoadInfoActivity.this);// 隐藏软键盘
        View inflate = getLayoutInflater().inflate(R.layout.select_area_district_data_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //在底部显示
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 80, 17);

        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        TextView confirm_tv = inflate.findViewById(R.id.confirm_tv);
        tv_province = inflate.findViewById(R.id.tv_province);
        tv_city = inflate.findViewById(R.id.tv_city);
        tv_area = inflate.findViewById(R.id.tv_area);

        rec1 = inflate.findViewById(R.id.rec1);
        rec2 = inflate.findViewById(R.id.rec2);
        rec3 = inflate.findViewById(R.id.rec3);

        ProvinceAdapter provinceAdapter = new ProvinceAdapter(EditLoadInfoActivity.this, list);
        rec1.setAdapter(provinceAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(EditLoadInfoActivity.this));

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
                // All three levels must be chosen before confirming; the first empty one is
                // reported and the popup stays open.
                if (TextUtils.isEmpty(tv_province.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "省不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(tv_city.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "市不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(tv_area.getText().toString())) {
                    new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "区/县不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                // Joins the three labels with hyphens, so province "P", city "C" and district "D"
                // become "P-C-D" in tv_location.
                tv_location.setText(tv_province.getText().toString() + "-" + tv_city.getText().toString() + "-" + tv_area.getText().toString());
                // The labels are reset after copying, so a confirmed choice does not carry over as
                // stale text.
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");
                popupWindow.dismiss();
            }
        });

        // 选择省
        provinceAdapter.setPopupSelectProvinceListener(new ProvinceAdapter.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String provinceId) {
                Log.d(TAG, "setSelectDateData: 查询市  str=" + provinceId);
                tv_province.setText("" + provinceId);
                tv_city.setText("");
                tv_area.setText("");
                rec3.setVisibility(View.INVISIBLE);
                Map<String, String> param = new HashMap<>();
                param.put("id", provinceId);
                oderPresenter.selectAreaDistrictCityDataByName(param);
                // Further responses from oderPresenter go to the city callback, which builds rec2.
                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);
            }
        });

    }

    // 公共接口
    private BaseJsonView baseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String resultData = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(resultData, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    // A missing "code" or "data" field throws here or in the loop. The catch below
                    // only prints the exception, so the picker does not open and no message is
                    // shown.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        //请求结果成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        // A new list is built on each response, so every picker opening shows
                        // exactly the provinces from the latest reply.
                        List<RegistAreaDistrictDataBean.BaseBean> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            RegistAreaDistrictDataBean.BaseBean base = new RegistAreaDistrictDataBean.BaseBean();
                            JSONObject jsonObject1 = (JSONObject) data.get(i);
                            String divisionCode = JsonUtil.strCheckNull(jsonObject1.get("divisionCode"));
                            String divisionName = JsonUtil.strCheckNull(jsonObject1.get("divisionName"));
                            base.setDivisionCode(divisionCode);
                            base.setDivisionName(divisionName);
                            list.add(base);
                        }
                        // 显示选择地址列表数据
                        showAreaProvince(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String jsonDataBean) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + jsonDataBean);
            new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean, Toast.LENGTH_SHORT).showToast();
        }
    };

    // 获取市的接口
    private BaseJsonView selectAreaDistrictCityDataByNameView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String resultData = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(resultData, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        //请求结果成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionName.DataDTO> listCity = new ArrayList<>();
                        for (int j = 0; j < data.size(); j++) {
                            DivisionName.DataDTO dataDto1 = new DivisionName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) data.get(j);
                            String pid = JsonUtil.strCheckNull(jsonObject1.get("pid"));
                            String id = JsonUtil.strCheckNull(jsonObject1.get("id"));
                            String divisionCode = JsonUtil.strCheckNull(jsonObject1.get("divisionCode"));
                            String divisionName = JsonUtil.strCheckNull(jsonObject1.get("divisionName"));
                            dataDto1.setPid(pid);
                            dataDto1.setId(id);
                            dataDto1.setDivisionCode(divisionCode);
                            dataDto1.setDivisionName(divisionName);
                            dataDto1.setSelect(false);
                            listCity.add(dataDto1);
                        }
                        // 显示选择市数据
                        CityAdapter cityAdapter = new CityAdapter(EditLoadInfoActivity.this.getApplicationContext(), listCity);
                        rec2.setAdapter(cityAdapter);
                        rec2.setLayoutManager(new LinearLayoutManager(EditLoadInfoActivity.this.getApplicationContext()));

                        // 选择市的监听
                        cityAdapter.setPopupSelectDateData(new CityAdapter.PopupSelectCityListener() {
                            @Override
                            public void setSelectCityData(String cId, String cPid) {
                                tv_city.setText("" + cId);
                                tv_area.setText("");
                                rec3.setVisibility(View.VISIBLE);
                                Map<String, String> param = new HashMap<>();
                                param.put("id", cId);
                                param.put("pid", cPid);
                                oderPresenter.selectAreaDistrictCityDataBy(param);
                                // Routes the district reply to
                                // selectAreaDistrictCityDataByNameViewQu, which builds rec3.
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
        public void onError(String jsonDataBean) {
            Log.d(TAG, "onError: result=" + jsonDataBean);
            new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean, Toast.LENGTH_SHORT).showToast();
        }
    };

    // 查询区
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String resultData = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(resultData, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        //请求结果成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<DivisionQuName.DataDTO> listCity = new ArrayList<>();
                        for (int j = 0; j < data.size(); j++) {
                            DivisionQuName.DataDTO dataDto1 = new DivisionQuName.DataDTO();
                            JSONObject jsonObject1 = (JSONObject) data.get(j);
                            String pid = JsonUtil.strCheckNull(jsonObject1.get("pid"));
                            String id = JsonUtil.strCheckNull(jsonObject1.get("id"));
                            String divisionCode = JsonUtil.strCheckNull(jsonObject1.get("divisionCode"));
                            String divisionName = JsonUtil.strCheckNull(jsonObject1.get("divisionName"));
                            dataDto1.setPid(pid);
                            dataDto1.setId(id);
                            dataDto1.setDivisionCode(divisionCode);
                            dataDto1.setDivisionName(divisionName);
                            dataDto1.setSelect(false);
                            listCity.add(dataDto1);
                        }
                        Log.d(TAG, "onSuccess:  查询区 data=" + listCity.size());

                        // 显示选择区数据
                        AreaAdapter areaAdapter = new AreaAdapter(EditLoadInfoActivity.this.getApplicationContext(), listCity);
                        rec3.setAdapter(areaAdapter);
                        rec3.setLayoutManager(new LinearLayoutManager(EditLoadInfoActivity.this.getApplicationContext()));
                        areaAdapter.setPopupSelectAreaDataListener(new AreaAdapter.PopupSelectAreaDataListener() {
                            @Override
                            public void setSelectAreaData(String str, String strId) {
                                tv_area.setText("" + str);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String jsonDataBean) {
            Log.d(TAG, "onError: result=" + jsonDataBean);
            new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean, Toast.LENGTH_SHORT).showToast();
        }
    };

    // 查询发货模板以及地址簿数据
    private SelectTyTemplateAddressView mSelectTyTemplateAddressView = new SelectTyTemplateAddressView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String resultData = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(resultData, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) { // 请求成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data == null) {
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            if ((JSONObject) data.get(i) != null) {
                                AddressBean addressBean = new AddressBean();
                                JSONObject jsonObject1 = (JSONObject) data.get(i);
                                String id = JsonUtil.strCheckNull(jsonObject1.get("id"));
                                String loadAreaRegion = JsonUtil.strCheckNull(jsonObject1.get("loadAreaRegion"));
                                String loadAddress = JsonUtil.strCheckNull(jsonObject1.get("loadAddress"));
                                String tyAddress = JsonUtil.strCheckNull(jsonObject1.get("tyAddress"));
                                addressBean.setId(id);
                                addressBean.setLoadAreaRegion(loadAreaRegion);
                                addressBean.setLoadAddress(loadAddress);
                                addressBean.setTyAddress(tyAddress);
                                addressBean.setSelect(false);
                                // Only id, region, detailed address and tyAddress are copied; the
                                // saved contact name and phone are not read from the reply.
                                listData.add(addressBean);
                            }
                        }
                        beanAdapter.notifyDataSetChanged();
                        // Selecting an entry fills only the location and detailed address; the
                        // name and phone already in the form are kept.
                        beanAdapter.setOnItemClickListener(new AddressBeanAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(AddressBean addressBean) {
                                if (addressBean != null) {
                                    tv_location.setText("" + addressBean.getLoadAreaRegion());
                                    et_address.setText("" + addressBean.getLoadAddress());
                                }
                            }
                        });

                        // Shows the empty placeholder image instead of the list when no entries
                        // were added, for example when "data" is an empty array.
                        if (listData.size() == 0) {
                            not_message_layout.setVisibility(View.VISIBLE);
                            mXRecyclerView.setVisibility(View.GONE);
                        } else {
                            not_message_layout.setVisibility(View.GONE);
                            mXRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else { //请求失败
                        // A non-zero code shows the server's message as a long toast, and the list
                        // keeps its earlier state.
                        new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String jsonDataBean) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + jsonDataBean);
            new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean, Toast.LENGTH_SHORT).showToast();
        }
    };

    // 添加发货模板以及地址簿
    private AddTemplateForTypeView mAddTemplateForTypeView = new AddTemplateForTypeView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String resultData = jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(resultData, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mAddTemplateForTypeView ### jsonObject=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) { // 请求成功
                        // sendEventBus reads the form fields again at this point, so edits made
                        // while the save request was pending are what get posted.
                        sendEventBus();
                    } else { //请求失败
                        new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String jsonDataBean) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + jsonDataBean);
            new CustomToast(EditLoadInfoActivity.this.getApplicationContext(), "" + jsonDataBean, Toast.LENGTH_SHORT).showToast();
        }
    };
}
