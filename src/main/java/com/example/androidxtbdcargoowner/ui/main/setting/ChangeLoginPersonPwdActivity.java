/*
 * Changes the login password of a personal account: the user enters the last four digits of an ID
 * card, the old password and the new password twice, with eye icons that switch masking on the
 * three password fields. onCreate sets the layout and wires the views, then creates the presenter
 * and attaches the update-password listener. The confirm button requires the ID digits first, then
 * runs the password checks and sends a map of the stored mobile, both passwords, a fixed type of
 * "1" and the ID digits. The listener decrypts and parses the reply, stores the new password and
 * closes on code 0.
 */
package com.example.androidxtbdcargoowner.ui.main.setting;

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
import com.example.androidxtbdcargoowner.listener.UpdatePwdListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ChangeLoginPersonPwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChangeLoginPersonPwdActivity";
    private TextView tv_back;
    private ImageView img_yan0;
    private ImageView img_yan1;
    private ImageView img_yan2;
    private EditText et_pwd0;
    private EditText et_pwd1;
    private EditText et_pwd2;
    /**
     * This field is only checked for emptiness; its length and characters are not validated here,
     * so any non-empty text is sent as lastCardNumber.
     */
    private EditText et_lastCardNumber;
    private TextView tv_next;

    //记录小眼睛图标按钮点击次数
    private int mBtnPosition0 = 0;
    /**
     * Each counter is incremented before its parity is tested, so an odd count means plain text
     * and an even count means masked.
     */
    private int mBtnPosition1 = 0;
    private int mBtnPosition2 = 0;

    //登录操作控制类
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘不要把输入框顶上去，隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The layout has to be set before initView runs, because findViewById returns null until a
        // content view exists.
        setContentView(R.layout.activity_change_login_person_pwd);
        initView();
        initData();
    }

    private void initData() {
        loginPresenter = new LoginPresenter(this);
        // The listener is attached right after the presenter is created, so replies to updatePwd
        // can reach mUpdatePwdListener.
        loginPresenter.onCreate();
        //设置回调
        loginPresenter.setUpdatePwdListener(mUpdatePwdListener);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        img_yan0 = findViewById(R.id.img_yan0);
        img_yan1 = findViewById(R.id.img_yan1);
        img_yan2 = findViewById(R.id.img_yan2);
        et_pwd0 = findViewById(R.id.et_pwd0);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        // The ID-digits field gets no eye icon and no click listener, so it keeps whatever input
        // type the layout gives it.
        et_lastCardNumber = findViewById(R.id.et_lastCardNumber);
        tv_next = findViewById(R.id.tv_next);


        // All three password fields start masked under the hint icon, which matches the counters
        // starting at 0 (even).
        img_yan0.setImageResource(R.mipmap.icon_password_hint);
        img_yan1.setImageResource(R.mipmap.icon_password_hint);
        img_yan2.setImageResource(R.mipmap.icon_password_hint);

        tv_back.setOnClickListener(this);
        img_yan0.setOnClickListener(this);
        img_yan1.setOnClickListener(this);
        img_yan2.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.img_yan0://小眼睛
                // Worked example: the first tap makes the counter 1 (odd) and reveals the text;
                // the second makes it 2 (even) and masks it again.
                if((++mBtnPosition0) % 2 == 0){
                    img_yan0.setImageResource(R.mipmap.icon_password_hint);
                    et_pwd0.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    img_yan0.setImageResource(R.mipmap.icon_password_show);
                    et_pwd0.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.img_yan1://小眼睛按钮
                if((++mBtnPosition1) % 2 == 0){
                    img_yan1.setImageResource(R.mipmap.icon_password_hint);
                    et_pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    img_yan1.setImageResource(R.mipmap.icon_password_show);
                    et_pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.img_yan2://小眼睛按钮
                if((++mBtnPosition2) % 2 == 0){
                    img_yan2.setImageResource(R.mipmap.icon_password_hint);
                    et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    img_yan2.setImageResource(R.mipmap.icon_password_show);
                    et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_next://确定
                Log.d(TAG, "onClick:判空");
                // The ID digits are checked before any password field, so with every field empty
                // only the ID-digits prompt appears.
                if(TextUtils.isEmpty(et_lastCardNumber.getText().toString())){
                    new CustomToast(getApplicationContext(),"请输入身份证后四位",Toast.LENGTH_LONG).showToast();
                }else{
                    Log.d(TAG, "onClick: 后四位="+et_lastCardNumber.getText().toString());
                    // Password checks stop at the first failure: old empty, then new or confirm
                    // empty, then a mismatch. The comparison is exact, so "abc " and "abc" differ.
                    if(TextUtils.isEmpty(et_pwd0.getText().toString())){
                        new CustomToast(getApplicationContext(),"请输入原密码",Toast.LENGTH_LONG).showToast();
                    }else if(TextUtils.isEmpty(et_pwd1.getText().toString())||TextUtils.isEmpty(et_pwd2.getText().toString())){
                        new CustomToast(getApplicationContext(),"新密码或确认密码不能为空",Toast.LENGTH_LONG).showToast();
                    }else if(!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())){
                        new CustomToast(getApplicationContext(),"新密码或确认密码不一致",Toast.LENGTH_LONG).showToast();
                    }else{
                        updatePwd();
                    }
                }

                break;
        }
    }

    //修改密码
    private void updatePwd(){
        Log.d(TAG, "updatePwd: 设置处修改密码");
        // Both listener callbacks dismiss this dialog as their first step, including the path
        // where onSuccess gets a null bean.
        showLoadingDialog();

        // The phone number is read from what SpUtils holds under "userMobile", not from any field
        // on this screen.
        String mobile = SpUtils.getString(ChangeLoginPersonPwdActivity.this, "userMobile");

        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("oldPassword",et_pwd0.getText().toString());
        map.put("password",et_pwd1.getText().toString());
        // The type is fixed to "1" here, whereas ChangeLoginBusinessPwdActivity takes it from its
        // launching intent.
        map.put("type","1");
        //身份证后四位
        map.put("lastCardNumber",et_lastCardNumber.getText().toString());

        Log.d(TAG, "updatePwd: map keys="+map.keySet());
        loginPresenter.updatePwd(map);
    }

    //修改密码回调
    private UpdatePwdListener mUpdatePwdListener = new UpdatePwdListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if(null == jsonDataBean){
                return;
            }

            //解密字符串
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                // If parsing fails, "code" is missing or it is not an integer, the exception goes
                // to the catch below and the user sees no toast; the dialog is already gone.
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if(null != jsonObject){
                    Log.d(TAG, "onSuccess: mUpdatePwdListener ## jsonObject="+jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    // Appending "" turns a missing message into the text "null", which the toast
                    // below would then show.
                    jsonDataBean.setMessage(jsonObject.get("message")+"");
                    // Code 0 means success and closes the screen; any other code shows the
                    // server's message.
                    if(jsonDataBean.getCode() == 0){
                        //新密码：资质页面用它重新登录
                        SpUtils.putString(getApplicationContext(),"password",et_pwd1.getText().toString());
                        finish();
                    }else{
                        new CustomToast(getApplicationContext(),jsonDataBean.getMessage()+"",Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // On this screen a failure only dismisses the dialog and logs the result; no toast is
            // shown.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
        }
    };
}
