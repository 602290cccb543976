/*
 * Shows the details of one confirmed order, passed in as a JSON string in the starting Intent's
 * "json" extra, and then loads that order's waybills into a list the user can act on. onCreate
 * binds the views and fills them from that JSON, which also sets the shared fields orderNumber and
 * ddzt. Only then does it ask the LoginPresenter for the order's waybills. Each server reply goes
 * through the same steps: hide the loading dialog, AES-decrypt the payload, parse it with
 * fastjson, and treat code 0 as success. Clicking a waybill item sends a state update whose
 * success reloads the list, while confirming the cancel dialog cancels the order and closes the
 * screen on success.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.widget.Toast;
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
import com.example.androidxtbdcargoowner.adapter.ConfirmedOrderAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.CallbackListener;
import com.example.androidxtbdcargoowner.listener.DelOrderInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForOrderNumberListener;
import com.example.androidxtbdcargoowner.listener.UpdateDdztForOrderListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已确认订单详情
 */
public class ConfirmedOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ConfirmedOrderDetailsActivity";
    /**
     * Waybill rows shown by mConfirmedOrderAdapter. The adapter is built over this same list, so
     * rows added here appear after notifyDataSetChanged. initData replaces both with new instances
     * on each call.
     */
    private ArrayList<JSONObject> listData;
    private ConfirmedOrderAdapter mConfirmedOrderAdapter;
    private RecyclerView mRecyclerView;
    private LoginPresenter mLoginPresenter;

    private TextView tv_back; // 返回
    private TextView tv_cancel; // 取消订单
    private TextView tv_orderNumber; // 订单编号
    private TextView tv_transportMileage; // 运输里程
    private TextView tv_createtimeNew; // 发布时间
    private TextView tv_tyContractMoney; // 运费
    private TextView tv_loadDate; // 装货时间
    private TextView tv_cargo_info; // 货物信息
    private TextView tv_unload_info; // 装卸费
    private TextView tv_length_type; // 车长车型
    private TextView tv_modifyRemark; // 订单备注
    private TextView tv_loadAreaRegion; // 装货城市
    private TextView tv_loadAddress; // 装货地址
    private TextView tv_unloadAreaRegion; // 卸货城市
    private TextView tv_unloadAddress; // 卸货地址
    private TextView tv_tyName; // 托运人名称
    private TextView tv_tyMobile; // 托运人电话
    private TextView tv_consigneeName; // 收货人名称
    private TextView tv_consigneeMobile; // 收货人手机号
    private TextView tv_consigneeCertificatesNumber; // 证件号
    private TextView tv_money1; // 货物费用
    private TextView tv_money2; // 运费支付
    private TextView tv_tyContractNumber; // 订单编号
    private TextView tv_tyContractDate; // 下单日期
    private TextView tv_contractPartyA; // 委托人
    private TextView tv_contractPartyB; // 受托人
    private TextView tv_insuranceCompany; // 保险公司
    private TextView tv_policyNo; // 保单号
    private TextView tv_pricingMethod; // 计价方式
    private TextView tv_unitPricePricing; // 单价计价
    private TextView tv_extend17; // 司机是否上报运单
    private TextView tv_extend18; // 托运人是否上报运单
    private TextView tv_extend19; // 托运人是缴纳保险
    private TextView tv_statue; // 订单状态
    private TextView tv_result; // 审核结果
    private TextView tv_createTime; // 审核时间
    /**
     * Order parsed from the Intent extra. When parsing yields nothing it stays null and no detail
     * view is filled.
     */
    private JSONObject dataObject = null;
    /**
     * Order state code read in updateUI and sent as text with the waybill query. 0 counts as not
     * reviewed, and 1 to 50 counts as passed.
     */
    private int ddzt = 0;
    /**
     * Stays "" until updateUI sets it. It is the key for the waybill query, the per-waybill
     * update, cancellation and deletion.
     */
    private String orderNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解决虚拟键盘有时会弹出问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_confirmed_order_details);
        // Views must be bound before updateUI writes to them. updateUI must run before initData
        // because the waybill request reads the orderNumber and ddzt that updateUI sets.
        initView();
        updateUI();
        initData();
    }

    /**
     * Creates a presenter, registers the three response listeners, sends the waybill query, and
     * sets up a fresh list and adapter. It also runs after each successful waybill update, so
     * every refresh starts from an empty list rather than appending reloaded waybills to the old
     * rows.
     */
    private void initData() {

        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();

        // Listeners are registered before the query is sent so that its reply reaches
        // mSelectWaybillForOrderNumberListener.
        mLoginPresenter.setSelectWaybillForOrderNumberListener(mSelectWaybillForOrderNumberListener);
        mLoginPresenter.setUpdateDdztForOrderListener(mUpdateDdztForOrderListener);
        mLoginPresenter.setDelOrderInfoListener(mDelOrderInfoListener);

        // The dialog is hidden again in each listener's onSuccess and onError.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderNumber", orderNumber);
        // ddzt goes out as text, e.g. 3 becomes "3".
        map.put("ddzt", "" + ddzt);
        // 1运单
        map.put("type", "1");
        mLoginPresenter.selectWaybillForOrderNumber(map);

        // The response handler adds to listData and notifies mConfirmedOrderAdapter, so both must
        // be ready by the time the reply is handled.
        listData = new ArrayList<JSONObject>();
        // 适配器
        mConfirmedOrderAdapter = new ConfirmedOrderAdapter(ConfirmedOrderDetailsActivity.this, listData);
        // 填充RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ConfirmedOrderDetailsActivity.this));
        mRecyclerView.setAdapter(mConfirmedOrderAdapter);

    }

    /**
     * Handles the waybill query reply. On code 0, each non-null element of the data array becomes
     * a row; the adapter is then refreshed and given the item click handler.
     */
    private SelectWaybillForOrderNumberListener mSelectWaybillForOrderNumberListener = new SelectWaybillForOrderNumberListener() {
        @Override
        public void onSuccess(final JsonDataBean jsonBean) {
            // The dialog is hidden first so it closes whatever the reply holds, including a null
            // bean, which changes nothing else.
            dismissLoadingDialog();
            if(jsonBean ==null)
                return;

            //数据解密
            String jsonStr= AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectWaybillForOrderNumberListener  ###  onSuccess:  jsonObject=" + jsonObject.toJSONString());

                    // A missing code makes toString throw, and a non-numeric one makes parseInt
                    // throw. Both land in the catch below, so the list stays as it was.
                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage("" + jsonObject.get("message"));

                    // A non-zero code is dropped without a message here, unlike the other
                    // handlers, which toast it.
                    if (jsonBean.getCode() == 0) {

                        // 运单信息
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.d(TAG, "onSuccess: list=" + jsonArray.size());

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // The cast expects each element to be a JSON object. Any other
                                // type throws and ends the loop, leaving the rows added so far in
                                // listData without a refresh.
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                if (obj != null) {
                                    listData.add(obj);
                                }
                            }
                            mConfirmedOrderAdapter.notifyDataSetChanged();

                            // The click handler is attached after the rows are shown and is
                            // attached again on every successful reply.
                            mConfirmedOrderAdapter.setOnItemClickListener(new ConfirmedOrderAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(JSONObject obj, double damagedAmount, double damagedTotal) {
                                    if (obj != null) {
                                        //运单编号
                                        String waybillNumber = JsonUtil.strCheckNull(obj.get("waybillNumber"));

                                        Map<String ,String> map=new HashMap<>();
                                        map.put("orderNumber", orderNumber);
                                        map.put("type", "1");
                                        map.put("waybillNumber", waybillNumber);
                                        // Doubles become text by concatenation, e.g. 2.5 gives
                                        // "2.5" and 3 gives "3.0".
                                        map.put("lossAmount", "" + damagedAmount);
                                        map.put("numberOfLosses", "" + damagedTotal);

                                        // The reply goes to mUpdateDdztForOrderListener, which
                                        // reloads the list on code 0.
                                        mLoginPresenter.updateDdztForOrder(map);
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
        public void onError(String jsonBean) {
            // On error only the dialog is hidden; the list keeps whatever rows it held.
            Log.d(TAG, "onError: result=" + jsonBean);
            dismissLoadingDialog();

        }
    };
    /**
     * Handles the reply to a waybill update. Code 0 triggers a full reload through initData; any
     * other code shows the server message in a long toast.
     */
    private UpdateDdztForOrderListener mUpdateDdztForOrderListener = new UpdateDdztForOrderListener() {
        @Override
        public void onSuccess(final JsonDataBean jsonBean) {
            dismissLoadingDialog();
            if(jsonBean ==null)
                return;

            //数据解密
            String jsonStr= AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.e(TAG, "onSuccess: " + jsonObject.toJSONString());

                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage("" + jsonObject.get("message"));

                    if (jsonBean.getCode() == 0) {
                        Log.d(TAG, "onSuccess: 刷新数据......");
                        // initData sends a new query and builds a new list and adapter, so the
                        // reloaded waybills replace the old rows instead of doubling them.
                        initData();
                    }else {
                        // The message was stored by string concatenation, so a reply without one
                        // shows the text null.
                        CustomToast customToast = new CustomToast(ConfirmedOrderDetailsActivity.this.getApplicationContext(), "" + jsonBean.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String jsonBean) {
            Log.d(TAG, "onError: result=" + jsonBean);
            dismissLoadingDialog();

        }
    };

    /**
     * Handles the reply to a deletion sent by delOrderInfo. Code 0 closes the screen; any other
     * code shows the server message.
     */
    private DelOrderInfoListener mDelOrderInfoListener = new DelOrderInfoListener() {
        @Override
        public void onSuccess(final JsonDataBean jsonBean) {
            dismissLoadingDialog();
            if(jsonBean ==null)
                return;

            //数据解密
            String jsonStr= AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mDelOrderInfoListener ### jsonObject=" + jsonObject.toJSONString());

                    jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonBean.setMessage("" + jsonObject.get("message"));
                    Log.d(TAG, "onSuccess: bean.getCode=" + jsonBean.getCode());
                    if (jsonBean.getCode() == 0) {
                        // The order is gone, so the screen closes and returns to the one below it.
                        finish();
                    }else{
                        CustomToast customToast = new CustomToast(ConfirmedOrderDetailsActivity.this.getApplicationContext(), ""+ jsonBean.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String jsonBean) {
            Log.d(TAG, "onError: result=" + jsonBean);
            dismissLoadingDialog();

        }
    };

    //更新UI
    private void updateUI() {
        // Fills every detail view from the Intent's JSON and sets orderNumber and ddzt. All of the
        // work sits in one try block, so the first exception stops it: views after that point keep
        // their layout text, and the fields keep whatever values they had reached.
        try {
            //从列表传过来的参数
            Intent intent = getIntent();
            String getJson = intent.getStringExtra("json");
            // An extra that is not a JSON object throws here and is caught below, leaving every
            // view untouched.
            dataObject = JSONObject.parseObject(getJson);
            if (dataObject != null) {
                Log.d(TAG, "updateUI: dataObject=" + dataObject);

                // 订单编号
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
                Log.d(TAG, "updateUI: orderNumber="+orderNumber);

                //运输里程
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
                // 发布时间
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));
                //运费（解绑)
                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));
                //装货时间
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
                //货物名称
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                //货物数量
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                //计量单位
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                //货物密度
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                // 货物类型 干货 液体等
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));
                //装货城市
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                //装货地址
                String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));
                //卸货城市
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                //卸货地址
                String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));

                //托运人姓名
                String tyName = JsonUtil.strCheckNull(dataObject.get("tyName"));
                //托运人手机号
                String tyMobile = JsonUtil.strCheckNull(dataObject.get("tyMobile"));
                //收货人姓名
                String consigneeName = JsonUtil.strCheckNull(dataObject.get("consigneeName"));
                //收货人手机号
                String consigneeMobile = JsonUtil.strCheckNull(dataObject.get("consigneeMobile"));
                // 货物照片路径
                JsonUtil.strCheckNull(dataObject.get("goodsImgPath"));

                // 收货人证件号
                String consigneeCertificatesNumber = JsonUtil.strCheckNull(dataObject.get("consigneeCertificatesNumber"));

                // 装卸费
                String extend27 = JsonUtil.strCheckNull(dataObject.get("extend27"));
                // 订单编号
                String tyContractNumber = JsonUtil.strCheckNull(dataObject.get("tyContractNumber"));
                // 签订日期
                String tyContractDate = JsonUtil.strCheckNull(dataObject.get("tyContractDate"));
                // 委托人
                String contractPartyA = JsonUtil.strCheckNull(dataObject.get("contractPartyA"));
                // 受托人
                String contractPartyB = JsonUtil.strCheckNull(dataObject.get("contractPartyB"));
                // 是否协助运输
                String extend17 = JsonUtil.strCheckNull(dataObject.get("extend17"));
                // 是否需要托运人上报运单
                String extend18 = JsonUtil.strCheckNull(dataObject.get("extend18"));
                // 是否投保
                String extend19 = JsonUtil.strCheckNull(dataObject.get("extend19"));
                //计价方式
                String pricingMethod = JsonUtil.strCheckNull(dataObject.get("pricingMethod"));
                // 单价计价
                String unitPricePricing = JsonUtil.strCheckNull(dataObject.get("unitPricePricing"));

                // 保险公司
                String insuranceCompany = JsonUtil.strCheckNull(dataObject.get("insuranceCompany"));
                // 保单号
                String policyNo = JsonUtil.strCheckNull(dataObject.get("policyNo"));

                // 审核时间
                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
                // 订单状态
                ddzt = (int) dataObject.get("ddzt");
                // ddzt is read with a plain cast to int. A missing value, or one stored as another
                // type, throws on the line above and leaves ddzt at 0 and all views below
                // unfilled.
                Log.d(TAG, "updateUI: ddzt="+ddzt);

                // 赋值
                tv_orderNumber.setText("订单号："+orderNumber);
                // The mileage was read with getDoubleValue, which gives 0 when the key is absent.
                tv_transportMileage.setText("约" + transportMileage + "km");
                tv_createtimeNew.setText(createtimeNew + "发布");

                // The pattern groups by three digits and always shows two decimals, e.g. 12345.6
                // becomes "12,345.60" and 0.5 becomes "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("###############,##0.00");
                // An empty or non-numeric tyContractMoney makes parseDouble throw, so this view
                // and every later one keep their layout text.
                tv_tyContractMoney.setText(decimalFormat.format(Double.parseDouble(tyContractMoney)) + "元/趟");
                tv_loadDate.setText("装货时间 " + loadDate);
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + " " + goodsName + "\n | " + amount + " " + measureUnit + " " +extend21);
                // An empty loading fee shows as 0, giving "装卸货费：0元" followed by the receipt text.
                if ("".equals(extend27))
                    extend27 = "0";
                //是否需要托运人上报运单
                if("1".equals(extend18)){
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
                }else{
                    tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
                }

                //备注
                String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                // An empty remark shows a placeholder for no remark instead of a blank line.
                if(!"".equals(modifyRemark)) {
                    tv_modifyRemark.setText("" + modifyRemark);
                }else{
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

                // 证件号
                tv_consigneeCertificatesNumber.setText("" + consigneeCertificatesNumber);

                // Both money views show the same contract amount with the same two-decimal
                // grouping as the freight line.
                tv_money1.setText("" + decimalFormat.format(Double.parseDouble(tyContractMoney)));
                tv_money2.setText("" + decimalFormat.format(Double.parseDouble(tyContractMoney)));
                tv_pricingMethod.setText("" + pricingMethod);
                tv_unitPricePricing.setText("" + unitPricePricing);
                tv_tyContractNumber.setText("" + tyContractNumber);
                tv_tyContractDate.setText("" + tyContractDate);
                tv_contractPartyA.setText("" + contractPartyA);
                tv_contractPartyB.setText("" + contractPartyB);
                tv_insuranceCompany.setText("" + insuranceCompany);
                tv_policyNo.setText("" + policyNo);
                // Each of the three flags reads "1" as yes, and any other value, empty included,
                // as no.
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

                // ddzt sets two views. 0 gives not reviewed and not passed; 1 to 50 gives reviewed
                // and passed; any other value, e.g. 60 or -1, gives reviewed but not passed.
                if (ddzt == 0) {
                    tv_statue.setText("未审核");
                } else {
                    tv_statue.setText("已审核");
                }
                if (ddzt >= 1 && ddzt <= 50) {
                    tv_result.setText("已通过");
                } else {
                    tv_result.setText("未通过");
                }
                tv_createTime.setText("" + createTime);

                // 车长车型
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                // Length and model are joined with one space, so if both are empty the line ends
                // with the label and a trailing space.
                tv_length_type.setText("车长车型："+vehicleCommander+" " + vehicleModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view by id. updateUI writes to each of them without a null check, so an id
     * absent from the layout makes that write throw and stops the filling there.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_orderNumber=findViewById(R.id.tv_orderNumber);
        tv_transportMileage=findViewById(R.id.tv_transportMileage);
        tv_createtimeNew=findViewById(R.id.tv_createtimeNew);
        tv_tyContractMoney=findViewById(R.id.tv_tyContractMoney);
        tv_loadDate=findViewById(R.id.tv_loadDate);
        tv_cargo_info=findViewById(R.id.tv_cargo_info);
        tv_unload_info=findViewById(R.id.tv_unload_info);
        tv_length_type=findViewById(R.id.tv_length_type);
        tv_modifyRemark=findViewById(R.id.tv_modifyRemark);
        tv_loadAreaRegion=findViewById(R.id.tv_loadAreaRegion);
        tv_loadAddress=findViewById(R.id.tv_loadAddress);
        tv_unloadAreaRegion=findViewById(R.id.tv_unloadAreaRegion);
        tv_unloadAddress=findViewById(R.id.tv_unloadAddress);
        tv_tyName=findViewById(R.id.tv_tyName);
        tv_tyMobile=findViewById(R.id.tv_tyMobile);
        tv_consigneeName=findViewById(R.id.tv_consigneeName);
        tv_consigneeMobile=findViewById(R.id.tv_consigneeMobile);
        tv_consigneeCertificatesNumber=findViewById(R.id.tv_consigneeCertificatesNumber);
        tv_money1=findViewById(R.id.tv_money1);
        tv_money2=findViewById(R.id.tv_money2);
        tv_tyContractNumber=findViewById(R.id.tv_tyContractNumber);
        tv_tyContractDate=findViewById(R.id.tv_tyContractDate);
        tv_contractPartyA=findViewById(R.id.tv_contractPartyA);
        tv_contractPartyB=findViewById(R.id.tv_contractPartyB);
        tv_insuranceCompany=findViewById(R.id.tv_insuranceCompany);
        tv_policyNo=findViewById(R.id.tv_policyNo);
        tv_pricingMethod=findViewById(R.id.tv_pricingMethod);
        tv_unitPricePricing=findViewById(R.id.tv_unitPricePricing);
        tv_extend17=findViewById(R.id.tv_extend17);
        tv_extend18=findViewById(R.id.tv_extend18);
        tv_extend19=findViewById(R.id.tv_extend19);
        tv_statue=findViewById(R.id.tv_statue);
        tv_result=findViewById(R.id.tv_result);
        tv_createTime=findViewById(R.id.tv_createTime);

        mRecyclerView = findViewById(R.id.mRecyclerView);


        // Only back and cancel are clickable; both go through onClick.
        tv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, cancel first asks for confirmation, and other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_cancel:
                showCancel();
                break;
        }
    }

    /**
     * Cancellation runs only from the dialog's confirm button; its cancel button does nothing.
     */
    private void showCancel() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.showCancelDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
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
     * Sends the order number and the stored user id to cancel the order. The inline callback
     * decodes the reply the same way as the listeners: code 0 closes the screen, and any other
     * code shows the server message.
     */
    private void cancellationOrder() {
        Log.d(TAG, "cancellationOrder: 取消订单");
        showLoadingDialog();
        // The user id is read from shared storage under the key userId; what comes back when none
        // is stored depends on SpUtils.
        String id = SpUtils.getString(ConfirmedOrderDetailsActivity.this, "userId");
        Map<String,String> map=new HashMap<>();
        map.put("orderNumber", orderNumber);
        map.put("id",id);
        // mLoginPresenter is already set here because initData runs in onCreate before any click
        // can reach this method.
        mLoginPresenter.cancellationOrder(map,
                new CallbackListener<JsonDataBean>() {
                    @Override
                    public void onSuccess(JsonDataBean jsonBean) {
                        dismissLoadingDialog();//取消菊花
                        if(jsonBean ==null)
                            return;

                        //数据解密
                        String jsonStr= AESEncrypt.decrypt(jsonBean.getRetAESJsonStr(),"CargoOwnerKey16b");
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                            if (jsonObject != null) {
                                Log.d(TAG, "onSuccess: cancellationOrder ### jsonObject=" + jsonObject.toJSONString());

                                // As in the listeners, a missing or non-numeric code throws and is
                                // caught, leaving the screen open with no message.
                                jsonBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                                jsonBean.setMessage("" + jsonObject.get("message"));
                                Log.d(TAG, "onSuccess: bean.getCode=" + jsonBean.getCode());
                                if(jsonBean.getCode() == 0){
                                    finish();
                                }else{
                                    CustomToast customToast = new CustomToast(ConfirmedOrderDetailsActivity.this.getApplicationContext(), ""+ jsonBean.getMessage(), Toast.LENGTH_LONG);
                                    customToast.showToast();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Only the dialog is hidden; the screen stays open and no message is shown.
                    @Override
                public void onError(String result) {
                    Log.d(TAG, "onError: result=" + result);
                    dismissLoadingDialog();//取消菊花

                }
            });
    }


    //删除订单
    private void delOrderInfo() {
        // Sends only the order number for deletion. The reply goes to mDelOrderInfoListener, which
        // closes the screen on code 0.
        Log.d(TAG, "delOrderInfo: ");

        Log.d(TAG, "delOrderInfo: 删除订单");
        showLoadingDialog();

        Map<String,String> map=new HashMap<>();
        map.put("orderNumber", orderNumber);

        mLoginPresenter.delOrderInfo(map);

    }


}
