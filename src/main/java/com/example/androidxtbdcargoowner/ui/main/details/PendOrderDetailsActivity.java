/*
 * Shows the details of one pending order, which arrives as a JSON string intent extra, and lets
 * the user go back, cancel the order or delete it. onCreate binds the views first, then fills them
 * from the parsed JSON, then creates the presenter and registers the delete listener. The order
 * number read from the JSON is what the cancel and delete requests send. Cancel goes through a
 * confirmation dialog and a callback passed with the call, while delete goes straight to the
 * presenter and reports back through the registered listener. Both decrypt the reply, close the
 * screen when its code is 0 and otherwise show the returned message.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.widget.Toast;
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
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CallbackListener;
import com.example.androidxtbdcargoowner.listener.DelOrderInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PendOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PendOrderDetailsActivity";
    private ImageView img_goodsImgPath;
    private TextView tv_orderNumber,tv_transportMileage,tv_createtimeNew;
    private TextView tv_tyContractMoney,tv_loadDate,tv_cargo_info;
    private TextView tv_unload_info,tv_length_type,tv_modifyRemark;
    private TextView tv_loadAreaRegion,tv_loadAddress,tv_unloadAreaRegion,tv_unloadAddress;
    private TextView tv_tyName,tv_tyMobile,tv_consigneeName;
    private TextView tv_consigneeMobile,tv_consigneeCertificatesNumber,tv_money1;
    private TextView tv_money2,tv_pricingMethod,tv_unitPricePricing,tv_tyContractNumber,tv_tyContractDate,tv_contractPartyA,tv_contractPartyB;
    private TextView tv_insuranceCompany,tv_policyNo,tv_statue,tv_result,tv_createTime;
    private TextView tv_extend17,tv_extend18,tv_extend19;

    private TextView tv_cancel,tv_back;
    /**
     * Created in initData, the last step of onCreate, so it is null while updateUI runs; cancel
     * and delete both go through this one instance.
     */
    private LoginPresenter mLoginPresenter;
    //订单详情
    private JSONObject dataObject = null;
    /**
     * Filled by updateUI; it stays an empty string if the extra is missing or cannot be parsed,
     * and that empty value is then what cancel and delete send.
     */
    private String orderNumber = "";
    private String waybillNumber = "";
    private String lossAmount = "";
    private String numberOfLosses = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
        setContentView(R.layout.activity_pend_order_details);

        // initView must run before updateUI because updateUI writes into the views it looks up;
        // initData runs last, so no request can be made while the screen is being filled.
        initView();
        updateUI();
        initData();
    }

    /**
     * @Description: 初始化数据,创建presenter，连接model
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // delOrderInfo passes no callback, so the delete reply only reaches this screen through
        // the listener registered here.
        mLoginPresenter.setDelOrderInfoListener(mDelOrderInfoListener);
    }

    private void updateUI() {
        // The whole read-and-fill runs inside one try, so an exception from any step is printed
        // and every view not yet reached keeps its layout text.
        try {
            String sjson = getIntent().getStringExtra("json");
            // fastjson returns null for null or empty text, and the check below then leaves every
            // view untouched.
            dataObject = JSONObject.parseObject(sjson);
            if (dataObject != null) {
                Log.d(TAG, "updateUI: dataObject="+dataObject);
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));//订单号
                waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));//运单号
                Log.d(TAG, "updateUI: orderNumber="+orderNumber);
                Log.d(TAG, "updateUI: waybillNumber="+waybillNumber);
                // getDoubleValue yields 0 rather than null when the key is absent, so the mileage
                // line always gets a number.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));//运输里程
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));//发布时间
                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));//运费
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));//装货时间
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));//货物名称
                // A missing "amount" makes getBigDecimal return null and is shown as empty.
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));//单位
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));//货物类型

                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));//装货地
                String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));//装货详细地址
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));//卸货地
                String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));//卸货详细地址
                String tyName = JsonUtil.strCheckNull(dataObject.get("tyName"));//委托方名称
                String tyMobile = JsonUtil.strCheckNull(dataObject.get("tyMobile"));//委托方电话
                String consigneeName = JsonUtil.strCheckNull(dataObject.get("consigneeName"));//收货方名称
                String consigneeMobile = JsonUtil.strCheckNull(dataObject.get("consigneeMobile"));//收货方电话
                String goodsImgPath = JsonUtil.strCheckNull(dataObject.get("goodsImgPath"));//货物图片路径
                String consigneeCertificatesNumber = JsonUtil.strCheckNull(dataObject.get("consigneeCertificatesNumber"));//收货方身份证号码
                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));//装卸货费
                String tyContractNumber = JsonUtil.strCheckNull(dataObject.get("tyContractNumber"));//委托合同编号
                String tyContractDate = JsonUtil.strCheckNull(dataObject.get("tyContractDate"));//签订日期
                String contractPartyA = JsonUtil.strCheckNull(dataObject.get("contractPartyA"));//合同甲方
                String contractPartyB = JsonUtil.strCheckNull(dataObject.get("contractPartyB"));//合同乙方
                String extend17 = JsonUtil.strCheckNull(dataObject.get("extend17"));
                String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));//是否邮寄回执
                String extend19 = JsonUtil.strCheckNull(dataObject.get("extend19"));

                String pricingMethod = JsonUtil.strCheckNull(dataObject.get("pricingMethod"));//计价方式
                String unitPricePricing = JsonUtil.strCheckNull(dataObject.get("unitPricePricing"));//计价单价
                String insuranceCompany = JsonUtil.strCheckNull(dataObject.get("insuranceCompany"));//保险公司
                String policyNo = JsonUtil.strCheckNull(dataObject.get("policyNo"));//保单号
                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));//创建时间
                // ddzt is cast to Integer and unboxed, so it must be present as an integer; both
                // status texts further down are chosen from it.
                int  state = (Integer)dataObject.get("ddzt");

                tv_orderNumber.setText("订单号："+orderNumber);//订单号
                tv_transportMileage.setText("约"+transportMileage+"km");//运输里程
                tv_createtimeNew.setText(createtimeNew+"发布");//发布时间
                // Groups digits in threes and always keeps two decimals: 12345.5 becomes 12,345.50
                // and 0 becomes 0.00. The freight line and both money views use this same format.
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                tv_tyContractMoney.setText(df.format(Double.parseDouble(tyContractMoney))+"元/趟");//运费
                tv_loadDate.setText("装货时间 "+loadDate);//装货时间

                // goodsType is the key into the map from GoodsUtils.getData, and the text found
                // there is shown before the goods name, followed by a new line with the amount,
                // the unit and extend21.
                Map<String, ?> map = GoodsUtils.getData();
                tv_cargo_info.setText((String) map.get(goodsType) + " " + goodsName +"\n | "+amount+" "+ measureUnit+" " + extend21);//货物信息

                // An empty loading and unloading fee is shown as 0 yuan instead of a blank amount.
                if ("".equals(extend27)) {
                    extend27 = "0";
                }
                // Only extend18 equal to "1" selects the wording that a receipt must be mailed;
                // any other value, empty included, selects the other wording. The same test sets
                // tv_extend18 below.
                if ("1".equals(extend18)) {
                    tv_unload_info.setText("装卸货费："+extend27+"元 需要邮寄回执单");//装卸货及邮寄信息
                } else {
                    tv_unload_info.setText("装卸货费："+extend27+"元 不需要邮寄回执单");//装卸货及邮寄信息
                }

                // A non-empty modifyRemark is shown as it is; an empty one is replaced by a fixed
                // "no remark" text.
                String station = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                if (!"".equals(station)) {
                    tv_modifyRemark.setText(station + "");
                } else {
                    tv_modifyRemark.setText("备注：无");
                }
                tv_loadAreaRegion.setText(""+loadAreaRegion);
                tv_loadAddress.setText(""+loadAddress);
                tv_unloadAreaRegion.setText(""+unloadAreaRegion);
                tv_unloadAddress.setText(""+unloadAddress);
                tv_tyName.setText(""+tyName);
                tv_tyMobile.setText(""+tyMobile);
                tv_consigneeName.setText(""+consigneeName);
                tv_consigneeMobile.setText(""+consigneeMobile);
                tv_consigneeCertificatesNumber.setText(""+consigneeCertificatesNumber);
                // Both money views repeat the formatted tyContractMoney from the header, without
                // the per-trip suffix.
                tv_money1.setText(""+df.format(Double.parseDouble(tyContractMoney)));
                tv_money2.setText(""+df.format(Double.parseDouble(tyContractMoney)));
                tv_pricingMethod.setText(""+pricingMethod);
                tv_unitPricePricing.setText(""+unitPricePricing);
                tv_tyContractNumber.setText(""+tyContractNumber);
                tv_tyContractDate.setText(""+tyContractDate);
                tv_contractPartyA.setText(""+contractPartyA);
                tv_contractPartyB.setText(""+contractPartyB);
                tv_insuranceCompany.setText(""+insuranceCompany);
                tv_policyNo.setText(""+policyNo);

                // For each of extend17, extend18 and extend19, only the exact string "1" shows 是;
                // anything else, empty included, shows 否.
                if ("1".equals(extend17)) {
                    tv_extend17.setText("是");
                }else {
                    tv_extend17.setText("否");
                }
                if ("1".equals(extend18)) {
                    tv_extend18.setText("是");
                }else {
                    tv_extend18.setText("否");
                }
                if ("1".equals(extend19)) {
                    tv_extend19.setText("是");
                }else {
                    tv_extend19.setText("否");
                }
                // Two independent checks on ddzt: 0 is unreviewed and any other value is reviewed,
                // while only 1 through 50 count as passed. So 0 shows 未审核 and 未通过, 30 shows 已审核
                // and 已通过, and 60 shows 已审核 and 未通过.
                if (state == 0) {
                    tv_statue.setText("未审核");
                } else {
                    tv_statue.setText("已审核");
                }
                if (state >= 1 && state <= 50  ) {
                    tv_result.setText("已通过");
                } else {
                    tv_result.setText("未通过");
                }
                tv_createTime.setText("" + createTime);

                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));//车长
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));//车型
                tv_length_type.setText("车长车型："+vehicleCommander + " " + vehicleModel);//车长车型

                // The image is loaded only for a non-empty path, appended to
                // Constants.BASE_IMAGE_URL; otherwise the ImageView keeps whatever the layout
                // gives it.
                if ((goodsImgPath != null) && !"".equals(goodsImgPath)) {
                    Log.d(TAG, "updateUI: goodsImgPath=" + goodsImgPath);
                    Glide.with(this).load(Constants.BASE_IMAGE_URL + goodsImgPath).into(img_goodsImgPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Every view updateUI writes to is looked up here, so this must finish before updateUI
        // runs.
        tv_back = findViewById(R.id.tv_back);
        tv_cancel = findViewById(R.id.tv_cancel);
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

        // The three actions share one onClick; the delete view is only given the listener and is
        // not kept in a field.
        tv_cancel.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without a request, cancel asks for confirmation first, and delete
        // sends its request at once with no dialog.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_cancel:
                showCancel();
                break;
            case R.id.tv_delete:
                delOrderInfo();
                break;
        }
    }

    private void showCancel() {
        // Only onConfirm leads to a request; onCancel does nothing.
        CustomDialog dialog = new CustomDialog(PendOrderDetailsActivity.this);
        dialog.showCancelDialog();
        dialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                cancellationOrder();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * @Description: 取消订单
     */
    private void cancellationOrder() {
        Log.d(TAG, "cancellationOrder: 取消订单");
        // The loading dialog opened here is dismissed by both onSuccess and onError of the
        // callback below.
        showLoadingDialog();
        // The stored user id is sent under the key id, next to the order number taken from the
        // intent JSON.
        String userId = SpUtils.getString(PendOrderDetailsActivity.this,"userId");

        Map<String, String> map = new HashMap<>();
        map.put("orderNumber",orderNumber);
        map.put("id",userId);

        mLoginPresenter.cancellationOrder(map, new CallbackListener<JsonDataBean>() {
            @Override
            public void onSuccess(final JsonDataBean bean) {
                // Dismissed before the null check so the loading dialog closes even when no bean
                // arrives.
                dismissLoadingDialog();
                if (bean == null) return;
                // The reply body comes encrypted in the bean and is decrypted before parsing; the
                // resulting code and message decide what the user sees.
                String jsonStr = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    if (jsonObject != null) {
                        Log.d(TAG, "onSuccess: cancellationOrder ### jsonObject=" + jsonObject.toJSONString());
                        // A missing code throws inside the try and is only printed, leaving the
                        // screen open with no toast.
                        bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        bean.setMessage(jsonObject.get("message") + "");
                        Log.d(TAG, "onSuccess: bean.getCode=" + bean.getCode());
                        // Code 0 means the order was cancelled and closes this screen; any other
                        // code shows the server's message as a long toast.
                        if (bean.getCode() == 0) {
                            finish();
                        } else {
                            new CustomToast(getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();//取消订单失败
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // Only logs and hides the loading dialog; the user gets no message on this path.
                Log.d(TAG, "onError: result=" + result);
                dismissLoadingDialog();
            }
        });

    }


    /**
     * Being a field initializer, it exists before onCreate, so it is ready when initData registers
     * it. It decrypts and checks the reply the same way as the cancel callback: code 0 closes the
     * screen, any other code shows the message.
     */
    private DelOrderInfoListener mDelOrderInfoListener = new DelOrderInfoListener() {
        @Override
        public void onSuccess(final JsonDataBean bean) {
            // Dismissed first so the loading dialog shown by delOrderInfo closes even when the
            // bean is null.
            dismissLoadingDialog();
            if (bean == null) return;
            String jsonStr = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mDelOrderInfoListener ### jsonObject=" + jsonObject.toJSONString());
                    // A missing code throws inside the try and is only printed, so neither finish
                    // nor the toast happens.
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    Log.d(TAG, "onSuccess: bean.getCode=" + bean.getCode());
                    if (bean.getCode() == 0) {
                        finish();
                    } else {
                        new CustomToast(getApplicationContext(),bean.getMessage() + "", Toast.LENGTH_LONG).showToast();//操作失败
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Logs the error and closes the loading dialog without telling the user.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };


    /**
     * @Description: 删除订单
     */
    private void delOrderInfo() {
        // Unlike cancel, delete sends only the order number, with no user id and no confirmation
        // step.
        Log.d(TAG,"delOrderInfo: ");
        Log.d(TAG, "delOrderInfo: 删除订单");
        showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("orderNumber",orderNumber);

        // No callback is passed here; the reply comes back through mDelOrderInfoListener,
        // registered in initData.
        mLoginPresenter.delOrderInfo(map);
    }
}
