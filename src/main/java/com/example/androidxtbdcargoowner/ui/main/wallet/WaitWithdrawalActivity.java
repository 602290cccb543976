/*
 * Confirms a submitted withdrawal. updateUI reads the bank name, card number and amount extras and
 * formats them. The next view returns to MyWalletActivity, and the back view just closes this
 * screen.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * 提现已提交：the bank, the card's last digits and the amount on their way.
 */
public class WaitWithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_next, tv_transAmt, tv_bank_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_withdrawal);
        initView();
        // updateUI writes to views, so it must follow initView.
        updateUI();
    }

    private void updateUI() {
        Intent intent = getIntent();
        String bnkNm = intent.getStringExtra("bnkNm");
        String sgnCardNo = intent.getStringExtra("sgnCardNo");
        // A missing amount defaults to 0 and shows as "0.00".
        double cash = intent.getDoubleExtra("cash", 0);
        // Groups digits by three with two decimals, so 1234.5 shows as "1,234.50" and 0.5 as
        // "0.50", since "##0.00" forces a leading zero.
        DecimalFormat df = new DecimalFormat("###############,##0.00");
        tv_transAmt.setText("提现申请已提交 ￥" + df.format(cash));
        // Keeps the last four digits, so "12345678" gives "5678". A number shorter than four
        // digits is shown whole, and a missing one shows as null.
        String tail = sgnCardNo == null || sgnCardNo.length() < 4 ? "" + sgnCardNo : sgnCardNo.substring(sgnCardNo.length() - 4);
        tv_bank_name.setText(bnkNm + "(" + tail + ")");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_transAmt = findViewById(R.id.tv_transAmt);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a MyWalletActivity already in the task comes back
                // to the front and the activities above it are closed; this screen then finishes
                // as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
