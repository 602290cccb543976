/*
 * Runs the bank-card withdrawal confirmation screen. It takes the withdrawal amounts from intent
 * extras, lets the user pick a payout card, and submits the withdrawal. On every resume it
 * requests the user's bank card list through LoginPresenter; an empty list blanks the card area
 * and disables the confirm button. A card is shown only when a sticky EventBus map with key equal
 * to TAG arrives, which fills the card TextViews and enables confirming. Confirming reads the card
 * back from those TextViews, sends it with the amounts, and on a zero response code returns to the
 * wallet screen.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CashWithdrawalListener;
import com.example.androidxtbdcargoowner.listener.SelectBankCardListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankTiXianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAG also serves as the "type" extra passed to the card picker and as the key an incoming
     * card event must carry, so changing it affects both.
     */
    private static final String TAG = "BankTiXianActivity";
    private TextView tv_back, tv_cancel, tv_sure, tv_add_bankcard, tv_bankUsername, tv_bankAccount, tv_bank,
            tv_bankBranch;
    private FrameLayout fl_bank_card;
    private LoginPresenter mLoginPresenter;
    /**
     * Holds the cards from the latest list query; selectBankCard recreates it empty before each
     * request, so results from earlier resumes don't pile up.
     */
    private ArrayList<JSONObject> listData;
    private LinearLayout ll_container;
    /**
     * The four amount fields are copied from intent extras in updateUI and sent unchanged as
     * strings by cashWithdrawal; getStringExtra yields null for any extra the intent lacks.
     */
    private String rechargeJe = "";
    private String transAmt = "";
    private String withdrawalFees = "";
    private String actualAmountReceived = "";

    // 监听查询银行卡列表接口返回的数据
    private SelectBankCardListener mSelectBankCardListener = new SelectBankCardListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            // The response carries encrypted JSON that is decrypted before parsing; parse or
            // parseInt failures fall into the catch below and are only printed.
            String json = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess:  mSelectBankCardListener ###jsonObject=" + jsonObject);
                    // A missing "code" makes get return null and toString throw, which the catch
                    // absorbs, leaving the screen unchanged.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        //  请求成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                listData.add((JSONObject) data.get(i));
                            }
                        }

                        // Only the empty case touches the UI; a non-empty list leaves the card
                        // fields as they are, since a card is displayed only through
                        // onReceiveMessage.
                        if (listData.size() == 0) {
                            // 没有银行卡时清空显示，按钮不可点击
                            tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
                            tv_sure.setEnabled(false);
                            ll_container.setVisibility(View.GONE);
                            // Clearing this summary text also makes the empty-text check in
                            // onClick refuse confirmation.
                            tv_add_bankcard.setText("");
                            tv_bankUsername.setText("");
                            tv_bankAccount.setText("");
                            tv_bank.setText("");
                            tv_bankBranch.setText("");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // 请求失败
            Log.d(TAG, "onError: result=" + result);
        }
    };

    // 监听提现接口返回的数据
    private CashWithdrawalListener mCashWithdrawalListener = new CashWithdrawalListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed before the null check so the dialog opened by cashWithdrawal closes on
            // every outcome, including a null bean.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String json = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                //转json
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mCashWithdrawalListener=" + jsonObject.toJSONString());
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        //  请求成功
                        Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                        // MyWalletActivity in the task instead of stacking another copy; this
                        // screen then finishes itself.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // 请求失败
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
            // 请求失败
            Log.d(TAG, "onError: result=" + result);
            // Concatenating with "" turns a null result into the text "null" rather than throwing.
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Sticky delivery hands over an event posted before this activity registered; MAIN thread mode
     * is needed because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMessage(Map messageAddressBean) {
        //设置银行卡

        if (messageAddressBean != null) {

            // Only maps whose "key" equals TAG fill the card; any other map is ignored here but is
            // still removed as sticky below.
            if (TAG.equals((String) messageAddressBean.get("key"))) {
                // 展示银行卡的View，按钮也可编辑
                tv_sure.setBackgroundResource(R.drawable.app_next_blue_bg);
                tv_sure.setEnabled(true);

                String bankUsername = (String) messageAddressBean.get("bankUsername");
                String bankAccount = (String) messageAddressBean.get("bankAccount");
                String bank = (String) messageAddressBean.get("bank");
                String bankBranch = (String) messageAddressBean.get("bankBranch");

                // Shows the bank, a tab and the last four account characters, e.g. bank X with
                // account 6222021234567890 gives "X\t(7890)"; Math.max keeps the start index from
                // going negative, so a three-character account "123" is shown whole.
                tv_add_bankcard.setText(bank + "\t" + "(" + bankAccount.substring(Math.max(0, bankAccount.length() - 4)) + ")");
                ll_container.setVisibility(View.VISIBLE);
                tv_bankUsername.setText("" + bankUsername);
                // These four TextViews are where cashWithdrawal reads the card details from, so
                // they must hold the selected card; the "" prefix turns a null value into "null".
                tv_bankAccount.setText("" + bankAccount);
                tv_bank.setText("" + bank);
                tv_bankBranch.setText("" + bankBranch);
            }
            // Removing the sticky event stops it being redelivered on a later registration, such
            // as a new instance of this screen.
            EventBus.getDefault().removeStickyEvent(messageAddressBean);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing the layout
        // when it does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tixian_bank);
        // initView must run before register, because register immediately delivers any pending
        // sticky event and onReceiveMessage needs the views already found.
        initView();
        EventBus.getDefault().register(this);
        updateUI();
    }

    private void updateUI() {
        Intent intent = getIntent();
        rechargeJe = intent.getStringExtra("rechargeJe");
        transAmt = intent.getStringExtra("transAmt");
        withdrawalFees = intent.getStringExtra("withdrawalFees");
        actualAmountReceived = intent.getStringExtra("actualAmountReceived");

        Log.d(TAG, "updateUI: rechargeJe=" + rechargeJe);
        Log.d(TAG, "updateUI: transAmt=" + transAmt);
        Log.d(TAG, "updateUI: withdrawalFees=" + withdrawalFees);
        Log.d(TAG, "updateUI: actualAmountReceived=" + actualAmountReceived);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        fl_bank_card = findViewById(R.id.fl_bank_card);
        tv_add_bankcard = findViewById(R.id.tv_add_bankcard);
        tv_bankUsername = findViewById(R.id.tv_bankUsername);
        tv_bankAccount = findViewById(R.id.tv_bankAccount);
        tv_bank = findViewById(R.id.tv_bank);
        tv_bankBranch = findViewById(R.id.tv_bankBranch);
        ll_container = findViewById(R.id.ll_container);

        // 未选择银行卡前按钮不可点击
        tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
        tv_sure.setEnabled(false);

        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Tapping the card area opens BankCardActivity; the chosen card comes back through
        // onReceiveMessage, not through an activity result.
        fl_bank_card.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initData here means returning from the card picker builds a new presenter,
        // rewires both listeners and queries the card list again.
        initData();
    }

    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setCashWithdrawalListener(mCashWithdrawalListener);
        mLoginPresenter.setSelectBankCardListener(mSelectBankCardListener);

        // 查询银行卡列表
        selectBankCard();
    }

    private void selectBankCard() {
        Log.d(TAG, "selectBankCard: 查询银行卡列表");
        listData = new ArrayList<>();
        // The user id is read from SpUtils storage under "userId" and sent as the request's "id".
        String userId = SpUtils.getString(this, "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        mLoginPresenter.selectBankCard(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel both just close the screen without submitting.
            case R.id.tv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.fl_bank_card:
                Intent intent = new Intent(getApplicationContext(), BankCardActivity.class);
                intent.putExtra("type", TAG);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                Log.d(TAG, "onClick: 确认  ------->MyWalletActivity");

                // The summary text is empty until onReceiveMessage sets it, or again after the
                // empty-list branch clears it, so this blocks confirming without a card.
                if (TextUtils.isEmpty(tv_add_bankcard.getText().toString())) {
                    new CustomToast(getApplicationContext(), "请选择到账银行卡号", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                cashWithdrawal();
                break;
        }
    }

    private void cashWithdrawal() {
        Log.d(TAG, "cashWithdrawal: 提现");
        // The dialog opened here is closed by whichever withdrawal listener callback fires.
        showLoadingDialog();

        String userId = SpUtils.getString(this, "userId");
        String userName = SpUtils.getString(this, "userName");
        Map map = new HashMap<>();
        map.put("type", "2");
        map.put("id", userId);
        map.put("userName", userName);
        map.put("rechargeJe", rechargeJe);    // 用户提现时填写的金额
        map.put("transAmt", transAmt);   // 交易金额（包括手续费）
        map.put("withdrawalFees", withdrawalFees);  // 提现手续费
        map.put("actualAmountReceived", actualAmountReceived);  // 实际到账金额
        // Card details are taken from the displayed TextViews filled by onReceiveMessage, not from
        // listData.
        map.put("bankUsername", tv_bankUsername.getText().toString());  // 银行账户名
        map.put("bankAccount", tv_bankAccount.getText().toString());  // 银行账号
        map.put("bank", tv_bank.getText().toString());  // 银行
        map.put("bankBranch", tv_bankBranch.getText().toString());  // 银行支行

        Log.d(TAG, "cashWithdrawal: map=" + map.toString());
        mLoginPresenter.cashWithdrawal(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate so EventBus no longer holds on to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
