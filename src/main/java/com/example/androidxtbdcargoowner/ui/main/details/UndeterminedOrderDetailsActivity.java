/*
 * Shows the details of one order passed in as a JSON string under the "json" intent extra, and
 * lets the user cancel that order. onCreate binds the views, fills them from the parsed JSON and
 * then creates the LoginPresenter, so the views exist before updateUI writes to them. The order
 * number read in updateUI is the shared state that later cancel and delete requests send. Server
 * replies arrive encrypted. Both reply handlers decrypt them, read "code" and "message", close the
 * screen on code 0 and otherwise show the message as a toast.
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

public class UndeterminedOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "UndeterminedOrderDetailsActivity";
	private TextView tv_back;
	private TextView tv_cancel;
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
	private ImageView img_ddzt;

	/**
	 * Created in initData and used for the cancel and delete requests; delete results come back
	 * through mDelOrderInfoListener, while cancel results use a callback passed with the call.
	 */
	private LoginPresenter mLoginPresenter;
	/**
	 * Holds the order parsed from the "json" extra. When parsing yields no object, updateUI fills
	 * no view.
	 */
	private JSONObject dataObject = null;
	/**
	 * Stays empty unless updateUI reads an order number, and is sent as "orderNumber" by both
	 * cancellationOrder and delOrderInfo.
	 */
	private String orderNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//限制输入法不会挡住输入框
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_undetermined_order_details);
		// initView must run first because updateUI writes into the views it binds; initData comes
		// after, so the presenter exists before the user can tap cancel.
		initView();
		updateUI();
		initData();

	}

	/**
	 * Creates the presenter, starts it and registers the delete listener so delOrderInfo results
	 * reach this screen.
	 */
	private void initData() {
		mLoginPresenter =  new LoginPresenter(this);
		mLoginPresenter.onCreate();
		mLoginPresenter.setDelOrderInfoListener(mDelOrderInfoListener);

	}

	/**
	 * Handles the delete reply; the field is initialised when the activity is constructed, before
	 * initData registers it.
	 */
	private DelOrderInfoListener mDelOrderInfoListener = new DelOrderInfoListener() {
		@Override
		public void onSuccess(JsonDataBean jsonData) {
			//隐藏等待框
			dismissLoadingDialog();

			// The loading dialog is already dismissed at this point, so a null reply just leaves
			// the screen as it is.
			if(null == jsonData){
				return;
			}
			// The reply body is an encrypted JSON string that must be decrypted before code and
			// message can be read.
			String jsonDataBean = AESEncrypt.decrypt(jsonData.getRetAESJsonStr(), "CargoOwnerKey16b");
			try {
				JSONObject jsonObject = JSONObject.parseObject(jsonDataBean);
				if(null != jsonObject){
					Log.d(TAG, "onSuccess: mDelOrderInfoListener ### jsonObject=" + jsonObject.toJSONString());
					// If "code" is missing, toString on null throws, and the catch below only
					// prints the trace, so neither finish nor the toast happens.
					int code = Integer.parseInt(jsonObject.get("code").toString());
					jsonData.setCode(code);
					String message = "" + jsonObject.get("message");
					jsonData.setMessage(message);
					Log.d(TAG, "onSuccess: bean.getCode=" + jsonData.getCode());
					// Code 0 closes the details screen; any other code keeps it open and shows the
					// server message.
					if(jsonData.getCode() == 0){
						finish();
					}else {
						new CustomToast(getApplicationContext(), "" + jsonData.getMessage(), Toast.LENGTH_LONG).showToast();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// On a request error the screen stays open and only the loading dialog is removed.
		@Override
		public void onError(String result) {
			Log.d(TAG, "onError: result=" + result);
			dismissLoadingDialog();
		}
	};

	/**
	 * Reads every field from the intent JSON and writes display text into the views; the whole
	 * body sits in one try, so the first exception stops all later views from being filled.
	 */
	private void updateUI() {
		try {
			String json = getIntent().getStringExtra("json");
			dataObject = JSONObject.parseObject(json);
			if (dataObject != null) {
				Log.d(TAG, "updateUI: dataObject=" + dataObject);
				orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
				Log.d(TAG, "updateUI: orderNumber=" + orderNumber);
				// getDoubleValue gives a primitive double, so a missing mileage is shown as zero
				// rather than left blank.
				String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
				String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));
				String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));
				String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
				String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
				// getBigDecimal returns null when "amount" is absent, which is shown as empty.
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
				Log.d(TAG, "updateUI: goodsImgPath=" + goodsImgPath);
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
				String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
				// A missing ddzt unboxes null and a non-integer value fails the cast; either
				// exception jumps to the catch, leaving the views below with their layout text.
				int ddzt = (Integer) dataObject.get("ddzt");
				Log.d(TAG, "updateUI: ddzt=" + ddzt);
				if( 0 == ddzt){
					//显示待审核状态
					img_ddzt.setVisibility(View.VISIBLE);
					img_ddzt.setImageResource(R.mipmap.icon_review);
				}else {
					img_ddzt.setVisibility(View.GONE);
				}

				// The cancel button is shown only for ddzt from 0 to 10 inclusive, e.g. 10 shows
				// it and 11 hides it.
				if ( (ddzt >= 0) && (ddzt <= 10)){
					//显示取消订单按钮
					tv_cancel.setVisibility(View.VISIBLE);
				} else {
					tv_cancel.setVisibility(View.GONE);
				}

				tv_orderNumber.setText("订单号：" + orderNumber);
				tv_transportMileage.setText("约" + transportMileage + "km");
				tv_createtimeNew.setText(createtimeNew + "发布");
				// Groups digits by three and always keeps two decimals, e.g. 12345.6 becomes
				// "12,345.60" and 5 becomes "5.00".
				DecimalFormat df = new DecimalFormat("###############,##0.00");
				// If tyContractMoney does not parse as a number, NumberFormatException jumps to
				// the catch and every view set after this point is left unfilled.
				double money = Double.parseDouble(tyContractMoney);
				tv_tyContractMoney.setText(df.format(money) + "元/趟");
				tv_loadDate.setText("装货时间 " + loadDate);
				// Looks up the display text for the goodsType code in the GoodsUtils table before
				// it is joined with the name, amount and unit.
				String typeStr = GoodsUtils.getData().get(goodsType);
				tv_cargo_info.setText(typeStr + " " + goodsName + "\n | " + amount + " " + measureUnit + " " + extend21);
				// An empty extend27 is shown as 0 in the fee text.
				if("".equals(extend27)){
					extend27 = "0";
				}
				// The same extend18 flag also drives tv_extend18 further down; only the exact
				// string "1" selects the first wording.
				if("1".equals(extend18)){
					tv_unload_info.setText("装卸货费：" + extend27 + "元 需要邮寄回执单");
				}else {
					tv_unload_info.setText("装卸货费：" + extend27 + "元 不需要邮寄回执单");
				}
				String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
				// A non-empty remark is shown as it is, without the label used for the empty case.
				if(!"".equals(modifyRemark)){
					tv_modifyRemark.setText("" + modifyRemark);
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
				// Both money views show the same formatted contract amount as the header, but
				// without the per-trip suffix.
				tv_money1.setText("" + df.format(money));
				tv_money2.setText("" + df.format(money));
				tv_pricingMethod.setText("" + pricingMethod);
				tv_unitPricePricing.setText("" + unitPricePricing);
				tv_tyContractNumber.setText("" + tyContractNumber);
				tv_tyContractDate.setText("" + tyContractDate);
				tv_contractPartyA.setText("" + contractPartyA);
				tv_contractPartyB.setText("" + contractPartyB);
				tv_insuranceCompany.setText("" + insuranceCompany);
				tv_policyNo.setText("" + policyNo);

				// Each of these three flags maps only the exact string "1" to the first text; any
				// other value, including empty, gives the second.
				if("1".equals(extend17)){
					tv_extend17.setText("是");
				} else {
					tv_extend17.setText("否");
				}
				if("1".equals(extend18)){
					tv_extend18.setText("是");
				} else {
					tv_extend18.setText("否");
				}
				if("1".equals(extend19)){
					tv_extend19.setText("是");
				} else {
					tv_extend19.setText("否");
				}
				// Status and result use different ranges: ddzt 0 gives the first status and the
				// second result, 1 to 50 gives the second status and the first result, and e.g. 60
				// or -1 gives the second text for both.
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

				String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
				String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
				tv_length_type.setText("车长车型：" + vehicleCommander + " " + vehicleModel);
				// The image is loaded only when a path is present, and the request URL is
				// Constants.BASE_IMAGE_URL followed by that path.
				if (goodsImgPath != null && !"".equals(goodsImgPath)) {
					Log.d(TAG, "updateUI: goodsImgPath=" + goodsImgPath);
					Glide.with(this)
							.load(Constants.BASE_IMAGE_URL + goodsImgPath)
							.into(img_goodsImgPath);
				}
			}

		} catch (Exception e) {
			// Any failure while filling the views is only printed, so the screen still opens with
			// whatever was set before the failing step.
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
		img_ddzt = findViewById(R.id.img_ddzt);
		tv_back.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; cancel asks for confirmation first and does not send the request
		// directly.
		switch (v.getId()){
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_cancel:
				showCancel();
				break;
			default:
		}
	}

	/**
	 * Only onConfirm starts the cancel request; onCancel leaves the order untouched.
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
	 * Shows the loading dialog, then sends the order number and the saved userId to the presenter;
	 * the reply handler below dismisses the dialog on both success and error.
	 */
	private void cancellationOrder() {
		Log.d(TAG, "cancellationOrder: 取消订单");
		showLoadingDialog();
		String userId = SpUtils.getString(this, "userId");
		Map<String, String> mD = new HashMap<>();
		mD.put("orderNumber",orderNumber);

		// The user id is sent under the key "id", read from SpUtils with the key "userId".
		mD.put("id", userId);
		// The reply is handled the same way as in mDelOrderInfoListener: decrypt, read "code",
		// finish on 0, otherwise toast the message.
		mLoginPresenter.cancellationOrder(mD, new CallbackListener<JsonDataBean>() {
			@Override
			public void onSuccess(JsonDataBean jsonData) {
				//隐藏等待框
				dismissLoadingDialog();

				// A null reply returns after the dialog is already gone, so the screen stays open
				// with no message.
				if(null == jsonData){
					return;
				}
				String jsonDataBean = AESEncrypt.decrypt(jsonData.getRetAESJsonStr(), "CargoOwnerKey16b");
				try {
					JSONObject jsonObject = JSONObject.parseObject(jsonDataBean);
					if(null != jsonObject){
						Log.d(TAG, "onSuccess: cancellationOrder ### jsonObject=" + jsonObject.toJSONString());
						// A missing "code" throws here and is caught below, so the screen neither
						// closes nor shows a toast.
						int code = Integer.parseInt(jsonObject.get("code").toString());
						jsonData.setCode(code);
						String message = "" + jsonObject.get("message");
						jsonData.setMessage(message);
						Log.d(TAG, "onSuccess: bean.getCode=" + jsonData.getCode());
						if(jsonData.getCode() == 0){

							finish();
						}else {
							new CustomToast(getApplicationContext(), "" + jsonData.getMessage(), Toast.LENGTH_LONG).showToast();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String result) {
				// An error reply only logs and dismisses the dialog, so the user can try
				// cancelling again.
				Log.d(TAG, "onError: result=" + result);
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Sends only the order number; its result is delivered to mDelOrderInfoListener, which
	 * initData registered, and not to a callback passed here.
	 */
	private void delOrderInfo() {
		Log.d(TAG, "delOrderInfo: ");
		Log.d(TAG, "delOrderInfo: 删除订单");
		showLoadingDialog();
		Map<String, String> mD = new HashMap<>();
		mD.put("orderNumber",orderNumber);
		mLoginPresenter.delOrderInfo(mD);
	}
}
