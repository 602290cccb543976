/*
 * Shows one transfer record that arrives as a JSON string in the "json" intent extra. onCreate
 * binds the views first, then updateUI parses the string and fills the amount, time, account names
 * and account numbers. Any parsing or number error is caught, leaving views unfilled.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;

public class TransferDetailsActivity extends BaseActivity {

    private static final String TAG = "TransferDetailsActivity";
    private TextView tv_back;
    private TextView tv_tranAmt;
    private TextView tv_tranAmt2;
    private TextView tv_createTime;
    private TextView tv_zcAcctName;
    private TextView tv_zrAcctName;
    private TextView tv_zcAcctNum;
    private TextView tv_zrAcctNum;
    /**
     * Holds the raw extra; it is read only inside updateUI.
     */
    private String json = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_transfer_details);
        initView();
        updateUI();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_tranAmt = findViewById(R.id.tv_tranAmt);
        tv_tranAmt2 = findViewById(R.id.tv_tranAmt2);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_zcAcctName = findViewById(R.id.tv_zcAcctName);
        tv_zrAcctName = findViewById(R.id.tv_zrAcctName);
        tv_zrAcctNum = findViewById(R.id.tv_zrAcctNum);
        tv_zcAcctNum = findViewById(R.id.tv_zcAcctNum);

        // Back just finishes, returning to whichever screen started this one.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateUI() {
        try {
            json = getIntent().getStringExtra("json");
            JSONObject jsonObject = JSONObject.parseObject(json);
            // If parsing yields null, no view is filled and the layout's default text remains.
            if (jsonObject != null) {
                Log.d(TAG, "updateUI: jsonObject=" + jsonObject);
                String transAmt = JsonUtil.strCheckNull(jsonObject.get("transAmt"));
                //转出账户名称
                String zcAcctName = JsonUtil.strCheckNull(jsonObject.get("zcAcctName"));
                //转入账户名称
                String zrAcctName = JsonUtil.strCheckNull(jsonObject.get("zrAcctName"));

                String createTimeNew = JsonUtil.strCheckNull(jsonObject.get("createTimeNew"));
                String zcAcctNum = JsonUtil.strCheckNull(jsonObject.get("zcAcctNum")); //转出账户唯一账号
                String zrAcctNum = JsonUtil.strCheckNull(jsonObject.get("zrAcctNum")); //转入账户唯一账号

                // The amount labels are set first, so a transAmt that is not numeric throws before
                // any view is filled. A valid one such as "1234.5" shows as "1,234.50", with a
                // trailing "元" on the second label.
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                tv_tranAmt.setText("" + df.format(Double.parseDouble(transAmt)));
                tv_tranAmt2.setText("" + df.format(Double.parseDouble(transAmt)) + "元");
                tv_createTime.setText("" + createTimeNew);
                tv_zcAcctName.setText("" + zcAcctName);
                tv_zrAcctName.setText("" + zrAcctName);
                tv_zcAcctNum.setText("" + zcAcctNum);
                tv_zrAcctNum.setText("" + zrAcctNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
