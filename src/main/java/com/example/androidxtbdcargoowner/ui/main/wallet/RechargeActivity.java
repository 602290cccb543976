/*
 * Lets a cargo owner top up the wallet either through the Alipay SDK or by bank transfer to a
 * platform company account, and disables the next button until the amount field holds a positive
 * value. For Alipay, appTradePay asks the presenter for an order, mAppTradePayListener runs
 * PayTask on a worker thread, and mHandler gets the result back on the main thread and calls
 * rechargeMoney with the trade number. For a bank transfer, rechargeMoney is called directly.
 * mRechargeMoneyListener decrypts the reply and branches on the shared type field: it opens the
 * success screen for Alipay or shows a popup with the company account for a transfer.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.AppTradePayListener;
import com.example.androidxtbdcargoowner.listener.RechargeMoneyListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.PayResult;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值
 * */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RechargeActivity";

    private TextView tv_back,tv_next;
    private EditText et_number_money;//充值金额

    private FrameLayout fl_zfb,fl_account;
    private ImageView img_zfb,img_account;

    private TextView tv_acctName,tv_acctNum;//账户姓名，编号
    private String acctName = "";
    private String acctNum = "";

    private LoginPresenter mLoginPresenter;
    private String type = "1";//支付方式，1:支付宝，2：对公账户
    /**
     * The four company fields are written only by the type 2 branch of mRechargeMoneyListener,
     * just before showWithdrawalPopLayout reads them into its labels.
     */
    private String companyName = "";
    private String companyAccount = "";
    private String companyBank = "";
    private String companyBankBranch = "";
    /**
     * Set only from mHandler when the SDK reports 9000, then sent by rechargeMoney because type is
     * "1" at that point.
     */
    private String alipayOutTradeNo = "";//支付宝交易单号

    /**
     * The what value that marks messages posted from the payment thread, so that mHandler can tell
     * a payment result from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置键盘的弹出模式为：在屏幕上方显示，不遮挡按钮
        //或者 AndroidManifest中 通过android:windowSoftInputMode设置
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_recharge);

        // initView must run first, because updateUI writes into the TextViews that it looks up.
        initView();
        updateUI();
        initData();
    }

    /**
     * Both listeners are field initializers, so they already exist when they are handed to the
     * presenter here. Every network reply in this screen comes back through them.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setRechargeMoneyListener(mRechargeMoneyListener);
        mLoginPresenter.setAppTradePayListener(mAppTradePayListener);
    }

    /**
     * If the extra is missing, getStringExtra returns null, and string concatenation then shows
     * the word "null" after the label.
     */
    private void updateUI() {
        Intent mIntent = getIntent();
        acctName = mIntent.getStringExtra("acctName");
        acctNum = mIntent.getStringExtra("acctNum");
        Log.d(TAG, "updateUI: acctName=" + acctName);
        Log.d(TAG, "updateUI: acctNum=" + acctNum);
        tv_acctName.setText("账户名称：" + acctName);
        tv_acctNum.setText("账户编号：" + acctNum);

    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        et_number_money = findViewById(R.id.et_number_money);

        fl_zfb = findViewById(R.id.fl_zfb);
        fl_account = findViewById(R.id.fl_account);
        img_zfb = findViewById(R.id.img_zfb);
        img_account = findViewById(R.id.img_account);

        tv_acctName = findViewById(R.id.tv_acctName);
        tv_acctNum = findViewById(R.id.tv_acctNum);

        // The button starts disabled and gray. Only the TextWatcher below enables it, once the
        // text parses to a number above zero.
        tv_next.setBackgroundResource(R.drawable.app_next_gray_bg);
        tv_next.setEnabled(false);

        et_number_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The filter returns null to accept the typed text, a replacement string to substitute it,
        // or "" to reject the keystroke.
        et_number_money.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading dot or a leading zero in an empty field both become "0.", so the value
                // can never start with "." or with "00".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals("0") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the text holds a dot followed by two digits, for example "12.34" (index 2,
                // substring ".34", length 3), any further input is refused, wherever the cursor
                // is.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        et_number_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Log.d(TAG, "afterTextChanged: s=" + s);
                    // "0." parses to 0.0, so it keeps the button disabled. A value that can't be
                    // parsed throws into the catch, which only prints the stack trace and leaves
                    // the button as it was.
                    if(s.length() > 0){
                        double curMax = Double.parseDouble(s.toString());
                        Log.d(TAG, "afterTextChanged: curMax=" + curMax);
                        if(curMax > 0){
                            tv_next.setBackgroundResource(R.drawable.app_next_blue_bg);
                            tv_next.setEnabled(true);
                        }else{
                            tv_next.setBackgroundResource(R.drawable.app_next_gray_bg);
                            tv_next.setEnabled(false);
                        }
                    }else{
                        tv_next.setBackgroundResource(R.drawable.app_next_gray_bg);
                        tv_next.setEnabled(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        fl_zfb.setOnClickListener(this);
        fl_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_zfb:
                //支付宝
                Log.d(TAG, "onClick: 支付宝");
                type = "1";
                img_zfb.setImageResource(R.mipmap.img_yes);
                img_account.setImageResource(R.mipmap.img_no);
                break;
            case R.id.fl_account:
                //对公账户汇款至平台账户
                Log.d(TAG, "onClick: 对公账户");
                type = "2";
                img_zfb.setImageResource(R.mipmap.img_no);
                img_account.setImageResource(R.mipmap.img_yes);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                //下一步，充值
                if(TextUtils.isEmpty(et_number_money.getText().toString())){
                    new CustomToast(getApplicationContext(),"请输入充值金额",Toast.LENGTH_SHORT).showToast();
                    return;
                }
                // Each click of next sends a new request. type "1" checks first that some app can
                // handle the Alipay scheme, and type "2" goes straight to the recharge call.
                if("1".equals(type)){
                    // 验证设备是否安装支付宝
                     boolean isInstallAliPay = isAliPayInstalled(this);
                    if(isInstallAliPay){
                        appTradePay();
                    }else{
                        new CustomToast(getApplicationContext(),"请先安装支付宝客户端，再使用支付宝支付！",Toast.LENGTH_SHORT).showToast();
                    }

                }else if("2".equals(type)){
                    rechargeMoney();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 判断支付宝客户端是否已安装
     */
    public static boolean isAliPayInstalled(Context context) {
        // Resolves an implicit VIEW intent for the custom scheme URI. A non-null component means
        // some installed activity handles it, and that is taken as the client being present.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean isInstall = componentName != null;
        return isInstall;
    }

    /**
     * Sends the user id from preferences as qId and the raw amount text as transAmt. The reply
     * arrives in mAppTradePayListener. No loading dialog is shown for this request.
     */
    private void appTradePay(){
        Log.d(TAG, "appTradePay: 查询交易单号");
        String userId = SpUtils.getString(this, "userId");
        Map map = new HashMap();
        map.put("qId",userId);
        map.put("transAmt","" + et_number_money.getText().toString());
        Log.d(TAG, "appTradePay: map=" + map.toString());
        mLoginPresenter.appTradePay(map);
    }

    /**
     * Shows the loading dialog, which each mRechargeMoneyListener callback dismisses. The amount
     * goes out as the unparsed text of the field.
     */
    private void rechargeMoney(){
        Log.d(TAG, "rechargeMoney: 充值");
        showLoadingDialog();
        String userId = SpUtils.getString(this, "userId");
        String userName = SpUtils.getString(this, "userName");
        Map map = new HashMap();
        map.put("id",userId);
        map.put("type",type);
        map.put("userName",userName);
        map.put("transAmt","" + et_number_money.getText().toString());
        // The trade number is attached only for Alipay, where this method runs after a 9000 result
        // has already stored it.
        if("1".equals(type)){
            map.put("AlipayOutTradeNo",alipayOutTradeNo);
        }
        Log.d(TAG, "rechargeMoney: map=" + map.toString());
        mLoginPresenter.rechargeMoney(map);
    }

    private RechargeMoneyListener mRechargeMoneyListener = new RechargeMoneyListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // The dialog is dismissed before the null check, so a null reply still clears it.
            dismissLoadingDialog();
            if(jsonDataBean == null)
                return;

            // The reply carries an AES-encrypted JSON string, which is decrypted with a fixed key
            // and then parsed. A missing or non-numeric code makes parseInt throw, and the catch
            // only logs it.
            String resultInfo = jsonDataBean.getRetAESJsonStr();
            //解密字符串
            String decryptStr = AESEncrypt.decrypt(resultInfo, "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mRechargeMoneyListener=" + jsonObject.toJSONString());

                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));

                    // The branch reads type when the reply arrives, not when the request was sent,
                    // so it follows whatever method is selected at that moment.
                    if (jsonDataBean.getCode() == 0) {
                        //充值成功
                        if("1".equals(type)){
                            //支付宝
                            Log.d(TAG, "onSuccess: 支付宝...");
                            Intent mIntent = new Intent(getApplicationContext(),RechargedSuccessActivity.class);
                            // The amount passed on is read again from the field, not taken from
                            // the request map.
                            mIntent.putExtra("transAmt","" + et_number_money.getText().toString());
                            startActivity(mIntent);
                        }else if("2".equals(type)){
                            //对公账户
                            Log.d(TAG, "onSuccess: 对公账户...");
                            // data is turned to a string and parsed again. The popup appears only
                            // when that yields an object.
                            JSONObject dataObject = JSONObject.parseObject(JsonUtil.strCheckNull(jsonObject.get("data")));
                            if(dataObject != null){
                                companyName = JsonUtil.strCheckNull(dataObject.get("companyName"));
                                companyAccount = JsonUtil.strCheckNull(dataObject.get("companyAccount"));
                                companyBank = JsonUtil.strCheckNull(dataObject.get("companyBank"));
                                companyBankBranch = JsonUtil.strCheckNull(dataObject.get("companyBankBranch"));
                                Log.d(TAG, "onSuccess: companyName=" + companyName);
                                Log.d(TAG, "onSuccess: companyAccount=" + companyAccount);
                                Log.d(TAG, "onSuccess: companyBank=" + companyBank);
                                Log.d(TAG, "onSuccess: companyBankBranch=" + companyBankBranch);
                                //弹出对公账户信息
                                showWithdrawalPopLayout();
                            }
                        }

                    } else {
                        new CustomToast(getApplicationContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_SHORT).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(),"" + result,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Handles the order reply. On code 0 it pulls the signed order string and the trade number out
     * of data and starts the SDK payment.
     */
    private AppTradePayListener mAppTradePayListener= new AppTradePayListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if(jsonObject == null)
                return;
            try {
                Log.d(TAG, "onSuccess: response=" + jsonObject.toJSONString());
                int code = jsonObject.getIntValue("code");
                Log.d(TAG, "onSuccess: code=" + code);
                String message = JsonUtil.strCheckNull(jsonObject.get("message"));
                if(code == 0){
                    // data is cast to LinkedTreeMap. A different runtime type throws a
                    // ClassCastException, which the outer catch swallows, and no payment starts.
                    LinkedTreeMap<String,Object> obj = (LinkedTreeMap<String, Object>) jsonObject.get("data");
                    if(obj != null){
                        Log.d(TAG, "onSuccess: data=" + obj.toString());
                        final String orderInfo = JsonUtil.strCheckNull(obj.get("AlipayBody"));
                        Log.d(TAG, "onSuccess: AlipayBody=" + orderInfo);
                        // This local shadows the field. It travels to mHandler in the message
                        // Bundle, and the field is set only if payment succeeds.
                        final String alipayOutTradeNo = JsonUtil.strCheckNull(obj.get("AlipayOutTradeNo"));
                        Log.d(TAG, "onSuccess: AlipayOutTradeNo=" + alipayOutTradeNo);
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // payV2 blocks until the payment flow returns and gives back a map
                                // of result fields, so it runs on the new thread rather than the
                                // UI thread.
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                // The trade number rides in the Bundle and the result map in obj,
                                // so the handler has both without touching shared state from this
                                // thread.
                                Bundle bundle = new Bundle();
                                bundle.putString("AlipayOutTradeNo",alipayOutTradeNo);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                }else{
                    new CustomToast(getApplicationContext(),"" + message,Toast.LENGTH_LONG).showToast();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String result) {
            new CustomToast(getApplicationContext(),"" + result,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Built with the no-argument constructor during activity construction, so it binds to the main
     * thread's Looper. That lets handleMessage touch views and call rechargeMoney.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map that payV2 returned. The status string alone decides
                    // what happens next.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String AlipayOutTradeNo = msg.getData().getString("AlipayOutTradeNo");
                    Log.d(TAG, "handleMessage: ############  AlipayOutTradeNo=" + AlipayOutTradeNo);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.d(TAG, "handleMessage: resultInfo=" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d(TAG, "handleMessage: resultStatus=" + resultStatus);
                    // Only status 9000 leads to the server recharge call. Every other status ends
                    // in a toast, and the trade number is dropped.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功，回调通知后台接口，充值到上面
                        Log.d(TAG, "handleMessage: ############# AlipayOutTradeNo=" + AlipayOutTradeNo);
                        // Stores the trade number before rechargeMoney runs, because that method
                        // reads the field rather than taking a parameter.
                        alipayOutTradeNo = AlipayOutTradeNo;
                        rechargeMoney();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Each known status gets its own fixed message, and any unlisted
                            // status falls through to the generic error toast at the end.
                            new CustomToast(getApplicationContext(),"正在处理中，支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。",Toast.LENGTH_SHORT).showToast();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            new CustomToast(getApplicationContext(),"订单支付失败。",Toast.LENGTH_SHORT).showToast();
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            new CustomToast(getApplicationContext(),"重复请求。",Toast.LENGTH_SHORT).showToast();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            new CustomToast(getApplicationContext(),"用户中途取消。",Toast.LENGTH_SHORT).showToast();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            new CustomToast(getApplicationContext(),"网络连接出错。",Toast.LENGTH_SHORT).showToast();
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            new CustomToast(getApplicationContext(),"支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。",Toast.LENGTH_SHORT).showToast();
                        } else {
                            new CustomToast(getApplicationContext(),"其它支付错误。",Toast.LENGTH_SHORT).showToast();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows the company account details from the type 2 recharge reply in a full-screen popup. It
     * is inflated fresh on each call, so every successful reply opens a new window.
     */
    private void showWithdrawalPopLayout() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.wattle_recharge_layout, null, false);
        //创建PopupWindow实例 宽度和高度
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The last argument makes the window focusable, so it takes input until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, width, height, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //显示位置
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 80, Gravity.CENTER);

        // The views are looked up and filled after showAtLocation. Setting the text on the
        // already-shown window still updates what is displayed.
        TextView tv_confirm = popupWindow_view.findViewById(R.id.tv_confirm);
        TextView tv_companyName = popupWindow_view.findViewById(R.id.tv_companyName);
        TextView tv_companyAccount = popupWindow_view.findViewById(R.id.tv_companyAccount);
        TextView tv_companyBank = popupWindow_view.findViewById(R.id.tv_companyBank);
        TextView tv_companyBankBranch = popupWindow_view.findViewById(R.id.tv_companyBankBranch);

        tv_companyName.setText("公司名称：" + companyName);
        tv_companyAccount.setText("银行卡号：" + companyAccount);
        tv_companyBank.setText("开户银行：" + companyBank);
        tv_companyBankBranch.setText("开户支行：" + companyBankBranch);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes this popup instance, which the click listener captures
                // through the final local.
                popupWindow.dismiss();
            }
        });
    }
}
