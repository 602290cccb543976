/*
 * Sends an Alipay withdrawal. onCreate reads four amounts from the intent extras and registers a
 * listener with a LoginPresenter. The sure button checks that both fields are filled, and then
 * cashWithdrawal shows a loading dialog and sends one map of fields through the presenter. The
 * listener closes the dialog and decrypts the reply. On code 0 it returns to MyWalletActivity;
 * otherwise it toasts the server message. onDestroy stops the presenter.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CashWithdrawalListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝提现：the Alipay account and its holder, then the same withdrawal as by bank card.
 */
public class ZfbTiXianActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZfbTiXianActivity";
    private TextView tv_back, tv_cancel, tv_sure;
    private EditText et_bankUsername, et_bankAccount;
    private LoginPresenter mLoginPresenter;
    /**
     * The four amounts are taken from the extras and sent on unchanged; getStringExtra replaces
     * these "" defaults with null when an extra is absent.
     */
    private String rechargeJe = "";
    private String transAmt = "";
    private String withdrawalFees = "";
    private String actualAmountReceived = "";

    // 监听提现接口返回的数据
    private CashWithdrawalListener mCashWithdrawalListener = new CashWithdrawalListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null result ends here once the dialog is closed, and the user sees no message.
            if (jsonDataBean == null) {
                return;
            }
            // The reply body arrives AES-encrypted, and decrypt gives null when the text does not
            // decrypt, so the null check and catch below guard the parse.
            String json = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    // A reply without "code" throws here and the catch swallows it, so the screen
                    // stays open with no toast.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        // If the wallet screen is already in the task, CLEAR_TOP closes the
                        // screens above it so the user lands back on it; finish closes this screen
                        // in either case.
                        Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_SHORT).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            // A failed request closes the dialog, logs and toasts the raw result, and leaves the
            // screen open so the user can try again.
            Log.d(TAG, "onError: result=" + result);
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and pans the window, rather than
        // resizing it, when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tixian_zfb);
        initView();
        Intent intent = getIntent();
        rechargeJe = intent.getStringExtra("rechargeJe");
        transAmt = intent.getStringExtra("transAmt");
        withdrawalFees = intent.getStringExtra("withdrawalFees");
        actualAmountReceived = intent.getStringExtra("actualAmountReceived");
        // The listener is set before any click can reach cashWithdrawal; the presenter's onCreate
        // here pairs with its onStop in onDestroy.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setCashWithdrawalListener(mCashWithdrawalListener);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        et_bankUsername = findViewById(R.id.et_bankUsername);
        et_bankAccount = findViewById(R.id.et_bankAccount);
        tv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // Both fields must be non-empty, but TextUtils.isEmpty lets text made only of
                // spaces through.
                if (TextUtils.isEmpty(et_bankUsername.getText().toString()) || TextUtils.isEmpty(et_bankAccount.getText().toString())) {
                    new CustomToast(getApplicationContext(), "请填写支付宝账号和姓名", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                cashWithdrawal();
                break;
        }
    }

    private void cashWithdrawal() {
        showLoadingDialog();
        // All values go as strings; the user id and name are read from SpUtils at send time, and
        // the amounts are the ones from the intent.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");   // 1- 支付宝提现
        map.put("id", SpUtils.getString(this, "userId"));
        map.put("userName", SpUtils.getString(this, "userName"));
        map.put("rechargeJe", rechargeJe);
        map.put("transAmt", transAmt);
        map.put("withdrawalFees", withdrawalFees);
        map.put("actualAmountReceived", actualAmountReceived);
        map.put("bankUsername", et_bankUsername.getText().toString());  // 支付宝实名
        map.put("bankAccount", et_bankAccount.getText().toString());  // 支付宝账号
        map.put("bank", "支付宝");
        map.put("bankBranch", "");
        mLoginPresenter.cashWithdrawal(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that onCreate started, after the activity's own teardown.
        mLoginPresenter.onStop();
    }
}
