/*
 * Withdrawal-amount screen: each time it resumes it fetches the account balance and the withdrawal
 * fee rule through a LoginPresenter, and the two listener callbacks store the results in fields. A
 * text watcher on the amount field reads those fields on every edit to enable or disable the
 * confirm button and to show the fee and the amount received. On confirm, the entered amount and
 * the displayed fee and received labels are passed as strings to ZfbTiXianActivity or
 * BankTiXianActivity, depending on payType.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CashWithdrawalWhetherListener;
import com.example.androidxtbdcargoowner.listener.CheckBalanceListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class TiXianActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TiXianActivity";
    private TextView tv_back;
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView tv_show;
    private EditText et_money;
    private TextView tv_totalMoney;
    private TextView tv_rechargeje;
    private TextView tv_reality;
    private TextView tv_commission;
    private LinearLayout ll_container;
    private FrameLayout fl_zfb;
    private FrameLayout fl_bank;
    private ImageView img_zfb;
    private ImageView img_bank;

    private LoginPresenter mLoginPresenter;
    /**
     * Set only by the fl_zfb and fl_bank taps; onClick reads it to choose the next screen, and any
     * other value makes confirm do nothing.
     */
    private String payType = "1"; // 1- 支付宝提现；2- 银行卡提现

    /**
     * Both stay 0.00 until the balance response arrives, so any positive amount typed before then
     * is treated as over the limit by the text watcher.
     */
    private double totalMoney = 0.00;
    private double rechargeje = 0.00;
    /**
     * For outType "1" this is a percent, e.g. 0.6 means 0.6% of the amount; for outType "2" it is
     * a flat amount subtracted once.
     */
    private double outFee = 0.00; //提现手续费 （outType为1时，需要除以100）
    /**
     * While this is empty (or any value other than "1"/"2"), the watcher changes neither fee
     * label, so they keep their previous text.
     */
    private String outType = "";//（1-按百分比 2-固定值）
    /**
     * Decrypts the response, copies code and message into the entity, and only on code 0 with a
     * data object updates the balance fields and labels. Any exception, such as a missing code or
     * a non-numeric amount, is swallowed and leaves the previous values in place.
     */
    private CheckBalanceListener mCheckBalanceListener = new CheckBalanceListener() {
        @Override
        public void onSuccess(JsonDataBean entity) {
            if (entity == null) {
                return;
            }
            String ret = entity.getRetAESJsonStr();
            String retData = AESEncrypt.decrypt(ret, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mCheckBalanceListener ### jsonObject=" + jsonObject.toJSONString());
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    entity.setCode(code);

                    String message = jsonObject.get("message") + "";
                    entity.setMessage(message);

                    if (entity.getCode() == 0) { //请求成功
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        if (dataJson != null) {
                            // totalMoney is parsed first, so if it fails to parse, rechargeje is
                            // not updated either.
                            totalMoney = Double.parseDouble(JsonUtil.strCheckNull(dataJson.get("totalMoney")));
                            rechargeje = Double.parseDouble(JsonUtil.strCheckNull(dataJson.get("rechargeje")));
                            Log.d(TAG, "onSuccess: creditje=" + JsonUtil.strCheckNull(dataJson.get("creditje")));
                            Log.d(TAG, "onSuccess: totalMoney=" + totalMoney);
                            Log.d(TAG, "onSuccess: rechargeje=" + rechargeje);
                            // Groups thousands and always shows two decimals, e.g. 12345.6 becomes
                            // "12,345.60".
                            DecimalFormat df = new DecimalFormat("###############,##0.00");
                            tv_totalMoney.setText("账户总金额：" + df.format(totalMoney) + "元");
                            tv_rechargeje.setText("可提现金额：" + df.format(rechargeje) + "元");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result=" + errorMsg);
            new CustomToast(getApplicationContext(), "" + errorMsg, Toast.LENGTH_SHORT).showToast();
        }
    };
    /**
     * Same decrypt-and-parse flow as the balance listener, but it stores the fee rule and shows
     * the server message as a toast when code is non-zero.
     */
    private CashWithdrawalWhetherListener mCashWithdrawalWhetherListener = new CashWithdrawalWhetherListener() {
        @Override
        public void onSuccess(JsonDataBean entity) {
            if (entity == null) {
                return;
            }
            String ret = entity.getRetAESJsonStr();
            String retData = AESEncrypt.decrypt(ret, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mCashWithdrawalWhetherListener ### jsonObject=" + jsonObject.toJSONString());
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    entity.setCode(code);

                    String message = jsonObject.get("message") + "";
                    entity.setMessage(message);

                    if (entity.getCode() == 0) { //请求成功
                        JSONObject dataJson = (JSONObject) jsonObject.get("data");
                        if (dataJson != null) {
                            // outFee is assigned before outType, so a missing outFee throws into
                            // the catch and leaves outType unchanged.
                            outFee = dataJson.getBigDecimal("outFee").doubleValue();
                            outType = JsonUtil.strCheckNull(dataJson.get("outType"));

                            Log.d(TAG, "onSuccess: outFee=" + outFee);
                            Log.d(TAG, "onSuccess: outType=" + outType);
                        }
                    } else {
                        new CustomToast(getApplicationContext(), "" + entity.getMessage(), Toast.LENGTH_SHORT).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result=" + errorMsg);
            new CustomToast(getApplicationContext(), "" + errorMsg, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens and pans rather than resizes the layout
        // when it does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tixian);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_show = findViewById(R.id.tv_show);
        et_money = findViewById(R.id.et_money);
        tv_totalMoney = findViewById(R.id.tv_totalMoney);
        tv_rechargeje = findViewById(R.id.tv_rechargeje);
        tv_reality = findViewById(R.id.tv_reality);
        tv_commission = findViewById(R.id.tv_commission);
        ll_container = findViewById(R.id.ll_container);
        fl_zfb = findViewById(R.id.fl_zfb);
        fl_bank = findViewById(R.id.fl_bank);
        img_zfb = findViewById(R.id.img_zfb);
        img_bank = findViewById(R.id.img_bank);

        // The button stays disabled until the watcher sees a positive amount that is within
        // rechargeje.
        tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
        tv_sure.setEnabled(false);

        //输入框只能输入数字和小数点，最多两位小数
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Examples: typing "." or "0" into an empty field inserts "0.", so a following 5 gives
        // "0.5"; with "12.34" present, further insertions are refused.
        InputFilter[] filters = {
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {

                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (source.equals("0") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        // The substring starts at the dot, so length 3 means two decimal digits
                        // are already present, e.g. ".34" from "12.34".
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            String mSubStr = dest.toString().substring(index);
                            if (mSubStr.length() == 3) {
                                return "";
                            }
                        }
                        // Returning null accepts the typed text unchanged.
                        return null;
                    }
                }
        };
        et_money.setFilters(filters);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. The first check enables the button for any positive amount,
            // and the over-limit check below can then disable it again.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Log.d(TAG, "afterTextChanged: s=" + s);
                    if (s.length() > 0) {
                        // "0." parses to 0.0 and disables the button; text that fails to parse
                        // throws into the catch, leaving the state from the previous edit.
                        double curMax = Double.parseDouble(s.toString());
                        Log.d(TAG, "afterTextChanged: curMax=" + curMax);
                        if (curMax > 0) {
                            tv_sure.setBackgroundResource(R.drawable.app_next_blue_bg);
                            tv_sure.setEnabled(true);
                        } else {
                            tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
                            tv_sure.setEnabled(false);
                        }

                        // E.g. with rechargeje 100, entering 150 hides the fee breakdown, shows
                        // tv_show and disables the button.
                        if (curMax > rechargeje) {
                            ll_container.setVisibility(View.GONE);
                            tv_show.setVisibility(View.VISIBLE);

                            tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
                            tv_sure.setEnabled(false);
                        } else {
                            tv_show.setVisibility(View.GONE);
                            ll_container.setVisibility(View.VISIBLE);
                            if ("1".equals(outType)) { //（1-按百分比 2-固定值）
                                // E.g. amount 200 with outFee 0.6 gives commission 1.2 and reality
                                // 198.8. Values are shown with Double's default text and no
                                // rounding to two decimals.
                                double commssion = curMax * (outFee / 100);
                                if (commssion <= 0) {
                                    commssion = 0;
                                }
                                double reality = curMax - commssion;
                                tv_commission.setText("" + commssion);
                                tv_reality.setText("" + reality);
                            } else if ("2".equals(outType)) { //（1-按百分比 2-固定值）
                                // E.g. amount 10 with a flat outFee of 2 gives reality 8; an
                                // amount of 2 or less reaches the toast below.
                                double commssion = outFee;
                                double reality = curMax - commssion;
                                // When the flat fee uses up the whole amount, this disables the
                                // button and returns before updating the labels.
                                if (reality <= 0) {
                                    new CustomToast(getApplicationContext(), "实际到账必须大于0元", Toast.LENGTH_SHORT).showToast();
                                    tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
                                    tv_sure.setEnabled(false);
                                    return;
                                }
                                tv_commission.setText("" + commssion);
                                tv_reality.setText("" + reality);
                            }
                        }
                    } else {
                        // Clearing the field resets both labels and disables confirm.
                        tv_commission.setText("0.00");
                        tv_reality.setText("0.00");
                        tv_sure.setBackgroundResource(R.drawable.app_next_gray_bg);
                        tv_sure.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        fl_zfb.setOnClickListener(this);
        fl_bank.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Runs on every onResume, creating a new presenter and firing both requests. Their callbacks
     * may arrive in either order, and an amount already in the field is re-evaluated only on its
     * next edit.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(TiXianActivity.this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setCheckBalanceListener(mCheckBalanceListener);
        mLoginPresenter.setCashWithdrawalWhetherListener(mCashWithdrawalWhetherListener);
        checkBalance();
        cashWithdrawalWhether();
    }

    /**
     * 是否可以提现
     */
    private void cashWithdrawalWhether() {
        Log.d(TAG, "cashWithdrawalWhether: 是否可以提现");
        // Both requests send the stored userId under the key "id".
        String userId = SpUtils.getString(this, "userId");
        Map map = new HashMap<>();
        map.put("id", userId);
        Log.d(TAG, "cashWithdrawalWhether: map=" + map.toString());
        mLoginPresenter.cashWithdrawalWhether(map);
    }

    /**
     * 查询余额
     */
    private void checkBalance() {
        Log.d(TAG, "checkBalance: 查询余额");
        String userId = SpUtils.getString(this, "userId");
        Map map = new HashMap<>();
        map.put("id", userId);
        Log.d(TAG, "checkBalance: map=" + map.toString());
        mLoginPresenter.checkBalance(map);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel share the same case and both just close the screen.
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_cancel: //关闭(取消)
                finish();
                break;
            case R.id.fl_zfb: //支付宝提现
                Log.d(TAG, "onClick: 支付宝提现");
                payType = "1"; // 1- 支付宝提现；2- 银行卡提现
                img_zfb.setImageResource(R.mipmap.img_yes);
                img_bank.setImageResource(R.mipmap.img_no);
                break;
            case R.id.fl_bank: //银行卡提现
                Log.d(TAG, "onClick: 银行卡提现");
                payType = "2"; // 1- 支付宝提现；2- 银行卡提现
                img_zfb.setImageResource(R.mipmap.img_no);
                img_bank.setImageResource(R.mipmap.img_yes);
                break;
            case R.id.tv_sure: //确认
                Log.d(TAG, "onClick: 确认");
                // Re-validates the text because the confirm button is reachable only in the states
                // the watcher allows, but the text itself may still be empty or unparsable.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    new CustomToast(getApplicationContext(), "审请提现金额不能为空", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(et_money.getText().toString());
                } catch (NumberFormatException e) {
                    new CustomToast(getApplicationContext(), "审请提现金额必须大于0元", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                // The input type lacks the signed flag, so negative amounts cannot be typed and
                // zero (e.g. "0." or "0.00") is the remaining non-positive case.
                if (money == 0) {
                    new CustomToast(getApplicationContext(), "审请提现金额必须大于0元", Toast.LENGTH_SHORT).showToast();
                    return;
                }


                // Both branches pass the same four extras. Fee and received values are copied from
                // the labels, so they are whatever the watcher last displayed, e.g. "1.2" and
                // "198.8".
                if ("1".equals(payType)) { // 1- 支付宝提现；2- 银行卡提现
                    Log.d(TAG, "onClick: 支付宝提现");
                    Intent mIntent = new Intent(this.getApplicationContext(), ZfbTiXianActivity.class);
                    // rechargeje+"" uses Double's text form, e.g. 100 becomes "100.0".
                    mIntent.putExtra("rechargeJe",rechargeje+"");//可提现金额
                    mIntent.putExtra("transAmt",et_money.getText().toString());//提现金额
                    mIntent.putExtra("withdrawalFees",tv_commission.getText().toString());//提现手续费
                    mIntent.putExtra("actualAmountReceived",tv_reality.getText().toString());//实际到账
                    startActivity(mIntent);

                } else if ("2".equals(payType)) { // 1- 支付宝提现；2- 银行卡提现
                    Log.d(TAG, "onClick: 银行卡提现");
                    Intent mIntent = new Intent(this.getApplicationContext(), BankTiXianActivity.class);
                    mIntent.putExtra("rechargeJe",rechargeje+"");//可提现金额
                    mIntent.putExtra("transAmt",et_money.getText().toString());//提现金额
                    mIntent.putExtra("withdrawalFees",tv_commission.getText().toString());//提现手续费
                    mIntent.putExtra("actualAmountReceived",tv_reality.getText().toString());//实际到账
                    startActivity(mIntent);
                }
                break;

        }
    }
}
