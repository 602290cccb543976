/*
 * Shows the details of one canceled cargo order from a JSON string passed in the launching intent.
 * onCreate inflates the layout, initView looks up every view and wires the back button, and then
 * updateUI parses the JSON and fills the views. Missing fields mostly show as empty text, and
 * several flag or code fields are turned into fixed Chinese labels. The only user action handled
 * here is back, which closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;

/**
 * Shows a canceled order read-only; every value comes from the "json" intent extra, and nothing is
 * fetched or saved here.
 */
public class CanceledOrderDetailsActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "CanceledOrderDetailsActivity";
    private TextView tv_back;
    private TextView tv_orderNumber;
    private TextView tv_transportMileage;
    private TextView tv_createtimeNew;
    private TextView tv_tyContractMoney;
    private TextView tv_loadDate;
    private TextView tv_cargo_info;
    private TextView tv_unload_info;
    private TextView tv_length_type;
    private TextView tv_modifyRemark;
    private TextView tv_loadAreaRegion;
    private TextView tv_loadAddress;
    private TextView tv_unloadAreaRegion;
    private TextView tv_unloadAddress;
    private TextView tv_tyName;
    private TextView tv_tyMobile;
    private TextView tv_consigneeName;
    private TextView tv_consigneeMobile;
    private TextView tv_consigneeCertificatesNumber;
    private TextView tv_money1;
    private TextView tv_money2;
    private TextView tv_tyContractNumber;
    private TextView tv_tyContractDate;
    private TextView tv_contractPartyA;
    private TextView tv_contractPartyB;
    private TextView tv_insuranceCompany;
    private TextView tv_policyNo;
    private TextView tv_pricingMethod;
    private TextView tv_unitPricePricing;
    private TextView tv_extend17;
    private TextView tv_extend18;
    private TextView tv_extend19;
    private TextView tv_statue;
    private TextView tv_result;
    private TextView tv_createTime;
    private ImageView img_goodsImgPath;

    /**
     * Holds the parsed intent JSON after updateUI runs, and stays null if parsing produced
     * nothing.
     */
    private JSONObject dataObject = null;

    /**
     * Set by updateUI from the JSON; orderNumber is shown in the header, and waybillNumber is only
     * written to the log.
     */
    private String orderNumber = ""; // 订单编号
    private String waybillNumber = "";// 运单号
    private String lossAmount = "";//损失金额
    private String numberOfLosses = "";//损失数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 隐藏键盘 */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_canceled_order_details);

        // initView must run before updateUI, because updateUI writes into the views that initView
        // looks up. In the other order the first setText would throw, the catch would swallow it,
        // and the screen would stay at its layout defaults.
        initView();

        updateUI();
    }

    /**
     * Reads each field with JsonUtil helpers, builds display strings, and writes them into the
     * views in one pass. Everything runs inside one try, so an exception midway stops the rest and
     * leaves the later views unchanged.
     */
    private void updateUI() {

        try {
            String data = getIntent().getStringExtra("json");
            // When the extra is missing or parses to null, the null check below skips all view
            // updates.
            dataObject = JSONObject.parseObject(data);
            if (dataObject != null) {

                Log.d(TAG, "updateUI: dataObject=" + dataObject);
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
                waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));
                Log.d(TAG, "updateUI: orderNumber=" + orderNumber);
                Log.d(TAG, "updateUI: waybillNumber=" + waybillNumber);

                // getDoubleValue reads a missing or null mileage as 0 rather than null, so the
                // mileage label always gets a number.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));

                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));

                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                // getBigDecimal returns null when "amount" is absent, which is shown as empty; a
                // present value is shown as a double, e.g. 12
                // becomes "12.0".
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));
                String tyName = JsonUtil.strCheckNull(dataObject.get("tyName"));
                String tyMobile = JsonUtil.strCheckNull(dataObject.get("tyMobile"));
                String consigneeName = JsonUtil.strCheckNull(dataObject.get("consigneeName"));
                String consigneeMobile = JsonUtil.strCheckNull(dataObject.get("consigneeMobile"));
                String goodsImgPath = JsonUtil.strCheckNull(dataObject.get("goodsImgPath"));
                String consigneeCertificatesNumber = JsonUtil.strCheckNull(dataObject.get("consigneeCertificatesNumber"));
                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));

                String tyContractNumber = JsonUtil.strCheckNull(dataObject.get("tyContractNumber"));
                String tyContractDate = JsonUtil.strCheckNull(dataObject.get("tyContractDate"));
                String contractPartyA = JsonUtil.strCheckNull(dataObject.get("contractPartyA"));
                String contractPartyB = JsonUtil.strCheckNull(dataObject.get("contractPartyB"));

                String extend17 = JsonUtil.strCheckNull(dataObject.get("extend17"));
                String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));
                String extend19 = JsonUtil.strCheckNull(dataObject.get("extend19"));

                String pricingMethod = JsonUtil.strCheckNull(dataObject.get("pricingMethod"));
                String unitPricePricing = JsonUtil.strCheckNull(dataObject.get("unitPricePricing"));
                String insuranceCompany = JsonUtil.strCheckNull(dataObject.get("insuranceCompany"));
                String policyNo = JsonUtil.strCheckNull(dataObject.get("policyNo"));
                // getIntValue converts a numeric value of any number type or a numeric string; a
                // missing "ddzt" key reads as 0.
                int ddzt = dataObject.getIntValue("ddzt"); // 0未审核
                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));

                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");
                // The last comma sets groups of three digits, and "0.00" forces exactly two
                // decimals. For example 1234.5 becomes "1,234.50" and 0.5 becomes "0.50". The
                // separators follow the default locale.
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // An absent contract money leaves an empty string, which is shown as empty
                // rather than parsed.
                String tyContractMoneyText = "".equals(tyContractMoney) ? "" : df.format(Double.parseDouble(tyContractMoney));
                // A non-numeric contract money makes Double.parseDouble throw, which ends the
                // update at this point through the catch below.
                tv_tyContractMoney.setText(tyContractMoneyText+"元/趟");
                tv_loadDate.setText("装货时间 " + loadDate);

                // goodsType is used as a key into the GoodsUtils data, and the value found there
                // is cast to String and shown before the goods name. A line break puts amount,
                // unit and extend21 on a second line that starts with " | ".
                tv_cargo_info.setText((String) GoodsUtils.getData().get(goodsType) + " "+goodsName+"\n"+ " | " + amount + " " + measureUnit + " " + extend21);

                // An absent loading fee defaults to "0", so the text below reads "0元" instead of a
                // bare "元".
                if ("".equals(extend27)){
                    extend27="0";
                }

                // extend18 drives two views: this receipt-mailing sentence and the 是/否 flag
                // further down. Only the exact string "1" means mailing is required.
                if ("1".equals(extend18)) {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                }else {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }


                // A non-empty remark is shown as it is, and an empty one gets the fixed text
                // "备注：无".
                String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                if (!"".equals(modifyRemark)) {
                    tv_modifyRemark.setText("" + modifyRemark);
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

                // Both money views get the formatted amount without the "元/趟" suffix that the
                // header amount has.
                tv_money1.setText(""+tyContractMoneyText);
                tv_money2.setText(""+tyContractMoneyText);

                tv_pricingMethod.setText("" + pricingMethod);
                tv_unitPricePricing.setText("" + unitPricePricing);
                tv_tyContractNumber.setText("" + tyContractNumber);
                tv_tyContractDate.setText("" + tyContractDate);
                tv_contractPartyA.setText("" + contractPartyA);
                tv_contractPartyB.setText("" + contractPartyB);
                tv_insuranceCompany.setText("" + insuranceCompany);
                tv_policyNo.setText("" + policyNo);

                // Each of the three extend flags shows 是 only for the exact string "1". Empty, "0"
                // or any other value shows 否.
                if ("1".equals(extend17)) {
                    tv_extend17.setText("是");
                } else {
                    tv_extend17.setText("否");
                }

                if ("1".equals(extend18)) { // 需要邮寄回执
                    tv_extend18.setText("是");
                } else {
                    tv_extend18.setText("否");
                }

                if ("1".equals(extend19)) {
                    tv_extend19.setText("是");
                } else {
                    tv_extend19.setText("否");
                }

                // The two status views read ddzt in different ways. For example, ddzt 0 gives 未审核
                // and 未通过, 50 gives 已审核 and 已通过, and 51 or a negative value gives 已审核 and 未通过.
                if (ddzt == 0) {
                    tv_statue.setText("未审核");
                } else {
                    tv_statue.setText("已审核");
                }

                // Only the inclusive range 1 to 50 counts as passed.
                if (ddzt >= 1 && ddzt <= 50) {
                    tv_result.setText("已通过");
                } else {
                    tv_result.setText("未通过");
                }

                tv_createTime.setText("" + createTime);

                // The image path is treated as relative and appended to Constants.BASE_IMAGE_URL.
                // When the path is empty nothing is loaded, and the ImageView keeps whatever the
                // layout gives it.
                if (goodsImgPath != null && !"".equals(goodsImgPath)) {
                    Glide.with(this).load(Constants.BASE_IMAGE_URL + goodsImgPath).into(img_goodsImgPath);
                }

                // The vehicle length and model are read last, so any exception thrown earlier in
                // the try leaves this line at its layout default.
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                tv_length_type.setText("车长车型："+vehicleCommander+" "+vehicleModel);

            }
        } catch (Exception e) {
            // A failure is only printed. The activity stays open with whatever views were already
            // filled.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // The base class setup runs first. After that, every view that updateUI writes to is
        // looked up by its id in activity_canceled_order_details, so each id must exist in that
        // layout.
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
        img_goodsImgPath = findViewById(R.id.img_goodsImgPath);

        // Only the back view gets a click listener, so onClick receives events from it alone.
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back view closes this activity. Other ids fall through to the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
