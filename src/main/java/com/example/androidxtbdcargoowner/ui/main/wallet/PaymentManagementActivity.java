/*
 * Shows payment management, with links to the screens for setting and recovering the payment
 * password and an auto-payment switch. On creation, initData asks LoginPresenter for the user's
 * status, and the extend22 field of the decrypted reply sets type and the switch image. Tapping
 * the switch flips type and the image at once and sends the new value through updateZdfkForPf. On
 * success, initData runs again to reload the status from the server; on failure only a toast
 * appears. The type field is state shared by the status callback, the click handler and the update
 * request.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectQualificationAuditStatusView;
import com.example.androidxtbdcargoowner.listener.UpdateZdfkForPfListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付管理
 */
public class PaymentManagementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PaymentManagementActivity";

    private TextView tv_back; //返回

    private FrameLayout fl_set_pwd; //设置支付密码
    private FrameLayout fl_forget_pwd; //忘记支付密码
    private ImageView img_statue; //自动付款开关

    /**
     * "1" shows the open image, and every other value shows the closed one. The click handler
     * tests only for "2", so a server value such as "0" shows closed, and a tap sends "2" while
     * the image stays closed.
     */
    private String type = "2"; //请求参数 1打开 其他关闭（默认）

    private LoginPresenter loginPresenter;

    /**
     * 获取自动付款状态
     */
    private SelectQualificationAuditStatusView mSelectQualificationAuditStatusView = new SelectQualificationAuditStatusView() {
        // Closes the loading dialog, decrypts retAESJsonStr with the fixed AES key and parses it.
        // With code 0 and a data object, extend22 decides type; any other code shows the server
        // message and leaves type and the image unchanged.
        @Override
        public void onSuccess(JsonDataBean result) {

            dismissLoadingDialog();

            if (result == null) {
                return;
            }

            String responseStr = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(responseStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectQualificationAuditStatusView ####### jsonObject=" + jsonObject.toJSONString());

                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    if (result.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {

                            String extend22 = JsonUtil.strCheckNull(data.get("extend22"));
                            Log.d(TAG, "onSuccess: extend22=" + extend22);
                            // An empty extend22, the value strCheckNull gives for a missing field,
                            // falls back to "2", so a user with no saved setting sees the switch
                            // off.
                            if ("".equals(extend22)) {
                                type = "2";
                            } else {
                                type = extend22;
                            }

                            Log.d(TAG, "onSuccess: type=" + type);

                            if ("1".equals(type)) {
                                img_statue.setImageResource(R.mipmap.img_open);
                            } else {
                                img_statue.setImageResource(R.mipmap.img_close);
                            }
                        }
                    } else {
                        new CustomToast(PaymentManagementActivity.this.getApplicationContext(),
                                "" + result.getMessage(), Toast.LENGTH_LONG).showToast();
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
            new CustomToast(PaymentManagementActivity.this.getApplicationContext(),
                    "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * 更改自动付款
     */
    private UpdateZdfkForPfListener mUpdateZdfkForPfListener = new UpdateZdfkForPfListener() {
        // Same decoding as the status callback. Success calls initData, which shows the loading
        // dialog again and re-reads the status, so the switch ends up showing the server's stored
        // value rather than the local guess.
        @Override
        public void onSuccess(JsonDataBean result) {

            dismissLoadingDialog();

            if (result == null) {
                return;
            }

            String responseStr = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(responseStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateZdfkForPfListener ## jsonObject=" + jsonObject.toJSONString());

                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    // On a non-zero code no reload happens, so type and the image keep the value
                    // set in onClick.
                    if (result.getCode() == 0) {
                        initData();
                    } else {
                        new CustomToast(PaymentManagementActivity.this.getApplicationContext(),
                                "" + result.getMessage(), Toast.LENGTH_LONG).showToast();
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
            new CustomToast(PaymentManagementActivity.this.getApplicationContext(),
                    "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_payment_management);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        fl_set_pwd = findViewById(R.id.fl_set_pwd);
        fl_forget_pwd = findViewById(R.id.fl_forget_pwd);
        img_statue = findViewById(R.id.img_statue);

        tv_back.setOnClickListener(this);
        img_statue.setOnClickListener(this);
        fl_set_pwd.setOnClickListener(this);
        fl_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.fl_set_pwd:
                Log.d(TAG, "onClick: 设置支付密码");
                startActivity(new Intent(getApplicationContext(), SetPaymentPwdActivity.class));
                break;
            case R.id.fl_forget_pwd:
                Log.d(TAG, "onClick: 忘记支付密码");
                startActivity(new Intent(getApplicationContext(), ForgotPaymentPwdActivity.class));
                break;
            case R.id.img_statue:

                // The image and type change before the request is sent, so the switch moves right
                // away. For example, "2" becomes "1" with the open image, and "1" becomes "2" with
                // the closed image.
                if ("2".equals(type)) {
                    img_statue.setImageResource(R.mipmap.img_open);
                    type = "1";
                } else {
                    img_statue.setImageResource(R.mipmap.img_close);
                    type = "2";
                }

                Log.d(TAG, "onClick: type=" + type);

                updateZdfkForPf();
                break;
        }
    }

    /**
     * 更改自动付款
     */
    private void updateZdfkForPf() {

        Log.d(TAG, "updateZdfkForPf: 设置自动付款");

        // Closed by either callback of mUpdateZdfkForPfListener.
        showLoadingDialog();

        String userMobile = SpUtils.getString(this, "userMobile");

        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        map.put("type", type);

        // loginPresenter is always set by then, because onCreate runs initData before any click
        // can reach this method.
        loginPresenter.updateZdfkForPf(map);
    }

    /**
     * Builds a new LoginPresenter and attaches both listeners on every call. It runs from onCreate
     * and again after each successful switch change, and updateZdfkForPf uses whichever presenter
     * was built last.
     */
    private void initData() {
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setSelectQualificationAuditStatusView(mSelectQualificationAuditStatusView);
        loginPresenter.setUpdateZdfkForPfListener(mUpdateZdfkForPfListener);

        String userMobile = SpUtils.getString(this, "userMobile");

        Log.d(TAG, "initData: userMobile=" + userMobile);
        // The dialog is closed by either callback of mSelectQualificationAuditStatusView.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        loginPresenter.selectQualificationAuditStatus(map);
    }
}
