/*
 * Shows a completed recharge amount and sends the user back to the wallet screen. onCreate binds
 * the views in initView and then calls updateUI, which reads the transAmt extra and formats it
 * into tv_transAmt. The back button just closes this screen, while the next button reopens
 * MyWalletActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

import java.text.DecimalFormat;

public class RechargedSuccessActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RechargedSuccessActivity";
    private TextView tv_back;
    private TextView tv_next;
    private TextView tv_transAmt;
    private String transAmt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_recharged_success);
        initView();

        // 更新UI数据
        updateUI();
    }

    private void updateUI() {
        try{
            // 充值成功 ￥1,234.00
            transAmt = (String) this.getIntent().getStringExtra("transAmt");

            // The pattern gives two fixed decimals with comma grouping by three, so an extra of
            // "1234" becomes 1,234.00. A missing or non-numeric extra makes parseDouble throw, the
            // catch prints the trace, and tv_transAmt keeps its layout text.
            DecimalFormat df = new DecimalFormat("###############,##0.00");
            tv_transAmt.setText("充值成功 ￥" + df.format(Double.parseDouble(transAmt)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_transAmt = findViewById(R.id.tv_transAmt);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_next:
                Log.d(TAG, "onClick: 完成");

                Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
                // CLEAR_TOP removes the activities stacked above an existing MyWalletActivity, so
                // the wallet comes back to the front instead of a second copy being pushed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish(); // 关闭当前
                break;
        }
    }
}
