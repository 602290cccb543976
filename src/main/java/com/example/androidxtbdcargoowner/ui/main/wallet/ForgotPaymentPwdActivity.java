/*
 * Runs the forgot-payment-password screen: the user requests an SMS code, enters the new password
 * twice and sends it with the code through LoginPresenter. The send-code button starts a countdown
 * that keeps the button disabled until it ends. The next button checks the fields locally before
 * calling updateChildAcctPwd. Each presenter result arrives in one of two listeners, which decrypt
 * and parse the response; the update listener closes the screen when the code is 0, and the SMS
 * listener only shows the server message.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.widget.Toast;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.UpdateChildAcctPwdListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * @话费名称： 忘记支付密码
 */
public class ForgotPaymentPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForgotPaymentPwdActivity";
    private TextView tv_back, tv_next, tv_sendMsg;
    private EditText et_pwd1, et_pwd2, et_msg;
    private ImageView img_yan, img_yan2;
    /**
     * Click counter for the first eye icon, read by its parity: it starts at 0 (hidden), the first
     * click makes it 1 (odd, shown), the second makes it 2 (even, hidden again); mBtnPosition2
     * does the same for the second field.
     */
    private int mBtnPosition = 0;
    private int mBtnPosition2 = 0;

    /**
     * One presenter serves both the SMS request and the password update, so both listeners must be
     * registered on it before any click reaches it.
     */
    private LoginPresenter loginPresenter;
    /**
     * Holds only the most recently started countdown, so onDestroy can stop it and later ticks
     * don't touch this screen's views.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 注销定时器");
        if (countDownTimer!=null){
            // onFinish is called by hand to reset the button text and enabled state, then cancel
            // stops any further ticks.
            countDownTimer.onFinish();
            countDownTimer.cancel();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏软键盘, 窗口平移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_forgot_payment_pwd);
        // initView runs before initData, but the click handlers only use loginPresenter when
        // clicked, and that can only happen after onCreate has also run initData.
        initView();
        initData();
    }
    private void initData(){
        loginPresenter =new LoginPresenter(this);
        loginPresenter.onCreate();
        // Results of getSMSCode come back through baseView, and results of updateChildAcctPwd
        // through mUpdateChildAcctPwdListener.
        loginPresenter.setBaseJsonView(baseView);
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
        tv_sendMsg = findViewById(R.id.tv_sendMsg);
        et_msg = findViewById(R.id.et_msg);

        img_yan.setImageResource(R.mipmap.icon_password_hint);
        img_yan2.setImageResource(R.mipmap.icon_password_hint);

        tv_back.setOnClickListener(this);
        img_yan.setOnClickListener(this);
        img_yan2.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        //发送短信验证
        tv_sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is read from preferences rather than typed in, so the code
                // goes to the number stored for the logged-in user.
                String mobile= SpUtils.getString(ForgotPaymentPwdActivity.this,"userMobile");
                //调用短信发送接口
                Map<String, String> map = new HashMap<>();
                map.put("mobile",mobile);
                // The request is sent first and the countdown starts at once, whether or not the
                // request succeeds.
                loginPresenter.getSMSCode(map);
                //重发倒计时
                countDownTimer =new CountDownTimer(Constants.SEND_MESSAGE_CODE_TIME_SIZE, Constants.MILLISECOND) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates the remaining time: with a 1,000 ms unit,
                        // 59,500 ms left shows "59s后重发".
                        tv_sendMsg.setText(millisUntilFinished/Constants.MILLISECOND+"s后重发");
                    }

                    @Override
                    public void onFinish() {
                        tv_sendMsg.setText("获取验证码");
                        tv_sendMsg.setEnabled(true);
                    }
                }.start();
                // Keeping the button disabled until onFinish re-enables it stops a second click
                // from starting another timer and sending another code while one is running.
                tv_sendMsg.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_yan:
                mBtnPosition++;
                if (mBtnPosition%2 == 0){
                    img_yan.setImageResource(R.mipmap.icon_password_hint);
                    //隐藏密码 ... 密码显示为密文
                    et_pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    img_yan.setImageResource(R.mipmap.icon_password_show);
                    //显示密码 .... 密码显示为明文
                    et_pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case R.id.img_yan2:
                mBtnPosition2++;
                if (mBtnPosition2%2 == 0){
                    img_yan2.setImageResource(R.mipmap.icon_password_hint);
                    //隐藏密码 ... 密码显示为密文
                    et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    img_yan2.setImageResource(R.mipmap.icon_password_show);
                    //显示密码 .... 密码显示为明文
                    et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case R.id.tv_next://下一页
                Log.d(TAG, "onClick: 非空验证");
                // The checks run in order, and the first failure shows its toast and returns: both
                // passwords must be present, they must match, then the SMS code must be present.
                if (TextUtils.isEmpty(et_pwd1.getText().toString())||TextUtils.isEmpty(et_pwd2.getText().toString())){
                    new CustomToast(getApplicationContext(),"新密码或确认密码不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }
                // The match is an exact string comparison with no trimming, so "1234 " and "1234"
                // count as different.
                if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())){
                    new CustomToast(getApplicationContext(),"新密码或确认密码不一致",Toast.LENGTH_LONG).showToast();
                    return;
                }

                //验证码
                if (TextUtils.isEmpty(et_msg.getText().toString())){
                    new CustomToast(getApplicationContext(),"验证码不能为空",Toast.LENGTH_LONG).showToast();
                    return;
                }

                updateChildAcctPwd();
                break;
        }
    }

    /**
     * 修改/忘记支付密码
     */
    private void updateChildAcctPwd() {
        Log.d(TAG, "updateChildAcctPwd: 修改/忘记支付密码");
        // The loading dialog opened here is closed in both callbacks of
        // mUpdateChildAcctPwdListener.
        showLoadingDialog();
        String mobile= SpUtils.getString(this,"userMobile");
        String userId= SpUtils.getString(this,"userId");
        Map<String,String> map = new HashMap<>();
        map.put("id",userId);
        map.put("mobile",mobile);
        map.put("type","2");
        // Only the first field is sent, because the checks in onClick have already made both
        // fields equal.
        map.put("password",et_pwd1.getText().toString());
        map.put("SMSCode",et_msg.getText().toString());
        loginPresenter.updateChildAcctPwd(map);
    }

    //*************************修改支付密码
    private UpdateChildAcctPwdListener mUpdateChildAcctPwdListener = new UpdateChildAcctPwdListener() {
        @Override
        public void onSuccess(JsonDataBean jsonBean) {
            dismissLoadingDialog();
            if (jsonBean==null){
                return;
            }
            // The response carries its payload encrypted in retAESJsonStr; it is decrypted and
            // then parsed as JSON.
            String outresult = AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject= JSONObject.parseObject(outresult);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: mUpdateChildAcctPwdListener ## jsonObject="+jsonObject.toJSONString());
                    // If "code" is missing, get returns null and toString throws; the catch below
                    // swallows it, and the dialog is already closed.
                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage(""+jsonObject.get("message"));
                    // A code of 0 closes the screen without any message; any other code leaves the
                    // user here and shows the server message.
                    if (jsonBean.getCode()==0){//0成功   其它失败
                        finish();
                    }else {
                        new CustomToast(getApplicationContext(),""+jsonBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Handles the SMS-code result; unlike the update listener it doesn't close a loading dialog,
     * because getSMSCode is sent without opening one.
     */
    private BaseJsonView baseView =new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonBean) {
            if (jsonBean==null){
                return;
            }
            String outresult = AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject= JSONObject.parseObject(outresult);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: jsonObject="+jsonObject.toJSONString());
                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage(""+jsonObject.get("message"));
                    // The server message is toasted whatever the code is, so the user sees both
                    // success and failure text.
                    new CustomToast(getApplicationContext(),""+jsonBean.getMessage(),Toast.LENGTH_LONG).showToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result,Toast.LENGTH_SHORT).showToast();
        }
    };
}
