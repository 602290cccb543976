/*
 * Shows the wallet balance screen and routes its buttons to the payment, record, bank card,
 * withdrawal and recharge screens. onCreate binds views, stores the account name and number passed
 * in the Intent, and creates the presenter with its balance listener. Every onResume asks the
 * presenter for the balance again, so the figures refresh when the user comes back from any
 * sub-screen. The listener decrypts the response, and on code 0 formats the three amounts into
 * their labels.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CheckBalanceListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * @话费名称：我的钱包 ==== 支付管理 钱包记录 支付记录  银行卡  提现 充值
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyWalletActivity";
    private TextView tv_back, tv_manager, tv_wallet_records, tv_trans_records, tv_bank_card, tv_withdrawal, tv_recharge;
    private TextView tv_totalMoney, tv_rechargeje, tv_creditje;
    private String companyName="", companyAccount="", companyBank="", companyBankBranch="", acctName="", acctNum="";

    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        // initData must run before the first onResume, which follows onCreate, because
        // checkBalance calls mLoginPresenter.
        initView();
        updateUI();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_manager = findViewById(R.id.tv_manager);
        tv_wallet_records = findViewById(R.id.tv_wallet_records);
        tv_trans_records = findViewById(R.id.tv_trans_records);
        tv_bank_card = findViewById(R.id.tv_bank_card);
        tv_withdrawal = findViewById(R.id.tv_withdrawal);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_totalMoney = findViewById(R.id.tv_totalMoney);
        tv_rechargeje = findViewById(R.id.tv_rechargeje);
        tv_creditje = findViewById(R.id.tv_creditje);

        tv_recharge.setOnClickListener(this);
        tv_withdrawal.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_manager.setOnClickListener(this);
        tv_wallet_records.setOnClickListener(this);
        tv_trans_records.setOnClickListener(this);
        tv_bank_card.setOnClickListener(this);

    }

    private void updateUI(){
        Intent intent= getIntent();
        // The extras are kept only to pass on to the recharge screen; they are null if the
        // starting Intent didn't carry them, and are forwarded as null.
        acctName = intent.getStringExtra("acctName");
        acctNum = intent.getStringExtra("acctNum");
        Log.d(TAG, "updateUI: acctName="+acctName);
        Log.d(TAG, "updateUI: acctNum="+acctNum);
    }
    private void initData(){
        Log.d(TAG, "initData: ");
        mLoginPresenter =new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setCheckBalanceListener(mCheckBalanceListener);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 刷新数据");
        // The balance is queried here rather than in onCreate, so it reloads each time the screen
        // returns to the foreground, for example after a recharge or withdrawal.
        checkBalance();
    }

    private void checkBalance(){
        String userId= SpUtils.getString(this,"userId");
        Map<String, String> map = new HashMap<>();
        // The request is keyed only by the stored userId.
        map.put("id",userId);
        mLoginPresenter.checkBalance(map);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_manager:
                Log.d(TAG, "onClick: 支付管理");
                Intent intent =new Intent(getApplicationContext(),PaymentManagementActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_wallet_records://充值记录
                Log.d(TAG, "onClick: 钱包记录");
                Intent intent1 =new Intent(getApplicationContext(),RechargeRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_trans_records://转账记录
                Log.d(TAG, "onClick: 支付记录");

                Intent intent2 =new Intent(getApplicationContext(),TransferRecordActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_bank_card:
                Log.d(TAG, "onClick: 银行卡");
                startActivity(new Intent(getApplicationContext(),BankCardActivity.class));
                break;

            case R.id.tv_withdrawal:
                startActivity(new Intent(getApplicationContext(),TiXianActivity.class));
                break;

            case R.id.tv_recharge:
                Intent intent4 =new Intent(getApplicationContext(),RechargeActivity.class);
                // Only the recharge screen receives the account name and number from this screen's
                // Intent; the other screens start with no extras.
                intent4.putExtra("acctName",acctName);
                intent4.putExtra("acctNum",acctNum);
                startActivity(intent4);

                break;
        }
    }

    //***************查询钱包余额
    private CheckBalanceListener mCheckBalanceListener =new CheckBalanceListener() {
        @Override
        public void onSuccess(JsonDataBean jsonBean) {
            if (jsonBean==null){
                return;
            }
            // The payload is decrypted from retAESJsonStr before parsing, in the same way as the
            // other wallet screens shown here.
            String outresult = AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject= JSONObject.parseObject(outresult);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: mCheckBalanceListener ### jsonObject="+jsonObject);
                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage(""+jsonObject.get("message"));
                    if (jsonBean.getCode()==0){//成功
                        // The cast assumes "data" parsed as a JSON object; a missing "data" gives
                        // null and the labels are left unchanged.
                        JSONObject dataObject = (JSONObject)jsonObject.get("data");
                        if (dataObject!=null){
                            String totalMoney = JsonUtil.strCheckNull(dataObject.get("totalMoney"));
                            String rechargeje = JsonUtil.strCheckNull(dataObject.get("rechargeje"));
                            String creditje = JsonUtil.strCheckNull(dataObject.get("creditje"));

                            //解决数字的0显示, 转换成人民币格式
                            DecimalFormat f = new DecimalFormat("###############,##0.00");
                            // parseDouble throws on text that isn't a number, and the catch below
                            // then leaves this label and the ones after it as they were.
                            tv_totalMoney.setText(""+f.format(Double.parseDouble(totalMoney)));
                            tv_rechargeje.setText("充值金额"+f.format(Double.parseDouble(rechargeje))+"元");
                            tv_creditje.setText("授信金额"+f.format(Double.parseDouble(creditje))+"元");
                        }
                    }else {//失败
                        new CustomToast(getApplicationContext(),""+jsonBean.getMessage(),Toast.LENGTH_SHORT).showToast();
                    }
                }
            } catch (Exception e) {
                // Parse or format errors only print a stack trace; the user gets no toast and the
                // old figures stay on screen.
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
