/*
 * Lets a shipper choose enterprise or personal qualification, which opens the matching form
 * screen, or leave through a silent re-login. The exit path reads the saved mobile and password
 * from shared preferences and sends them through LoginPresenter. The shipperLoginView callback
 * then decrypts the reply. On code 0 with user info present, it saves the token and user fields
 * back to preferences, refreshes Constants.TOKEN, opens the home screen and closes this one; on
 * any other code it shows the server message. initData must run before any click reaches goHome,
 * because goHome uses mLoginPresenter.
 */
package com.example.androidxtbdcargoowner.ui.main.qualifications;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.business.LicenseActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.person.InformationActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;

public class SelectQualificationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;           //返回键
    private TextView tv_exit;           //退出登录
    private RelativeLayout rl_business; //企业身份认证
    private RelativeLayout rl_person;   //个人身份认证

    //模块tag
    private static final String TAG = "SelectQualificationActivity";

    //登录
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //栏目遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_select_qualification);

        //初始化视图组件
        initView();
        //业务对象实例
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_exit = findViewById(R.id.tv_exit);
        rl_business = findViewById(R.id.rl_business);
        rl_person = findViewById(R.id.rl_person);

        tv_back.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        rl_business.setOnClickListener(this);
        rl_person.setOnClickListener(this);
    }

    //业务对象实例
    private void initData() {
        //实例户业务层
        mLoginPresenter = new LoginPresenter(SelectQualificationActivity.this);
        // The presenter is started and given the callback here, before any click can send a login
        // request, so the reply has a listener.
        mLoginPresenter.onCreate();
        mLoginPresenter.setShipperLoginView(shipperLoginView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:              //返回键
                finish();
                break;
            case R.id.tv_exit:              //退出登录，返回到首页
                Log.d(TAG, "onClick: 隐型登录，去首页");
                goHome();
                break;
            case R.id.rl_business:          //企业身份认证
                Log.d(TAG, "onClick: 企业");
                Intent intent1 = new Intent(SelectQualificationActivity.this, LicenseActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_person:          //个人身份认证
                Log.d(TAG, "onClick: 个人");
                Intent intent2 = new Intent(SelectQualificationActivity.this, InformationActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    //隐型提交登录到首页
    private void goHome() {
        //登录信息
        String userMobile = SpUtils.getString(SelectQualificationActivity.this, "userMobile");
        String userPwd = SpUtils.getString(SelectQualificationActivity.this, "password");

        //请求参数封装
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a missing preference (null) into the text
        // "null" instead of putting null into the map.
        map.put("mobile", "" + userMobile);
        map.put("password", "" + userPwd);
        // The SMS code is sent empty and code is fixed at "1" for every silent login.
        map.put("SMSCode", "");
        map.put("code", "1");

        Log.d(TAG, "goHome: mobile=" + userMobile);

        //HTTP
        mLoginPresenter.shipperLogin(map);
    }

    //回调函数
    private ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            // A null bean ends the callback with no message and no navigation.
            if (jsonDataBean == null) {
                return;
            }

            //解密数据
            String json = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            // The reply is AES-decrypted with a fixed key before parsing. Any exception in this
            // block is only printed, so the user sees nothing and stays on this screen. Examples
            // are a missing code field (toString on null), a non-numeric code, or data that is not
            // a JSON object.
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                // If parsing yields null, nothing is stored or shown.
                if (jsonObject != null) {

                    Log.d(TAG, "onSuccess: code=" + jsonObject.get("code"));

                    // The decrypted code and message overwrite the bean's own fields. A missing
                    // message becomes the text "null".
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Only code 0 leads on. If data or userInfo is absent, no preference is
                    // written and no navigation happens.
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject dataObject = (JSONObject) jsonObject.get("data");
                        if (dataObject != null) {
                            JSONObject userInfoObject = (JSONObject) dataObject.get("userInfo");
                            if (userInfoObject != null) {
                                Log.d(TAG, "onSuccess: userInfoObject=" + userInfoObject.toString());
                                //登录令牌字符串
                                SpUtils.putJsonString(getApplicationContext(), "userToken", dataObject.get("token"));
                                //登录信息，用户Id
                                SpUtils.putJsonString(getApplicationContext(), "userId", userInfoObject.get("id"));
                                //用户电话
                                SpUtils.putJsonString(getApplicationContext(), "userMobile", userInfoObject.get("userMobile"));
                                //证数类型
                                SpUtils.putJsonString(getApplicationContext(), "qualificationType", userInfoObject.get("qualificationType"));
                                //业务类型
                                SpUtils.putJsonString(getApplicationContext(), "managementType", userInfoObject.get("managementType"));
                                //证件类型
                                SpUtils.putJsonString(getApplicationContext(), "cardType", userInfoObject.get("cardType"));
                                //用户名称
                                SpUtils.putJsonString(getApplicationContext(), "userName", userInfoObject.get("userName"));
                                //APP是否需要更新
                                SpUtils.putJsonString(getApplicationContext(), "userUpdateFalg", dataObject.get("updateFalg"));
                                //身份证号
                                SpUtils.putJsonString(getApplicationContext(), "cardNumber", userInfoObject.get("cardNumber"));
                                //审核转态
                                SpUtils.putJsonString(getApplicationContext(), "auditStatus", userInfoObject.get("auditStatus"));
                                // These two fields are copied as they arrive, like the ones above.
                                SpUtils.putJsonString(getApplicationContext(), "extend25", userInfoObject.get("extend25"));
                                SpUtils.putJsonString(getApplicationContext(), "extend34", userInfoObject.get("extend34"));

                                //更新令牌字符串
                                Constants.TOKEN = SpUtils.getString(getApplicationContext(), "userToken");

                                //跳转到APP主页面
                                Intent toHome = new Intent(getApplicationContext(), AppHomeActivity.class);
                                //保证唯一性
                                toHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // CLEAR_TOP removes any activities above an existing
                                // AppHomeActivity in the task instead of stacking another copy on
                                // top of them.
                                startActivity(toHome);
                                // This screen is closed too, so backing out of home does not
                                // return here.
                                finish();
                            }
                        }
                    } else {
                        Log.d(TAG, "onSuccess: bean.getMessage()=" + jsonDataBean.getMessage());
                        // A non-zero code shows the server's message in a long toast and leaves
                        // the user on this screen.
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {

        }
    };
}
