/*
 * Settings screen for the cargo-owner app. It shows the installed version code and cache size, and
 * routes taps to agreement pages, password change, update check and cache clearing, plus
 * confirmation popups for logout, account cancellation and consent revocation. On every resume
 * initData builds a fresh LoginPresenter, registers four callback objects and requests the owner's
 * qualification record. That reply fills the SMS and message reminder flags (dxtz/xxtz) and their
 * switch images. Toggling a switch flips the flag and posts both flags through otherInfo; on
 * success the record is fetched again, so the switches end up matching the server. Every callback
 * decrypts the reply with the same AES key, parses it with fastjson and acts only when "code" is
 * 0.
 */
package com.example.androidxtbdcargoowner.ui.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.LogOutView;
import com.example.androidxtbdcargoowner.listener.OtherInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectQualificationforAuthenticationView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.DataCleanManager;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.utils.UpdateManager;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName AppSettingActivity
 * @Description 描述:应用设置
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AppSettingActivity";
    private TextView tv_back;//头部返回按钮
    private TextView tv_versionCode;//版本号
    private FrameLayout fl_modify_pwd;//修改密码
    private FrameLayout fl_about_us_layout;//关于我们-APP简介
    private FrameLayout fl_service_agreement_layout;//服务协议
    private FrameLayout fl_agreement_layout;//协议—隐私政策
    private FrameLayout fl_app_update;//检查更新—版本更新
    private FrameLayout fl_clear_cache_layout;//清除缓存
    /**
     * Replaced with a new instance on every onResume; every network action (update check, reminder
     * update, account cancellation) goes through whichever instance was built last.
     */
    private LoginPresenter mLoginPresenter;
    /**
     * The three popup fields are kept so onDestroy can dismiss any that are still showing.
     */
    private PopupWindow logoutPopWindow;
    private PopupWindow unRegisterPopWindow;//注销账号
    private PopupWindow unAgreePopWindow;//撤销协议
    private TextView app_unRegister;//注销账号
    private TextView switch_user;//退出登陆
    private ImageView img_dxtz;//短信提醒开关
    private ImageView img_xxtz;//信息提醒开关
    private TextView app_unAgree;//撤销授权
    /**
     * "1" means on and "2" means off; it stays "1" until the qualification reply overwrites it.
     * Other server values are shown as off.
     */
    private String dxtz = "1";//短信提醒1:(手动、ETC、待支付)、2:默认全关
    /**
     * Same convention as dxtz: "1" is on, "2" is off, and it defaults to "1" until the server
     * reply arrives.
     */
    private String xxtz = "1";//信息提醒 1:(下单、开具回单、已签收)、2:默认全关
    private TextView cacheSizeText;//缓存大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // inside this layout.
        setContentView(R.layout.activity_app_setting);
        initView();
    }


    @Override
    protected void initView() {
        // Binds the views, fills in the cache size and the version label, and registers this
        // activity as the click listener for twelve views, all dispatched in onClick.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_versionCode = findViewById(R.id.tv_versionCode);
        fl_modify_pwd = findViewById(R.id.fl_modify_pwd);
        fl_about_us_layout = findViewById(R.id.fl_about_us_layout);
        fl_service_agreement_layout = findViewById(R.id.fl_service_agreement_layout);
        fl_agreement_layout = findViewById(R.id.fl_agreement_layout);
        fl_app_update = findViewById(R.id.fl_app_update);
        fl_clear_cache_layout = findViewById(R.id.fl_clear_cache_layout);
        app_unRegister = findViewById(R.id.app_unRegister);
        switch_user = findViewById(R.id.switch_user);
        img_dxtz = findViewById(R.id.img_dxtz);
        img_xxtz = findViewById(R.id.img_xxtz);
        app_unAgree = findViewById(R.id.app_unAgree);
        cacheSizeText = findViewById(R.id.cache_size_text);
        // The cache size is computed once here and again only after a cache clear; it is not
        // refreshed on resume.
        cacheSizeText.setText(DataCleanManager.getCacheSize(this));
        fl_clear_cache_layout.setOnClickListener(this);
        fl_agreement_layout.setOnClickListener(this);
        fl_service_agreement_layout.setOnClickListener(this);
        fl_about_us_layout.setOnClickListener(this);
        switch_user.setOnClickListener(this);
        app_unRegister.setOnClickListener(this);
        fl_app_update.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        fl_modify_pwd.setOnClickListener(this);
        img_dxtz.setOnClickListener(this);
        img_xxtz.setOnClickListener(this);
        app_unAgree.setOnClickListener(this);
        // getPackageInfo declares NameNotFoundException; catching it leaves the version label
        // unset instead of crashing. For example, versionCode 12 is shown as "V12".
        try {
            int versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            Log.d(TAG, "onResume: versionCode=" + versionCode);
            tv_versionCode.setText("V" + versionCode);//设置内容
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Reloading in onResume rather than onCreate means that returning from a child screen,
        // such as password change, re-fetches the reminder flags from the server.
        super.onResume();
        Log.d(TAG, "onResume: 刷新");
        initData();
    }

    private void initData() {
        // A new presenter is created on each call, and all four callbacks are attached before the
        // request goes out so the reply has a receiver.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setLogOutView(mLogOutView);
        mLoginPresenter.setMyBaseJsonView(myBaseJsonView);
        mLoginPresenter.setSelectQualificationforAuthenticationView(mSelectQualificationforAuthenticationView);
        mLoginPresenter.setOtherInfoListener(mOtherInfoListener);
        // The stored mobile number identifies the owner for the qualification query. Whatever
        // SpUtils returns for a missing key is sent as is.
        String userMobile = SpUtils.getString(this, "userMobile");//手机号码
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        mLoginPresenter.selectQualificationforAuthentication(map);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Every view registered in initView has a case here;
        // unknown ids fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_back://返回按钮
                //关闭
                finish();
                break;
            case R.id.fl_app_update://检查更新
                //版本更新
                checkVersion();
                break;
            case R.id.fl_about_us_layout://协议：关于我们
                //关于我们
                startActivity(new Intent(this, AppAboutActivity.class));
                break;
            case R.id.fl_agreement_layout://协议：隐私政策
                //隐私政策
                Intent mIntent2 = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives a type code alongside the page address: "2" for the
                // privacy policy here and "1" for the service agreement below.
                mIntent2.putExtra("type", "2");
                mIntent2.putExtra("url", "http://www.shipper-portal.example/app/privacy_policy.html"); //“2”表示隐私政策
                startActivity(mIntent2);
                break;
            case R.id.fl_service_agreement_layout://服务协议:type:1 表示用户服务协议
                //服务协议
                Intent mIntent3 = new Intent(this, WebViewActivity.class);
                mIntent3.putExtra("type", "1");
                mIntent3.putExtra("url", "http://www.shipper-portal.example/app/service_agreement.html");
                startActivity(mIntent3);
                break;
            case R.id.img_dxtz://短信提醒
                //1:(手动、ETC、待支付)、2:默认全关
                if ("2".equals(dxtz)) {
                    dxtz = "1";
                    img_dxtz.setImageResource(R.mipmap.img_open);
                } else {
                    dxtz = "2";
                    img_dxtz.setImageResource(R.mipmap.img_close);
                }
                Log.d(TAG, "onClick: 短信 dxtz=" + dxtz);
                //其他信息
                otherInfo();
                break;
            case R.id.img_xxtz://信息提醒
                //1:(下单、开具回单、已签收)、2:默认全关
                if ("2".equals(xxtz)) {
                    xxtz = "1";
                    img_xxtz.setImageResource(R.mipmap.img_open);
                } else {
                    xxtz = "2";
                    img_xxtz.setImageResource(R.mipmap.img_close);
                }
                Log.d(TAG, "onClick: 信息 xxtz=" + xxtz);
                //其他信息
                otherInfo();
                break;
            case R.id.app_unAgree://撤销同意
                //撤销同意
                Log.d(TAG, "onClick: 撤回同意");
                // Revoking consent uses its own popup, but its confirm button runs the same
                // account-cancellation request as the unregister popup.
                unAgreePopWindow();
                break;
            case R.id.app_unRegister://注销账号
                //注销账号
                Log.d(TAG, "onClick: 注销账号");
                unRegisterPopWindow();
                break;
            case R.id.switch_user://退出-登陆
                //退出登陆
                Log.d(TAG, "onClick: 退出登陆");
                logOutPopWindow();
                break;
            case R.id.fl_clear_cache_layout://清除缓存
                //清除缓存
                showClearCacheLayout();
                break;
            case R.id.fl_modify_pwd://修改密码
                //修改密码
                Log.d(TAG, "onClick: 认证类型:1.个人   2.企业   (默认：0)");
                //获取本地的managementType
                String managementType = SpUtils.getString(getApplicationContext(), "managementType");
                Log.d(TAG, "onClick: managementType=" + managementType);
                if ("0".equals(managementType)) {
                    Log.d(TAG, "onClick: 未认证");
                    Intent mIntent = new Intent(getApplicationContext(), ChangeLoginBusinessPwdActivity.class);
                    mIntent.putExtra("type", "3");
                    startActivity(mIntent);
                } else if ("1".equals(managementType)) {
                    Log.d(TAG, "onClick: 个人");
                    startActivity(new Intent(getApplicationContext(), ChangeLoginPersonPwdActivity.class));
                } else if ("2".equals(managementType)) {
                    Log.d(TAG, "onClick: 企业");
                    Intent mIntent = new Intent(getApplicationContext(), ChangeLoginBusinessPwdActivity.class);
                    mIntent.putExtra("type", "2");
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @method unAgreePopWindow
     * @desc 描述:撤销同意
     */
    private void unAgreePopWindow() {
        // Builds a full-screen confirmation popup; cancel only dismisses it, and confirm dismisses
        // it and then calls unRegisterOff.
        Log.d(TAG, "unAgreePopWindow: 撤回同意");
        // The keyboard is hidden first so it does not stay over the popup.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(
                R.layout.popup_unagree_layout, null, false);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(
                R.id.tv_confirm);

        // Passing true makes the popup focusable, so it receives touches and the back key while it
        // is shown.
        unAgreePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        unAgreePopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        unAgreePopWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unAgreePopWindow.dismiss();
            }
        });

        // The popup is dismissed before the request starts, so the confirm button cannot be tapped
        // twice on the same popup.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unAgreePopWindow.dismiss();
                Log.d(TAG, "onClick: 注销账号");
                unRegisterOff();
            }
        });
    }

    /**
     * @desc 描述:其他信息
     */
    private void otherInfo() {
        // Sends the owner's stored userId together with both current reminder flags; the reply is
        // handled by mOtherInfoListener.
        Log.d(TAG, "otherInfo: 其他信息");
        String userId = SpUtils.getString(this, "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);//id 修改的id，这里为货主的id
        map.put("dxtz", dxtz);//dxtz短信 "1"：开、"2"：关
        map.put("xxtz", xxtz);//xxtz信息 "1"：开、"2"：关
        Log.d(TAG, "otherInfo: map=" + map.toString());
        // Uses the presenter created by the latest initData, which has already run in onResume
        // before any switch can be tapped.
        mLoginPresenter.otherInfo(map);
    }

    /**
     * @desc 描述:注销账号 ...
     */
    private void unRegisterPopWindow() {
        // Same popup pattern as unAgreePopWindow with the account-cancellation layout; confirm
        // dismisses the popup and calls unRegisterOff.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(
                R.layout.popup_logoff_layout, null, false);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(
                R.id.tv_confirm);

        // The popup is stored in a field so onDestroy can dismiss it if the activity closes while
        // it is open.
        unRegisterPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        unRegisterPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        unRegisterPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unRegisterPopWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unRegisterPopWindow.dismiss();
                Log.d(TAG, "onClick: 注销账号");
                unRegisterOff();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses each stored popup that is still showing, so no popup window outlives the
        // activity. A popup that is not showing keeps its reference.
        super.onDestroy();
        if (logoutPopWindow != null && logoutPopWindow.isShowing()) {
            logoutPopWindow.dismiss();
            logoutPopWindow = null;
        }
        if (unRegisterPopWindow != null && unRegisterPopWindow.isShowing()) {
            unRegisterPopWindow.dismiss();
            unRegisterPopWindow = null;
        }
        if (unAgreePopWindow != null && unAgreePopWindow.isShowing()) {
            unAgreePopWindow.dismiss();
            unAgreePopWindow = null;
        }
    }


    /**
     * @method logOutPopWindow
     * @desc 描述:退出登陆
     */
    private void logOutPopWindow() {
        // Confirmation popup for logout; confirm dismisses it and calls appLogOut, which works
        // only on local storage and starts no request.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(
                R.layout.popup_exit_layout, null, false);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(
                R.id.tv_confirm);

        // A new popup is created on every tap, and the field is overwritten to point at the newest
        // one.
        logoutPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        logoutPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        logoutPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutPopWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutPopWindow.dismiss();
                Log.d(TAG, "onClick: 退出登录");
                appLogOut();
            }
        });
    }

    /**
     * @desc 描述:注销账号
     */
    private void unRegisterOff() {
        // The stored userId is sent under the key "qId"; the presenter reports the result through
        // one of the callbacks registered in initData.
        String userId = SpUtils.getString(this, "userId");
        Map<String, String> map = new HashMap<>();
        map.put("qId", userId);
        mLoginPresenter.appCancelAccount(map);

    }

    /**
     * 检查更新-版本更新
     */
    private void checkVersion() {
        // The app name and OS name identify which release record to fetch; the reply carries the
        // newest version number and download address.
        Log.d(TAG, "onResume: 获取版本信号...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("appName", "shipperApp");
        map.put("osName", "ANDROID");
        mLoginPresenter.xtbdAppOnline(map);
    }


    /**
     * @method showClearCacheLayout
     * @desc 描述:清理缓存
     */
    private void showClearCacheLayout() {
        // Unlike the other popups, this one lives only in a local variable, so onDestroy does not
        // track it.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.popup_clear_cache_layout, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleans the internal cache, then recomputes the size from the same helper so the
                // label shows what is left, which is typically a much smaller value after the
                // clean.
                popupWindow.dismiss();
                //清理缓存
                DataCleanManager.cleanInternalCache(getApplicationContext());
                cacheSizeText.setText(DataCleanManager.getCacheSize(getApplicationContext()));
            }
        });
    }


    //========================== 退出登录====================================
    // 退出登录回调
    private LogOutView mLogOutView = new LogOutView() {
        // Acts only on a decrypted reply whose code is 0; any other code shows nothing. A missing
        // "code" field throws inside the try and is swallowed by the catch.
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String key = "CargoOwnerKey16b";
            // The reply body arrives as an AES-encrypted JSON string; the same fixed key is used
            // in all four callbacks in this activity.
            String decryptStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    if (jsonDataBean.getCode() == 0) {//成功
                        //清除缓存
                        SpUtils.clear(AppSettingActivity.this);
                        Intent mIntent = new Intent(AppSettingActivity.this, CodeLoginActivity.class);
                        //设置启动标识
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mIntent);
                        //提示消息
                        new CustomToast(getApplicationContext(), "注销成功", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // "" + result turns a null message into the text "null" rather than throwing.
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            //提示消息
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };


    /**
     * @method appLogOut
     * @desc 描述 :执行退出
     */
    private void appLogOut() {
        // The mobile number and password are read before the clear because SpUtils.clear wipes
        // them. They are written back afterwards, so these two keys survive while every other
        // stored value is removed.
        String userMobile = SpUtils.getString(this, "userMobile");//手机号码:临时保存
        String password = SpUtils.getString(this, "password");
        //清除缓存
        SpUtils.clear(this);
        //存入手机号码
        SpUtils.putString(this, "userMobile", userMobile);
        //存入密码
        SpUtils.putString(this, "password", password);
        // NEW_TASK together with CLEAR_TASK replaces the whole activity stack with the login
        // screen.
        Intent mIntent = new Intent(this, CodeLoginActivity.class);
        //设置启动模式
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        if (Constants.WAYBILL_NUMBER != null && Constants.DRIVER_NAME == null) {
        }
    }

    //========================== 检查更新-版本更新====================================
    // APP在线版本回调
    BaseJsonView myBaseJsonView = new BaseJsonView() {
        // Compares the server's latest version number with the installed versionCode. Example:
        // server "15" and installed 12 gives 12 < 15, so UpdateManager shows its dialog with
        // appUrl; installed 15 gives the "already latest" toast.
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String key = "CargoOwnerKey16b";
            String decryptStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    // "" + value stores the text "null" when the reply has no "message" field.
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {//成功
                        // A reply with code 0 but no data object shows neither the dialog nor the
                        // toast.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            //appUrl:更新地址
                            String appUrl = (String) data.get("appUrl");
                            Log.d(TAG, "onSuccess: appUrl=" + appUrl);
                            //versionNumber 版本号
                            String versionNumber2 = (String) data.get("versionNumber");
                            // A non-numeric or missing versionNumber throws here; the catch below
                            // swallows it, and the user sees no feedback.
                            int versionNumber = Integer.parseInt(versionNumber2);
                            Log.d(TAG, "onSuccess: versionNumber=" + versionNumber);
                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            Log.d(TAG, "onResume: versionCode=" + versionCode);
                            //过低版本
                            if (versionCode < versionNumber) {
                                //弹窗Dialog ....
                                UpdateManager mUpdateManager = new UpdateManager(AppSettingActivity.this, appUrl);
                                mUpdateManager.showUpdateDialog();
                            } else {
                                //提示消息
                                new CustomToast(getApplicationContext(), "当前已是最新版本", Toast.LENGTH_LONG).showToast();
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
            //提示消息
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    //========================== 认证货主，区分个人或企业管理类型的接口====================================
    // 认证货主，区分个人或企业管理类型的接口回调
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView = new SelectQualificationforAuthenticationView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Reads the first record of the "data" array and copies its extend21 (SMS) and
            // extend23 (message) values into the activity's flags, then updates both switch
            // images.
            if (jsonDataBean == null) {
                return;
            }
            String key = "CargoOwnerKey16b";
            String decryptStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        //获取array数组
                        JSONArray myJSONArray = jsonObject.getJSONArray("data");
                        if (myJSONArray != null) {
                            //获取下标为0的数据-货主信息
                            JSONObject data = (JSONObject) myJSONArray.get(0);
                            if (data != null) {
                                // These locals shadow the fields of the same names, which is why
                                // the assignments below qualify the fields with
                                // AppSettingActivity.this.
                                String dxtz = JsonUtil.strCheckNull(data.get("extend21"));//短信
                                String xxtz = JsonUtil.strCheckNull(data.get("extend23"));//信息
                                Log.d(TAG, "onSuccess: extend21=" + dxtz);
                                Log.d(TAG, "onSuccess: extend23=" + xxtz);
                                // An empty value falls back to "1", so an owner with no saved
                                // preference is shown as on, matching the field defaults.
                                if ("".equals(dxtz)) {
                                    AppSettingActivity.this.dxtz = "1";
                                } else {
                                    AppSettingActivity.this.dxtz = dxtz;
                                }
                                Log.d(TAG, "onSuccess: dxtz=" + AppSettingActivity.this.dxtz);
                                // Only "1" shows the open image; "2", or any other stored value,
                                // shows closed.
                                if ("1".equals(AppSettingActivity.this.dxtz)) {
                                    //打开
                                    img_dxtz.setImageResource(R.mipmap.img_open);
                                } else {
                                    //关闭
                                    img_dxtz.setImageResource(R.mipmap.img_close);
                                }
                                // Same empty-to-"1" fallback as the SMS flag, applied to the
                                // message reminder value.
                                if ("".equals(xxtz)) {
                                    AppSettingActivity.this.xxtz = "1";
                                } else {
                                    AppSettingActivity.this.xxtz = xxtz;
                                }
                                Log.d(TAG, "onSuccess: xxtz=" + AppSettingActivity.this.xxtz);
                                if ("1".equals(AppSettingActivity.this.xxtz)) {
                                    //打开
                                    img_xxtz.setImageResource(R.mipmap.img_open);
                                } else {
                                    //关闭
                                    img_xxtz.setImageResource(R.mipmap.img_close);
                                }
                            }
                        }
                    } else {
                        //提示消息
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Errors are only logged, so the switches keep their defaults or last values without
            // telling the user.
            Log.d(TAG, "onError: result=" + result);
        }
    };

    //========================== 设置短信信息提醒 修改货主信息接口====================================
    // 设置短信信息提醒 修改货主信息接口
    private OtherInfoListener mOtherInfoListener = new OtherInfoListener() {
        // On code 0 it calls initData, which builds a new presenter and re-reads the record. The
        // switches then show what the server actually stored rather than the optimistic local
        // toggle.
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String key = "CargoOwnerKey16b";
            String decryptStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        //刷新选择权限
                        initData();
                    } else {
                        //提示消息
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Transport errors are only logged; the switch keeps its toggled image even though the
            // server may not have stored it.
            Log.d(TAG, "onError: result=" + result);
        }
    };

}
