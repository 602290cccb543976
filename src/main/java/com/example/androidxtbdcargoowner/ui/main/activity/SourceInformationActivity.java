/*
 * Shows one freight order read-only. The caller's "json" string extra is parsed with fastjson into
 * dataObject, each field is read out and formatted into the text views, and the goods picture is
 * loaded with Glide from the image base URL. initView must run before updateUI, because updateUI
 * writes into the views that initView looks up. dataObject is the only state shared between
 * methods: updateUI fills it, and the next button serializes it again and passes it to
 * AfterShipmentActivity under the same "json" key.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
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
import java.util.Map;

/**
 * 货源信息页
 */
public class SourceInformationActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "SourceInformationActivity";
    private TextView tv_back;//返回
    private TextView tv_next;//下一步
    private TextView tv_orderNumber;//订单号
    private TextView tv_transportMileage;//运输里程
    private TextView tv_createtimeNew;//订单发布时间
    private TextView tv_tyContractMoney;//承包单价
    private TextView tv_loadDate;//装货时间
    private TextView tv_cargo_info;//货物信息
    private TextView tv_unload_info;//装卸货费  是否需要邮寄回执单
    private TextView tv_length_type;//车辆车长车型
    private TextView tv_modifyRemark;//备注信息
    private TextView tv_loadAreaRegion;//装货地
    private TextView tv_loadAddress;//装货详细地址
    private TextView tv_unloadAreaRegion;//收货地
    private TextView tv_unloadAddress;//收货详细地址
    private TextView tv_tyName;//货主姓名
    private TextView tv_tyMobile;//货主电话
    private TextView tv_consigneeName;//收货人信息
    private TextView tv_consigneeMobile;//收货人电话
    private TextView tv_consigneeCertificatesNumber;//证件号码
    /**
     * Both money views get the same formatted contract amount as tv_tyContractMoney, without the
     * per-trip suffix.
     */
    private TextView tv_money1;
    private TextView tv_money2;
    private TextView tv_tyContractNumber;//合同号
    private TextView tv_tyContractDate;//签约时间与生效期限
    private TextView tv_contractPartyA;//甲方
    private TextView tv_contractPartyB;//乙方
    private TextView tv_insuranceCompany;//保险公司
    private TextView tv_policyNo;//保险单号
    private TextView tv_pricingMethod;//计价方式
    private TextView tv_unitPricePricing;
    private TextView tv_extend17;//是否需要委托押车
    private TextView tv_extend18;//是否需要快递寄单
    private TextView tv_extend19;//是否有保单
    private ImageView img_goodsImgPath;//货物图片

    /**
     * Set only when the "json" extra is present and parses to an object; the next button reads it
     * to forward the order.
     */
    private JSONObject dataObject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before initView and updateUI, so the findViewById calls there
        // can resolve the layout's views.
        super.onCreate(savedInstanceState);
        //调整软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_source_information);

        // Order matters: every view field must be assigned before updateUI calls setText on it.
        initView();
        updateUI();
    }

    /**
     * 更新数据
     */
    private void updateUI() {
        // Any exception stops filling at the failing step and is only printed. For example, a
        // tyContractMoney that Double.parseDouble cannot read throws NumberFormatException there,
        // so every view filled after that point keeps its layout text.
        try {
            Intent intent = getIntent();
            String json = intent.getStringExtra("json");
            if (json != null) {
                // The result is checked for null below before any field is read.
                dataObject = JSONObject.parseObject(json);
                if (dataObject != null) {
                    Log.d(TAG, "updateUI: dataObject=" + dataObject.toJSONString());

                    String orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));//订单号
                    // getDoubleValue returns a primitive double, so a missing mileage becomes 0
                    // instead of null before it is converted to text.
                    String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));//运输里程
                    String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));//订单发布时间
                    String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));//承包单价
                    String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));//装货时间
                    String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));//货物名称
                    // getBigDecimal returns null when "amount" is missing, which is shown as empty;
                    // a value of 5 shows as "5.0".
                    String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));//货物数量
                    String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));//货物单位
                    String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                    String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));//货物类型
                    String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));//备注信息
                    String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));//装货地
                    String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));//装货详细地址
                    String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));//卸货地
                    String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));//卸货详细地址
                    String tyName = JsonUtil.strCheckNull(dataObject.get("tyName"));//托运人
                    String tyMobile = JsonUtil.strCheckNull(dataObject.get("tyMobile"));//托运人电话
                    String consigneeName = JsonUtil.strCheckNull(dataObject.get("consigneeName"));//收货人
                    String consigneeMobile = JsonUtil.strCheckNull(dataObject.get("consigneeMobile"));//收货人手机
                    String goodsImgPath = JsonUtil.strCheckNull(dataObject.get("goodsImgPath"));//货物图片
                    String consigneeCertificatesNumber = JsonUtil.strCheckNull(dataObject.get("consigneeCertificatesNumber"));//收货人证件号码
                    String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));//装卸货费
                    String tyContractNumber = JsonUtil.strCheckNull(dataObject.get("tyContractNumber"));//合同号
                    String tyContractDate = JsonUtil.strCheckNull(dataObject.get("tyContractDate"));//签约时间与生效期限
                    String contractPartyA = JsonUtil.strCheckNull(dataObject.get("contractPartyA"));//甲方
                    String contractPartyB = JsonUtil.strCheckNull(dataObject.get("contractPartyB"));//乙方
                    String extend17 = JsonUtil.strCheckNull(dataObject.get("extend17"));//是否需要委托押车
                    String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));//是否需要快递寄单
                    String extend19 = JsonUtil.strCheckNull(dataObject.get("extend19"));//是否有保单
                    String pricingMethod = JsonUtil.strCheckNull(dataObject.get("pricingMethod"));//计价方式
                    String unitPricePricing = JsonUtil.strCheckNull(dataObject.get("unitPricePricing"));
                    String insuranceCompany = JsonUtil.strCheckNull(dataObject.get("insuranceCompany"));//保险公司
                    String policyNo = JsonUtil.strCheckNull(dataObject.get("policyNo"));//保险单号
                    String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));//车长
                    String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));//车型

                    tv_orderNumber.setText("订单号：" + orderNumber);//订单号
                    tv_transportMileage.setText("约" + transportMileage + "km");//运输里程
                    tv_createtimeNew.setText(createtimeNew + "发布");//订单发布时间
                    // The grouping size is the three digits before the decimal point, and there
                    // are always two decimals. For example, 1234567.5 formats as "1,234,567.50"
                    // and 0 formats as "0.00".
                    DecimalFormat df = new DecimalFormat("###############,##0.00");//每三位加个逗号，保留两位小数
                    // The same parsed amount is formatted again for tv_money1 and tv_money2
                    // further down.
                    tv_tyContractMoney.setText(df.format(Double.parseDouble(tyContractMoney)) + "元/趟");//承包单价
                    tv_loadDate.setText("装货时间 " + loadDate);//装货时间
                    // goodsType is a key into GoodsUtils' map, and the map's value is the display
                    // name shown before the goods name.
                    Map dataMap = GoodsUtils.getData();
                    // The text is two lines: the type name and goods name, then " | " followed by
                    // the amount, the unit and extend21, separated by spaces.
                    tv_cargo_info.setText((String) dataMap.get(goodsType) + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);//货物信息
                    tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);//车长车型

                    // A non-empty remark is shown as-is, with no label. An empty one is replaced
                    // by a labelled "none" text.
                    if (!"".equals(modifyRemark)) {
                        tv_modifyRemark.setText("" + modifyRemark);//备注信息
                    } else {
                        tv_modifyRemark.setText("备注：无");//备注信息
                    }
                    tv_loadAreaRegion.setText("" + loadAreaRegion);//装货地
                    tv_loadAddress.setText("" + loadAddress);//装货详细地址
                    tv_unloadAreaRegion.setText("" + unloadAreaRegion);//卸货地
                    tv_unloadAddress.setText("" + unloadAddress);//卸货详细地址
                    tv_tyName.setText("" + tyName);//货主姓名
                    tv_tyMobile.setText("" + tyMobile);//货主电话
                    tv_consigneeName.setText("" + consigneeName);//收货人姓名
                    tv_consigneeMobile.setText("" + consigneeMobile);//收货人电话
                    tv_consigneeCertificatesNumber.setText("" + consigneeCertificatesNumber);//证件号码

                    // The contract amount is parsed once for each view. Each parse can throw, just
                    // as the parse for tv_tyContractMoney can.
                    tv_money1.setText("" + df.format(Double.parseDouble(tyContractMoney)));
                    tv_money2.setText("" + df.format(Double.parseDouble(tyContractMoney)));
                    tv_pricingMethod.setText("" + pricingMethod);//计价方式
                    tv_unitPricePricing.setText("" + unitPricePricing);
                    tv_tyContractNumber.setText("" + tyContractNumber);//合同号
                    tv_tyContractDate.setText("" + tyContractDate);//签约时间与生效期限
                    tv_contractPartyA.setText("" + contractPartyA);//甲方
                    tv_contractPartyB.setText("" + contractPartyB);//乙方
                    tv_insuranceCompany.setText("" + insuranceCompany);//保险公司
                    tv_policyNo.setText("" + policyNo);//保险单号
                    // Only the exact string "1" counts as yes. "0", an empty string or any other
                    // value shows 否. The same rule applies to extend18 and extend19 below.
                    if ("1".equals(extend17)) {
                        tv_extend17.setText("是");//是否需要委托押车
                    } else {
                        tv_extend17.setText("否");//是否需要委托押车
                    }
                    if ("1".equals(extend18)) {
                        tv_extend18.setText("是");//是否需要快递寄单
                    } else {
                        tv_extend18.setText("否");//是否需要快递寄单
                    }
                    if ("1".equals(extend19)) {
                        tv_extend19.setText("是");//是否有保单
                    } else {
                        tv_extend19.setText("否");//是否有保单
                    }

                    // An empty loading and unloading fee is shown as 0 yuan, not as a blank.
                    if ("".equals(extend27)) {
                        extend27 = "0";
                    }
                    //是否需要邮寄回执单
                    if ("1".equals(extend18)) {
                        tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");//装卸货费  是否需要邮寄回执单
                    } else {
                        tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");//装卸货费  是否需要邮寄回执单
                    }
                    // The request URL is Constants.BASE_IMAGE_URL with the stored path appended
                    // as-is, and no separator is added between them.
                    Glide.with(this)
                            .load(Constants.BASE_IMAGE_URL + goodsImgPath)
                            .into(img_goodsImgPath);//货物图片
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        // The base class's view setup runs first, and then this class looks up its own views.
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);//订单号
        tv_transportMileage = findViewById(R.id.tv_transportMileage);//运输里程
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);//订单发布时间
        tv_tyContractMoney = findViewById(R.id.tv_tyContractMoney);//承包单价
        tv_loadDate = findViewById(R.id.tv_loadDate);//装货时间
        tv_cargo_info = findViewById(R.id.tv_cargo_info);//货物信息
        tv_unload_info = findViewById(R.id.tv_unload_info);//装卸货费  是否需要邮寄回执单
        tv_length_type = findViewById(R.id.tv_length_type);//车长车型
        tv_modifyRemark = findViewById(R.id.tv_modifyRemark);//备注信息
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);//装货地
        tv_loadAddress = findViewById(R.id.tv_loadAddress);//装货详细地址
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);//卸货地
        tv_unloadAddress = findViewById(R.id.tv_unloadAddress);//卸货详细地址
        tv_tyName = findViewById(R.id.tv_tyName);//货主姓名
        tv_tyMobile = findViewById(R.id.tv_tyMobile);//货主电话
        tv_consigneeName = findViewById(R.id.tv_consigneeName);//收货人信息
        tv_consigneeMobile = findViewById(R.id.tv_consigneeMobile);//收货人电话
        tv_consigneeCertificatesNumber = findViewById(R.id.tv_consigneeCertificatesNumber);//证件号码

        tv_money1 = findViewById(R.id.tv_money1);
        tv_money2 = findViewById(R.id.tv_money2);
        tv_tyContractNumber = findViewById(R.id.tv_tyContractNumber);//合同号
        tv_tyContractDate = findViewById(R.id.tv_tyContractDate);//签约时间与生效期限
        tv_contractPartyA = findViewById(R.id.tv_contractPartyA);//甲方
        tv_contractPartyB = findViewById(R.id.tv_contractPartyB);//乙方
        tv_insuranceCompany = findViewById(R.id.tv_insuranceCompany);//保险公司
        tv_policyNo = findViewById(R.id.tv_policyNo);//保险单号
        tv_pricingMethod = findViewById(R.id.tv_pricingMethod);//计价方式
        tv_unitPricePricing = findViewById(R.id.tv_unitPricePricing);
        tv_extend17 = findViewById(R.id.tv_extend17);//是否需要委托押车
        tv_extend18 = findViewById(R.id.tv_extend18);//是否需要快递寄单
        tv_extend19 = findViewById(R.id.tv_extend19);//是否有保单
        img_goodsImgPath = findViewById(R.id.img_goodsImgPath);//货物图片

        // Only these two views are clickable. onClick tells them apart by view id.
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // dataObject is serialized again from the parsed object, not taken from the
                // original extra string, and it is passed on under the same "json" key.
                Intent intent = new Intent(SourceInformationActivity.this, AfterShipmentActivity.class);
                intent.putExtra("json", dataObject.toJSONString());
                startActivity(intent);

                break;
        }
    }
}
