/*
 * Registration screen for a cargo-owner account. The send-code button asks the presenter for an
 * SMS code for the mobile and locks itself behind a countdown. The submit button checks mobile,
 * code and matching passwords, then sends shipperRegist. When registration succeeds, the callback
 * sends a password login with the same mobile and password. The login callback stores the session
 * through AccountLoginActivity.storeLoginAndGoHome and closes this screen. Both callbacks read
 * replies through replyOf, and the one presenter serves both requests.
 */
package com.example.androidxtbdcargoowner.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseLoginActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.listener.ShipperRegistView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.NumberEdittext;
import com.example.androidxtbdcargoowner.view.TextViewBtn;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册货主账号：mobile, SMS code and password; a new account then logs in with its password.
 */
public class RegisterAccountActivity extends BaseLoginActivity implements View.OnClickListener {
    private NumberEdittext loginUserPhone, messageCodeEd;
    private EditText et_pwd1, et_pwd2;
    private TextView tv_sendMsg, tv_back;
    private TextViewBtn userLoginBtn;
    private LoginPresenter loginPresenter;
    /**
     * Null until the first code request; onDestroy cancels it only if it exists.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        initView();
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        // Both callbacks are set before any click, because a successful registration triggers the
        // login request on this same presenter.
        loginPresenter.setShipperRegistView(shipperRegistView);
        loginPresenter.setShipperLoginView(shipperLoginView);
    }

    @Override
    public void initView() {
        loginUserPhone = findViewById(R.id.login_user_phone);
        messageCodeEd = findViewById(R.id.message_code_ed);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        tv_back = findViewById(R.id.tv_back);
        userLoginBtn = findViewById(R.id.user_login_btn);
        tv_sendMsg.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        userLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once per click and shared by every case, so the register and login requests use the
        // same mobile text.
        String mobile = loginUserPhone.getText().toString();
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sendMsg:
                if (TextUtils.isEmpty(mobile)) {
                    new CustomToast(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG).showToast();
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                loginPresenter.getSMSCode(params);
                // Disabled right away so repeated taps cannot start more requests or timers. A new
                // timer is created only after onFinish has re-enabled the button.
                tv_sendMsg.setEnabled(false);
                countDownTimer = new CountDownTimer(Constants.SEND_MESSAGE_CODE_TIME_SIZE, Constants.MILLISECOND) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates; with a divisor of 1000, 59 500 ms remaining
                        // shows 59s后重发.
                        tv_sendMsg.setText(millisUntilFinished / Constants.MILLISECOND + "s后重发");
                    }

                    @Override
                    public void onFinish() {
                        tv_sendMsg.setText("获取验证码");
                        tv_sendMsg.setEnabled(true);
                    }
                }.start();
                break;
            case R.id.user_login_btn:
                // Checks run in order (mobile, code, password, confirmation) and only the first
                // failure is shown.
                if (TextUtils.isEmpty(mobile)) {
                    new CustomToast(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG).showToast();
                } else if (TextUtils.isEmpty(messageCodeEd.getText().toString())) {
                    new CustomToast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).showToast();
                } else if (TextUtils.isEmpty(et_pwd1.getText().toString())) {
                    new CustomToast(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).showToast();
                } else if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())) {
                    new CustomToast(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).showToast();
                } else {
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("SMSCode", messageCodeEd.getText().toString());
                    map.put("password", et_pwd1.getText().toString());
                    // Unlike the login map, this one carries no code key.
                    loginPresenter.shipperRegist(map);
                }
                break;
        }
    }

    /** Reads the decrypted reply; a code other than 0 is shown and gives null. */
    private JSONObject replyOf(JsonDataBean bean) {
        dismissLoadingDialog();
        JSONObject jObj = JSONObject.parseObject(AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b"));
        // The null check runs first, so an undecryptable or unparsable reply gives the generic
        // 请求失败 message and never reaches the code lookup.
        if (jObj == null || Integer.parseInt(jObj.get("code").toString()) != 0) {
            new CustomToast(getApplicationContext(), "" + (jObj == null ? "请求失败" : jObj.get("message")), Toast.LENGTH_LONG).showToast();
            return null;
        }
        return jObj;
    }

    private final ShipperRegistView shipperRegistView = new ShipperRegistView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if (replyOf(bean) != null) {
                // The dialog is shown again because replyOf just dismissed it; the login request
                // below needs its own.
                showLoadingDialog();
                // Same parameters that AccountLoginActivity.passwordLogin sends, built from the
                // fields as they are now.
                Map<String, String> loginParams = new HashMap<>();
                loginParams.put("mobile", loginUserPhone.getText().toString());
                loginParams.put("password", et_pwd1.getText().toString());
                loginParams.put("SMSCode", "");
                loginParams.put("code", "1");
                loginPresenter.shipperLogin(loginParams);
            }
        }

        @Override
        public void onError(String msg) {
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).showToast();
        }
    };

    private final ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            JSONObject jObj = replyOf(bean);
            if (jObj != null) {
                // Passes the password just registered, so the stored password matches the one the
                // server accepted.
                AccountLoginActivity.storeLoginAndGoHome(getApplicationContext(), (JSONObject) jObj.get("data"), et_pwd1.getText().toString());
                // Closes registration; the home screen is already started on a new cleared task.
                finish();
            }
        }

        @Override
        public void onError(String msg) {
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so a pending tick or finish does not write to views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loginPresenter.onStop();
    }
}
