/*
 * Shows the last step of placing a shipment order and submits it. Route, cargo and vehicle details
 * arrive as Intent extras from the previous screen. The user adds the consignee, the freight
 * amount, three yes/no options and a goods photo. When the screen opens, initView binds the
 * widgets, updateUI copies the extras into fields and inputs, and initData attaches the presenters
 * and asks for a distance-based price, which is shown as a recommended freight range. A tapped
 * photo goes through a confirm dialog, a permission check and a camera-or-gallery sheet, then is
 * uploaded; the server path it gets back is what the submit step requires before it sends the
 * order map.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.OrderShipmentNewListener;
import com.example.androidxtbdcargoowner.listener.SelectDistanceBetweenTwoPlacesListener;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles every click on this screen through onClick. Two presenter listener fields and one upload
 * listener field receive the asynchronous results of the distance query, the order submission and
 * the image upload.
 */
public class ShipmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions in takePhoto and matched in
     * onRequestPermissionsResult, so both places must keep the same value.
     */
    private static final int CAMERA_REQ_CODE = 50;
    private final static String TAG = "ShipmentActivity";
    private TextView tv_back, tv_next;
    private ImageView img_goodsImgPath;
    private TextView tv_ONE_Y, tv_ONE_N;//是否运输保险
    private TextView tv_TWO_Y, tv_TWO_N;//是否邮寄回执
    private TextView tv_THREE_Y, tv_THREE_N;//是否驾驶员装卸
    private FrameLayout fl_costs;
    private TextView tv_content;
    private CheckBox checkbox;
    private TextView checkbox_text;
    private EditText et_unloadingCosts, et_consigneeCard;
    private EditText et_consigneeName,et_consigneeMobile;
    private EditText et_tyContractMoney;
    private LoginPresenter mLoginPresenter;
    private UploadPresenter uploadPresenter;
    public Dialog mShareDialog;//底部选图弹窗

    /**
     * These route, cargo and vehicle fields are overwritten in updateUI from same-named Intent
     * extras, so any extra that is absent leaves its field null rather than "".
     */
    private String loadAreaRegion = "";//起始地详细地址
    private String loadAddress = "";  //起始地址
    private String unloadAreaRegion = "";//目的地详细地址
    private String unloadAddress = ""; //目的地地址
    private String loadDate = ""; //装车时间
    private String goodsName = "";//货物名称
    private String goodsType = ""; // 货物类型code
    private String amount = ""; //货物数量
    private String measureUnit = ""; //货物的单位
    private String numberOfVehicles = ""; //车辆数量
    private String vehicleType = "";//车辆类型
    private String modifyRemark = ""; //内部备注
    private String packagingMethod = "";
    private String types = "";//车型
    private String lengths = "";//车长
    /**
     * The three option flags use "1" for yes and "2" for no, as set by the Y/N buttons in onClick;
     * starting at "2" means an option the user never touches is submitted as no.
     */
    private String mailingReceipt = "2";  //是否需要邮寄回执
    private String purchaseInsurance = "2";//   是否购买运输保险;
    private String driLoadingOrUnloading = "2";// 司机是否是装卸工:否"
    private String consigneeName = ""; //收货人姓名
    private String consigneeMobile = "";//联系电话
    private String consigneeCard = "";//身份证
    /**
     * Server-side image path with no base URL; it comes either from the goodsImg extra or from a
     * successful upload, and submission is refused while it is empty.
     */
    private String goodsImg = "";

    /**
     * Receives the route price query started in initData; the response payload is decrypted,
     * parsed as JSON, and on code 0 its data field is taken as a unit price for the recommended
     * range.
     */
    private SelectDistanceBetweenTwoPlacesListener mSelectDistanceBetweenTwoPlacesListener = new SelectDistanceBetweenTwoPlacesListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if (bean == null) {
                return;
            }
            String retAESJsonStr = bean.getRetAESJsonStr();
            String json = "";
            json = AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");//解密
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectDistanceBetweenTwoPlacesListener ### onSuccess: jsonObject=" + jsonObject.toString());
                    // The code and message are copied back onto the bean before the check, so the
                    // bean carries the decoded status rather than the encrypted wrapper's.
                    bean.setCode(Integer.parseInt(jsonObject.get("code") + ""));
                    bean.setMessage(jsonObject.get("message") + "");
                    if (bean.getCode() == 0) {
                        String strData = JsonUtil.strCheckNull(jsonObject.get("data"));

                        Log.d(TAG, "onSuccess: data=" + strData);
                        // The range is 40% to 100% of unit price times cargo amount; for data
                        // "100" and amount "5" this gives 200.00 to 500.00. A non-numeric or null
                        // value throws here and is caught below, leaving tv_content unchanged.
                        Double  minPrice = Double.parseDouble(strData) * 0.4 * Double.parseDouble(amount);
                        Double  maxPrice = Double.parseDouble(strData) * 1.0 * Double.parseDouble(amount);
                        // Groups thousands and always prints two decimals, so 12345.6 shows as
                        // "12,345.60" and 0.5 as "0.50".
                        DecimalFormat df = new DecimalFormat("###############,##0.00");
                        tv_content.setText("推荐运费区间:" + df.format(minPrice) + "元/趟--" + df.format(maxPrice) + "元/趟");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A failed price query is only logged; the screen works without the recommended range.
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);

        }
    };

    /**
     * Receives the result of orderShipmentNew; whatever the outcome, it first undoes the loading
     * state set at submission.
     */
    private OrderShipmentNewListener mOrderShipmentNewListener = new OrderShipmentNewListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            // Done before the null check so the loading dialog closes and the submit button is
            // usable again even when no bean arrives.
            dismissLoadingDialog();
            tv_next.setEnabled(true);
            if (bean == null) {
                return;
            }
            String retAESJsonStr = bean.getRetAESJsonStr();
            String json = "";
            json = AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");//解密
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, " mOrderShipmentNewListener ### onSuccess: jsonObject=" + jsonObject.toString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code") + ""));
                    bean.setMessage(jsonObject.get("message") + "");
                    if (bean.getCode() == 0) {
                        // On success the server's data object is passed on as a JSON string to the
                        // detail screen; if data is missing, nothing opens and no message is
                        // shown.
                        JSONObject payload = (JSONObject) jsonObject.get("data");
                        if (payload != null) {
                            Intent intent = new Intent(ShipmentActivity.this, SourceInformationActivity.class);
                            intent.putExtra("json", payload.toJSONString());
                            startActivity(intent);//成功跳转详情页
                        }
                    } else {
                        // A nonzero code shows the server's message so the user can correct the
                        // order and submit again.
                        CustomToast customToast = new CustomToast(getApplicationContext(),bean.getMessage()+"", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            tv_next.setEnabled(true);
            dismissLoadingDialog();
            CustomToast customToast = new CustomToast(getApplicationContext(),result+"", Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };


    /**
     * The calls must keep this order: updateUI writes into views that initView looks up, and
     * initData sends the route fields that updateUI reads from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置进入页面软键盘默认不弹出
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_shipment);
        initView();
        updateUI();
        initData();
    }

    /**
     * Copies every order detail from the launching Intent into fields, then prefills the consignee
     * inputs, with null shown as empty text, and shows the existing goods image if there is one.
     */
    private void updateUI() {
        Intent intent = getIntent();
        loadAreaRegion = intent.getStringExtra("loadAreaRegion");
        loadAddress = intent.getStringExtra("loadAddress");
        unloadAreaRegion = intent.getStringExtra("unloadAreaRegion");
        unloadAddress = intent.getStringExtra("unloadAddress");
        loadDate = intent.getStringExtra("loadDate");
        goodsName = intent.getStringExtra("goodsName");
        goodsType = intent.getStringExtra("goodsType");
        // Kept as a string and parsed only when the price range is computed, so it must be numeric
        // for the range to appear.
        amount = intent.getStringExtra("amount");
        Log.d(TAG, "updateUI: amount=" + amount);

        measureUnit = intent.getStringExtra("measureUnit");

        modifyRemark = intent.getStringExtra("modifyRemark");
        packagingMethod = intent.getStringExtra("packagingMethod");
        numberOfVehicles = intent.getStringExtra("numberOfVehicles");
        vehicleType = intent.getStringExtra("vehicleType");

        types = intent.getStringExtra("types");
        lengths = intent.getStringExtra("lengths");
        consigneeName = intent.getStringExtra("consigneeName");
        consigneeMobile = intent.getStringExtra("consigneeMobile");
        consigneeCard = intent.getStringExtra("consigneeCard");
        goodsImg = intent.getStringExtra("goodsImg");


        Log.d(TAG, "updateUI: 车型 types=" + types);
        Log.d(TAG, "updateUI: 车长 lengths=" + lengths);
        //联系电话
        et_consigneeName.setText(consigneeName == null ? "" : consigneeName);
        et_consigneeMobile.setText(consigneeMobile == null ? "" : consigneeMobile);
        et_consigneeCard.setText(consigneeCard == null ? "" : consigneeCard);
        // The path is relative, so the base image URL is prefixed before Glide loads it; with no
        // path the placeholder view is left as it is.
        if (goodsImg != null && !"".equals(goodsImg)) {
            Glide.with(ShipmentActivity.this).load(Constants.BASE_IMAGE_URL + goodsImg).into(img_goodsImgPath);
        }
    }

    /**
     * Binds the widgets, builds the contract-agreement text with a tappable link, limits freight
     * input to two decimals, and routes all button clicks to onClick.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_next = findViewById(R.id.tv_next);
        tv_back = findViewById(R.id.tv_back);
        checkbox = findViewById(R.id.checkbox);
        checkbox_text = findViewById(R.id.checkbox_text);
        fl_costs = findViewById(R.id.fl_costs);
        et_unloadingCosts = findViewById(R.id.et_unloadingCosts);
        et_consigneeCard = findViewById(R.id.et_consigneeCard);
        et_consigneeName = findViewById(R.id.et_consigneeName);
        et_consigneeMobile = findViewById(R.id.et_consigneeMobile);
        et_tyContractMoney = findViewById(R.id.et_tyContractMoney);
        img_goodsImgPath = findViewById(R.id.img_goodsImgPath);

        //输入两位小数
        et_tyContractMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//金额输入模式
        tv_content = findViewById(R.id.tv_content);
        tv_ONE_Y = findViewById(R.id.tv_ONE_Y);
        tv_ONE_N = findViewById(R.id.tv_ONE_N);

        tv_TWO_Y = findViewById(R.id.tv_TWO_Y);
        tv_TWO_N = findViewById(R.id.tv_TWO_N);

        tv_THREE_Y = findViewById(R.id.tv_THREE_Y);
        tv_THREE_N = findViewById(R.id.tv_THREE_N);

        //开始先设置未勾选的文案
        String uncheckText = "我已阅读并同意《托运合同》";
        SpannableStringBuilder builder = new SpannableStringBuilder(uncheckText);
        // 设置文本的点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 处理点击事件
                Intent intent = new Intent(ShipmentActivity.this, WebViewActivity.class);
                // Opens the contract page in the in-app web view; the type extra is passed through
                // to WebViewActivity as given.
                intent.putExtra("url", "http://www.freight-portal.example/app/ty_ht.html");
                intent.putExtra("type", "3");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去除下划线
                ds.setUnderlineText(false);

            }
        };

        // 将点击事件应用于文本的特定部分
        builder.setSpan(clickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 允许文本处理点击事件
        checkbox_text.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置文本颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        builder.setSpan(foregroundColorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本到TextView中
        checkbox_text.setText(builder);

        // Returning null accepts the typed text as it is, returning "" rejects it, and any other
        // string replaces it.
        et_tyContractMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A point or a zero typed into an empty field becomes "0.", so an amount
                        // never starts with a bare leading zero; typing "0" yields "0." and the
                        // user continues with decimals.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        if (source.equals("0") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        // Once the text has a point, the substring from the point is measured; for
                        // "12.34" it is ".34", length 3, so further input is rejected, while
                        // "12.3" gives ".3" and still accepts one digit.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            //小数点后已有两位时不再接受输入
                            String mlength = dest.toString().substring(index);
                            if (mlength.length() == 3) {
                                return "";
                            }

                        }

                        return null;
                    }
                }
        });

        //图片上传
        img_goodsImgPath.setOnClickListener(this);
        tv_ONE_Y.setOnClickListener(this);
        tv_ONE_N.setOnClickListener(this);
        tv_TWO_Y.setOnClickListener(this);
        tv_TWO_N.setOnClickListener(this);
        tv_THREE_Y.setOnClickListener(this);
        tv_THREE_N.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    /**
     * Each presenter gets onCreate before its listener is attached. The route price request is
     * sent at once with the four address fields, and its result comes back through the distance
     * listener.
     */
    private void initData() {
        Log.d(TAG, "initData: ");
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setOrderShipmentNewListener(mOrderShipmentNewListener);
        mLoginPresenter.setSelectDistanceBetweenTwoPlacesListener(mSelectDistanceBetweenTwoPlacesListener);

        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);
        Map<String, String> map = new HashMap<String, String>();
        map.put("loadAreaRegion", loadAreaRegion);
        map.put("loadAddress", loadAddress);
        map.put("unloadAreaRegion", unloadAreaRegion);
        map.put("unloadAddress", unloadAddress);
        mLoginPresenter.selectDistanceBetweenTwoPlaces(map);


    }

    /**
     * 上传文件
     */

    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse uploadResponse) {
            //保存后台返回的图片路径
            if (uploadResponse == null) {
                return;
            }
            if (uploadResponse.getCode() == 0) {
                // Assumes a code-0 response always carries data with a path; that path becomes the
                // value that submission checks.
                String path = uploadResponse.getData().getPath();
                Glide.with(ShipmentActivity.this).load(Constants.BASE_IMAGE_URL + path).into(img_goodsImgPath);
                goodsImg = path;

            } else {
                CustomToast customToast = new CustomToast(getApplicationContext(),uploadResponse.getMessage(), Toast.LENGTH_LONG);
                customToast.showToast();
            }
        }

        @Override
        public void onError(String result) {
            CustomToast customToast = new CustomToast(getApplicationContext(),result+"", Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };


    /**
     * Asks for confirmation first; only confirming leads to the permission check and the
     * camera/gallery sheet, and cancelling leaves everything unchanged.
     */
    private void openGallery() {
        CustomDialog customDialog = new CustomDialog(ShipmentActivity.this);
        customDialog.showHeadDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                takePhoto();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }
        });

    }

    /**
     * Each Y/N case sets its flag to "1" or "2" and swaps the blue and plain backgrounds, so
     * exactly one button of the pair looks selected; tv_next validates and submits, and tv_back
     * closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_goodsImgPath:
                openGallery();
                break;
            case R.id.tv_ONE_Y:
                //是否购买运输保险  否/是
                Log.d(TAG, "onClick: 是否购买保险");
                purchaseInsurance = "1";
                tv_ONE_Y.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_ONE_Y.setTextColor(getResources().getColor(R.color.white));
                tv_ONE_N.setBackgroundResource(R.drawable.app_edit_bg);
                tv_ONE_N.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_ONE_N:
                //购买保险
                Log.d(TAG, "onClick: 是否购买保险");
                purchaseInsurance = "2";
                tv_ONE_Y.setBackgroundResource(R.drawable.app_edit_bg);
                tv_ONE_Y.setTextColor(getResources().getColor(R.color.black));
                tv_ONE_N.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_ONE_N.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_TWO_Y:
                //是否需要邮寄回执
                Log.d(TAG, "onClick: 是否需要邮寄回执");
                mailingReceipt = "1";
                tv_TWO_Y.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_TWO_Y.setTextColor(getResources().getColor(R.color.white));
                tv_TWO_N.setBackgroundResource(R.drawable.app_edit_bg);
                tv_TWO_N.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_TWO_N:
                //邮寄回执
                Log.d(TAG, "onClick: 是否需要邮寄回执");
                mailingReceipt = "2";
                tv_TWO_Y.setBackgroundResource(R.drawable.app_edit_bg);
                tv_TWO_Y.setTextColor(getResources().getColor(R.color.black));
                tv_TWO_N.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_TWO_N.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_THREE_Y:
                //是否需要司机装卸货
                Log.d(TAG, "onClick: 是否需要司机装卸货");
                driLoadingOrUnloading = "1";
                tv_THREE_Y.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_THREE_Y.setTextColor(getResources().getColor(R.color.white));
                tv_THREE_N.setBackgroundResource(R.drawable.app_edit_bg);
                tv_THREE_N.setTextColor(getResources().getColor(R.color.black));
                // Choosing driver loading reveals the unloading cost input, and that input then
                // becomes required at submission.
                fl_costs.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_THREE_N:
                //司机装卸货
                Log.d(TAG, "onClick: 是否需要司机装卸货");
                driLoadingOrUnloading = "2";
                tv_THREE_Y.setBackgroundResource(R.drawable.app_edit_bg);
                tv_THREE_Y.setTextColor(getResources().getColor(R.color.black));
                tv_THREE_N.setBackgroundResource(R.drawable.app_edit_blue_bg);
                tv_THREE_N.setTextColor(getResources().getColor(R.color.white));
                fl_costs.setVisibility(View.GONE);
                break;
            case R.id.tv_next:
                //非空较验
                Log.d(TAG, "onClick: 非空较验");
                // Checks run in this order and stop at the first failure with a toast: contract
                // agreement, consignee name, mobile, freight, goods image, then unloading cost
                // when driver loading is "1"; the ID card field is not required.
                if (!checkbox.isChecked()) {
                    CustomToast customToast = new CustomToast(getApplicationContext(),"请先勾选托运合同", Toast.LENGTH_LONG);
                    customToast.showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_consigneeName.getText().toString())) {
                    CustomToast customToast = new CustomToast(getApplicationContext(),"请填写收货人姓名", Toast.LENGTH_LONG);
                    customToast.showToast();
                    return;
                }
                if (TextUtils.isEmpty(et_consigneeMobile.getText().toString())) {
                    CustomToast customToast = new CustomToast(getApplicationContext(),"请填写手机", Toast.LENGTH_LONG);
                    customToast.showToast();
                    return;

                }
                if (TextUtils.isEmpty(et_tyContractMoney.getText().toString())) {
                    CustomToast customToast = new CustomToast(getApplicationContext(),"请填写运费", Toast.LENGTH_LONG);
                    customToast.showToast();
                    return;
                }
                if (TextUtils.isEmpty(goodsImg)) {
                    CustomToast customToast = new CustomToast(getApplicationContext(),"请上传货物图片", Toast.LENGTH_LONG);
                    customToast.showToast();
                    return;

                }

                //司机是否装卸货，
                if ("1".equals(driLoadingOrUnloading)) {
                    if (TextUtils.isEmpty(et_unloadingCosts.getText().toString())) {
                        CustomToast customToast = new CustomToast(getApplicationContext(),"请填写装卸费用", Toast.LENGTH_LONG);
                        customToast.showToast();
                        return;
                    }
                }
                // Blocks a second submission within 3000 ms of the last accepted one, measured on
                // the monotonic elapsed clock. After a submit at 10000 ms, a tap at 12000 ms is
                // ignored and one at 13500 ms goes through; the time is recorded only once
                // validation has passed.
                long currentTime = SystemClock.elapsedRealtime();
                if (beforeTime != 0 && (currentTime - beforeTime) < 3000) {//3秒前是否连点操作
                    Log.d(TAG, "onClick: 拦截......");
                    return;
                }
                beforeTime = currentTime;
                orderShipmentNew();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Static, so the 3-second window is shared by every instance of this activity in the process;
     * 0 means nothing has been submitted yet.
     */
    private static long beforeTime = 0;//上次提交时间，防止用户重复点击操作问题

    /**
     * 提交下单
     */
    private void orderShipmentNew() {
        showLoadingDialog();
        tv_next.setEnabled(false);

        String userId = SpUtils.getString(ShipmentActivity.this, "userId");
        String userName = SpUtils.getString(ShipmentActivity.this, "userName");
        Map<String, String> map = new HashMap<String, String>();
        // The stored user id is sent as both userId and id, and the stored user name as operator.
        map.put("userId", userId);
        map.put("id", userId);
        map.put("operator", userName);
        map.put("loadAreaRegion", loadAreaRegion);
        map.put("loadAddress", loadAddress);
        map.put("companyId", "AHZ");
        map.put("modifyRemark", modifyRemark);//内部备注
        map.put("unloadAreaRegion", unloadAreaRegion);
        map.put("unloadAddress", unloadAddress);
        map.put("loadDate", loadDate);
        // Consignee, freight, unloading cost and ID card are read from the inputs at submit time
        // rather than from the fields filled in updateUI, so user edits are what get sent.
        map.put("consigneeName", et_consigneeName.getText().toString());
        map.put("consigneeMobile", et_consigneeMobile.getText().toString());//收货人手机号
        map.put("tyContractMoney", et_tyContractMoney.getText().toString());
        map.put("goodsName", goodsName);
        map.put("goodsType", goodsType);
        map.put("amount", amount);
        map.put("measureUnit", measureUnit);//货物数量对应单位code
        map.put("goodsImgPath", goodsImg);
        map.put("packagingMethod", packagingMethod);
        // Sent whatever the driver-loading choice is, so it may be empty or hold text left from an
        // earlier "yes" selection.
        map.put("unloadingCosts", et_unloadingCosts.getText().toString());
        map.put("consigneeCertificatesNumber", et_consigneeCard.getText().toString());//收货人身份证
        map.put("purchaseInsurance", purchaseInsurance);
        map.put("mailingReceipt", mailingReceipt);
        map.put("driLoadingOrUnloading", driLoadingOrUnloading);

        map.put("numberOfVehicles", numberOfVehicles);
        // The server keys differ from the local names: vehicle length goes under vehicleCommander
        // and vehicle type under vehicleModel.
        map.put("vehicleCommander", lengths);
        map.put("vehicleModel", types);
        map.put("vehicleType", vehicleType);
        Log.d(TAG, "orderShipmentNew: map=" + map.toString());
        mLoginPresenter.orderShipmentNew(map);
    }

    /**
     * 检查相机及存储权限，已授权则打开选图弹窗
     */
    private void takePhoto() {
        // Before Android M, permissions are granted at install, so the sheet opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int cameraPermission = ContextCompat.checkSelfPermission(ShipmentActivity.this, Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(ShipmentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int mediaPermission = ContextCompat.checkSelfPermission(ShipmentActivity.this, Manifest.permission.READ_MEDIA_IMAGES);
            // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE; only the permission that fits the running version is checked
            // and requested.
            boolean useMediaImages = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
            if (cameraPermission != PackageManager.PERMISSION_GRANTED
                    || (useMediaImages ? mediaPermission : storagePermission) != PackageManager.PERMISSION_GRANTED
            ) {
                // Camera is requested at index 0 and the storage or media permission at index 1;
                // onRequestPermissionsResult reads the grants in that order.
                requestPermissions(new String[]{Manifest.permission.CAMERA
                        , useMediaImages ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
                }, CAMERA_REQ_CODE);
                Log.d(TAG, "onCreate: 打开相机 申请权限 11111111111");

            } else {
                showDialog();
            }
        } else {
            showDialog();
        }

    }

    /**
     * Builds the bottom sheet on first use and reuses the same Dialog afterwards.
     */
    private void showDialog() {
        if (mShareDialog == null) {
            initShareDialog();// 初始化弹窗
        }
        mShareDialog.show();
    }

    /**
     * Only called from picker results, after the sheet has been built by showDialog.
     */
    private void dialogDissmiss() {
        mShareDialog.dismiss();
    }

    /**
     * Builds a full-width bottom sheet with a camera entry and a gallery entry. Both hand the
     * chosen image's real file path to uploadPresenter, and the upload result arrives in
     * uploadView.
     */
    public void initShareDialog() {
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(this, R.layout.popup_show_camera_layout, null);
        //点击拍照 调用相机
        view.findViewById(R.id.camera_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(ShipmentActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }

                                // Only the first returned item is used, which fits the single
                                // photo the camera produces.
                                String realPath = result.get(0).getRealPath();//获取真实路径即可
                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                                uploadPresenter.upload(realPath);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了拍照");
                            }
                        });
            }
        });
        //点击相册
        view.findViewById(R.id.image_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(ShipmentActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                String realPath = result.get(0).getRealPath();//获取真实路径即可
                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());

                                uploadPresenter.upload(realPath);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });

            }
        });

        // The content view and layout are set after the click handlers are attached, and
        // MATCH_PARENT makes the sheet span the screen width at the bottom.
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Opens the picker sheet only when both the camera grant and the storage or media grant are
     * given; if either is denied, nothing happens and the user must tap the image again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        showDialog();
                    }
                }
        }
    }
}
