/*
 * Shows an order that was just created after shipping, read from a JSON string in the "json"
 * intent extra, and then walks the user through paying for it. onCreate binds the views, fills
 * them from that JSON and starts a 5-second countdown. When the countdown ends, the finish button
 * is enabled and the confirm-payment popup opens; confirming leads to the password popup. Entering
 * a password or SMS code sends a payment request through the presenter, while closing the password
 * popup asks the presenter to delete the order. The three listener fields decrypt each server
 * reply and then either toast its message or return to the home screen. encryptionType,
 * payPassword and the order fields are the state these steps share.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.DelOrderInfoListener;
import com.example.androidxtbdcargoowner.listener.PaymentOrderUpToDateListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.PayPsdInputView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 发货后的订单信息及支付界面
 */
public class AfterShipmentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AfterShipmentActivity";
    private TextView tv_msg;
    private TextView tv_finish;
    private TextView tv_timer;
    private TextView tv_orderNumber;
    private TextView tv_transportMileage;
    private TextView tv_createtimeNew;
    private TextView tv_tyContractMoney;
    private TextView tv_loadDate;
    private TextView tv_cargo_info;
    private TextView tv_unload_info;
    private TextView tv_length_type;
    private TextView tv_modifyRemark;
    private TextView tv_loadAreaRegion;
    private TextView tv_unloadAreaRegion;
    /**
     * Holds the parsed intent JSON. It stays null when the extra is absent, and in that case no
     * view is filled from it.
     */
    private JSONObject dataObject = null;
    /**
     * Created in initData. Its network calls report back through the three listener fields
     * registered there.
     */
    private LoginPresenter mLoginPresenter;
    /**
     * Read in updateUI and sent as the key of both the payment request and the delete request. It
     * also appears in the confirm popup.
     */
    private String orderNumber = "";
    /**
     * 总金额
     */
    private String tyContractMoney = "";
    /**
     * 创建时间
     */
    private String createTime = "";
    /**
     * A new popup is assigned on every showPayPopWindow call, so only the latest one is
     * referenced. onDestroy dismisses it if it is still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned anew on each showPasswordPop call. The listeners inside that popup dismiss it
     * through this field.
     */
    private PopupWindow popupWindowPassword;
    /**
     * 支付密码或验证码
     */
    private String payPassword;
    /**
     * 1：验证码；2：密码
     */
    private String encryptionType = "2";
    /**
     * Starts as the 5 s startup timer. Each tap on send-code reassigns it to a new 180 s resend
     * timer, so only the most recent timer can be cancelled.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_after_shipment);
        // initView must run before updateUI, because updateUI writes into the views it binds.
        // initData runs last, so the countdown starts only after the order is on screen.
        initView();
        updateUI();
        initData();
    }

    private void initData() {
        // The listeners are registered before any request can be sent. Requests only start from
        // popups, and those open after the timer ends, so every reply finds its listener in place.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setBaseJsonView(baseJsonView);
        mLoginPresenter.setDelOrderInfoListener(mDelOrderInfoListener);
        mLoginPresenter.setPaymentOrderUpToDateListener(mPaymentOrderUpToDateListener);
        // Counts down 5000 ms with 1000 ms ticks. millis / 1000 truncates, so a tick at 4987 ms
        // shows "4".
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millis) {
                tv_timer.setText((millis / 1000) + "");
            }

            @Override
            public void onFinish() {
                // Hides the countdown text, enables tv_finish, which initView disabled, and opens
                // the payment popup on its own. tv_finish can reopen the popup later.
                tv_timer.setVisibility(View.GONE);
                tv_msg.setVisibility(View.GONE);
                tv_finish.setEnabled(true);
                showPayPopWindow();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 注销定时器");
        if (countDownTimer != null) {
            // cancel stops whichever timer countDownTimer currently holds: the 5 s one or the
            // 180 s SMS one.
            countDownTimer.cancel();
        }
        // Popups still on screen are dismissed before the activity goes away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupWindowPassword != null && popupWindowPassword.isShowing()) {
            popupWindowPassword.dismiss();
            popupWindowPassword = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_msg = findViewById(R.id.tv_msg);
        tv_timer = findViewById(R.id.tv_timer);
        tv_finish = findViewById(R.id.tv_finish);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_transportMileage = findViewById(R.id.tv_transportMileage);
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);
        tv_tyContractMoney = findViewById(R.id.tv_tyContractMoney);
        tv_loadDate = findViewById(R.id.tv_loadDate);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_length_type = findViewById(R.id.tv_length_type);
        tv_modifyRemark = findViewById(R.id.tv_modifyRemark);
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        // Stays disabled until the 5 s timer's onFinish enables it, so the payment popup cannot be
        // opened from here before the countdown ends.
        tv_finish.setEnabled(false);
        tv_finish.setOnClickListener(this);
    }

    private void updateUI() {
        try {
            // A null extra makes parseObject return null and skips all filling. Malformed JSON
            // throws and lands in the catch below.
            String json = getIntent().getStringExtra("json");
            dataObject = JSONObject.parseObject(json);
            if (dataObject != null) {
                Log.d(TAG, "updateUI: dataObject=" + dataObject.toJSONString());
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));//订单号
                // getDoubleValue yields 0 for a missing key, so this field never throws here.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));//运输里程
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));//发布时间
                createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
                // Kept as text. It is sent unchanged as totalMoney and parsed only for display.
                tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));//运费单价（元/趟）
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                // getBigDecimal returns null for a missing "amount", which is shown as empty.
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));//货物品类
                String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));//车长
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");
                // The pattern groups thousands and keeps two decimals, so "12345.6" shows
                // "12,345.60元/趟". A non-numeric amount throws at parseDouble, and every view after
                // this point keeps its layout text.
                DecimalFormat df1 = new DecimalFormat("###############,##0.00");
                tv_tyContractMoney.setText(df1.format(Double.parseDouble(tyContractMoney)) + "元/趟");
                tv_loadDate.setText("装货时间" + loadDate);
                // goodsType is looked up in GoodsUtils.getData() to get the category text shown
                // first, followed by name, amount, unit and extend21.
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + " | " + amount + " " + measureUnit + " " + extend21);
                String[] loadStr = loadAreaRegion.split("-");
                String[] unloadStr = unloadAreaRegion.split("-");
                tv_loadAreaRegion.setText(loadStr[1] + "\t" + loadStr[2]);
                tv_unloadAreaRegion.setText(unloadStr[1] + "\t" + unloadStr[2]);
                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));//装卸货费
                String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));//是否需要回单
                // An empty remark shows the fixed "no remark" text; any other remark is shown as
                // is.
                if (!"".equals(modifyRemark)) {
                    tv_modifyRemark.setText("" + modifyRemark);
                } else {
                    tv_modifyRemark.setText("备注：无");
                }
                // A missing loading/unloading fee is shown as 0.
                if ("".equals(extend27)) {
                    extend27 = "0";
                }
                // Only the value "1" shows the receipt-required text. Any other value, empty
                // included, shows the not-required text.
                if ("1".equals(extend18)) {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }
                tv_length_type.setText("车长车型：" + vehicleCommander + "," + vehicleModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // This reopens the payment popup after the user cancelled the one the timer opened.
        if (v.getId() == R.id.tv_finish) {
            showPayPopWindow();
        }
    }

    /**
     * 确认支付弹窗
     */
    @SuppressLint("SetTextI18n")
    private void showPayPopWindow() {
        // The keyboard is hidden before the full-screen popup covers the window.
        SoftKeyboardUtil.hideSoftKeyboard(AfterShipmentActivity.this);
        View view = getLayoutInflater().inflate(R.layout.pop_pay_money_layout, null, false);
        // A full-screen, focusable popup is created fresh on each call, with its own views and
        // listeners.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_orderNum = view.findViewById(R.id.tv_orderNumber);
        TextView tv_createTime = view.findViewById(R.id.tv_createTime);
        DecimalFormat df1 = new DecimalFormat("###############,##0.00");
        // An amount that cannot be parsed is shown as received.
        try {
            tv_money.setText("" + df1.format(Double.parseDouble(tyContractMoney)));
        } catch (NumberFormatException e) {
            tv_money.setText("" + tyContractMoney);
        }
        tv_orderNum.setText("" + orderNumber);
        tv_createTime.setText("" + createTime);
        // Cancel only closes the popup. The order is untouched, and tv_finish can bring the popup
        // back.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm popup is closed first, so the password popup replaces it instead of
                // stacking on top.
                popupWindow.dismiss();
                showPasswordPop();
            }
        });
    }

    /**
     * 弹出输入密码框
     */
    private void showPasswordPop() {
        Log.d(TAG, "showPasswordPop: 输入支付密码弹窗");
        SoftKeyboardUtil.hideSoftKeyboard(AfterShipmentActivity.this);
        View view = getLayoutInflater().inflate(R.layout.show_pay_password_popwindow, null, false);
        // Built fresh on each call. Its mode, switches and typed digits do not carry over from an
        // earlier popup.
        popupWindowPassword = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindowPassword.showAtLocation(view, Gravity.BOTTOM, 80, 17);
        popupWindowPassword.setAnimationStyle(R.style.PopupWindowAnimation);
        PayPsdInputView payPsdInputView = view.findViewById(R.id.payPsdInputView);
        ImageView img_cancel = view.findViewById(R.id.img_cancel);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_sendCode = view.findViewById(R.id.tv_sendCode);
        TextView tv_password = view.findViewById(R.id.tv_password);
        TextView tv_code = view.findViewById(R.id.tv_code);
        tv_title.setText("请输入支付密码");
        // Each prompt opens in password mode, as its title says, whatever mode the last one used.
        encryptionType = "2";
        tv_content.setText("交易金额");
        DecimalFormat df1 = new DecimalFormat("###############,##0.00");
        tv_money.setText("" + df1.format(Double.parseDouble(tyContractMoney)));
        String pass = payPsdInputView.getPasswordString();
        if (pass != null) {
            Log.d("WHT", "pass: ");
            Log.d(TAG, "showPasswordPop: passwordString present");
        }
        // Payment is sent only from onDifference. It stores the entered value in payPassword,
        // closes the popup and submits it in whichever mode encryptionType holds. onEqual and
        // inputFinished only log, so an entry that reaches them sends nothing.
        payPsdInputView.setComparePassword("~~~~~", new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                payPassword = newPsd;
                Log.d(TAG, "onDifference: payPassword entered");
                popupWindowPassword.dismiss();
                paymentOrderUpToDate();//发货后支付金额
            }

            @Override
            public void onEqual(String psd) {
                Log.d("WHT", "onEqual: ");
                Log.d(TAG, "onEqual");
            }

            @Override
            public void inputFinished(String inputPsd) {
                Log.d("WHT", "inputFinished: ");
                Log.d(TAG, "inputFinished");
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon does more than close the popup: it asks the server to delete the
                // order. If that succeeds, the delete listener returns to the home screen.
                popupWindowPassword.dismiss();
                delOrderInfo();//删除订单
            }
        });
        tv_sendCode.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 发送验证码");
                // The button stays disabled until the 180 s timer ends, so no second code request
                // can start during that time.
                tv_sendCode.setEnabled(false);
                String userMobile = SpUtils.getString(getApplicationContext(), "userMobile");
                Log.d(TAG, "onClick: userMobile=" + userMobile);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", userMobile);
                // The result of this request is handled by whichever presenter listener the
                // presenter routes it to. This method does not wait for it.
                mLoginPresenter.getSMSCode(map);
                // Counts down 180000 ms with 1 s ticks, showing "179s后重发" and so on, then restores
                // the label and re-enables the button. It replaces the field's reference, so
                // onDestroy cancels this timer.
                countDownTimer = new CountDownTimer(180000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_sendCode.setText(millisUntilFinished / 1000 + "s后重发");
                    }

                    @Override
                    public void onFinish() {
                        tv_sendCode.setText("获取验证码");
                        tv_sendCode.setEnabled(true);
                    }
                }.start();
            }
        });

        tv_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch clears the digits typed so far, so an entry is never sent under the
                // other mode. The send-code button is shown only in code mode.
                encryptionType = "2";
                payPsdInputView.cleanPsd();
                tv_sendCode.setVisibility(View.GONE);
                Log.d(TAG, "onClick: 密码支付");
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code mode makes paymentOrderUpToDate send the mobile number and the entry as
                // SMSCode instead of passWord.
                encryptionType = "1";
                payPsdInputView.cleanPsd();
                tv_sendCode.setVisibility(View.VISIBLE);
                Log.d(TAG, "onClick: 验证码支付");
            }
        });
    }

    /**
     * 发货后支付金额
     */
    private void paymentOrderUpToDate() {
        Log.d(TAG, "paymentOrderUpToDate:  发货后支付...");
        // The loading dialog is dismissed by the payment listener, on success and on error alike.
        showLoadingDialog();
        // The stored user id is sent as tyQualificationId alongside the amount and the order
        // number.
        String userId = SpUtils.getString(getApplicationContext(), "userId");
        Log.d(TAG, "paymentOrderUpToDate: userId=" + userId);
        Map<String, String> map = new HashMap<>();
        map.put("tyQualificationId", userId);
        map.put("totalMoney", tyContractMoney);
        map.put("orderNumber", orderNumber);
        //加密类型（1：验证码；2：密码）
        if ("1".equals(encryptionType)) {
            //手机号
            String userMobile = SpUtils.getString(this, "userMobile");
            map.put("mobile", userMobile);
            map.put("encryptionType", "1");
            map.put("SMSCode", payPassword);//验证码
        } else if ("2".equals(encryptionType)) {
            map.put("passWord", payPassword);//密码
            map.put("encryptionType", "2");
        }
        Log.d(TAG, "paymentOrderUpToDate: map keys=" + map.keySet());
        mLoginPresenter.paymentOrderUpToDate(map);
    }

    /**
     * 删除订单
     */
    private void delOrderInfo() {
        Log.d(TAG, "delOrderInfo: 删除订单");
        // The delete listener dismisses this dialog whether the request succeeds or fails.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber", orderNumber);//订单编号
        mLoginPresenter.delOrderInfo(map);
    }

    /**
     * Shows the decoded server message for any reply delivered here, whatever its code. It does
     * not touch the loading dialog.
     */
    private BaseJsonView baseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if (bean == null) {
                return;
            }
            // The reply payload is AES-encrypted text. It is decrypted with the fixed key string
            // before being parsed as JSON.
            String aeSdecrypt = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(aeSdecrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing "code" or a non-numeric one throws. The catch then skips the
                    // toast.
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    new CustomToast(getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

    private DelOrderInfoListener mDelOrderInfoListener = new DelOrderInfoListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            String aeSdecrypt = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(aeSdecrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mDelOrderInfoListener ### jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    Log.d(TAG, "onSuccess: bean.getCode=" + bean.getCode());
                    // Code 0 means the order was deleted. The app returns to the home activity
                    // with FLAG_ACTIVITY_CLEAR_TOP, so activities above it, including this one,
                    // are removed. Any other code only toasts the message.
                    if (bean.getCode() == 0) {
                        Intent intent = new Intent(AfterShipmentActivity.this, AppHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        new CustomToast(getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            // A failed delete shows no message. The user stays on this screen with the popup
            // closed.
            dismissLoadingDialog();
        }
    };
    private PaymentOrderUpToDateListener mPaymentOrderUpToDateListener = new PaymentOrderUpToDateListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            String aeSdecrypt = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(aeSdecrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mPaymentOrderUpToDateListener ##### jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    Log.d(TAG, "onSuccess: bean.getCode=" + bean.getCode());
                    // Code 0 means the payment was accepted and the app returns home. Code -1
                    // toasts the message and also returns home when data is 3; with any other data
                    // the user stays and can retry through tv_finish. Other codes change nothing
                    // on screen.
                    if (bean.getCode() == 0) {
                        Intent intent = new Intent(AfterShipmentActivity.this, AppHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (bean.getCode() == -1) {
                        new CustomToast(getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                        // A missing or non-integer "data" throws here, after the toast has already
                        // been shown. The catch then skips the navigation.
                        int data = (Integer) jsonObject.get("data");
                        Log.d(TAG, "onSuccess: data=" + data);
                        if (data == 3) {
                            Intent intent = new Intent(AfterShipmentActivity.this, AppHomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            // A failed payment request only dismisses the dialog. The user can reopen the payment
            // popup with tv_finish.
            dismissLoadingDialog();
        }
    };
}
