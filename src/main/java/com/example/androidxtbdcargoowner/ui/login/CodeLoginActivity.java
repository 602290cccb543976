/*
 * Runs the shipper login screen that signs in with a phone number and an SMS code. The user asks
 * for a code through tv_sendMsg, which starts a three-minute lockout. The login button only acts
 * while both agreement checkboxes are ticked. Requests go through LoginPresenter, and its replies
 * come back to two listener objects as AES-encrypted JSON that is decrypted and parsed with
 * fastjson. On a successful login with qualificationType 2, the session fields are written through
 * SpUtils and AppHomeActivity replaces this task. A version check on every resume compares the
 * server's versionNumber with the installed versionCode.
 */
package com.example.androidxtbdcargoowner.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseLoginActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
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
 * The OnClickListener here serves only the two navigation links; the send-code label and the login
 * button have their own listeners.
 */
public class CodeLoginActivity extends BaseLoginActivity implements View.OnClickListener {
    private static final String TAG = "CodeLoginActivity";
    private static final String TODO = "";
    private NumberEdittext loginUserPhone, messageCodeEd;
    private TextViewBtn userLoginBtn;
    private TextView tv_login_pwd, tv_register_account, tv_sendMsg;
    private CheckBox cheBoxC1, cheBoxC2;
    /**
     * These mirror the two agreement checkboxes and both start false. The listeners enable the
     * login button only while both are true.
     */
    private boolean isCheck1 = false, isCheck2 = false;
    private LoginPresenter loginPresenter;
    /**
     * Holds the latest resend countdown so onDestroy can stop it; it stays null until a code has
     * been requested.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        SpUtils.putBoolean(this, "oneLogin", true);
        initView();
        // initData must run before onResume, because checkVersion calls loginPresenter and
        // initData creates it.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so one of the version toasts appears each
        // time the screen resumes, not only on first launch.
        checkVersion();
    }

    private void checkVersion() {
        Log.d(TAG, "onResume: 获取版本信号...");
        Map<String, String> params = new HashMap<>();
        params.put("appName", "shipperApp");
        params.put("osName", "ANDROID");
        // The reply arrives in myBaseJsonView, which initData registers with the presenter.
        loginPresenter.xtbdAppOnline(params);
    }

    /**
     * Hands the URL to any app handling ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can open it.
     */
    private void openBrowserUpdate(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void initView() {
        loginUserPhone = findViewById(R.id.login_user_phone);
        userLoginBtn = findViewById(R.id.user_login_btn);
        tv_login_pwd = findViewById(R.id.tv_login_pwd);
        messageCodeEd = findViewById(R.id.message_code_ed);
        cheBoxC1 = findViewById(R.id.chebox_c1);
        cheBoxC2 = findViewById(R.id.chebox_c2);
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        tv_register_account = findViewById(R.id.tv_register_account);

        tv_login_pwd.setOnClickListener(this);
        tv_register_account.setOnClickListener(this);
        // Both checkbox listeners store their own flag and then apply the same rule to the pair.
        // Ticking only box 1 leaves the button disabled on app_phone_blue_bg_r8, and ticking box 2
        // as well enables it on app_blue_r8.
        cheBoxC1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: isChecked=" + isChecked);
                isCheck1 = isChecked;
                if (isCheck1 && isCheck2) {
                    userLoginBtn.setEnabled(true);
                    userLoginBtn.setBackground(getResources().getDrawable(R.drawable.app_blue_r8));
                } else {
                    userLoginBtn.setEnabled(false);
                    userLoginBtn.setBackground(getResources().getDrawable(R.drawable.app_phone_blue_bg_r8));
                }
            }
        });
        cheBoxC2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: isChecked2=" + isChecked);
                isCheck2 = isChecked;
                if (isCheck1 && isCheck2) {
                    userLoginBtn.setEnabled(true);
                    userLoginBtn.setBackground(getResources().getDrawable(R.drawable.app_blue_r8));
                } else {
                    userLoginBtn.setEnabled(false);
                    userLoginBtn.setBackground(getResources().getDrawable(R.drawable.app_phone_blue_bg_r8));
                }
            }
        });

        tv_sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(loginUserPhone.getText().toString())) {
                    CustomToast customToast = new CustomToast(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG);
                    customToast.showToast();
                } else {
                    Map<String,String> params=new HashMap<>();
                    params.put("mobile",loginUserPhone.getText().toString());
                    // The countdown below starts as soon as the request is handed to the
                    // presenter, whatever the outcome of that request.
                    loginPresenter.getSMSCode(params);

                    //开启3分钟倒计时，结束前不能重发
                    tv_sendMsg.setEnabled(false);
                    // The timer runs 180000 ms and ticks every 1000 ms. Integer division shows
                    // 179400 ms remaining as 179 on the label.
                    countDownTimer = new CountDownTimer(1000 * 60 * 3, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_sendMsg.setText(millisUntilFinished / 1000 + "s后重发");
                        }

                        @Override
                        public void onFinish() {
                            tv_sendMsg.setText("获取验证码");
                            // The send view is re-enabled only here and in onDestroy, so another
                            // code cannot be requested until the three minutes run out.
                            tv_sendMsg.setEnabled(true);
                        }
                    }.start();
                }
            }
        });

        //对登录按钮设置监听
        userLoginBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes every touch event, so the button never delivers a
                // normal click and login starts here on ACTION_UP instead.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "onTouch: 触发了DOWN事件");
                        // DOWN re-syncs the button's enabled state with the stored flags before
                        // the release is handled.
                        if (isCheck1 && isCheck2) {
                            userLoginBtn.setEnabled(true);
                            Log.d(TAG, "onTouch: true");
                        } else {
                            userLoginBtn.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouch: 触发了UP事件");
                        // UP reads the checkboxes directly rather than the flags. If either box is
                        // unticked, the release does nothing and shows no message.
                        if (cheBoxC1.isChecked() && cheBoxC2.isChecked()) {
                            //判断手机号码是否为空
                            if (TextUtils.isEmpty(loginUserPhone.getText().toString())) {
                                CustomToast customToast = new CustomToast(getApplicationContext(), "请填写手机号码", Toast.LENGTH_LONG);
                                customToast.showToast();
                            } else if (TextUtils.isEmpty(messageCodeEd.getText().toString())) {
                                CustomToast customToast = new CustomToast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG);
                                customToast.showToast();
                            } else {
                                // The phone is checked before the code, so when both fields are
                                // empty only the phone prompt appears.
                                shipperLogin();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed by either shipperLoginView callback.
     */
    private void shipperLogin() {
        //开始验证码登录
        showLoadingDialog();
        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("mobile", loginUserPhone.getText().toString());
        loginParams.put("SMSCode", messageCodeEd.getText().toString());
        loginParams.put("password", TODO);

        loginParams.put("code", "2");
        Log.d(TAG, "onTouch: mobile=" + loginParams.get("mobile"));
        loginPresenter.shipperLogin(loginParams);
    }

    private void initData() {
        // The two callback objects are field initializers, so they already exist when they are
        // handed to the presenter below.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setShipperLoginView(shipperLoginView);
        loginPresenter.setMyBaseJsonView(myBaseJsonView);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through without action.
        switch (v.getId()) {
            case R.id.tv_register_account:
                //注册新账号
                Log.d(TAG, "onClick: 去注册");
                startActivity(new Intent(mContext, RegisterAccountActivity.class));
                break;
            case R.id.tv_login_pwd:
                //账号密码登录
                startActivity(new Intent(mContext, AccountLoginActivity.class));
                break;
        }
    }

    /**
     * 版本检查回调
     */
    BaseJsonView myBaseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            // The reply body is decrypted with the app's fixed key and then parsed. Any failure
            // after this point, including a NumberFormatException or
            // PackageManager.NameNotFoundException below, is caught and only printed, so no toast
            // appears.
            String resultJson = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jObj = JSONObject.parseObject(resultJson);
                if (jObj != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jObj);
                    bean.setCode(Integer.parseInt(jObj.get("code").toString()));
                    // Concatenating with an empty string turns a missing message into the text
                    // null instead of throwing.
                    bean.setMessage("" + jObj.get("message"));
                    if (bean.getCode() == 0) {
                        JSONObject dataObj = (JSONObject) jObj.get("data");
                        if (dataObj != null) {
                            String appUrl = (String) dataObj.get("appUrl");
                            Log.d(TAG, "onSuccess: appUrl=" + appUrl);
                            String vCode = (String) dataObj.get("versionNumber");
                            // versionNumber arrives as a string; a non-numeric value throws here
                            // and ends the check silently through the catch.
                            int versionNumber = Integer.parseInt(vCode);
                            Log.d(TAG, "onSuccess: versionNumber=" + versionNumber);

                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            Log.d(TAG, "onResume: versionCode=" + versionCode);

                            // Example: installed versionCode 12 against server versionNumber 15
                            // shows the new-version toast, while 15 or 16 against 15 shows the
                            // up-to-date toast.
                            if (versionCode < versionNumber) {
                                CustomToast customToast = new CustomToast(getApplicationContext(), "已发现新版本，请到设置页面更新版本", Toast.LENGTH_LONG);
                                customToast.showToast();
                            } else {
                                CustomToast customToast = new CustomToast(getApplicationContext(), "当前已是最新版本", Toast.LENGTH_LONG);
                                customToast.showToast();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // An empty-string prefix keeps a null result from failing and shows it as null.
            CustomToast customToast = new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };

    /**
     * 登录结果回调
     */
    private ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            // Uses the same decrypt-then-parse path as the version check, and any exception is
            // likewise only printed.
            String resultJson = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jObj = JSONObject.parseObject(resultJson);
                if (jObj != null) {
                    Log.d(TAG, "onSuccess: code=" + jObj.get("code"));
                    bean.setCode(Integer.parseInt(jObj.get("code").toString()));
                    bean.setMessage("" + jObj.get("message"));
                    if (bean.getCode() == 0) {//再次判断是否接口返回成功了
                        JSONObject dataObj = (JSONObject) jObj.get("data");
                        JSONObject uObj = (JSONObject) dataObj.get("userInfo");
                        // equals(2) compares against an Integer, so it matches only when fastjson
                        // parsed the field as the number 2. A string "2" or any other type goes to
                        // the rejection toast.
                        if (uObj.get("qualificationType").equals(2)) {
                            //判断当前登录的是否是货主，只允许货主登录
                            SpUtils.putJsonString(getApplicationContext(), "userToken", dataObj.get("token")); //用户登录密钥
                            SpUtils.putJsonString(getApplicationContext(), "userId", uObj.get("id")); //用户id
                            SpUtils.putJsonString(getApplicationContext(), "userMobile", uObj.get("userMobile")); //用户手机号
                            SpUtils.putJsonString(getApplicationContext(), "qualificationType", uObj.get("qualificationType")); //资质类型
                            SpUtils.putJsonString(getApplicationContext(), "managementType", uObj.get("managementType"));
                            SpUtils.putJsonString(getApplicationContext(), "cardType", uObj.get("cardType")); //认证类型
                            SpUtils.putJsonString(getApplicationContext(), "userName", uObj.get("userName")); //认证名称
                            // updateFalg is taken from data, not userInfo, and is stored under the
                            // key userUpdateFalg.
                            SpUtils.putJsonString(getApplicationContext(), "userUpdateFalg", dataObj.get("updateFalg"));

                            SpUtils.putJsonString(getApplicationContext(), "cardNumber", uObj.get("cardNumber")); //认证编号
                            SpUtils.putJsonString(getApplicationContext(), "auditStatus", uObj.get("auditStatus"));
                            SpUtils.putJsonString(getApplicationContext(), "extend25", uObj.get("extend25"));
                            SpUtils.putJsonString(getApplicationContext(), "extend34", uObj.get("extend34"));
                            SpUtils.putJsonString(getApplicationContext(), "userName", uObj.get("userName"));
                            // Reads the token back from preferences, so the in-memory
                            // Constants.TOKEN matches the stored one before the home screen
                            // starts.
                            Constants.TOKEN = SpUtils.getString(getApplicationContext(), "userToken");
                            Intent in = new Intent(mContext, AppHomeActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this and earlier screens from the
                            // back stack, so Back from the home screen does not return to login.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            finish();

                        } else {
                            CustomToast customToast1 = new CustomToast(getApplicationContext(), "请使用货主端账号进行登录", Toast.LENGTH_LONG);
                            customToast1.showToast();
                        }
                    } else {
                        Log.d(TAG, "onSuccess: bean.getMessage()=" + bean.getMessage());
                        // For a nonzero code, the server's own message is shown as is.
                        CustomToast customToast1 = new CustomToast(getApplicationContext(), "" + bean.getMessage(), Toast.LENGTH_LONG);
                        customToast1.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            // Login failures reported by the presenter are shown as raw text, with the dialog
            // dismissed first.
            CustomToast customToast = new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 注销定时器");
        if (countDownTimer != null) {
            // Calling onFinish directly restores the label and re-enables the send view, and
            // cancel then stops any further ticks.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
