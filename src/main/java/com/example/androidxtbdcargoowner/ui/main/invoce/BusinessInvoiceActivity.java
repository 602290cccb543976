/*
 * Lets a cargo owner's company review and edit its invoice details during enterprise
 * certification. onCreate builds the views, then initData registers two listeners on a new
 * presenter and queries the stored record by the saved mobile number. The query listener decrypts
 * the reply and fills the ten text fields from the first entry of data. The next button checks
 * that each field has text, then updateInvoiceInfo sends all ten values with the saved user id,
 * and the update listener closes the screen when the server answers code 0. Both replies are
 * decrypted with the same AES key, and a non-zero code or an error shows the server's message as a
 * toast.
 */
package com.example.androidxtbdcargoowner.ui.main.invoce;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectQualificationforAuthenticationView;
import com.example.androidxtbdcargoowner.listener.UpdateInvoiceInfoView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 货主端企业认证 发票信息
 */

public class BusinessInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BusinessInvoiceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and pans the window rather than
        // resizing it when the keyboard appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_business_invoice);
        // initView must run before initData, because the query reply writes into the EditText
        // fields that initView looks up.
        initView();
        initData();
    }

    private LoginPresenter mLoginPresenter;

    // 初始化数据
    private void initData() {
        // Both listeners are set before any request, so the query reply and the later update reply
        // each reach their own handler.
        mLoginPresenter = new LoginPresenter(BusinessInvoiceActivity.this);
        mLoginPresenter.onCreate(); // 界面控制给予P层
        mLoginPresenter.setSelectQualificationforAuthenticationView(mSelectQualificationforAuthenticationView);
        mLoginPresenter.setUpdateInvoiceInfoView(mUpdateInvoiceInfoView);

        showLoadingDialog();
        // The mobile number from shared preferences is the only value sent with the query.
        String userMobile = SpUtils.getString(BusinessInvoiceActivity.this, "userMobile");
        Log.d(TAG, "initData: userMobile=" + userMobile);
        Map<String, String> map = new HashMap<>();
        // 货主端企业实名认证信息查询
        map.put("mobile", userMobile);
        mLoginPresenter.selectQualificationforAuthentication(map);
    }

    private TextView tv_back, tv_next, tv_exit;
    private EditText et_bank;// 开户银行
    private EditText et_bankBranch;// 开户支行
    private EditText et_bankUsername;// 开户户名
    private EditText et_bankAccount;// 银行账户
    private EditText et_invoicePhone;// 开票电话
    private EditText et_billAddress; // 地址
    private EditText et_sendAdress; // 邮寄地址
    private EditText et_invoiceHeader; // 发票抬头
    private EditText et_recipientName; // 收件姓名
    private EditText et_recipientMobile; // 收件电话

    @Override
    protected void initView() {
        // Called first so the base class can set up its own views before these lookups.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_exit = findViewById(R.id.tv_exit);

        et_bank = findViewById(R.id.et_bank);
        et_bankBranch = findViewById(R.id.et_bankBranch);
        et_bankUsername = findViewById(R.id.et_bankUsername);
        et_bankAccount = findViewById(R.id.et_bankAccount);
        et_invoicePhone = findViewById(R.id.et_invoicePhone);
        et_billAddress = findViewById(R.id.et_billAddress);
        et_sendAdress = findViewById(R.id.et_sendAdress);
        et_invoiceHeader = findViewById(R.id.et_invoiceHeader);
        et_recipientName = findViewById(R.id.et_recipientName);
        et_recipientMobile = findViewById(R.id.et_recipientMobile);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步");
                // Fields are checked in a fixed order, header first, and the first empty one stops
                // the submission with its own toast; TextUtils.isEmpty treats an empty string as
                // empty but lets whitespace such as " " through.
                if (TextUtils.isEmpty(et_invoiceHeader.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写开票抬头", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_bank.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写开户银行", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_bankBranch.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写开户支行", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_bankUsername.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写开户户名", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_bankAccount.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写银行账户", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_invoicePhone.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写开票电话", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_billAddress.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写地址", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_recipientName.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写收件姓名", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_recipientMobile.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写收件电话", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_sendAdress.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写邮寄地址", Toast.LENGTH_LONG).showToast();
                    return;
                }

                // Reached only when all ten fields hold text.
                updateInvoiceInfo();
                break;
            case R.id.tv_exit:
                Log.d(TAG, "onClick: 退出");
                // Exit behaves like back: the screen closes without saving.
                finish();
                break;
        }
    }

    private void updateInvoiceInfo() {
        Log.d(TAG, "updateInvoiceInfo: 货主端企业认证 发票信息");
        // The dialog is dismissed in both callbacks of mUpdateInvoiceInfoView.
        showLoadingDialog();
        // The update is keyed by the saved userId, whereas the query used the saved mobile number.
        String id = SpUtils.getString(BusinessInvoiceActivity.this, "userId");
        Map<String, String> map = new HashMap<>();
        // 货主端企业实名认证发票信息修改
        map.put("id", id);
        // Values are sent exactly as typed, without trimming.
        map.put("bank", et_bank.getText().toString());
        map.put("bankBranch", et_bankBranch.getText().toString());
        map.put("bankUsername", et_bankUsername.getText().toString());
        map.put("bankAccount", et_bankAccount.getText().toString());
        map.put("invoicePhone", et_invoicePhone.getText().toString());
        map.put("billAddress", et_billAddress.getText().toString());
        map.put("sendAdress", et_sendAdress.getText().toString());
        // The header shown from extend45 is sent back under the invoiceHeader key.
        map.put("invoiceHeader", et_invoiceHeader.getText().toString());
        map.put("recipientName", et_recipientName.getText().toString());
        map.put("recipientMobile", et_recipientMobile.getText().toString());
        // The reply arrives in mUpdateInvoiceInfoView.
        mLoginPresenter.updateInvoiceInfo(map);
    }

    /**
     * 货主端企业认证信息查询 监听
     */
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView = new SelectQualificationforAuthenticationView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean returns after the dialog is dismissed, leaving the fields empty.
            if (jsonDataBean == null) return;
            String jsonData = jsonDataBean.getRetAESJsonStr();
            String key = "CargoOwnerKey16b";
            // The reply string is decrypted with the same key as the update reply before it is
            // parsed as JSON.
            String decrypt = AESEncrypt.decrypt(jsonData, key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing code makes toString throw; the catch block only prints the trace,
                    // so the form stays blank.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        // data is read as an array and only its first element is shown; an empty
                        // array makes get(0) throw, which is caught and printed, so nothing is
                        // filled in.
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (array != null) {
                            JSONObject jo = (JSONObject) array.get(0);
                            if (jo != null){
                                // bank	开户银行	String
                                // bankBranch	开户支行	String
                                // bankUsername	开发户名	String
                                // bankAccount	银行账户	String
                                // invoicePhone	开票电话	String
                                // billAddress	开发地址	String
                                // sendAdress	邮寄地址	String
                                String bank = JsonUtil.strCheckNull(jo.get("bank"));
                                String bankBranch = JsonUtil.strCheckNull(jo.get("bankBranch"));
                                String bankUsername = JsonUtil.strCheckNull(jo.get("bankUsername"));
                                String bankAccount = JsonUtil.strCheckNull(jo.get("bankAccount"));
                                String invoicePhone = JsonUtil.strCheckNull(jo.get("invoicePhone"));
                                String billAddress = JsonUtil.strCheckNull(jo.get("billAddress"));
                                String sendAdress = JsonUtil.strCheckNull(jo.get("sendAdress"));
                                // 收件人姓名 extend38
                                // 收件人电话 extend39
                                String extend38 = JsonUtil.strCheckNull(jo.get("extend38"));
                                String extend39 = JsonUtil.strCheckNull(jo.get("extend39"));
                                String extend45 = JsonUtil.strCheckNull(jo.get("extend45"));
                                Log.d(TAG, "onSuccess: extend45=" + extend45);
                                Log.d(TAG, "onSuccess: extend38=" + extend38);
                                Log.d(TAG, "onSuccess: extend39=" + extend39);

                                // 发票抬头取自 extend45
                                et_bank.setText(""+bank);
                                et_bankBranch.setText(""+bankBranch);
                                et_bankUsername.setText(""+bankUsername);
                                et_bankAccount.setText(""+bankAccount);
                                et_invoicePhone.setText(""+invoicePhone);
                                et_billAddress.setText(""+billAddress);
                                et_sendAdress.setText(""+sendAdress);
                                et_invoiceHeader.setText(""+extend45);
                                et_recipientName.setText(""+extend38);
                                et_recipientMobile.setText(""+extend39);
                            }
                        }
                    } else {
                        // A non-zero code shows the server's message and leaves the fields as they
                        // were.
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                // Parse and cast failures are only printed, with no message to the user.
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            // The error text from the presenter is shown as a short toast.
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * 货主端企业认证发票信息修改 监听
     */
    private UpdateInvoiceInfoView mUpdateInvoiceInfoView = new UpdateInvoiceInfoView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed first so the dialog closes on every path, including a null bean or a parse
            // failure.
            dismissLoadingDialog();
            if (jsonDataBean == null) return;
            String jsonData = jsonDataBean.getRetAESJsonStr();
            String key = "CargoOwnerKey16b";
            String decrypt = AESEncrypt.decrypt(jsonData, key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateInvoiceInfoView ## jsonObject=" + jsonObject);

                    // A missing code makes toString throw; the catch block only prints it and the
                    // screen stays open.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0) {
                        // Code 0 closes the screen without a success message; closing is the only
                        // sign that the update was accepted.
                        finish();
                    } else {
                        // A non-zero code keeps the screen open with the typed values, so the user
                        // can correct them and press next again.
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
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
            // On error the screen stays open with the typed values, so the user can retry.
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };
}
