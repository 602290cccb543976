/*
 * Displays one transport order that arrives as a JSON string in the launching intent's "json"
 * extra, and lets the cargo owner cancel it. onCreate binds every view first, then fills them from
 * the parsed JSON, and only then builds the LoginPresenter that later requests go through. The
 * parsed order number is kept in a field and is the key sent by both the cancel and delete
 * requests. Each server reply is AES-decrypted and parsed: code 0 closes the screen, and any other
 * code shows the server message as a toast.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Implements View.OnClickListener itself so initView can register this activity for the back and
 * cancel buttons, and onClick tells them apart by view id.
 */
public class TransportOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TransportOrderDetailsActivity";
    private LoginPresenter mLoginPresenter;
    private TextView tv_back;
    private TextView tv_cancel;
    private TextView tv_orderNumber;
    private TextView tv_transportMileage;
    private TextView tv_createtimeNew;
    private TextView tv_tyContractMoney;
    private TextView tv_loadDate;
    private TextView tv_driver_name;
    private TextView tv_driver_phone;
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
    private TextView tv_goods_type;
    private TextView tv_mount_measureUnit;
    private TextView tv_vehicleNumber;
    private ImageView img_goodsImgPath;
    /**
     * Holds the whole order object parsed from the intent, and stays null when the extra is
     * missing or parses to nothing.
     */
    private JSONObject dataObject = null;
    /**
     * Filled by updateUI and sent as the "orderNumber" parameter by cancellationOrder and
     * delOrderInfo. It stays empty if parsing failed, so those requests would then carry an empty
     * number.
     */
    private String orderNumber = "";
    private String waybillNumber = "";
    private String lossAmount = "";
    private String numberOfLosses = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, and pans the window instead of resizing it when
        // the keyboard does open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_transport_order_details);
        // Views must be bound before updateUI, since it writes into every one of these fields and
        // a null field would throw inside its catch.
        initView();
        updateUI();
        // The presenter is created last because nothing in updateUI needs it; only
        // cancellationOrder and delOrderInfo call it.
        initData();
    }
    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // Delete results come back through this shared listener rather than a per-call callback,
        // so it has to be registered before delOrderInfo sends anything.
        mLoginPresenter.setDelOrderInfoListener(mDelOrderInfoListener);
    }
    private void updateUI() {
        JSONObject jsonObject;
        try {
            // An absent or empty extra parses to null here, which skips the whole block and leaves
            // every view with its layout text.
            jsonObject = JSONObject.parseObject(getIntent().getStringExtra("json"));
            if (jsonObject != null) {
                dataObject = jsonObject;
                Log.d(TAG, "updateUI: dataObject=" + dataObject);
                // JsonUtil.strCheckNull turns each raw value into the string that is shown, and
                // the view texts below are built only from these results.
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
                waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));
                Log.d(TAG, "updateUI: orderNumber=" + orderNumber);
                Log.d(TAG, "updateUI: waybillNumber=" + waybillNumber);
                // getDoubleValue gives 0 for a missing mileage key, so the distance line shows
                // zero instead of failing.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));//运费金额
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                // An order without an amount shows the amount as empty.
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));//货物类型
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
                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));//装卸费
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
                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
                // The status must be present as an integer. A missing key unboxes null and throws,
                // which lands in the catch and leaves every view from here down unfilled, although
                // orderNumber has already been stored.
                int  orderStatus =(int)dataObject.get("ddzt");
                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");
                // Groups the integer part in threes and always shows two decimals with at least
                // one leading digit, e.g. 12345.6 becomes "12,345.60" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("###############,##0.00");
                // The freight amount must parse as a double. Otherwise a NumberFormatException
                // jumps to the catch and the remaining views keep their layout text. The same
                // formatted figure is reused for tv_money1 and tv_money2 below.
                tv_tyContractMoney.setText(df.format(Double.parseDouble(tyContractMoney)) + "元/趟");
                tv_loadDate.setText("装货时间 " + loadDate);
                // The goods type code is mapped to a display name through GoodsUtils and placed
                // before the goods name. The amount, unit and extend21 follow on a second line.
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);
                // An empty loading and unloading fee is shown as 0 rather than as a blank before
                // "元".
                if("".equals(extend27)){
                    extend27="0";
                }
                // extend18 drives two views: this note about mailing back the receipt, and the
                // yes/no text of tv_extend18 further down. Only the exact string "1" counts as
                // yes.
                if("1".equals(extend18)){
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                }else {
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }
                String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                // A non-empty remark is shown as it is, and an empty one shows the "none" label
                // instead.
                if(!("".equals(modifyRemark))){
                    tv_modifyRemark.setText(""+modifyRemark);
                }else {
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
                // Both money views show the bare formatted number, without the per-trip suffix
                // used in the header.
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
                // Each of the three extend flags shows 是 only for the exact string "1". Any other
                // value, including an empty one, shows 否.
                if("1".equals(extend17)){
                    tv_extend17.setText("是");
                }else {
                    tv_extend17.setText("否");
                }
                if("1".equals(extend18)){
                    tv_extend18.setText("是");
                }else {
                    tv_extend18.setText("否");
                }
                if("1".equals(extend19)){
                    tv_extend19.setText("是");
                }else {
                    tv_extend19.setText("否");
                }

                // Only status 0 counts as unreviewed, while the approval result below reads as
                // passed only for statuses 1 through 50 inclusive. So 0 shows unreviewed and not
                // passed, 20 shows reviewed and passed, and 60 shows reviewed but not passed.
                if (orderStatus == 0) {
                    tv_statue.setText("未审核");
                } else {
                    tv_statue.setText("已审核");
                }
                //审批结果
                if(orderStatus>=1 && orderStatus<=50){
                    tv_result.setText("已通过");
                }else {
                    tv_result.setText("未通过");
                }
                tv_createTime.setText("" + createTime);
                // Uses the same goods type lookup as the cargo line, shown here on its own.
                tv_goods_type.setText("" + GoodsUtils.getData().get(goodsType));
                tv_mount_measureUnit.setText(goodsName + " " + amount + " " + measureUnit);
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                // Vehicle length and model are joined by a space, so with both empty the label
                // ends with a lone space.
                tv_length_type.setText("车长车型："+vehicleCommander + " " + vehicleModel);
                tv_driver_name.setText(JsonUtil.strCheckNull(dataObject.get("driverName")));
                tv_driver_phone.setText(JsonUtil.strCheckNull(dataObject.get("driverMobile")));
                tv_vehicleNumber.setText(JsonUtil.strCheckNull(dataObject.get("vehicleNumber")));


                // The image is loaded only when a path is present. The path is appended to
                // Constants.BASE_IMAGE_URL and Glide fetches it asynchronously into the view;
                // without a path the view keeps its layout image.
                if (goodsImgPath != null && !"".equals(goodsImgPath)) {
                    Log.d(TAG, "updateUI: goodsImgPath="+goodsImgPath);
                    //将图片加载到ImageView
                    Glide.with(this)
                            .load(Constants.BASE_IMAGE_URL + goodsImgPath)
                            .into(img_goodsImgPath);
                }
            }

        } catch (Exception e) {
            // Any parse or format failure is only printed. The screen stays open with whatever
            // views were filled before the failure.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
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
        tv_modifyRemark=findViewById(R.id.tv_modifyRemark);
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
        tv_goods_type = findViewById(R.id.tv_goods_type);
        tv_mount_measureUnit = findViewById(R.id.tv_mount_measureUnit);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        tv_driver_phone = findViewById(R.id.tv_driver_phone);
        tv_vehicleNumber = findViewById(R.id.tv_vehicleNumber);
        img_goodsImgPath = findViewById(R.id.img_goodsImgPath);
        // Only these two views take clicks, and onClick routes them by id.
        tv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without sending any request, while cancel first asks for
        // confirmation.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_cancel:
                showCancel();
                break;
            default:
                break;

        }
    }
    private void showCancel() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.showCancelDialog();
        // Confirm sends the cancel request, and the dismiss choice does nothing, so the order
        // stays as it is.
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                //取消订单
                cancellationOrder();
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void cancellationOrder() {
        Log.d(TAG, "cancellationOrder: 取消订单");
        // The loading dialog opened here is closed as the first step of both onSuccess and onError
        // below.
        showLoadingDialog();
        // The user id comes from the value saved under "userId" through SpUtils and is sent as
        // "id" alongside the order number.
        String userId = SpUtils.getString(TransportOrderDetailsActivity.this, "userId");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("orderNumber", orderNumber);
        mMap.put("id", userId);

        // The result arrives through this inline callback, not through mDelOrderInfoListener, so
        // cancel and delete replies are handled in separate places even though the steps match.
        mLoginPresenter.cancellationOrder(mMap, new CallbackListener<JsonDataBean>() {
            @Override
            public void onSuccess(JsonDataBean jsonDataBean) {
                //取消显示加载..的对话框
                TransportOrderDetailsActivity.this.dismissLoadingDialog();
                // The loading dialog is dismissed before this check, so a null reply still clears
                // it but shows nothing.
                if (jsonDataBean == null) {
                    return;
                }
                // The reply carries its real result as an AES-encrypted JSON string, which is
                // decrypted here before parsing.
                String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    if (jsonObject != null) {
                        Log.d(TAG, "onSuccess: cancellationOrder ### jsonObject=" + jsonObject.toJSONString());
                        // The code and message from the decrypted payload overwrite the bean's own
                        // fields. A payload without "code" throws on toString, and the catch only
                        // prints it, so the screen stays open with no message.
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        Log.d(TAG, "onSuccess: bean.getCode=" + jsonDataBean.getCode());
                        // Code 0 means the order was cancelled, and the screen closes. Any other
                        // code shows the server's message in a long toast and keeps the screen
                        // open.
                        if (jsonDataBean.getCode() == 0) {
                            TransportOrderDetailsActivity.this.finish();
                        } else {
                            CustomToast customToast = new CustomToast(TransportOrderDetailsActivity.this.getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG);
                            customToast.showToast();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // A failed request is only logged and the loading dialog closed, so the user sees
                // no message.
                Log.d(TAG, "onError: result="+message);
                //取消显示加载..的对话框
                TransportOrderDetailsActivity.this.dismissLoadingDialog();
            }
        });
    }
    /**
     * Handles replies to delOrderInfo and is registered on the presenter in initData. Its steps
     * match the cancel callback: dismiss the loading dialog, decrypt, parse, then finish on code 0
     * or toast the message.
     */
    private DelOrderInfoListener mDelOrderInfoListener = new DelOrderInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            //取消显示加载..的对话框
            TransportOrderDetailsActivity.this.dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mDelOrderInfoListener ### jsonObject=" + jsonObject.toJSONString());
                    // As in the cancel reply, a missing "code" throws and is only printed, which
                    // leaves the screen open without any message.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    Log.d(TAG, "onSuccess: bean.getCode=" + jsonDataBean.getCode());
                    if (jsonDataBean.getCode() == 0) {
                        TransportOrderDetailsActivity.this.finish();
                    } else {
                        CustomToast customToast = new CustomToast(TransportOrderDetailsActivity.this.getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            // Errors only log and clear the loading dialog, and nothing is shown to the user.
            Log.d(TAG, "onError: result="+message);
            //取消显示加载..的对话框
            TransportOrderDetailsActivity.this.dismissLoadingDialog();
        }
    };
    /**
     * 删除订单
     */
    private void delOrderInfo() {
        Log.d(TAG, "delOrderInfo: ");
        Log.d(TAG, "delOrderInfo: 删除订单");
        // This call passes no callback of its own, so the loading dialog is closed in
        // mDelOrderInfoListener.
        showLoadingDialog();

        Map<String, String> mMap = new HashMap<>();
        mMap.put("orderNumber", orderNumber);
        // Only the order number is sent here, unlike the cancel request, which also sends the user
        // id.
        mLoginPresenter.delOrderInfo(mMap);
    }
}
