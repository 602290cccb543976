/*
 * Runs the form for adding a bank card. The user types the holder name, card number and branch,
 * and taps the bank field to open FindBankNameActivity; the chosen bank name comes back as a
 * sticky MessagePank event, which is written into tv_bank. Tapping next checks the four fields,
 * adds the stored userId and userName, and sends the map through LoginPresenter. The reply reaches
 * mBindBankCardListener, which decrypts it and reads "code": on 0 it closes the page, and
 * otherwise it shows the server message.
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
import com.example.androidxtbdcargoowner.event.MessagePank;
import com.example.androidxtbdcargoowner.listener.BindBankCardListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title: 添加银行卡页面
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AddBankCardActivity";

    private TextView tv_back;
    private TextView tv_next;

    private LoginPresenter mLoginPresenter;
    /**开户银行账号持卡人 名称*/
    private TextView et_bankUsername;
    /**银行卡号*/
    private EditText et_bankAccount;
    /**开户银行名称*/
    private TextView tv_bank;
    /**开户支行名称*/
    private EditText et_bankBranch;


    /**添加受益银行卡*/
    private BindBankCardListener mBindBankCardListener=new BindBankCardListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // The loading dialog opened in bindBankCard is closed first, so it also closes on a
            // null bean or a parse failure.
            dismissLoadingDialog();
            if (jsonDataBean==null){
                return;
            }
            String retAESJson=jsonDataBean.getRetAESJsonStr();
            // The reply body arrives AES-encrypted in retAESJsonStr and is decrypted with the same
            // fixed key the BankCardActivity listeners use.
            String decrypt = AESEncrypt.decrypt(retAESJson, "CargoOwnerKey16b");
            // A missing "code" (a null toString), a non-numeric code or bad JSON throws here and
            // is only printed, so the page stays open with no message shown.
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: mBindBankCardListener ### jsonObject="+jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    // Concatenating with "" turns a missing message into the text "null" rather
                    // than a null string.
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    if (jsonDataBean.getCode()==0){
                        Log.d(TAG, "onSuccess: message="+jsonDataBean.getMessage());
                        // Closing returns to the card list, whose onResume queries the list again
                        // so the new card appears.
                        finish();
                    }else {
                        new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String str) {
            Log.d(TAG, "onError: result="+str);
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(),""+str,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Because the subscriber is sticky, an event posted while this activity was not registered is
     * still delivered when it registers.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(MessagePank event) {
        if (event!=null){
            Log.d(TAG, "onMessageEvent:cyjgbm= "+event.getPfbankBean().getCyjgbm());
            tv_bank.setText(""+event.getPfbankBean().getCyjgbm());
            // The event is removed once used, so a later registration does not fill in a stale
            // bank name again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the page opens and pans the window instead of
        // resizing it when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_add_bankcard);
        initView();
        // Registration comes after initView because a sticky event can be delivered during
        // register() and writes into tv_bank, which must already be found.
        EventBus.getDefault().register(this);
        initData();
    }

    /**初始化控件*/
    @Override
    protected void initView() {
        super.initView();
        tv_back=findViewById(R.id.tv_back);
        et_bankUsername=findViewById(R.id.et_bankUsername);
        et_bankAccount=findViewById(R.id.et_bankAccount);
        tv_bank=findViewById(R.id.tv_bank);
        et_bankBranch=findViewById(R.id.et_bankBranch);
        tv_next=findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_bank.setOnClickListener(this);

    }

    /**
     * The presenter and its listener must be set before bindBankCard runs, or the reply would not
     * reach mBindBankCardListener.
     */
    private void initData() {
        mLoginPresenter=new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setBindBankCardListener(mBindBankCardListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:  //返回
                finish();
                break;
            case R.id.tv_bank:
                Intent intent=new Intent(getApplicationContext(), FindBankNameActivity.class);
                startActivity(intent);
                break;
            // The fields are checked in form order and only the first empty one gets a toast; text
            // of spaces counts as filled, because TextUtils.isEmpty only tests for zero length.
            case R.id.tv_next:
                //绑定银行卡
                if (TextUtils.isEmpty(et_bankUsername.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写持卡人名称",Toast.LENGTH_LONG).showToast();
                }else if (TextUtils.isEmpty(et_bankAccount.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写银行卡号",Toast.LENGTH_LONG).showToast();
                }else if (TextUtils.isEmpty(tv_bank.getText().toString())){
                    new CustomToast(getApplicationContext(),"请选择开户银行名称",Toast.LENGTH_LONG).showToast();
                }else if (TextUtils.isEmpty(et_bankBranch.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写开户支行名称",Toast.LENGTH_LONG).showToast();
                }else {
                    bindBankCard();
                }
                break;
        }
    }

    /**
     * Builds the request from the two saved preference values plus the four form fields; the
     * dialog shown here is closed in either listener callback.
     */
    private void bindBankCard() {
        showLoadingDialog();
        String userId= SpUtils.getString(this,"userId");
        String userName=SpUtils.getString(this,"userName");
        Map<String,String> map=new HashMap<>();
        map.put("id",userId);
        map.put("userName",userName);
        map.put("bankUsername",et_bankUsername.getText().toString());
        map.put("bankAccount",et_bankAccount.getText().toString());
        map.put("bank",tv_bank.getText().toString());
        map.put("bankBranch",et_bankBranch.getText().toString());
        Log.d(TAG, "bindBankCard: map="+map.toString());
        mLoginPresenter.bindBankCard(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


}
