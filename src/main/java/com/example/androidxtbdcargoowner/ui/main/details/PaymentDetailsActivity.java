/*
 * Shows one freight order passed in as JSON and lets the cargo owner cancel it or pay for it.
 * onCreate looks up the views, fills them from the "json" intent extra, which also sets the
 * orderNumber, createTime and formatted tyContractMoney fields, and then creates the presenter
 * with two callback objects. Cancel sends the order number through updateddztForCx and closes the
 * screen when the reply code is 0. Pay opens a summary popup and then a password popup, and the
 * entered password goes out with the amount through orderInfoPfApp; a reply code of 0 opens
 * PaymentSuccessfulActivity. Both replies are decrypted and read the same way, and a sticky
 * EventBus map can close the screen at any time.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.OrderInfoPfAppView;
import com.example.androidxtbdcargoowner.listener.UpdateddztForCxView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.PayPsdInputView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付详情
 */
public class PaymentDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PaymentDetailsActivity";
    private TextView tv_back;
    private TextView tv_cancel, tv_pay;
    private ImageView img_ddzt;
    private TextView tv_cityCoder, tv_uncityCoder, tv_orderNumber, tv_loadDate
            , tv_cargo_info, tv_modifyRemark, tv_transportMileage,
            tv_createtimeNew, tv_tyContractMoney, tv_loadAddress, tv_loadAreaRegion_loadAddress,
            tv_cityCoder2, tv_unloadAddress, tv_unloadAreaRegion_unloadAddress, tv_uncityCoder2;
    /**
     * The parsed order from the intent, kept so that a successful payment can pass the same JSON
     * on to the success screen.
     */
    private JSONObject CurObject = null;
    /**
     * The summary popup and the password popup; each show call replaces its reference, and
     * onDestroy dismisses whichever one is still showing.
     */
    private PopupWindow popupWindow, popupWindowPassword;
    /**
     * These are filled by updateUI and read by both popups and both requests; they stay empty
     * strings when the intent JSON yields no object.
     */
    private String orderNumber = "";
    private String tyContractMoney = "";
    private String createTime = "";

    /**
     * Set only in onDifference of the password popup, just before orderInfoPfApp reads it.
     */
    private String payPassword;
    /**
     * Created in initData after the views are filled; both requests go through it and answer
     * through the two callback fields below.
     */
    private LoginPresenter mLoginPresenter;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//粘性事件，处理后移除
    public void PaymentDetailsActivityFinish(Map map) {
        // Any non-null map is removed from the sticky store once seen, even when its finishKey
        // does not match, so later registrations do not receive it again; only a finishKey of
        // PaymentDetailsActivityFinish closes the screen.
        if (map != null) {
            String type = (String) map.get("finishKey");
            Log.d(TAG, "PaymentDetailsActivityFinish: type=" + type);
            if ("PaymentDetailsActivityFinish".equals(type)) {
                finish();
            }
            EventBus.getDefault().removeStickyEvent(map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //始终隐藏软键盘，窗口平移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered before the content is set; because the subscriber is sticky, a matching map
        // posted earlier is delivered on registration, on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_payment_details);
        // initView must run before updateUI, because updateUI writes into the views that initView
        // looks up.
        initView();
        updateUI();
        // The presenter comes last, since its requests start only from clicks that cannot arrive
        // before onCreate returns.
        initData();
    }

    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // Pay replies arrive in mOrderInfoPfAppView and cancel replies in mUpdateddztForCxView.
        mLoginPresenter.setOrderInfoPfAppView(mOrderInfoPfAppView);
        mLoginPresenter.setUpdateddztForCxView(mUpdateddztForCxView);
    }

    private void updateUI() {
        try {
            Intent intent = getIntent();
            String json = intent.getStringExtra("json");
            // If the extra parses to null, no view is filled; any exception from parsing or
            // formatting lands in the catch at the end and skips every later step.
            CurObject = JSONObject.parseObject(json);
            if (CurObject != null) {
                Log.d(TAG, "updateUI: CurObject=" + CurObject);

                String ddzt = JsonUtil.strCheckNull(CurObject.get("ddzt"));//订单状态
                orderNumber = JsonUtil.strCheckNull(CurObject.get("orderNumber"));//订单号
                String transportMileage = JsonUtil.strCheckNull(CurObject.get("transportMileage"));//运输里程
                String createtimeNew = JsonUtil.strCheckNull(CurObject.get("createtimeNew"));//创建时间(发布)
                PaymentDetailsActivity.this.createTime = JsonUtil.strCheckNull(CurObject.get("createTime"));//创建时间
                //总价格, grouped with commas and a decimal point in any phone language, as the
                // lines that strip the commas and parse it again expect
                tyContractMoney = new DecimalFormat("###############,##0.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(Double.parseDouble(JsonUtil.strCheckNull(CurObject.get("tyContractMoney"))));

                String loadDate = JsonUtil.strCheckNull(CurObject.get("loadDate"));//装货时间
                String goodsName = JsonUtil.strCheckNull(CurObject.get("goodsName"));//货物名称
                // getBigDecimal returns null when "amount" is absent, which is shown as empty.
                String amount = JsonUtil.doubleCheckNull(CurObject.getBigDecimal("amount"));//重量或数量
                String measureUnit = JsonUtil.strCheckNull(CurObject.get("measureUnit"));//计量单位
                String cityCoder = JsonUtil.strCheckNull(CurObject.get("cityCoder"));//始发地城市
                String uncityCoder = JsonUtil.strCheckNull(CurObject.get("uncityCoder"));//目的地城市

                String loadAreaRegion = JsonUtil.strCheckNull(CurObject.get("loadAreaRegion"));//装货省市区县
                String loadAddress = JsonUtil.strCheckNull(CurObject.get("loadAddress"));//装货地址
                String unloadAreaRegion = JsonUtil.strCheckNull(CurObject.get("unloadAreaRegion"));//卸货省市区县
                String unloadAddress = JsonUtil.strCheckNull(CurObject.get("unloadAddress"));//卸货地址

                // Status "7" selects the done image; every other value, including an empty one,
                // selects the undone image.
                if ("7".equals(ddzt)) {
                    img_ddzt.setImageResource(R.mipmap.img_done);
                } else {
                    img_ddzt.setImageResource(R.mipmap.img_undone);
                }
                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // Example: a tyContractMoney of 1234567.5 is stored as 1,234,567.50, stripped to
                // 1234567.50 here, and formatted again with the device's own symbols before 元/趟 is
                // appended; a non-numeric amount throws earlier and leaves this and the later
                // views unfilled.
                tv_tyContractMoney.setText("" + df.format(Double.parseDouble(tyContractMoney.replace(",", ""))) + "元/趟");
                tv_loadDate.setText("" + loadDate + "装货");

                tv_cargo_info.setText("" + goodsName + "|" + amount + measureUnit);
                tv_cityCoder.setText("" + cityCoder);
                tv_uncityCoder.setText("" + uncityCoder);

                tv_loadAddress.setText("" + loadAddress);
                // The region and the street address are separated by a tab in the combined labels.
                tv_loadAreaRegion_loadAddress.setText(loadAreaRegion + "\t" + loadAddress);
                // The second city label replaces every hyphen with a space, so A-B-C reads A B C.
                tv_cityCoder2.setText("" + cityCoder.replace("-", " "));

                tv_unloadAddress.setText("" + unloadAddress);
                tv_unloadAreaRegion_unloadAddress.setText(unloadAreaRegion + "\t" + unloadAddress);
                tv_uncityCoder2.setText("" + uncityCoder.replace("-", " "));

                String modifyRemark = JsonUtil.strCheckNull(CurObject.get("modifyRemark"));//改单备注
                // An empty remark shows a placeholder text instead of a blank line.
                if (!"".equals(modifyRemark)) {
                    tv_modifyRemark.setText("" + modifyRemark);
                } else {
                    tv_modifyRemark.setText("备注：无");
                }
            }

        } catch (Exception e) {
            // Printing the stack trace is the only handling; views after the failing step keep
            // their layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_pay = findViewById(R.id.tv_pay);
        tv_cancel = findViewById(R.id.tv_cancel);
        img_ddzt = findViewById(R.id.img_ddzt);
        tv_cityCoder = findViewById(R.id.tv_cityCoder);
        tv_uncityCoder = findViewById(R.id.tv_uncityCoder);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_loadDate = findViewById(R.id.tv_loadDate);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_modifyRemark = findViewById(R.id.tv_modifyRemark);
        tv_transportMileage = findViewById(R.id.tv_transportMileage);
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);
        tv_tyContractMoney = findViewById(R.id.tv_tyContractMoney);
        tv_loadAddress = findViewById(R.id.tv_loadAddress);
        tv_loadAreaRegion_loadAddress = findViewById(R.id.tv_loadAreaRegion_loadAddress);
        tv_cityCoder2 = findViewById(R.id.tv_cityCoder2);
        tv_unloadAddress = findViewById(R.id.tv_unloadAddress);
        tv_unloadAreaRegion_unloadAddress = findViewById(R.id.tv_unloadAreaRegion_unloadAddress);
        tv_uncityCoder2 = findViewById(R.id.tv_uncityCoder2);
        // Only back, pay and cancel respond to clicks; the other views are display only.
        tv_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_cancel:
                Log.d(TAG, "onClick: 调用取消订单接口");
                // Cancel goes straight to the server with no confirmation step.
                updateddztForCx();
                break;
            case R.id.tv_pay:
                Log.d(TAG, "onClick: 支付拉起");
                showPayPopWindow();
                break;
        }
    }


    /**
     * 撤销订单
     */
    private void updateddztForCx() {
        // The loading dialog is dismissed by whichever callback of mUpdateddztForCxView answers.
        showLoadingDialog();
        Log.d(TAG, "updateddztForCx: 撤销订单");
        // userId comes from shared preferences and is sent under the key id, while the pay request
        // sends the same value as tyQualificationId.
        String userId = SpUtils.getString(this, "userId");
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber", orderNumber);
        map.put("id", userId);
        mLoginPresenter.updateddztForCx(map);
    }

    /**
     * Handles the cancel reply: the payload is decrypted, its code and message are copied into the
     * bean, code 0 closes the screen, and any other code shows the message.
     */
    private UpdateddztForCxView mUpdateddztForCxView = new UpdateddztForCxView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            // The dialog is dismissed before the null check, so a null result still leaves no
            // dialog open.
            if (result == null) return;
            //数据解密
            String decrypt = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                // A missing code makes toString throw and a non-numeric one makes parseInt throw;
                // both end in the catch and no message is shown.
                JSONObject resultObj = JSONObject.parseObject(decrypt);
                if (resultObj != null) {
                    result.setCode(Integer.parseInt(resultObj.get("code").toString()));
                    // Concatenation with an empty string turns an absent message into the text
                    // null.
                    result.setMessage(resultObj.get("message") + "");
                    Log.d(TAG, "onSuccess: bean.getCode=" + result.getCode());
                    if (result.getCode() == 0) {
                        finish();
                    } else {
                        Log.d(TAG, "onSuccess: bean.getMessage()=" + result.getMessage());
                        new CustomToast(getApplicationContext(), result.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Transport failures show the raw error text briefly; a null text shows as null.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to this destroyed screen, and the popups are
        // dismissed so they are not left attached to it.
        EventBus.getDefault().unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupWindowPassword != null && popupWindowPassword.isShowing()) {
            popupWindowPassword.dismiss();
            popupWindowPassword = null;
        }
    }

    /**
     * 支付详情
     */
    private void showPayPopWindow() {
        SoftKeyboardUtil.hideSoftKeyboard(this); // 点击底部弹出框，收起软键盘
        // A new summary view and popup are built on every tap, replacing the previous reference in
        // popupWindow.
        View insuranceInfoView = getLayoutInflater().inflate(R.layout.pop_pay_money_layout, null, false);
        // Full-screen and focusable, so the popup takes key input while it is shown.
        popupWindow = new PopupWindow(insuranceInfoView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(insuranceInfoView, Gravity.BOTTOM, 80, 17);

        TextView tv_confirm = insuranceInfoView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = insuranceInfoView.findViewById(R.id.tv_cancel);
        TextView tv_money = insuranceInfoView.findViewById(R.id.tv_money);
        TextView tv_orderNumber = insuranceInfoView.findViewById(R.id.tv_orderNumber);
        TextView tv_createTime = insuranceInfoView.findViewById(R.id.tv_createTime);

        DecimalFormat df = new DecimalFormat("###############,##0.00");
        // The amount shown here goes through the same strip-and-reformat step as in updateUI.
        tv_money.setText("" + df.format(Double.parseDouble(tyContractMoney.replace(",", ""))));
        tv_orderNumber.setText("" + orderNumber);
        tv_createTime.setText("" + createTime);

        // Cancel closes only the summary.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirm opens the password popup on top and leaves the summary open beneath it.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordPop();
            }
        });
    }

    private void showPasswordPop() {
        Log.d(TAG, "showPasswordPop: 输入支付密码弹窗");
        SoftKeyboardUtil.hideSoftKeyboard(this); // 点击底部弹出框，收起软键盘
        View passwordView = getLayoutInflater().inflate(R.layout.show_password_popwindow, null, false);
        // Built anew on every confirm tap, just like the summary popup.
        popupWindowPassword = new PopupWindow(passwordView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowPassword.showAtLocation(passwordView, Gravity.BOTTOM, 80, 17);
        popupWindowPassword.setAnimationStyle(R.style.PopupWindowAnimation);

        PayPsdInputView payPsdInputView = passwordView.findViewById(R.id.payPsdInputView);
        ImageView img_cancel = passwordView.findViewById(R.id.img_cancel);
        TextView tv_money = passwordView.findViewById(R.id.tv_money);
        TextView tv_title = passwordView.findViewById(R.id.tv_title);
        TextView tv_content = passwordView.findViewById(R.id.tv_content);

        // The title and caption are set in code, so this layout is reused with texts chosen by the
        // caller.
        tv_title.setText("请输入支付密码");
        tv_content.setText("交易金额");

        DecimalFormat df = new DecimalFormat("###############,##0.00");
        tv_money.setText("" + df.format(Double.parseDouble(tyContractMoney.replace(",", ""))));

        String passwordString = payPsdInputView.getPasswordString(); //直接获取输入的文本。
        if (passwordString != null) {
            Log.d("WHT", "pass: ");
            Log.d(TAG, "showPasswordPop: passwordString received");
        }
        // Only onDifference continues the payment: it stores newPsd as payPassword, closes the
        // password popup and sends the request; onEqual and inputFinished only log.
        payPsdInputView.setComparePassword("~~~~~", new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {
                payPassword = newPsd;
                Log.d(TAG, "onDifference: payPassword received");
                popupWindowPassword.dismiss();
                // orderInfoPfApp reads payPassword, which is why the assignment above comes first.
                orderInfoPfApp();
            }

            @Override
            public void onEqual(String psd) {
                Log.d("WHT", "onEqual: ");
                Log.d(TAG, "onEqual: psd received");
            }

            @Override
            public void inputFinished(String inputPsd) {
                Log.d("WHT", "inputFinished: ");
                Log.d(TAG, "inputFinished: inputPsd received");
            }

        });
        // Closing the password popup drops the entry and leaves the summary popup showing.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPassword.dismiss();
            }
        });
    }

    /**
     * 货主确认支付
     */
    private void orderInfoPfApp() {
        // The loading dialog stays up until one of the mOrderInfoPfAppView callbacks dismisses it.
        showLoadingDialog();
        Log.d(TAG, "orderInfoPfApp: 货主确认支付");
        String userId = SpUtils.getString(getApplicationContext(), "userId");
        Log.d(TAG, "orderInfoPfApp: userId=" + userId);
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber", orderNumber);
        map.put("tyQualificationId", userId);
        // tyContractMoney holds the freight grouped with commas, so the commas are stripped first.
        map.put("totalMoney", tyContractMoney.replace(",", ""));
        // With the earlier example the request carries totalMoney 1234567.50 together with the
        // password as entered.
        map.put("passWord", payPassword);
        mLoginPresenter.orderInfoPfApp(map);
    }

    /**
     * Reads the pay reply the same way as the cancel reply; on code 0 it opens the success screen,
     * and this screen stays in the stack until the sticky finish map arrives or the user leaves.
     */
    private OrderInfoPfAppView mOrderInfoPfAppView = new OrderInfoPfAppView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            if (result == null) return;
            //数据解密
            String decrypt = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject resultObj = JSONObject.parseObject(decrypt);
                if (resultObj != null) {
                    result.setCode(Integer.parseInt(resultObj.get("code").toString()));
                    result.setMessage(resultObj.get("message") + "");
                    Log.d(TAG, "onSuccess: bean.getCode=" + result.getCode());
                    if (result.getCode() == 0) {
                        Log.d(TAG, "onClick: 调用支付接口，然后到成功界面");
                        Intent intent = new Intent(getApplicationContext(), PaymentSuccessfulActivity.class);
                        intent.putExtra("key", "PaymentDetailsActivity");
                        // The success screen receives the original order JSON and a key naming
                        // this screen, not the decrypted reply.
                        intent.putExtra("json", CurObject.toJSONString());
                        startActivity(intent);
                    } else {
                        Log.d(TAG, "onSuccess: bean.getMessage()=" + result.getMessage());
                        new CustomToast(getApplicationContext(), result.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        public void onError(String result) {
            // Transport failures end the same way as for the cancel request: the dialog closes and
            // the raw text is shown briefly.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };
}
