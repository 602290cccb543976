/*
 * Password login screen for cargo-owner accounts. A click checks that the mobile and password are
 * filled, builds the parameter map and sends it through LoginPresenter, which reports back to
 * shipperLoginView. That callback decrypts the reply with AES, accepts only code 0 with
 * qualificationType 2, and then calls storeLoginAndGoHome to write the session into SpUtils and
 * open AppHomeActivity with a cleared task. RegisterAccountActivity reuses storeLoginAndGoHome.
 * The presenter is created and given the callback in onCreate and stopped in onDestroy.
 */
package com.example.androidxtbdcargoowner.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseLoginActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.NumberEdittext;
import com.example.androidxtbdcargoowner.view.TextViewBtn;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录：mobile and password, sent with code "1".
 */
public class AccountLoginActivity extends BaseLoginActivity implements View.OnClickListener {
    private static final String TAG = "AccountLoginActivity";
    private NumberEdittext loginUserPhone;
    private EditText et_password;
    private TextViewBtn userLoginBtn;
    private TextView tv_back;
    /**
     * Created in onCreate; passwordLogin and onDestroy assume it is non-null.
     */
    protected LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initView();
        // The callback is set here, in onCreate, before any click can send a request, so no login
        // reply arrives without a listener.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setShipperLoginView(shipperLoginView);
    }

    @Override
    public void initView() {
        loginUserPhone = findViewById(R.id.login_user_phone);
        et_password = findViewById(R.id.et_password);
        userLoginBtn = findViewById(R.id.user_login_btn);
        tv_back = findViewById(R.id.tv_back);
        // the mobile of the last account, which logging out keeps
        loginUserPhone.setText(SpUtils.getString(this, "userMobile"));
        userLoginBtn.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.user_login_btn:
                // The fields are checked in order and only the first empty one is reported.
                // Whitespace counts as filled, since only emptiness is tested.
                if (TextUtils.isEmpty(loginUserPhone.getText().toString())) {
                    new CustomToast(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG).showToast();
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    new CustomToast(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).showToast();
                } else {
                    passwordLogin(loginUserPhone.getText().toString(), et_password.getText().toString());
                }
                break;
        }
    }

    protected void passwordLogin(String mobile, String password) {
        // The dialog shown here is dismissed by both onSuccess and onError of shipperLoginView.
        showLoadingDialog();
        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("mobile", mobile);
        loginParams.put("password", password);
        // The SMS code stays empty on this path; only the password is checked.
        loginParams.put("SMSCode", "");
        loginParams.put("code", "1");
        loginPresenter.shipperLogin(loginParams);
    }

    /**
     * Stores the logged-in user under the keys the other screens read, the password with it (the
     * qualification screens log in again with it), and opens the home screen.
     */
    static void storeLoginAndGoHome(Context context, JSONObject dataObj, String password) {
        // Assumes the reply's data holds a userInfo object; the casts and get calls below read
        // from it.
        JSONObject uObj = (JSONObject) dataObj.get("userInfo");
        // Values are stored as the raw JSON objects; putJsonString takes Object, so numbers such
        // as id go in without a prior conversion.
        SpUtils.putJsonString(context, "userToken", dataObj.get("token"));
        SpUtils.putJsonString(context, "userId", uObj.get("id"));
        SpUtils.putJsonString(context, "userMobile", uObj.get("userMobile"));
        SpUtils.putJsonString(context, "qualificationType", uObj.get("qualificationType"));
        SpUtils.putJsonString(context, "managementType", uObj.get("managementType"));
        SpUtils.putJsonString(context, "cardType", uObj.get("cardType"));
        SpUtils.putJsonString(context, "userName", uObj.get("userName"));
        SpUtils.putJsonString(context, "userUpdateFalg", dataObj.get("updateFalg"));
        SpUtils.putJsonString(context, "cardNumber", uObj.get("cardNumber"));
        SpUtils.putJsonString(context, "auditStatus", uObj.get("auditStatus"));
        SpUtils.putJsonString(context, "extend25", uObj.get("extend25"));
        SpUtils.putJsonString(context, "extend34", uObj.get("extend34"));
        SpUtils.putString(context, "password", password);
        // Reads the token back from preferences, so the static Constants.TOKEN holds the value
        // just stored for the rest of this process.
        Constants.TOKEN = SpUtils.getString(context, "userToken");
        Intent in = new Intent(context, AppHomeActivity.class);
        // NEW_TASK is required because the caller may pass the application context. CLEAR_TASK
        // drops the login screens, so back from home does not return here.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(in);
    }

    /**
     * 登录结果回调
     */
    private final ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            // A null reply only closes the dialog; nothing is shown.
            if (bean == null) {
                return;
            }
            String resultJson = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jObj = JSONObject.parseObject(resultJson);
                // A missing or non-numeric code throws; the catch below prints it and the user
                // sees no message.
                bean.setCode(Integer.parseInt(jObj.get("code").toString()));
                // Prefixing with an empty string turns a missing message into the text null rather
                // than a null reference.
                bean.setMessage("" + jObj.get("message"));
                if (bean.getCode() == 0) {
                    JSONObject dataObj = (JSONObject) jObj.get("data");
                    // equals(2) compares against Integer 2, so the reply must carry
                    // qualificationType as the number 2. Any other value, including the string
                    // "2", goes to the else branch.
                    if (((JSONObject) dataObj.get("userInfo")).get("qualificationType").equals(2)) {
                        // Stores the password currently in the field, the same text that was sent.
                        storeLoginAndGoHome(getApplicationContext(), dataObj, et_password.getText().toString());
                        finish();
                    } else {
                        // Other account types get this message and nothing is stored, so the user
                        // stays on this screen.
                        new CustomToast(getApplicationContext(), "请使用货主端账号进行登录", Toast.LENGTH_LONG).showToast();
                    }
                } else {
                    new CustomToast(getApplicationContext(), "" + bean.getMessage(), Toast.LENGTH_LONG).showToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // The error text goes straight into the toast; the prefix guards against a null
            // argument.
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter so a late reply does not reach a callback of a destroyed screen.
        loginPresenter.onStop();
    }
}
