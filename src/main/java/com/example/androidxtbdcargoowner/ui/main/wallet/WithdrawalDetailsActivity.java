/*
 * Shows one recharge or withdrawal record that arrives as a JSON string in the "json" extra.
 * onCreate binds the five text views and the back button, then updateUI parses the extra and fills
 * in the amount, the kind, the channel and the time.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;

/**
 * 充值/提现详情：one record of the recharge and withdrawal list, from its "json".
 */
public class WithdrawalDetailsActivity extends BaseActivity {

    private TextView tv_back, tv_tranAmt, tv_transType, tv_types, tv_createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_details);
        tv_back = findViewById(R.id.tv_back);
        tv_tranAmt = findViewById(R.id.tv_tranAmt);
        tv_transType = findViewById(R.id.tv_transType);
        tv_types = findViewById(R.id.tv_types);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // updateUI writes into the views, so it has to run after they are bound above.
        updateUI();
    }

    private void updateUI() {
        try {
            // Malformed JSON throws and is caught below, which leaves the views as the layout sets
            // them; a null parse result skips the filling.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("json"));
            if (jsonObject != null) {
                // The pattern groups thousands and always shows two decimals, so 1234.5 becomes
                // "1,234.50元". A missing transAmt becomes "", so Double.parseDouble throws and the
                // catch skips the kind, channel and time as well.
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                tv_tranAmt.setText(df.format(Double.parseDouble(JsonUtil.strCheckNull(jsonObject.get("transAmt")))) + "元");
                // transType: 1 充值, 2 提现
                tv_transType.setText("1".equals(JsonUtil.strCheckNull(jsonObject.get("transType"))) ? "充值" : "提现");
                tv_types.setText(JsonUtil.strCheckNull(jsonObject.get("transChannels")));
                tv_createTime.setText(JsonUtil.strCheckNull(jsonObject.get("createTime")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
