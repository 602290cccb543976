/*
 * Lets the user move wallet balance to a chosen bank card after a fee is taken off. Each onResume
 * builds a new WalletPresenter and starts three queries: balance, fee configuration and card list.
 * Each answer comes back as an AES-encrypted JSON string, which its callback decrypts and parses
 * with fastjson into fields and views. Picking a card in a popup sets curId, bnkNm and sgnCardNo.
 * Tapping next checks the amount, then opens a password popup, and that popup's listener submits
 * the withdrawal through userWithdrawal. The submit callback opens a waiting screen on code 0 and
 * a retry popup on code -1.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CardInfoAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.GetPfbankChargeConfigInfoView;
import com.example.androidxtbdcargoowner.listener.HandleTXSubmitView;
import com.example.androidxtbdcargoowner.listener.SelectPfBankYeMoneyView;
import com.example.androidxtbdcargoowner.listener.SelectPfCardInfoView;
import com.example.androidxtbdcargoowner.precenter.WalletPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.PayPsdInputView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen-level listener for back, next, card selection and "withdraw all"; popup buttons use their
 * own anonymous listeners.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "WithdrawalActivity";

    private TextView tv_back;
    private TextView myMoney;
    private TextView tv_show_statue;
    private FrameLayout fl_bank_card;
    private TextView tv_next;
    private EditText et_number_money;
    private TextView tv_param;
    /**
     * Shared by the card-selection popup and the wrong-password popup, so at most one of them is
     * tracked at a time and onDestroy dismisses whichever is still showing.
     */
    private PopupWindow myPopupWindow;
    private TextView tv_add_bankcard;
    private TextView tv_total;
    private PopupWindow popupWindowPassword;

    private WalletPresenter presenter;

    /**
     * begin, end, param and type are taken from the first fee tier of the fee configuration
     * answer; until it arrives all are zero or empty, so no amount passes the strict range check
     * and the net amount stays 0.
     */
    private double begin = 0.0;
    private double end = 0.0;
    private double param = 0.0;
    private String type = "";

    /**
     * Card list filled only by the card query callback; showCardLayout hands it to the adapter as
     * it is at that moment.
     */
    private ArrayList<JSONObject> listData;
    /**
     * Id of the selected card, sent as cardId on submit; empty means no card chosen yet and blocks
     * the next button.
     */
    private String curId = "";
    /**
     * operator, childAcctNo and authrCd come from the launching Intent and are only forwarded to
     * AddBankCardActivity.
     */
    private String operator = "";
    private String childAcctNo = "";
    private String authrCd = "";
    /**
     * bnkNm and sgnCardNo are set when a card is picked and passed on to WaitWithdrawalActivity
     * after a successful submit.
     */
    private String bnkNm;
    private String sgnCardNo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wattle_withdrawal_layout);

        initView();

    }

    @Override
    protected void onResume() {
        // Reloading in onResume rather than onCreate means returning from AddBankCardActivity or
        // ForgotPaymentPwdActivity refreshes balance, fee and card list.
        super.onResume();
        Log.d(TAG, "onResume: 刷新数据");
        //查询账户余额
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // Read once per creation; if the Intent lacks an extra the field becomes null and that
        // null is forwarded as is.
        operator = getIntent().getStringExtra("operator");
        childAcctNo = getIntent().getStringExtra("childAcctNo");
        authrCd = getIntent().getStringExtra("authrCd");
        Log.d(TAG, "initView: operator="+operator);
        Log.d(TAG, "initView: childAcctNo="+childAcctNo);
        Log.d(TAG, "initView: authrCd="+authrCd);

        tv_back = findViewById(R.id.tv_back);
        myMoney = findViewById(R.id.my_money);
        tv_show_statue = findViewById(R.id.tv_show_statue);
        fl_bank_card = findViewById(R.id.fl_bank_card);
        tv_next = findViewById(R.id.tv_next);
        et_number_money = findViewById(R.id.et_number_money);
        tv_param = findViewById(R.id.tv_param);
        tv_add_bankcard = findViewById(R.id.tv_add_bankcard);
        tv_total = findViewById(R.id.tv_total);


        // All four views route through onClick below, which branches on the view id.
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        fl_bank_card.setOnClickListener(this);
        tv_total.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:

                // An empty field would make parseDouble throw, so it is rejected first; a
                // non-numeric entry is caught just below with the same message.
                if (TextUtils.isEmpty(et_number_money.getText().toString())){
                    new CustomToast(getApplicationContext(),"请输入提现金额",Toast.LENGTH_LONG).showToast();
                    return;
                }

                double enterM;
                try {
                    enterM = Double.parseDouble(et_number_money.getText().toString());
                } catch (NumberFormatException e) {
                    new CustomToast(getApplicationContext(),"请输入提现金额",Toast.LENGTH_LONG).showToast();
                    return;
                }
                // Example: with a fixed fee param of 2.0, entering 1.5 is refused here before any
                // range check.
                if (enterM < param){
                    new CustomToast(getApplicationContext(),"提现金额不能小于手续费",Toast.LENGTH_LONG).showToast();
                    return;
                }

                // The available amount is read back from the balance text that the balance
                // callback wrote (actualBal), not from a stored number.
                double available = Double.parseDouble(myMoney.getText().toString());
                if (enterM >available){
                    new CustomToast(getApplicationContext(),"提现金额不能大于可用金额",Toast.LENGTH_LONG).showToast();
                    return;
                }

                // TextUtils.isEmpty already covers both null and "", so the second test adds
                // nothing; curId is only filled by a card tap.
                if (TextUtils.isEmpty(curId) || "".equals(curId)){
                    new CustomToast(getApplicationContext(),"请选择银行卡",Toast.LENGTH_LONG).showToast();
                    return;
                }

                // All checks passed; the password popup computes and shows the net amount, and its
                // listener performs the actual submit.
                showPasswordPop();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.fl_bank_card:
                showCardLayout();
                break;
            case R.id.tv_total:

                // Copies the balance text verbatim into the amount field, so "withdraw all" still
                // goes through the fee and range checks on next.
                String totalMoney = myMoney.getText().toString();
                et_number_money.setText(""+totalMoney);

                break;
        }
    }

    /**
     * A fresh presenter and fresh listeners are wired on every resume before the three queries go
     * out; the queries are independent and their callbacks may arrive in any order.
     */
    private void initData() {
        //实例化对象
        presenter = new WalletPresenter(this);
        //创建方法
        presenter.onCreate();
        //监听
        presenter.setSelectPfBankYeMoneyView(mSelectPfBankYeMoneyView);
        presenter.setGetPfbankChargeConfigInfoView(mGetPfbankChargeConfigInfoView);
        presenter.setSelectPfCardInfoView(mSelectPfCardInfoView);
        presenter.setHandleTXSubmitView(mHandleTXSubmitView);

        //查询余额
        selectPfBankYeMoney();

        //查询提现手续费配置
        getPfbankChargeConfigInfo();

        //查询银行卡信息
        selectPfCardInfo();


    }

    /**
     * The card query and the balance query send the same two keys, id and fleetMobile, both read
     * from SpUtils preferences.
     */
    private void selectPfCardInfo(){
        String id = SpUtils.getString(this,"userId");
        Log.d(TAG, "selectPfCardInfo: id="+id);
        String fleetMobile = SpUtils.getString(this,"userMobile");
        Log.d(TAG, "selectPfCardInfo: userMobile="+fleetMobile);

        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("fleetMobile",fleetMobile);

        presenter.selectPfCardInfo(map);
    }

    /**
     * The fee configuration is requested with a fixed companyId and no user data.
     */
    private void getPfbankChargeConfigInfo(){
        Log.d(TAG, "getPfbankChargeConfigInfo: 查询提现手续费配置");

        Map<String,String> map = new HashMap<>();
        map.put("companyId","AHZ");
        presenter.getPfbankChargeConfigInfo(map);
    }

    private void selectPfBankYeMoney(){
        Log.d(TAG, "selectPfBankYeMoney: 查询余额");
        String id = SpUtils.getString(this,"userId");
        Log.d(TAG, "selectPfBankYeMoney: id="+id);
        String userMobile = SpUtils.getString(this,"userMobile");
        Log.d(TAG, "selectPfBankYeMoney: userMobile="+userMobile);

        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("fleetMobile",userMobile);

        presenter.selectPfBankYeMoney(map);
    }

    /**
     * Rebuilds listData from the "data" array on code 0; on any other code it shows the server
     * message and keeps the previous list.
     */
    private SelectPfCardInfoView mSelectPfCardInfoView = new SelectPfCardInfoView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null){
                return;
            }

            //解密
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            // Any failure while parsing, including a missing "code" or a non-integer code, lands
            // in the catch and leaves listData untouched.
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!= null){

                    Log.d(TAG, "onSuccess:  SelectPfCardInfoView ###jsonObject="+jsonObject);

                    // The code and message from the decrypted JSON overwrite those on the bean,
                    // and only code 0 counts as success.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0){

                        //成功
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.d(TAG, "onSuccess: jsonArray="+jsonArray);
                        // A new list replaces the old one on every success, so repeated resumes
                        // never duplicate cards.
                        listData = new ArrayList<>();
                        for (int i =0;i<jsonArray.size();i++){
                            listData.add((JSONObject) jsonArray.get(i));
                        }

                    }else {
                        //失败
                        new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result="+errorMsg);
            new CustomToast(getApplicationContext(),""+errorMsg,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Stores the fee tier used by the next-button check, the password popup preview and
     * userWithdrawal, and shows param in tv_param.
     */
    private GetPfbankChargeConfigInfoView mGetPfbankChargeConfigInfoView = new GetPfbankChargeConfigInfoView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null){
                return;
            }

            //解密
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!= null){
                    Log.d(TAG, "onSuccess: getPfbankChargeConfigInfo  ########## jsonObject="+jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0){
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data!= null){
                            Log.d(TAG, "onSuccess: operator="+ JsonUtil.strCheckNull(data.get("operator")));

                            // Only the first tier of the "fee" array is read; any further tiers
                            // are ignored.
                            JSONArray fee = data.getJSONArray("fee");
                            if (fee!= null){
                                JSONObject itemObject = (JSONObject) fee.get(0);
                                if (itemObject !=null){

                                    Log.d(TAG, "onSuccess: itemObject="+itemObject);
                                    // A value that does not parse as a double throws into the
                                    // catch, so fields assigned before the failure keep their new
                                    // values while later ones keep their old values.
                                    begin = Double.parseDouble(JsonUtil.strCheckNull(itemObject.get("begin")));
                                    end = Double.parseDouble(JsonUtil.strCheckNull(itemObject.get("end")));
                                    param = Double.parseDouble(JsonUtil.strCheckNull(itemObject.get("param")));
                                    type = JsonUtil.strCheckNull(itemObject.get("type"));

                                    Log.d(TAG, "onSuccess: begin="+begin);
                                    Log.d(TAG, "onSuccess: end="+end);
                                    Log.d(TAG, "onSuccess: param="+param);
                                    Log.d(TAG, "onSuccess: type="+type);

                                    tv_param.setText(""+param);

                                }
                            }
                        }

                    }else {
                        //失败
                        new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result="+errorMsg);
            new CustomToast(getApplicationContext(),""+errorMsg,Toast.LENGTH_SHORT).showToast();

        }
    };

    /**
     * Writes actualBal into myMoney on code 0; freezeAmt is only logged, and a non-zero code is
     * dropped without a toast.
     */
    private SelectPfBankYeMoneyView mSelectPfBankYeMoneyView = new SelectPfBankYeMoneyView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null){
                return;
            }

            //解密
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!= null){
                    Log.d(TAG, "onSuccess: selectPfBankYeMoney ########## jsonObject="+jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0){
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data!= null){
                            String actualBal = JsonUtil.strCheckNull(data.get("actualBal"));
                            String freezeAmt = JsonUtil.strCheckNull(data.get("freezeAmt"));
                            Log.d(TAG, "onSuccess: actualBal="+actualBal);
                            Log.d(TAG, "onSuccess: freezeAmt="+freezeAmt);

                            // This text is the source for both the available-amount check and the
                            // "withdraw all" button.
                            myMoney.setText(""+actualBal);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result="+errorMsg);
            new CustomToast(getApplicationContext(),""+errorMsg,Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Net amount of the last submit, kept as a field so the submit callback can pass it to the
     * waiting screen.
     */
    private double cash = 0;
    private void userWithdrawal(){
        Log.d(TAG, "userWithdrawal: param="+param);

        // Reset before every computation, so an amount outside the range or an unknown type leaves
        // 0 and is refused below.
        cash = 0.00;
        double balance = Double.parseDouble(et_number_money.getText().toString());
        Log.d(TAG, "userWithdrawal: balance="+balance);

        // Both bounds are exclusive: with begin 0 and end 50000, an amount of exactly 50000 keeps
        // cash at 0.
        if (balance > begin && balance < end){

            // Type "1" treats param as a rate: 100 with param 0.006 gives 100 - 0.6 = 99.4.
            if ("1".equals(type)){
                //提现到账金额=提现金额-提现金额*手续费比例
                cash = balance - param*balance;
            }

            // Type "2" treats param as a flat fee: 100 with param 2 gives 98.
            if ("2".equals(type)){
                //提现到账金额=提现金额-手续费
                cash = balance - param;
            }
        }

        // Catches both a zero result from the range or type checks and a fee that eats the whole
        // amount.
        if (cash <= 0){
            new CustomToast(getApplicationContext(),"提现金额不在可提现范围内",Toast.LENGTH_LONG).showToast();
            return;
        }

        // Locale.US keeps the decimal point a dot whatever the device locale; "##.##" rounds to at
        // most two decimals, so 99.456 becomes "99.46" and 98.0 becomes "98".
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        String formatCash = df.format(cash);
        Log.d(TAG, "userWithdrawal: formatCash="+formatCash);

        String id = SpUtils.getString(this,"userId");
        Log.d(TAG, "userWithdrawal: userId="+id);
        String userMobile = SpUtils.getString(this,"userMobile");
        Log.d(TAG, "selectPfAccountInfo: userMobile="+userMobile);


        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("cardId",curId);
        // payPassword was set by the password listener just before this method runs.
        map.put("password",payPassword);
        //提现到账金额（去掉手续费后的金额）
        map.put("tranAmt",formatCash);
        //手续费
        map.put("tranAmtForCompany",""+param);
        map.put("fleetMobile",userMobile);

        presenter.handleTXSubmit(map);

    }

    /**
     * Handles the submit answer: code 0 opens WaitWithdrawalActivity, code -1 offers a password
     * retry, and any other code shows the server message.
     */
    private HandleTXSubmitView mHandleTXSubmitView = new HandleTXSubmitView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            if (jsonDataBean == null){
                return;
            }
            //解密
            String decrypt = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!= null){
                    Log.d(TAG, "onSuccess:  handleTXSubmit ### jsonObject="+jsonObject);

                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    // On success this screen is not finished, so it stays on the back stack and
                    // reloads its data in onResume when the user returns.
                    if (jsonDataBean.getCode() == 0){
                        //提交成功
                        Intent intent = new Intent(WithdrawalActivity.this,WaitWithdrawalActivity.class);
                        intent.putExtra("bnkNm",bnkNm);
                        intent.putExtra("sgnCardNo",sgnCardNo);
                        // Passed as a double, the unformatted value computed in userWithdrawal.
                        intent.putExtra("cash",cash);
                        startActivity(intent);

                    }else if (jsonDataBean.getCode() == -1){

                        //密码重试
                        Log.d(TAG, "onSuccess: "+jsonDataBean.getMessage());
                        // Code -1 is treated as a wrong payment password.
                        showErrorPassWordPop();

                    }
                    else {
                        //失败
                        new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String errorMsg) {
            Log.d(TAG, "onError: result="+errorMsg);
            new CustomToast(getApplicationContext(),""+errorMsg,Toast.LENGTH_SHORT).showToast();
        }
    };



    /**
     * Builds the full-screen card picker on each call; the popup is focusable, so taps go to it
     * until dismissed.
     */
    private void showCardLayout() {
        SoftKeyboardUtil.hideSoftKeyboard(this);

        View view = getLayoutInflater().inflate(R.layout.select_card_layout,null,false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_add_layout = view.findViewById(R.id.tv_add_layout);
        RecyclerView x_rec = view.findViewById(R.id.x_rec);


        // Replaces any previous reference held in myPopupWindow.
        myPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        myPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        myPopupWindow.showAtLocation(view, Gravity.BOTTOM,80,17);


        tv_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 关闭弹窗");
                myPopupWindow.dismiss();

                Intent intent = new Intent(WithdrawalActivity.this,AddBankCardActivity.class);
                intent.putExtra("operator",operator);
                intent.putExtra("childAcctNo",childAcctNo);
                intent.putExtra("authrCd",authrCd);
                startActivity(intent);

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 关闭弹窗");
                myPopupWindow.dismiss();
            }
        });

        x_rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from listData as it is now; cards loaded later appear only when the
        // popup is opened again.
        CardInfoAdapter adapter = new CardInfoAdapter(this,listData);
        x_rec.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A tap stores the card fields used for submit and for the waiting screen, updates the
        // labels and closes the popup.
        adapter.setOnItemClickListener(new CardInfoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(JSONObject jsonObject) {
                Log.d(TAG, "OnItemClick: jsonObject="+jsonObject);
                if (jsonObject !=null){

                    bnkNm = JsonUtil.strCheckNull(jsonObject.get("bnkNm"));
                    Log.d(TAG, "onBindViewHolder: bnkNm="+bnkNm);
                    sgnCardNo = JsonUtil.strCheckNull(jsonObject.get("sgnCardNo"));
                    Log.d(TAG, "onBindViewHolder: sgnCardNo="+sgnCardNo);
                    String id = JsonUtil.strCheckNull(jsonObject.get("id"));
                    Log.d(TAG, "OnItemClick: id="+id);
                    // bnkNm and sgnCardNo are also set when the tapped item has no id, but an
                    // empty id still blocks the next button.
                    curId = id;

                    //显示卡号
                    tv_add_bankcard.setText(bnkNm+"\t("+sgnCardNo.substring(Math.max(0, sgnCardNo.length()-4))+")");

                    // The label shows the bank name plus the last four card digits; Math.max keeps
                    // short numbers whole, so "6222021234567890" shows "7890" and "12" stays "12".
                    tv_show_statue.setText("确认后进行提现");

                }


                // Closes the picker whether or not a usable item was tapped.
                myPopupWindow.dismiss();

            }
        });


    }

    /**
     * Held until the next submit; written only by the password listener.
     */
    private String payPassword;
    private void showPasswordPop() {
        Log.d(TAG, "showPasswordPop: 输入支付密码弹窗");
        SoftKeyboardUtil.hideSoftKeyboard(this);

        View view = getLayoutInflater().inflate(R.layout.show_password_popwindow,null,false);

        popupWindowPassword = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindowPassword.showAtLocation(view,Gravity.BOTTOM,80,17);
        popupWindowPassword.setAnimationStyle(R.style.PopupWindowAnimation);

        PayPsdInputView payPsdInputView = (PayPsdInputView) view.findViewById(R.id.payPsdInputView);
        ImageView img_cancel = view.findViewById(R.id.img_cancel);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);

        tv_title.setText("请输入钱包密码");
        tv_content.setText("提现到银行卡");

        // The amount was already checked by the next button before this method is reached.
        double balance = Double.parseDouble(et_number_money.getText().toString());
        Log.d(TAG, "userWithdrawal: balance="+balance);
        double oweFee = 0.00;
        // Same range and fee formula as userWithdrawal; the result is only shown here, and
        // userWithdrawal computes it again at submit time.
        if (balance > begin && balance < end){

            if ("1".equals(type)){
                //提现到账金额=提现金额-提现金额*手续费比例
                oweFee = balance - param*balance;
            }

            if ("2".equals(type)){
                //提现到账金额=提现金额-手续费
                oweFee = balance - param;
            }
        }

        // Always two decimals with grouping by the default locale, so in a US-style locale 12345.6
        // shows as "12,345.60" and an out-of-range amount shows "0.00".
        DecimalFormat df = new DecimalFormat("###############,##0.00");
        String formatCash = df.format(oweFee);
        Log.d(TAG, "showPasswordPop: formatCash="+formatCash);

        tv_money.setText(""+formatCash);


        //获取输入的密码接口
        String pass = payPsdInputView.getPasswordString();
        // Read right after the popup is created; the value is only logged.
        if (pass!= null){
            Log.d("WHT","pass: ");
            Log.d(TAG, "showPasswordPop: passwordString");
        }


        //比较输入密码
        payPsdInputView.setComparePassword("~~~~~", new PayPsdInputView.onPasswordListener() {

            // onDifference is the only callback that submits: it stores the entered password,
            // calls userWithdrawal and then closes the popup; onEqual and inputFinished only log.
            @Override
            public void onDifference(String oldPsd, String newPsd) {

                payPassword = newPsd;
                Log.d(TAG, "onDifference: payPassword");
                //请求申请提现接口
                userWithdrawal();
                popupWindowPassword.dismiss();

            }

            @Override
            public void onEqual(String psd) {
                Log.d("WHT","onEqual: ");
                Log.d(TAG, "onEqual: psd");

            }

            @Override
            public void inputFinished(String inputPsd) {
                Log.d("WHT","inputFinished: ");
                Log.d(TAG, "inputFinished: inputPsd");



            }

        });


        // Cancel just closes the popup; no request is sent and payPassword keeps its last value.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindowPassword.dismiss();
            }
        });

    }

    /**
     * Offers two ways out after code -1: open ForgotPaymentPwdActivity, or retry by opening a
     * fresh password popup.
     */
    private void showErrorPassWordPop() {
        SoftKeyboardUtil.hideSoftKeyboard(this);

        View view = getLayoutInflater().inflate(R.layout.error_pwd_layout,null,false);
        // Reuses the myPopupWindow field, replacing the reference to any card picker.
        myPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        myPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        myPopupWindow.showAtLocation(view, Gravity.BOTTOM,80,17);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_retry = view.findViewById(R.id.tv_retry);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopupWindow.dismiss();
                Log.d(TAG, "onClick: 忘记支付密码");

                startActivity(new Intent(getApplicationContext(),ForgotPaymentPwdActivity.class));

            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopupWindow.dismiss();
                Log.d(TAG, "onClick: 重试密码");
                // Retry recomputes the net amount from the field's current text and builds a new
                // password popup.
                showPasswordPop();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy:");
        // Each popup field is dismissed only if it is still showing, so a window already closed by
        // its own buttons is left alone.
        if (myPopupWindow !=null && myPopupWindow.isShowing()){
            myPopupWindow.dismiss();
            myPopupWindow = null;
        }

        if (popupWindowPassword!= null && popupWindowPassword.isShowing()){
            popupWindowPassword.dismiss();
            popupWindowPassword = null;
        }

    }
}
