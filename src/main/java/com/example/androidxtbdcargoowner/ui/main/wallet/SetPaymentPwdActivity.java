/*
 * Lets the user change or reset a payment password by typing it twice. onCreate binds the views,
 * then initData creates a LoginPresenter and registers mUpdateChildAcctPwdListener, so the handler
 * is in place before tv_next can trigger updateChildAcctPwd. After the non-empty and equality
 * checks, the request carries the saved userId and userMobile, type "1" and the new password. The
 * listener decrypts the reply and finishes on code 0, or shows the server message otherwise, and
 * network errors are shown as toasts too. Each eye icon toggles masking for one field.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.widget.Toast;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.UpdateChildAcctPwdListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

// 修改/忘记支付密码
public class SetPaymentPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SetPaymentPwdActivity";

    private TextView tv_back;
    private ImageView img_yan;
    private ImageView img_yan2;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private TextView tv_next;

    /**
     * Tap counters for img_yan and img_yan2: an odd count shows the matching field as plain text,
     * an even count masks it.
     */
    private int mBtnPosition = 0;
    private int mBtnPosition2 = 0;
    private LoginPresenter loginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Uses the same layout as SetPayPwdActivity, so every view id looked up in initView has to
        // exist in that layout.
        setContentView(R.layout.activity_set_payment_pwd);
        initView();
        initData();
    }

    private void initData() {
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setUpdateChildAcctPwdListener(mUpdateChildAcctPwdListener);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        img_yan = findViewById(R.id.img_yan);
        img_yan2 = findViewById(R.id.img_yan2);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        tv_next = findViewById(R.id.tv_next);

        // Both icons start on the hint image, which is what the even-count branch in onClick sets.
        img_yan.setImageResource(R.mipmap.icon_password_hint);
        img_yan2.setImageResource(R.mipmap.icon_password_hint);

        tv_back.setOnClickListener(this);
        img_yan.setOnClickListener(this);
        img_yan2.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_yan:
                // The first tap raises the counter to 1, which is odd, and reveals the text; the
                // next tap gives 2 and masks it again.
                if (++mBtnPosition % 2 == 0) {
                    img_yan.setImageResource(R.mipmap.icon_password_hint);
                    et_pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    img_yan.setImageResource(R.mipmap.icon_password_show);
                    et_pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.img_yan2:
                if (++mBtnPosition2 % 2 == 0) {
                    img_yan2.setImageResource(R.mipmap.icon_password_hint);
                    et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    img_yan2.setImageResource(R.mipmap.icon_password_show);
                    et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_next:

                Log.d(TAG, "onClick: 非空验证");
                // Either field being empty stops here with the empty message; only after that are
                // the two compared, so an empty pair never reaches the request.
                if (TextUtils.isEmpty(et_pwd1.getText().toString()) || TextUtils.isEmpty(et_pwd2.getText().toString())) {
                    new CustomToast(getApplicationContext(), "支付密码或确认密码不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())) {
                    new CustomToast(getApplicationContext(), "支付密码或确认密码不一致", Toast.LENGTH_LONG).showToast();
                    return;
                }

                // Reached only when both fields hold identical non-empty text, so et_pwd1 alone is
                // sent.
                updateChildAcctPwd();
                break;
        }
    }

    private void updateChildAcctPwd() {
        Log.d(TAG, "updateChildAcctPwd: 修改/忘记支付密码");
        // The loading dialog is dismissed by the listener on both the success and the error path.
        showLoadingDialog();
        // Mobile and id come from the values saved under userMobile and userId; the new password
        // goes under the key password with type set to "1".
        String mobile = SpUtils.getString(this, "userMobile");
        String id = SpUtils.getString(this, "userId");

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("mobile", mobile); // 手机号
        params.put("type", "1");
        params.put("password", et_pwd1.getText().toString()); // 支付密码
        loginPresenter.updateChildAcctPwd(params);
    }


    private UpdateChildAcctPwdListener mUpdateChildAcctPwdListener = new UpdateChildAcctPwdListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String p = "CargoOwnerKey16b";
            String res = jsonDataBean.getRetAESJsonStr();
            // The encrypted JSON string in the reply is decrypted with the key in p before it is
            // parsed.
            String decryptRes = AESEncrypt.decrypt(res, p);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptRes);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateChildAcctPwdListener ## jsonObject=" + jsonObject.toJSONString());
                    // A missing code field makes toString throw; the catch only prints the trace,
                    // so the screen stays open with no message.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    // Code 0 closes this screen; any other code keeps it open and shows the server
                    // message as a long toast.
                    if (jsonDataBean.getCode() == 0) {
                        finish();
                    } else {
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
            // Network errors show result as a short toast; appending "" turns a null result into
            // the text null.
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };
}
