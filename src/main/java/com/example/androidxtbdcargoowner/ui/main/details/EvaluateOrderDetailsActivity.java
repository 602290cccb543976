/*
 * Shows the full details of one order waiting for evaluation and lists that order's waybills so
 * each can be evaluated. onCreate binds the views, then updateUI fills them from the JSON string
 * passed in the intent extra "json" and records orderNumber and ddzt; only after that does
 * initData send a waybill query built from those two values through LoginPresenter. The presenter
 * answers through mSelectWaybillForOrderNumberListener, which decrypts and parses the reply and
 * appends each row of its data array to listData, the list the EvaluateOrderAdapter draws. The
 * confirm button and a tap on a waybill row both open TobeEvaluatedActivity, passing order or row
 * JSON under the same "json" key.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.EvaluateOrderAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForOrderNumberListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.TobeEvaluatedActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待评价详情
 */
public class EvaluateOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EvaluateOrderDetailsActivity";
    /**
     * Holds the order parsed from the "json" intent extra; it stays null when that extra does not
     * parse to an object.
     */
    private JSONObject dataObject = null;

    private TextView tv_back;
    private TextView tv_orderNumber;//订单号
    private TextView tv_transportMileage;//预计里程
    private TextView tv_createtimeNew;//日期
    private TextView tv_tyContractMoney;//元/趟
    private TextView tv_loadDate;//装货时间
    private TextView tv_cargo_info;//货物信息
    private TextView tv_unload_info;//卸货信息
    private TextView tv_length_type;//车长车型
    private TextView tv_modifyRemark;//备注

    private TextView tv_loadAreaRegion;//装货地固定信息
    private TextView tv_loadAddress;//装货地址
    private TextView tv_unloadAreaRegion;//卸货地固定信息
    private TextView tv_unloadAddress;//卸货地址
    private TextView tv_tyName;//托运人姓名
    private TextView tv_tyMobile;//托运人电话
    private TextView tv_consigneeName;//收货人姓名
    private TextView tv_consigneeMobile;//收货人电话
    private TextView tv_consigneeCertificatesNumber;//收获人身份证/护照号
    private TextView tv_money1;//含税运费
    private TextView tv_money2;//含税运费
    private TextView tv_tyContractNumber;//货源号
    private TextView tv_tyContractDate;//日期
    private TextView tv_contractPartyA;//托运方名称
    private TextView tv_contractPartyB;//承运方名称
    private TextView tv_insuranceCompany;//保险公司
    private TextView tv_policyNo;//保险单号
    private TextView tv_pricingMethod;//计价方式
    private TextView tv_unitPricePricing;//含税计价单价
    private TextView tv_extend17;//是否安徽行业平台
    private TextView tv_extend18;//是否需要回单
    private TextView tv_extend19;//是否投保
    private TextView tv_statue;
    private TextView tv_result;
    private TextView tv_createTime;
    private TextView tv_confirm;

    /**
     * Adapter and backing list are shared with the success listener, which fills listData and then
     * tells the adapter to redraw.
     */
    private EvaluateOrderAdapter mEvaluateOrderAdapter;
    private ArrayList<JSONObject> listData;
    private RecyclerView mRecyclerView;

    private LoginPresenter mLoginPresenter;
    /**
     * ddzt and orderNumber are read from the order in updateUI and sent in the query from
     * initData; if updateUI does not reach them, the request goes out with these initial values,
     * ddzt 0 and an empty order number.
     */
    private int ddzt = 0;
    private String orderNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_evaluate_order_details);
        // The order of these three calls matters: updateUI writes into views that initView looks
        // up, and initData builds its request from the orderNumber and ddzt that updateUI has just
        // set.
        initView();
        updateUI();
        initData();
    }

    private void initData() {
        // The presenter reports back only through the listener registered below, so it must be
        // registered before the query is sent.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectWaybillForOrderNumberListener(mSelectWaybillForOrderNumberListener);
        // The loading dialog is closed by the listener in both onSuccess and onError.
        showLoadingDialog();
        // The query names the order by its number and passes ddzt as a string, for example ddzt 20
        // becomes "20".
        Map map = new HashMap();
        map.put("orderNumber", orderNumber);
        map.put("ddzt", "" + ddzt);
        map.put("type", "1");
        mLoginPresenter.selectWaybillForOrderNumber(map);

        // The list starts empty and gets rows only from a successful reply; onError leaves it
        // empty.
        listData = new ArrayList<>();
        mEvaluateOrderAdapter = new EvaluateOrderAdapter(EvaluateOrderDetailsActivity.this, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(EvaluateOrderDetailsActivity.this));
        mRecyclerView.setAdapter(mEvaluateOrderAdapter);
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // Any exception thrown while reading or formatting ends the filling at that point; views
        // set before it keep their new text, and later views are left unchanged.
        try {
            Intent intent = getIntent();
            String json = intent.getStringExtra("json");
            dataObject = JSONObject.parseObject(json);
            if (null != dataObject) {
                Log.d(TAG, "updateUI: dataObject=" + dataObject);
                // Fields are read through JsonUtil.strCheckNull before being shown, and the empty
                // checks below compare its result with "".
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
                Log.d(TAG, "updateUI: orderNumber=" + orderNumber);
                // getDoubleValue yields 0 for a missing mileage, so that view then shows a zero
                // distance instead of failing.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                // If "amount" is absent, amountdec is null and the amount is shown as empty.
                BigDecimal amountdec = dataObject.getBigDecimal("amount");
                String amount = JsonUtil.doubleCheckNull(amountdec);
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));
                String remark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));

                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));

                //托运人信息
                String tyName = JsonUtil.strCheckNull(dataObject.get("tyName"));
                String tyMobile = JsonUtil.strCheckNull(dataObject.get("tyMobile"));
                //收货人信息
                String consigneeName = JsonUtil.strCheckNull(dataObject.get("consigneeName"));
                String consigneeMobile = JsonUtil.strCheckNull(dataObject.get("consigneeMobile"));
                JsonUtil.strCheckNull(dataObject.get("goodsImgPath"));
                String consigneeCertificatesNumber = JsonUtil.strCheckNull(dataObject.get("consigneeCertificatesNumber"));

                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));
                //托运合同号码 tyContractNumber 类比 货源号
                String tyContractNumber = JsonUtil.strCheckNull(dataObject.get("tyContractNumber"));
                //合同日期
                String tyContractDate = JsonUtil.strCheckNull(dataObject.get("tyContractDate"));
                //合同甲方签约人 contractPartyA
                String contractPartyA = JsonUtil.strCheckNull(dataObject.get("contractPartyA"));
                //合同乙方签约人 contractPartyB
                String contractPartyB = JsonUtil.strCheckNull(dataObject.get("contractPartyB"));

                //extend17 是否安徽行业平台
                String extend17 = JsonUtil.strCheckNull(dataObject.get("extend17"));
                //extend18 是否需要回单
                String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));
                //extend19 是否投保
                String extend19 = JsonUtil.strCheckNull(dataObject.get("extend19"));
                //pricingMethod 计价方式
                String pricingMethod = JsonUtil.strCheckNull(dataObject.get("pricingMethod"));
                //unitPricePricing 含税计价单价
                String unitPricePricing = JsonUtil.strCheckNull(dataObject.get("unitPricePricing"));
                //insuranceCompany 保险公司
                String insuranceCompany = JsonUtil.strCheckNull(dataObject.get("insuranceCompany"));
                //policyNo 保险单号
                String policyNo = JsonUtil.strCheckNull(dataObject.get("policyNo"));

                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
                // ddzt decides the review status and result shown near the end of this method and
                // is sent with the waybill query.
                ddzt = (Integer) dataObject.get("ddzt");
                Log.d(TAG, "updateUI: ddzt=" + ddzt);

                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");

                // The pattern groups digits in threes and always shows two decimals: 12345.6
                // becomes "12,345.60" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // tyContractMoney must parse as a number; an empty or non-numeric value throws
                // here and stops the filling of every view below.
                String totalPriceTrad = df.format(Double.parseDouble(tyContractMoney));
                tv_tyContractMoney.setText(totalPriceTrad + "元/趟");
                tv_loadDate.setText("装货时间 " + loadDate);

                // GoodsUtils.getData maps the goodsType code to the text shown in front of the
                // goods name.
                Map map = GoodsUtils.getData();
                String extend24 = (String) map.get(goodsType);
                // The cargo line puts the goods type and name first, then a line break, then
                // amount, unit and extend21; for example "type name" over " | 10 ton x".
                tv_cargo_info.setText(extend24 + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);
                // A missing loading and unloading fee is shown as 0, so the line reads "装卸货费：0元"
                // and not a bare "元".
                if ("".equals(extend27)) {
                    extend27 = "0";
                }
                // extend18 equal to "1" means a receipt must be mailed back; any other value,
                // including empty, means it need not.
                if ("1".equals(extend18)) {//是否需要回单
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                } else {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);
                // A non-empty remark is shown as it is, with no label; only an empty one gets the
                // "备注：无" text.
                if (!"".equals(remark)) {
                    tv_modifyRemark.setText("" + remark);
                } else {
                    tv_modifyRemark.setText("备注：无");
                }

                tv_loadAreaRegion.setText("" + loadAreaRegion);
                tv_loadAddress.setText("" + loadAddress);
                tv_unloadAreaRegion.setText("" + unloadAreaRegion);
                tv_unloadAddress.setText("" + unloadAddress);
                tv_tyName.setText("" + tyName);
                tv_tyMobile.setText("" + tyMobile);
                tv_consigneeName.setText("" + consigneeName);
                tv_consigneeMobile.setText("" + consigneeMobile);
                tv_consigneeCertificatesNumber.setText("" + consigneeCertificatesNumber);

                // Both money views show the same formatted contract amount as the header, without
                // the "元/趟" suffix.
                tv_money1.setText("" + df.format(Double.parseDouble(tyContractMoney)));
                tv_money2.setText("" + df.format(Double.parseDouble(tyContractMoney)));

                tv_pricingMethod.setText("" + pricingMethod);
                tv_unitPricePricing.setText("" + unitPricePricing);

                tv_tyContractNumber.setText("" + tyContractNumber);
                tv_tyContractDate.setText("" + tyContractDate);
                tv_contractPartyA.setText("" + contractPartyA);
                tv_contractPartyB.setText("" + contractPartyB);

                tv_insuranceCompany.setText("" + insuranceCompany);
                tv_policyNo.setText("" + policyNo);
                // Each of extend17, extend18 and extend19 shows "是" only for the exact string "1";
                // any other value, missing ones included, shows "否".
                if ("1".equals(extend17)) {
                    tv_extend17.setText("是");
                } else {
                    tv_extend17.setText("否");
                }
                if ("1".equals(extend18)) {
                    tv_extend18.setText("是");
                } else {
                    tv_extend18.setText("否");
                }
                if ("1".equals(extend19)) {
                    tv_extend19.setText("是");
                } else {
                    tv_extend19.setText("否");
                }
                // Review state: only ddzt 0 counts as not reviewed; every other value, negatives
                // included, shows as reviewed.
                if (ddzt == 0) {
                    tv_statue.setText("未审核");
                } else {
                    tv_statue.setText("已审核");
                }
                // Review result: only ddzt from 1 to 50 inclusive counts as passed, so 0 shows not
                // reviewed and not passed, 20 shows reviewed and passed, and 60 shows reviewed but
                // not passed.
                if (ddzt >= 1 && ddzt <= 50) {
                    tv_result.setText("已通过");
                } else {
                    tv_result.setText("未通过");
                }
                tv_createTime.setText(createTime + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Every view used by updateUI and by the listener is looked up here, so this must run
        // before either.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_transportMileage = findViewById(R.id.tv_transportMileage);
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);
        tv_tyContractMoney = findViewById(R.id.tv_tyContractMoney);
        tv_loadDate = findViewById(R.id.tv_loadDate);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_length_type = findViewById(R.id.tv_length_type);
        tv_modifyRemark = findViewById(R.id.tv_modifyRemark);

        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_loadAddress = findViewById(R.id.tv_loadAddress);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        tv_unloadAddress = findViewById(R.id.tv_unloadAddress);
        tv_tyName = findViewById(R.id.tv_tyName);
        tv_tyMobile = findViewById(R.id.tv_tyMobile);
        tv_consigneeName = findViewById(R.id.tv_consigneeName);
        tv_consigneeMobile = findViewById(R.id.tv_consigneeMobile);
        tv_consigneeCertificatesNumber = findViewById(R.id.tv_consigneeCertificatesNumber);
        tv_money1 = findViewById(R.id.tv_money1);
        tv_money2 = findViewById(R.id.tv_money2);
        tv_tyContractNumber = findViewById(R.id.tv_tyContractNumber);
        tv_tyContractDate = findViewById(R.id.tv_tyContractDate);
        tv_contractPartyA = findViewById(R.id.tv_contractPartyA);
        tv_contractPartyB = findViewById(R.id.tv_contractPartyB);

        tv_insuranceCompany = findViewById(R.id.tv_insuranceCompany);
        tv_policyNo = findViewById(R.id.tv_policyNo);

        tv_pricingMethod = findViewById(R.id.tv_pricingMethod);
        tv_unitPricePricing = findViewById(R.id.tv_unitPricePricing);

        tv_extend17 = findViewById(R.id.tv_extend17);
        tv_extend18 = findViewById(R.id.tv_extend18);
        tv_extend19 = findViewById(R.id.tv_extend19);
        tv_statue = findViewById(R.id.tv_statue);
        tv_result = findViewById(R.id.tv_result);
        tv_createTime = findViewById(R.id.tv_createTime);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tv_confirm = findViewById(R.id.tv_confirm);

        // The back button goes through this activity's onClick, which closes the screen.
        tv_back.setOnClickListener(this);
        // The confirm button opens the evaluation screen with this order's row, which names its
        // first waybill and driver.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 去评价" );
                Intent intent = new Intent(getApplicationContext(), TobeEvaluatedActivity.class);
                // The evaluation screen is given the same order JSON string this activity was
                // started with, unchanged.
                intent.putExtra("json", getIntent().getStringExtra("json"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the confirm button has its own listener.
        switch (v.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Handles the presenter's reply to the waybill query; it adds rows only when the decrypted
     * reply carries code 0.
     */
    private SelectWaybillForOrderNumberListener mSelectWaybillForOrderNumberListener = new SelectWaybillForOrderNumberListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            // A null bean ends the callback after the dialog is closed, leaving the list empty.
            if (bean == null) {
                return;
            }
            String ret = bean.getRetAESJsonStr();
            // The reply body arrives as an AES-encrypted JSON string and must be decrypted before
            // it can be parsed.
            String plainText = AESEncrypt.decrypt(ret, "CargoOwnerKey16b");
            JSONObject jsonObject = null;
            // A decrypted text that does not parse, or a reply missing its code, lands in the
            // catch below and leaves the list as it was.
            try {
                jsonObject = JSONObject.parseObject(plainText);
                if (null != jsonObject) {
                    Log.d(TAG, " mSelectWaybillForOrderNumberListener  ###  onSuccess:  jsonObject=" + jsonObject.toJSONString());
                    // The parsed code and message are copied onto the bean so the check below can
                    // read the code from it.
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");

                    // Code 0 is the only value treated as success; any other code adds nothing to
                    // the list.
                    if (0 == bean.getCode()) {
                        JSONArray list = jsonObject.getJSONArray("data");
                        Log.d(TAG, "onSuccess: list=" + list.size());
                        if (null != list) {
                            // Null entries in the data array are skipped, so the list holds only
                            // real rows, in the order the reply gives them.
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject json = (JSONObject) list.get(i);
                                if (null != json)
                                    listData.add(json);
                            }
                            // One redraw after all rows are added, instead of one per row.
                            mEvaluateOrderAdapter.notifyDataSetChanged();

                            // The item click listener is set again on every successful reply;
                            // setting it replaces the previous one, so a tap still opens just one
                            // screen.
                            mEvaluateOrderAdapter.setOnItemClickListener(new EvaluateOrderAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(JSONObject object) {
                                    // A tap on a null row does nothing.
                                    if (null!=object){
                                        // The evaluation screen gets the waybill's row under
                                        // "json".
                                        JsonUtil.strCheckNull(object.get("waybillNumber"));
                                        Log.d(TAG, "onItemClick: 去评价" );
                                        Intent intent = new Intent(getApplicationContext(), TobeEvaluatedActivity.class);
                                        // Unlike the confirm button, a row tap passes that waybill
                                        // row's JSON, not the order's, under the same "json" key.
                                        intent.putExtra("json", object.toJSONString());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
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
        }
    };
}
