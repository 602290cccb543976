/*
 * Lets the user set a payment password by typing it twice. onCreate binds the views, then initData
 * creates a LoginPresenter and registers mNominalAccountListener, so the handler is in place
 * before a tap on tv_next can reach nominalAcccount. The next button checks that both fields are
 * non-empty and equal, then sends the saved userId and the password under acctPwd. The listener
 * decrypts the reply and closes the screen on code 0, or shows the server message otherwise. Each
 * eye icon toggles whether one field shows its text.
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
import com.example.androidxtbdcargoowner.listener.NominalAccountListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SetPayPwdActivity";
    /**
     * Tap counters for the eye icons: an odd value means the matching field shows plain text, an
     * even value means it is masked.
     */
    private int mBtnPosition = 0;
    private int mBtnPosition2 = 0;
    private TextView tv_back;
    private ImageView img_yan;
    private ImageView img_yan2;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private TextView tv_next;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_set_payment_pwd);
        initView();
        initData();
    }

    private void initData() {
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setNominalAccountListener(mNominalAccountListener);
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

        // Both icons start on the hint image, the same image that the even-count branch in onClick
        // sets.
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
                // Increment first, then test: the first tap gives 1, which is odd, so the text is
                // shown; the second gives 2, which is even, so it is masked again.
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
                // The empty check comes before the match check, so two empty fields get the empty
                // message instead of passing as equal.
                if (TextUtils.isEmpty(et_pwd1.getText().toString()) || TextUtils.isEmpty(et_pwd2.getText().toString())) {
                    new CustomToast(getApplicationContext(), "支付密码或确认密码不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())) {
                    new CustomToast(getApplicationContext(), "支付密码或确认密码不一致", Toast.LENGTH_LONG).showToast();
                    return;
                }

                // Only reached when both fields hold the same non-empty text, so only et_pwd1 is
                // sent.
                nominalAcccount();
                break;
        }
    }

    private void nominalAcccount() {
        // Shows the loading dialog that the listener dismisses on both success and error, then
        // sends id and acctPwd through the presenter.
        showLoadingDialog();
        String id = SpUtils.getString(this, "userId");

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("acctPwd", et_pwd1.getText().toString());
        loginPresenter.nominalAcccount(params);
    }

    private NominalAccountListener mNominalAccountListener = new NominalAccountListener() {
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
                    Log.d(TAG, "onSuccess: mNominalAccountListener ## jsonObject=" + jsonObject.toJSONString());
                    // A missing code field makes toString throw; the catch only prints the trace,
                    // so the screen stays open and no message is shown.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    // Code 0 closes this screen; any other code keeps the typed passwords in place
                    // and shows the server message.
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
            // Errors only log the text and dismiss the dialog; no toast is shown here.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };
}
