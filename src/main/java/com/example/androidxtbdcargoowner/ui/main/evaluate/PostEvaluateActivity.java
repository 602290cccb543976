/*
 * Shows one evaluation the user posted, read-only. onCreate binds the views first and then calls
 * updateUI, which writes to them. updateUI parses the "json" string extra with fastjson and fills
 * each TextView through the JsonUtil helpers, turning coded fields into fixed labels. Any
 * exception while parsing or filling is only printed, and the views not yet reached keep their
 * layout text. The back view is the only clickable control.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

/**
 * 我发出的评价：one evaluation I posted on a driver, from the row's "json".
 */
public class PostEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PostEvaluateActivity";
    private TextView tv_back, tv_waybillNumber, tv_loadAreaRegion, tv_unloadAreaRegion, tv_unload_info,
            tv_driverName, tv_createTime, tv_evaluationDegree, tv_isArrive, tv_isDamaged, tv_evaluationContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_post_evaluate);
        initView();
        updateUI();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_waybillNumber = findViewById(R.id.tv_waybillNumber);
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_driverName = findViewById(R.id.tv_driverName);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_evaluationDegree = findViewById(R.id.tv_evaluationDegree);
        tv_isArrive = findViewById(R.id.tv_isArrive);
        tv_isDamaged = findViewById(R.id.tv_isDamaged);
        tv_evaluationContent = findViewById(R.id.tv_evaluationContent);
        tv_back.setOnClickListener(this);
    }

    private void updateUI() {
        try {
            // A null parse result skips all filling, leaving the layout's default texts.
            JSONObject dataObject = JSONObject.parseObject(getIntent().getStringExtra("json"));
            if (dataObject != null) {
                // The raw goodsType code is turned into display text through GoodsUtils.getData()
                // before it is joined into the goods line below.
                String goodsTypeStr = GoodsUtils.getData().get(JsonUtil.strCheckNull(dataObject.get("goodsType")));
                // amount is read as a BigDecimal and turned into text by JsonUtil.doubleCheckNull.
                String needCount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                tv_waybillNumber.setText("运单号:" + JsonUtil.strCheckNull(dataObject.get("waybillNumber")));
                tv_loadAreaRegion.setText(JsonUtil.strCheckNull(dataObject.get("loadAreaRegion")));
                tv_unloadAreaRegion.setText(JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion")));
                // The goods line joins type text, goods name, a bar, the amount and the measure
                // unit with fixed spacing.
                tv_unload_info.setText(goodsTypeStr + "  " + JsonUtil.strCheckNull(dataObject.get("goodsName")) + "   | "
                        + needCount + " " + JsonUtil.strCheckNull(dataObject.get("measureUnit")));
                tv_driverName.setText(JsonUtil.strCheckNull(dataObject.get("driverName")));
                tv_createTime.setText(JsonUtil.strCheckNull(dataObject.get("createTime")));
                // 1 好评, 2 中评, 3 差评
                String evaluationDegree = JsonUtil.strCheckNull(dataObject.get("evaluationDegree"));
                // The nested ternary maps "1" to 好评 and "2" to 中评; any other value, including an
                // empty or missing one, shows 差评.
                tv_evaluationDegree.setText("1".equals(evaluationDegree) ? "好评" : "2".equals(evaluationDegree) ? "中评" : "差评");
                // Only "1" counts as arriving on time; any other value shows the late label.
                tv_isArrive.setText("1".equals(JsonUtil.strCheckNull(dataObject.get("isArrive"))) ? "按时到达" : "未按时到达");
                // Only "1" shows the damaged label; any other value shows no damage.
                tv_isDamaged.setText("1".equals(JsonUtil.strCheckNull(dataObject.get("isDamaged"))) ? "货物有损坏" : "货物无损坏");
                tv_evaluationContent.setText(JsonUtil.strCheckNull(dataObject.get("evaluationContent")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
