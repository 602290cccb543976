/*
 * Shows the form for opening a wallet account, with the opening bank, the card number, the holder
 * name and a certificate number and type that the user cannot edit. On creation, initData asks
 * LoginPresenter for the user's qualification details, and the decrypted reply fills cardNumber,
 * cardType and operator and their views. The opening bank arrives as a sticky MessagePank event
 * through EventBus, and tapping the bank name opens FindBankNameActivity. On "next", the three
 * input fields are checked and insertPfBank builds the request from the view text, the saved
 * cardNumber and operator, and the cyjg of the last event, then sends it through WalletPresenter.
 * Both the qualification callback and onMessageEvent must run before submitting, because
 * insertPfBank reads the state they leave.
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
import com.example.androidxtbdcargoowner.listener.InsertPfBankView;
import com.example.androidxtbdcargoowner.listener.SelectQalInfoDetailView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.WalletPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开户（钱包账户）
 */
public class OpenWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OpenWalletActivity";

    private TextView tv_back; //返回
    private TextView tv_bank_name; //开户行名称
    private EditText et_bscAcctNo; //银行卡号
    private EditText et_acctName; //持卡人名称
    private TextView tv_card_number; //证件号
    private TextView tv_card_type; //证件类型
    private TextView tv_next; //下一步

    /**
     * Set only by onMessageEvent; insertPfBank reads its PfbankBean's cyjg, so a bank event must
     * have arrived before the account is opened.
     */
    private MessagePank currentMessage; //当前的电文

    /**
     * These three start empty and are filled only by a successful qualification reply with a data
     * object; cardNumber is later sent as ctfId and operator as operator.
     */
    private String cardNumber = ""; //证件号
    private String cardType = ""; //证件类型
    private String operator = ""; //操作员

    private LoginPresenter loginPresenter;

    private WalletPresenter mWalletPresenter; //开户


    /**
     * 查询资质信息详情
     */
    private SelectQalInfoDetailView mSelectQalInfoDetailView = new SelectQalInfoDetailView() {
        // Closes the loading dialog, decrypts retAESJsonStr with the fixed AES key, parses it with
        // fastjson and copies code and message back into the bean. Only code 0 with a non-null
        // data object changes anything. A cardType of "1" shows the unified social credit code
        // label, "2" shows the ID card label, and any other value leaves the type view empty.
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
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);

                    // A missing code makes toString throw, and non-numeric text makes parseInt
                    // throw; either case falls into the catch below and leaves the views as they
                    // were.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    if (result.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            cardNumber = JsonUtil.strCheckNull(data.get("cardNumber"));
                            Log.d(TAG, "onSuccess: cardNumber=" + cardNumber);
                            cardType = JsonUtil.strCheckNull(data.get("cardType"));
                            Log.d(TAG, "onSuccess: cardType=" + cardType);
                            operator = JsonUtil.strCheckNull(data.get("operator"));
                            Log.d(TAG, "onSuccess: operator=" + operator);

                            String cardTypeName = "";
                            if ("1".equals(cardType)) {
                                cardTypeName = "统一社会信用代码";
                            } else if ("2".equals(cardType)) {
                                cardTypeName = "身份证";
                            }

                            // The type view holds the label, not the raw code, and insertPfBank
                            // maps that label back to a request code, so the two mappings have to
                            // change together.
                            tv_card_number.setText("" + cardNumber);
                            tv_card_type.setText("" + cardTypeName);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Like onSuccess, this calls dismissLoadingDialog, so the loading dialog from initData
        // closes after an error.
        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            new CustomToast(OpenWalletActivity.this.getApplicationContext(),
                    "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };


    /**
     * 开户
     */
    private InsertPfBankView mInsertPfBankView = new InsertPfBankView() {
        // Decrypts and parses the reply the same way as the qualification callback. Code 0 tells
        // the user to set a payment password in the wallet and finishes the activity; any other
        // code shows the server message and leaves the form open for another try. No dialog is
        // dismissed here because insertPfBank shows none.
        @Override
        public void onSuccess(JsonDataBean result) {

            if (result == null) {
                return;
            }

            String responseStr = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(responseStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mInsertPfBankView ##### jsonObject=" + jsonObject);

                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    if (result.getCode() == 0) {
                        new CustomToast(OpenWalletActivity.this.getApplicationContext(),
                                "请前往钱包设置支付密码", Toast.LENGTH_LONG).showToast();
                        finish();
                    } else {
                        new CustomToast(OpenWalletActivity.this.getApplicationContext(),
                                "" + result.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            new CustomToast(OpenWalletActivity.this.getApplicationContext(),
                    "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Being sticky, it also receives a MessagePank posted before this activity registered. It runs
     * on the main thread so it can set the view. The display text comes from getCyjgbm, while the
     * value sent on submit is getCyjg.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagePank mMessage) {
        if (mMessage != null) {
            currentMessage = mMessage;
            tv_bank_name.setText("" + mMessage.getPfbankBean().getCyjgbm());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window pans rather than resizes when the keyboard opens, and the keyboard stays
        // hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_open_wallet);

        initView();

        // Registered after initView, since a sticky event can be delivered during register().
        // By then tv_bank_name is already set.
        EventBus.getDefault().register(this);

        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_card_number = findViewById(R.id.tv_card_number);
        tv_card_type = findViewById(R.id.tv_card_type);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_next = findViewById(R.id.tv_next);
        et_bscAcctNo = findViewById(R.id.et_bscAcctNo);
        et_acctName = findViewById(R.id.et_acctName);

        tv_bank_name.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Each presenter gets its listener before any request is made, so every reply has
        // somewhere to go.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setSelectQalInfoDetailView(mSelectQalInfoDetailView);

        mWalletPresenter = new WalletPresenter(this);
        mWalletPresenter.onCreate();
        mWalletPresenter.setInsertPfBankView(mInsertPfBankView);

        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The mobile saved under "userMobile" picks whose qualification details are returned; the
        // card number and type shown come from that user.
        map.put("mobile", SpUtils.getString(this, "userMobile"));
        loginPresenter.selectQalInfoDetail(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_bank_name:
                startActivity(new Intent(this, FindBankNameActivity.class));
                break;
            case R.id.tv_next:

                // Checks stop at the first empty field and show a toast naming it. The certificate
                // views are not checked here.
                if (TextUtils.isEmpty(tv_bank_name.getText().toString())) {
                    new CustomToast(getApplicationContext(), "开户行名称不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                if (TextUtils.isEmpty(et_bscAcctNo.getText().toString())) {
                    new CustomToast(getApplicationContext(), "银行卡号不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                if (TextUtils.isEmpty(et_acctName.getText().toString())) {
                    new CustomToast(getApplicationContext(), "持卡人名称不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                insertPfBank();
                break;
        }
    }

    /**
     * 开户
     */
    private void insertPfBank() {

        Log.d(TAG, "insertPfBank: 开户");

        String cardTypeName = tv_card_type.getText().toString();
        String acctOpenBranchName = tv_bank_name.getText().toString();
        String bscAcctNo = et_bscAcctNo.getText().toString();
        String acctName = et_acctName.getText().toString();

        // Maps the shown label back to a request code. The ID card label gives "1", and any other
        // text, including the credit code label or an empty label, gives "2280". For example,
        // cardType "2" shows the ID card label, so ctfType becomes "1".
        String ctfType = "";
        if ("身份证".equals(cardTypeName)) {
            ctfType = "1";
        } else {
            ctfType = "2280";
        }

        String userId = SpUtils.getString(this, "userId");
        // currentMessage is assigned only in onMessageEvent, so this read depends on a bank event
        // having been delivered.
        String cyjg = currentMessage.getPfbankBean().getCyjg();

        Log.d(TAG, "insertPfBank: acctOpenBranchName=" + acctOpenBranchName);
        Log.d(TAG, "insertPfBank: ctfType=" + ctfType);
        Log.d(TAG, "insertPfBank: bscAcctNo=" + bscAcctNo);
        Log.d(TAG, "insertPfBank: acctName=" + acctName);
        Log.d(TAG, "insertPfBank: cyjg=" + cyjg);
        Log.d(TAG, "insertPfBank: userId=" + userId);

        Map<String, String> map = new HashMap<>();

        map.put("ctfType", ctfType);
        map.put("ctfId", cardNumber);
        map.put("acctOpenBranchName", acctOpenBranchName);
        map.put("cyjg", cyjg);
        map.put("bscAcctNo", bscAcctNo);
        map.put("acctName", acctName);
        // memberName is always sent empty, and bidsSnglFlgCd carries the userId saved in SpUtils.
        map.put("memberName", "");
        map.put("bidsSnglFlgCd", userId);
        map.put("operator", operator);

        // The reply goes to mInsertPfBankView, which was attached to this presenter in initData.
        mWalletPresenter.insertPfBank(map);
    }
}
