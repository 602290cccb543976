/*
 * Shows the read-only details of one waybill, all taken from string extras on the launching
 * Intent, with nothing fetched or saved. onCreate inflates the layout and then calls initView and
 * initData, in that order. initView sets the title and back button and looks up the eight text
 * views. initData then reads the extras and writes them into those views. The numeric status code
 * in the ddzt extra is turned into a Chinese status label.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

public class WaybillDetailsActivity extends BaseActivity {
    private static final String TAG = "WaybillDetailsActivity";

    private TextView appTitleText;
    private TextView tv_waybill_number;
    private TextView tv_load_address1_name;
    private TextView tv_load_address2_name;
    private TextView tv_unload_address1_name;
    private TextView tv_unload_address2_name;
    private TextView tv_goods_name;
    private TextView tv_contract_money;
    /**
     * Holds the status label chosen from the ddzt extra. An unrecognised code leaves this view
     * with whatever text the layout gives it.
     */
    private TextView tv_ddzt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_details);

        // initView must run first, because initData calls setText on fields that only initView
        // assigns. In the reverse order, the first setText would throw a NullPointerException.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        appTitleText = findViewById(R.id.app_title_text);
        appTitleText.setText("订单详情");
        ImageView iv_back = findViewById(R.id.iv_back);
        // The back arrow is shown on this screen, and a tap on it finishes the activity, which
        // returns to the screen that launched it.
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_load_address1_name = findViewById(R.id.tv_load_address1_name);
        tv_load_address2_name = findViewById(R.id.tv_load_address2_name);
        tv_unload_address1_name = findViewById(R.id.tv_unload_address1_name);
        tv_unload_address2_name = findViewById(R.id.tv_unload_address2_name);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_contract_money = findViewById(R.id.tv_contract_money);
        tv_ddzt = findViewById(R.id.tv_ddzt);
        tv_waybill_number = findViewById(R.id.tv_waybill_number);
    }

    private void initData() {
        // Each extra is read as a String. A key the caller did not put, or put with a non-String
        // value, gives null here.
        String orderNumberStr = getIntent().getStringExtra("orderNumber");
        String loadAreaRegionStr = getIntent().getStringExtra("loadAreaRegion");
        String loadAddress = getIntent().getStringExtra("loadAddress");
        String unloadAreaRegionStr = getIntent().getStringExtra("unloadAreaRegion");
        String unloadAddress = getIntent().getStringExtra("unloadAddress");
        String measureUnit = getIntent().getStringExtra("measureUnit");
        String goodsName = getIntent().getStringExtra("goodsName");
        String amount = getIntent().getStringExtra("amount");
        String tyContractMoney = getIntent().getStringExtra("tyContractMoney");
        String ddztStr = getIntent().getStringExtra("ddzt");

        Log.d(TAG, "initData: loadAreaRegionStr=" + loadAreaRegionStr);
        Log.d(TAG, "initData: loadAddress=" + loadAddress);
        Log.d(TAG, "initData: unloadAreaRegionStr=" + unloadAreaRegionStr);
        Log.d(TAG, "initData: unloadAddress=" + unloadAddress);
        Log.d(TAG, "initData: orderNumberStr=" + orderNumberStr);

        // Prefixing an empty string turns a null extra into the text "null" rather than passing
        // null to setText. For example, a missing orderNumber shows as null.
        tv_waybill_number.setText("" + orderNumberStr);
        tv_load_address1_name.setText("" + loadAreaRegionStr);
        tv_load_address2_name.setText("" + loadAddress);
        tv_unload_address1_name.setText("" + unloadAreaRegionStr);
        tv_unload_address2_name.setText("" + unloadAddress);
        // For example, goodsName=Steel, amount=30 and measureUnit=吨 give 货物名称：Steel,30吨. Amount
        // and unit are joined with no space, and any null part prints as null.
        tv_goods_name.setText("货物名称：" + goodsName + "," + amount + measureUnit);
        tv_contract_money.setText("合同运费：\u00A5" + tyContractMoney);
        // Only codes 0–11 and 20 have labels. Codes 12–19, any other string, or null match no
        // branch and leave tv_ddzt unchanged. Calling equals on the literal keeps a null ddztStr
        // from throwing.
        if ("0".equals(ddztStr)) {
            //待审核
            tv_ddzt.setText("待审核");
        } else if ("1".equals(ddztStr)) {
            //待支付
            tv_ddzt.setText("待支付");
        } else if ("2".equals(ddztStr)) {
            //已指派
            tv_ddzt.setText("已指派");
        } else if ("3".equals(ddztStr)) {
            //待接单
            tv_ddzt.setText("待接单");
        } else if ("4".equals(ddztStr)) {
            //已接单
            tv_ddzt.setText("已接单");
        } else if ("5".equals(ddztStr)) {
            //已装货
            tv_ddzt.setText("已装货");
        } else if ("6".equals(ddztStr)) {
            //运输中
            tv_ddzt.setText("运输中");
        } else if ("7".equals(ddztStr)) {
            //已送达
            tv_ddzt.setText("已送达");
        } else if ("8".equals(ddztStr)) {
            //待评价
            tv_ddzt.setText("待评价");
        } else if ("9".equals(ddztStr)) {
            //财务支付
            tv_ddzt.setText("财务支付");
        } else if ("10".equals(ddztStr)) {
            //监管上报
            tv_ddzt.setText("监管上报");
        } else if ("11".equals(ddztStr)) {
            //审核不通过
            tv_ddzt.setText("审核不通过");
        } else if ("20".equals(ddztStr)) {
            //已取消
            tv_ddzt.setText("已取消");
        }
    }
}
