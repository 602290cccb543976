/*
 * Lets a shipper view, fill in and submit business-license details for enterprise certification.
 * On creation it shows an info dialog, binds every view (locking them when the stored audit status
 * is "1"), registers callback fields on LoginPresenter and UploadPresenter, and asks the server
 * for the existing qualification of the stored mobile number. Server replies come back as an
 * AES-encrypted JSON string that each callback decrypts, then reads for code, message and data.
 * Tapping the license image leads through a permission check and a camera/gallery picker to an
 * upload, then to OCR, whose result pre-fills the form. "Next" validates four required fields and
 * posts the whole form, and "exit" logs in with stored credentials and opens the home screen. The
 * busLicenseImgpath field is the state these steps share.
 */
package com.example.androidxtbdcargoowner.ui.main.qualifications.business;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.IndustryTypeAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.OcrBusinessView;
import com.example.androidxtbdcargoowner.listener.SelectQualificationforAuthenticationView;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.listener.UpdateBusinessLicenseView;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.IndustryTypeUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.utils.TextVUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick implementation serves every clickable view bound in initView, and it dispatches on
 * the view id.
 */
public class LicenseActivity extends BaseActivity implements
        View.OnClickListener{

    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = "LicenseActivity";

    // 接口返回数据的解密密钥
    private static final String AES_KEY = "CargoOwnerKey16b";

    private TextView tv_back;
    private ImageView img_more;

    private TextView tv_exit;

    private LinearLayout ll_more_container;

    private LinearLayout ll_more;
    /**
     * Tapping this image starts the photo flow. Glide loads the stored or newly uploaded license
     * into it from Constants.BASE_IMAGE_URL plus the relative path.
     */
    private ImageView img_buslicenseImgpath;
    /**
     * These three fields are the required ones checked by checkVerify; they are sent as
     * cardNumber, userName and legalName.
     */
    private EditText et_cardNumber;
    private EditText et_userName;
    private EditText et_legalName;
    /**
     * The extend widgets map to the submitted keys as follows: 5 is businessLicenseType, 6
     * registeredCapital, 7 businessCreateTime, 8 businessTerm, 9 businessScope, 10
     * registeredAddress, 11 industry, 12 enterpriseSize.
     */
    private EditText et_extend5;
    private EditText et_extend6;
    /**
     * TextViews 7 and 8 are filled by the date popup rather than typed. Which one receives the
     * date depends on indexType.
     */
    private TextView tv_extend7;
    private TextView tv_extend8;
    private EditText et_extend9;
    private EditText et_extend10;
    /**
     * Filled only by the industry popup's confirm button.
     */
    private TextView tv_extend11;
    private EditText et_extend12;
    private TextView tv_next;

    /**
     * Holds only the industry-type popup so onDestroy can dismiss it; the date popup uses its own
     * local PopupWindow.
     */
    private PopupWindow popupWindow;

    /**
     * Set to "1" by tapping the founding date and to "2" by tapping the business term. The date
     * popup's confirm button reads it to choose which TextView to fill.
     */
    private String indexType = "1";

    /**
     * Both presenters are created and wired in initData. Their results arrive only through the
     * listener fields declared below.
     */
    private LoginPresenter mLoginPresenter;
    private UploadPresenter uploadPresenter;

    /**
     * Tracks whether ll_more_container is shown. Each tap on ll_more flips it, starting from
     * collapsed.
     */
    private boolean isExpand = false;

    /**
     * Passed to requestPermissions in takePhoto and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQ_CODE = 50;

    /**
     * Server-relative path of the license image. It is set by the qualification lookup or by a
     * successful upload, and prefixed with BASE_IMAGE_URL for display and OCR. checkVerify refuses
     * to submit while it is empty.
     */
    private String busLicenseImgpath = "";

    /**
     * Cached from the qualification lookup for logging. The submission reads the EditTexts, not
     * these fields.
     */
    private String cardNumber = "";
    private String userName = "";
    private String legalName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft-input mode keeps the keyboard hidden on entry and pans the window so a focused
        // input stays visible.
        super.onCreate(savedInstanceState);
        //  这里为了适应键盘弹出的时候 布局不遮挡输入框的作用
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_license);
        Log.d(TAG, "onCreate: managementType="+SpUtils.getString(LicenseActivity.this,
                "managementType"));

        // The info dialog appears on every creation. Cancel closes this screen, and confirm leaves
        // it open with nothing else done.
        CustomDialog dialog = new CustomDialog(LicenseActivity.this);
        dialog.selectInfoDialog();
        dialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // initView runs before initData so the views exist by the time the lookup's callback
        // writes into them.
        initView();
        initData();

    }


    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        img_more = findViewById(R.id.img_more);
        tv_next = findViewById(R.id.tv_next);
        tv_exit = findViewById(R.id.tv_exit);
        ll_more_container = findViewById(R.id.ll_more_container);
        ll_more = findViewById(R.id.ll_more);
        img_buslicenseImgpath = findViewById(R.id.img_buslicenseImgpath);
        et_cardNumber = findViewById(R.id.et_cardNumber);
        et_userName = findViewById(R.id.et_userName);
        et_legalName = findViewById(R.id.et_legalName);
        et_extend5 = findViewById(R.id.et_extend5);
        et_extend6 = findViewById(R.id.et_extend6);
        tv_extend7 = findViewById(R.id.tv_extend7);
        tv_extend8 = findViewById(R.id.tv_extend8);
        et_extend9 = findViewById(R.id.et_extend9);
        et_extend10 = findViewById(R.id.et_extend10);
        tv_extend11 = findViewById(R.id.tv_extend11);
        et_extend12 = findViewById(R.id.et_extend12);

        // All of these route to this activity's onClick. tv_next is never disabled below, so it
        // works in both audit states.
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        tv_extend7.setOnClickListener(this);
        tv_extend8.setOnClickListener(this);
        tv_extend11.setOnClickListener(this);
        img_buslicenseImgpath.setOnClickListener(this);

        // auditStatus comes from SharedPreferences, where shipperLoginView writes it. "1" makes
        // every input read-only and hides the exit button. Any other value, including a missing
        // one, enables them all.
        String auditStatus = SpUtils.getString(getApplicationContext(),"auditStatus");
        if ("1".equals(auditStatus)) {
            img_buslicenseImgpath.setEnabled(false);
            et_cardNumber.setEnabled(false);
            et_userName.setEnabled(false);
            et_legalName.setEnabled(false);
            et_extend5.setEnabled(false);
            et_extend6.setEnabled(false);
            tv_extend7.setEnabled(false);
            tv_extend8.setEnabled(false);
            et_extend9.setEnabled(false);
            et_extend10.setEnabled(false);
            tv_extend11.setEnabled(false);
            et_extend12.setEnabled(false);
            tv_exit.setVisibility(View.GONE);
        }else {
            img_buslicenseImgpath.setEnabled(true);
            et_cardNumber.setEnabled(true);
            et_userName.setEnabled(true);
            et_legalName.setEnabled(true);
            et_extend5.setEnabled(true);
            et_extend6.setEnabled(true);
            tv_extend7.setEnabled(true);
            tv_extend8.setEnabled(true);
            et_extend9.setEnabled(true);
            et_extend10.setEnabled(true);
            tv_extend11.setEnabled(true);
            et_extend12.setEnabled(true);
            tv_exit.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {

        // Each presenter is created and then its onCreate is called before any request is made.
        // The setters register the callback fields that receive each request's result.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectQualificationforAuthenticationView(mSelectQualificationforAuthenticationView);

        // 识别营业执照的接口
        mLoginPresenter.setOcrBusinessView(mOcrBusinessView);
        mLoginPresenter.setUpdateBusinessLicenseView(mUpdateBusinessLicenseView);
        mLoginPresenter.setShipperLoginView(shipperLoginView);
        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);

        // The lookup is keyed only by the mobile number saved at login.
        String userMobile = SpUtils.getString(this,"userMobile");
        Log.d(TAG, "initData: userMobile="+userMobile);
        // The loading dialog opened here is closed in both onSuccess and onError of
        // mSelectQualificationforAuthenticationView.
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("mobile",userMobile);
        mLoginPresenter.selectQualificationforAuthentication(paramsMap);

    }


    /**
     * Handles the existing-qualification lookup. On code 0 it copies the first record of the data
     * array into every form field and loads the stored license image.
     */
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView =
                                                                    new SelectQualificationforAuthenticationView() {
        @Override
        public void onSuccess(JsonDataBean response) {
            dismissLoadingDialog();
            if (response == null) {
                return;
            }
            // The bean carries the encrypted payload in retAESJsonStr. The decrypted text is
            // parsed with fastjson, and code and message are copied back into the bean.
            String decryptResult = AESEncrypt.decrypt(response.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptResult);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    Object code = jsonObject.get("code");
                    Object message = jsonObject.get("message");
                    // If code is absent or not numeric, the exception is caught at the end of this
                    // method and only printed, so the form stays unchanged.
                    response.setCode(Integer.parseInt(code.toString()));
                    response.setMessage(""+message);

                    if (response.getCode() == 0) {

                        // data is expected to be a JSON array, and only element 0 is used. A
                        // missing array leaves the form as it is.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            JSONObject dataObject = (JSONObject)jsonArray.get(0);
                            if (dataObject != null) {
                                busLicenseImgpath = JsonUtil.strCheckNull(dataObject.get("busLicenseImgpath"));
                                cardNumber = JsonUtil.strCheckNull(dataObject.get("cardNumber"));
                                userName = JsonUtil.strCheckNull(dataObject.get("userName"));
                                legalName = JsonUtil.strCheckNull(dataObject.get("legalName"));
                                Log.d(TAG, "onSuccess: cardNumber="+cardNumber);
                                Log.d(TAG, "onSuccess: userName="+userName);
                                Log.d(TAG, "onSuccess: legalName="+legalName);
                                String extend5 = JsonUtil.strCheckNull(dataObject.get("extend5"));
                                String extend6 = JsonUtil.strCheckNull(dataObject.get("extend6"));
                                String extend7 = JsonUtil.strCheckNull(dataObject.get("extend7"));
                                String extend8 = JsonUtil.strCheckNull(dataObject.get("extend8"));
                                String extend9 = JsonUtil.strCheckNull(dataObject.get("extend9"));
                                String extend10 = JsonUtil.strCheckNull(dataObject.get("extend10"));
                                String extend11 = JsonUtil.strCheckNull(dataObject.get("extend11"));
                                String extend12 = JsonUtil.strCheckNull(dataObject.get("extend12"));

                                // The "" + prefix makes each value a String before setText,
                                // whatever strCheckNull returns.
                                et_cardNumber.setText("" + cardNumber);
                                et_userName.setText("" + userName);
                                et_legalName.setText("" + legalName);
                                et_extend5.setText("" + extend5);
                                et_extend6.setText("" + extend6);
                                tv_extend7.setText("" + extend7);
                                tv_extend8.setText("" + extend8);
                                et_extend9.setText("" + extend9);
                                et_extend10.setText("" + extend10);
                                tv_extend11.setText("" + extend11);
                                et_extend12.setText("" + extend12);
                                // The image is loaded only when a path was returned. Otherwise the
                                // layout's default image stays.
                                if (busLicenseImgpath != null && !"".equals(busLicenseImgpath)) {
                                    Glide.with(LicenseActivity.this)
                                            .load(Constants.BASE_IMAGE_URL + busLicenseImgpath)
                                            .into(img_buslicenseImgpath);
                                }
                            }
                        }

                    } else {
                        // For a non-zero code, the server's message is shown as a long toast.
                        CustomToast customToast = new CustomToast(getApplicationContext(),
                                ""+response.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+error);
            CustomToast customToast = new CustomToast(getApplicationContext(),
                    ""+error, Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };


    /**
     * Handles the login started by goHome. On code 0 it saves the session values to
     * SharedPreferences, refreshes Constants.TOKEN and opens AppHomeActivity.
     */
    private ShipperLoginView shipperLoginView =
            new ShipperLoginView() {
                @Override
                public void onSuccess(JsonDataBean response) {
                    // No loading dialog was opened for this request, so none is dismissed here.
                    if (response == null) {
                        return;
                    }
                    String decryptResult = AESEncrypt.decrypt(response.getRetAESJsonStr(),
                            AES_KEY);
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(decryptResult);
                        if (jsonObject != null) {
                            Log.d(TAG, "onSuccess: code=" + jsonObject.get("code"));
                            Object code = jsonObject.get("code");
                            Object message = jsonObject.get("message");
                            response.setCode(Integer.parseInt(code.toString()));
                            response.setMessage("" + message);

                            if (response.getCode() == 0) {
                                // data must hold both token and a userInfo object; if either is
                                // missing, nothing is saved and the screen stays.
                                JSONObject dataObject = (JSONObject) jsonObject.get("data");
                                if (dataObject != null) {
                                    JSONObject userInfoObject = (JSONObject) dataObject.get("userInfo");
                                    if (userInfoObject != null) {
                                        Log.d(TAG, "onSuccess: userInfoObject="+userInfoObject.toString());
                                        // Each value is stored under the key given here, including
                                        // auditStatus, which initView and onClick read later.
                                        SpUtils.putJsonString(getApplicationContext(),"userToken",
                                                dataObject.get("token"));
                                        SpUtils.putJsonString(getApplicationContext(),"userId",
                                                userInfoObject.get("id"));
                                        SpUtils.putJsonString(getApplicationContext(),"userMobile",
                                                userInfoObject.get("userMobile"));
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "qualificationType",
                                                userInfoObject.get("qualificationType"));
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "managementType",
                                                userInfoObject.get("managementType"));
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "cardType",
                                                userInfoObject.get("cardType"));
                                        SpUtils.putJsonString(getApplicationContext(),"userName",
                                                userInfoObject.get("userName"));
                                        // 更新标识
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "userUpdateFalg",
                                                dataObject.get("updateFalg"));
                                        // 证件号
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "cardNumber",
                                                userInfoObject.get("cardNumber"));
                                        // 审核状态
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "auditStatus",
                                                userInfoObject.get("auditStatus"));
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "extend25",
                                                userInfoObject.get("extend25"));
                                        SpUtils.putJsonString(getApplicationContext(),
                                                "extend34",
                                                userInfoObject.get("extend34"));
                                        // The token is read back from the preference just written,
                                        // so later requests in the app use the new session.
                                        Constants.TOKEN = SpUtils.getString(
                                                getApplicationContext(),
                                                "userToken");
                                        Intent intent = new Intent(getApplicationContext(),
                                                AppHomeActivity.class);
                                        // CLEAR_TOP plus finish() removes this screen when the
                                        // home screen opens.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                // For a non-zero code, the server message is shown and the user
                                // stays on this screen.
                                Log.d(TAG, "onSuccess: bean.getMessage()=" + response.getMessage());
                                CustomToast customToast = new CustomToast(getApplicationContext(),
                                        "" + response.getMessage(), Toast.LENGTH_LONG);
                                customToast.showToast();
                            }
                        }


                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                // A failed login leaves the screen unchanged and shows nothing.
                @Override
                public void onError(String error) {

                }
            };


    /**
     * Handles the form submission from updateBusinessLicense. It closes the loading dialog opened
     * there, then moves on to ContactsActivity or reports the server message.
     */
    private UpdateBusinessLicenseView mUpdateBusinessLicenseView = new UpdateBusinessLicenseView() {
        @Override
        public void onSuccess(JsonDataBean response) {
            dismissLoadingDialog();
            if (response == null) {
                return;
            }
            String decryptResult = AESEncrypt.decrypt(response.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptResult);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateBusinessLicenseView ### jsonObject=" + jsonObject.toJSONString());
                    Object code = jsonObject.get("code");
                    Object message = jsonObject.get("message");
                    response.setCode(Integer.parseInt(code.toString()));
                    response.setMessage("" + message);

                    if (response.getCode() == 0) {

                        // managementType is saved locally as "2" before the next step opens. This
                        // activity is not finished, so Back returns to the filled form.
                        SpUtils.putString(getApplicationContext(),"managementType","2");
                        startActivity(new Intent(LicenseActivity.this, ContactsActivity.class));
                    } else {
                        CustomToast customToast = new CustomToast(getApplicationContext(),
                                ""+response.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }

                }


            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+error);
            CustomToast customToast = new CustomToast(getApplicationContext(),
                    ""+error, Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };

    /**
     * Handles the image upload started from the picker. On code 0 it shows the new image, records
     * its path and starts OCR.
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse response) {
            if (response == null) {
                return;
            }
            // A non-zero code is dropped without a message, and the previous image and path stay.
            if (response.getCode() == 0) {
                String path = response.getData().getPath();

                Glide.with(LicenseActivity.this)
                        .load(Constants.BASE_IMAGE_URL + path)
                        .into(img_buslicenseImgpath);
                // The path must be stored before ocrBusiness runs, because ocrBusiness reads this
                // field to build the OCR URL.
                busLicenseImgpath = path;

                // 识别营业执照
                ocrBusiness();

            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
            CustomToast customToast = new CustomToast(getApplicationContext(), ""+error, Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };

    /**
     * Builds the absolute image URL for the OCR request. For example, an upload path of "a/b.jpg"
     * is sent as BASE_IMAGE_URL + "a/b.jpg" under the key businessUrl.
     */
    private void ocrBusiness() {
        Log.d(TAG, "ocrBusiness: 识别营业执照的接口 busLicenseImgpath =" + busLicenseImgpath);
        String businessUrl = Constants.BASE_IMAGE_URL + busLicenseImgpath;
        Log.d(TAG, "ocrBusiness: businessUrl=" + businessUrl);
        Map<String, String> params = new HashMap();
        params.put("businessUrl", businessUrl);
        mLoginPresenter.ocrBusiness(params);
    }


    // 营业执照图片识别
    private OcrBusinessView mOcrBusinessView = new OcrBusinessView() {
        @Override
        public void onSuccess(JSONObject response) {
            if (response == null) {
                return;
            }
            try {
                Log.d(TAG, "onSuccess: mOcrBusinessView #### 识别营业执照 ===>  response=" + response);
                // getIntValue reads code as an int. Only 0 leads to filling the form.
                int status = response.getIntValue("code");
                Log.d(TAG, "onSuccess: code=" + status);
                if (status == 0) {
                    LinkedTreeMap<String, Object> dataObject = (LinkedTreeMap<String, Object>) response.get("data");
                    if (dataObject != null) {
                        // 营业执照编码
                        String businessNumber = JsonUtil.strCheckNull(dataObject.get("businessNumber"));
                        // 公司名称
                        String businessName = JsonUtil.strCheckNull(dataObject.get("businessname"));
                        // 负责人 = 法定代表人
                        String businessOwner = JsonUtil.strCheckNull(dataObject.get("businessower"));
                        // 类型
                        String type = JsonUtil.strCheckNull(dataObject.get("type"));
                        // 注册资本
                        String registMoney = JsonUtil.strCheckNull(dataObject.get("registMoney"));
                        // 成立日期
                        String registStarDate = JsonUtil.strCheckNull(dataObject.get("registStarDate"));
                        // 营业期限 registBeginDate 营业起始日期 registEndDate 营业结束日期
                        String registBeginDate = JsonUtil.strCheckNull(dataObject.get("registBeginDate"));
                        // The key names must match the server's spelling exactly, including the
                        // lower-case "businessname" and "businessower".
                        String registEndDate = JsonUtil.strCheckNull(dataObject.get("registEndDate"));
                        // 经营范围
                        String range = JsonUtil.strCheckNull(dataObject.get("range"));
                        // 注册地址 = 营业执照地址
                        String address = JsonUtil.strCheckNull(dataObject.get("address"));

                        // Each field is overwritten only when OCR returned a non-empty value.
                        // Anything OCR could not read keeps what the user typed or what the lookup
                        // loaded.
                        if (businessNumber != null && !"".equals(businessNumber)) {
                            et_cardNumber.setText("" + businessNumber);
                        }
                        if (businessName != null && !"".equals(businessName)) {
                            et_userName.setText("" + businessName);
                        }
                        if (businessOwner != null && !"".equals(businessOwner)) {
                            et_legalName.setText("" + businessOwner);
                        }
                        if (type != null && !"".equals(type)) {
                            et_extend5.setText("" + type);
                        }
                        if (registMoney != null && !"".equals(registMoney)) {
                            et_extend6.setText("" + registMoney);
                        }
                        if (registStarDate != null && !"".equals(registStarDate)) {
                            tv_extend7.setText("" + registStarDate);
                        }
                        // The business term is written only when both dates are present, joined as
                        // "A至B". For example, begin A and end B give "A至B", while a missing end
                        // date leaves tv_extend8 untouched.
                        if (!("".equals(registBeginDate))&& !("".equals(registEndDate))) {
                            tv_extend8.setText(registBeginDate+"至"+registEndDate);
                        }
                        if (range != null && !"".equals(range)) {
                            et_extend9.setText("" + range);
                        }
                        if (address != null && !"".equals(address)) {
                            et_extend10.setText("" + address);
                        }
                    }


                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

        // OCR failures are only logged, so the user can still fill the fields by hand.
        @Override
        public void onError(String error) {
            Log.d(TAG, "onError: result="+error);
        }
    };


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first on every click, so popups and dialogs open over an
        // uncovered screen.
        SoftKeyboardUtil.hideSoftKeyboard(LicenseActivity.this);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_more:
                Log.d(TAG, "onClick: 展开");
                // This toggle starts collapsed: the first tap shows the extra fields and the
                // second hides them.
                if (isExpand == false) {
                    isExpand = true;
                    ll_more_container.setVisibility(View.VISIBLE);
                }else {
                    isExpand = false;
                    ll_more_container.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_exit:
                // 隐型登录
                Log.d(TAG, "onClick: 隐型登录，去首页");
                // Starts a login with the stored credentials. shipperLoginView navigates home only
                // on success.
                goHome();
                break;
            case R.id.img_buslicenseImgpath:
                Log.d(TAG, "onClick: 营业执照");
                openGallery();
                break;
            case R.id.tv_extend7:
                // 成立日期
                Log.d(TAG, "onClick: 成立日期");
                // indexType must be set before showDateDialog, because the popup's confirm button
                // reads it when pressed.
                indexType = "1";
                showDateDialog();
                break;
            case R.id.tv_extend8:
                // 营业期限
                Log.d(TAG, "onClick: 营业期限");
                indexType = "2";
                showDateDialog();
                break;
            case R.id.tv_extend11:
                // 行业类型
                Log.d(TAG, "onClick: 行业类型");
                SoftKeyboardUtil.hideSoftKeyboard(LicenseActivity.this);
                showInIndustryType();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步");
                String auditStatus = SpUtils.getString(getApplicationContext(),"auditStatus");
                // With audit status "1" the fields are read-only, so validation and submission are
                // skipped and the next step opens directly.
                if ("1".equals(auditStatus)) {
                    Log.d(TAG, "onClick: 直接进入下一步");
                    startActivity(new Intent(LicenseActivity.this, ContactsActivity.class));
                }else {
                    // 非禁用状态的校验
                    checkVerify();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows a confirmation dialog first. Only confirm continues to the permission check in
     * takePhoto, and cancel only logs.
     */
    private void openGallery() {
        CustomDialog dialog = new CustomDialog(LicenseActivity.this);
        dialog.showHeadDialog();
        dialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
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
     * Checks run in order and stop at the first failure with a toast. Only the image path and the
     * three main fields are required; all extend fields may be blank.
     */
    private void checkVerify() {
        // 营业执照
        Log.d(TAG, "onClick: busLicenseImgpath=" + busLicenseImgpath);
        // The image check reads the busLicenseImgpath field, not the ImageView, so a path loaded
        // by the lookup also satisfies it.
        if (TextUtils.isEmpty(busLicenseImgpath)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "上传营业执照", Toast.LENGTH_LONG);
            customToast.showToast();
        } else if (TextUtils.isEmpty(et_cardNumber.getText().toString())) {
            // 统一社会应用代码
            CustomToast customToast = new CustomToast(getApplicationContext(), "请填写统一社会应用代码", Toast.LENGTH_LONG);
            customToast.showToast();
        } else if (TextUtils.isEmpty(et_userName.getText().toString())) {
            // 法人或单位名称
            CustomToast customToast = new CustomToast(getApplicationContext(), "请填写法企业名称", Toast.LENGTH_LONG);
            customToast.showToast();
        } else if (TextUtils.isEmpty(et_legalName.getText().toString())) {
            // 法定代表人
            CustomToast customToast = new CustomToast(getApplicationContext(), "请填写法定代表人", Toast.LENGTH_LONG);
            customToast.showToast();
        } else {
            updateBusinessLicense();
        }
    }

    private void goHome() {

        // Uses the mobile number and password kept in SharedPreferences. SMSCode is sent empty and
        // code as the fixed "1"; the result arrives in shipperLoginView.
        String userMobile = SpUtils.getString(this,"userMobile");
        String password = SpUtils.getString(this,"password");

        HashMap paramsMap = new HashMap();
        paramsMap.put("mobile", "" + userMobile);
        paramsMap.put("password", "" + password);
        paramsMap.put("SMSCode", "");
        paramsMap.put("code", "1");
        Log.d(TAG, "goHome: mobile=" + userMobile);
        mLoginPresenter.shipperLogin(paramsMap);
    }

    /**
     * Opens a full-screen date popup. Its confirm button writes the picked date into the TextView
     * chosen by indexType and closes the popup.
     */
    private void showDateDialog() {

        SoftKeyboardUtil.hideSoftKeyboard(LicenseActivity.this);
        View popupWindowView = getLayoutInflater().inflate(R.layout.popup_show_time_view,
                null,
                false);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // This local PopupWindow hides the popupWindow field, so onDestroy never dismisses this
        // popup.
        PopupWindow popupWindow = new PopupWindow(popupWindowView, width, height, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(popupWindowView, Gravity.BOTTOM, 80, 17);


        TextView centerTimeTv = popupWindowView.findViewById(R.id.center_time_tv);
        TextView contentTv = popupWindowView.findViewById(R.id.tv_content);
        TextView confirmTimeTv = popupWindowView.findViewById(R.id.confirm_time_tv);


        DatePicker timePicker = popupWindowView.findViewById(R.id.timepicker);

        centerTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without touching either date field.
                popupWindow.dismiss();
            }
        });

        confirmTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int i = timePicker.getDayOfMonth(); //日
                // DatePicker months are zero-based, so one is added. For example, picking March
                // gives getMonth() 2, which becomes 3.
                int i1 = timePicker.getMonth() + 1; //月
                int i2 = timePicker.getYear(); //年
                // The formatting of year, month and day into one string is left to
                // TextVUtils.frontCompWithZore.
                String s = TextVUtils.frontCompWithZore(i2, i1, i);

                // "1" writes the founding date. Any other value, that is "2" from the term button,
                // replaces tv_extend8 with this single date.
                if ("1".equals(indexType)) {
                    // 成立日期
                    tv_extend7.setText(s);
                }else{
                    // 营业期限
                    tv_extend8.setText(s);
                }
                popupWindow.dismiss();

            }
        });

    }


    /**
     * Posts the form in the server's key names. The loading dialog opened here is closed by
     * mUpdateBusinessLicenseView.
     */
    private void updateBusinessLicense() {
        Log.d(TAG, "updateBusinessLicense: 货主端企业认证 营业执照信息");
        showLoadingDialog();
        // 手机号
        String mobile = SpUtils.getString(this,"userMobile");
        Map paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        // 统一社会应用代码
        paramsMap.put("cardNumber", et_cardNumber.getText().toString());
        // 法人或单位名称
        paramsMap.put("userName", et_userName.getText().toString());
        // 法定代表人
        paramsMap.put("legalName", et_legalName.getText().toString());
        // 营业执照
        paramsMap.put("busLicenseImgpath", busLicenseImgpath);
        // 企业类型
        paramsMap.put("businessLicenseType", et_extend5.getText().toString());
        // 注册资本
        paramsMap.put("registeredCapital", et_extend6.getText().toString());
        // 成立日期
        paramsMap.put("businessCreateTime", tv_extend7.getText().toString());
        // 营业期限
        paramsMap.put("businessTerm", tv_extend8.getText().toString());
        // 经营范围截取 如果大于20个字符，截取20个字符加省略点
        if  (et_extend9.getText().toString().length()>20){
            // A scope longer than 20 characters is cut to its first 20 plus "...". For example, a
            // 25-character text is sent as 23 characters, while exactly 20 characters are sent
            // unchanged.
            paramsMap.put("businessScope", et_extend9.getText().toString().substring(0,20)+"...");
        }else {
            paramsMap.put("businessScope", et_extend9.getText().toString());
        }

        // 注册地址
        paramsMap.put("registeredAddress", et_extend10.getText().toString());
        // 行业类型
        paramsMap.put("industry", tv_extend11.getText().toString());
        // 企业规模
        paramsMap.put("enterpriseSize", et_extend12.getText().toString());
        // 提交营业执照信息
        mLoginPresenter.updateBusinessLicense(paramsMap);

    }


    /**
     * On API 23 and above, the picker opens only when every permission checked here is already
     * granted; otherwise they are requested and onRequestPermissionsResult continues the flow.
     * Below 23, permissions are granted at install, so the picker opens directly.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            int isPass = ContextCompat.checkSelfPermission(LicenseActivity.this,
                    Manifest.permission.CAMERA);
            // On Android 13 (TIRAMISU) and above, image access uses READ_MEDIA_IMAGES; earlier
            // versions use READ_EXTERNAL_STORAGE.
            String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int readStatus = ContextCompat.checkSelfPermission(LicenseActivity.this,
                    storagePermission);
            int readMediaImages = ContextCompat.checkSelfPermission(
                    LicenseActivity.this,
                    Manifest.permission.READ_MEDIA_IMAGES);
            // A value of 0 equals PackageManager.PERMISSION_GRANTED. All three checks must pass to
            // skip the request.
            if (isPass == 0 && readStatus == 0 && readMediaImages == 0 ) { // 权限已允许，弹出选择框
                    showDialog();
            } else {

                // 未获得权限，申请权限
                requestPermissions(new String[] {
                        Manifest.permission.CAMERA,
                        storagePermission}, CAMERA_REQ_CODE);

                // The request array puts CAMERA at index 0 and storage at index 1, which is the
                // order onRequestPermissionsResult reads back.
                Log.d(TAG, "onCreate: 打开相机 申请权限 11111111111");
            }
        } else {
            showDialog();
        }
    }


    /**
     * The bottom picker dialog is built once on first use by showDialog and reused on later opens.
     */
    public Dialog mShareDialog;


    // 关闭选择图片弹框
    public void dialogDissmiss() {
        // Called from both picker results so the dialog closes before the upload starts.
        mShareDialog.dismiss();
    }

    /**
     * 弹出
     */
    private void showDialog() {
        // The dialog is built lazily, so initShareDialog runs only on the first show.
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();

    }

    /**
     * Builds a full-width bottom dialog with two choices, camera and system gallery. Each choice
     * uploads the real path of the first returned image through uploadPresenter, which reports
     * back to uploadView.
     */
    public void initShareDialog() {
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        // Tapping outside or pressing Back closes the dialog without choosing.
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(this, R.layout.popup_show_camera_layout, null);
        // camera_id

        view.findViewById(R.id.camera_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(LicenseActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);

                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                                // Only the first result is used; the camera returns one shot.
                                String realPath = result.get(0).getRealPath();
                                uploadPresenter.upload(realPath);

                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了拍照");
                            }
                        });

            }
        });

        // image_list
        view.findViewById(R.id.image_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection mode means the gallery also returns one image, read as element
                // 0 below.
                PictureSelector.create(LicenseActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                                String realPath = result.get(0).getRealPath();
                                uploadPresenter.upload(realPath);


                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });


            }
        });



        // 设置内容
        window.setContentView(view);

        // The layout is applied after setContentView so the dialog spans the screen width and
        // wraps its content height.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setLayout(lp.width, lp.height);

    }


    // 用户同意 授权
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result is handled only for CAMERA_REQ_CODE. The picker reopens only when both camera
        // (index 0) and storage (index 1) were granted; any denial leaves the screen idle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQ_CODE) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showDialog();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 释放资源");
        // Only the industry popup is kept in this field, so it is the one closed here when still
        // showing as the activity is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Opens a full-screen industry-type list. Tapping an item only previews it in tv_content, and
     * confirm copies the preview into tv_extend11 and closes the popup.
     */
    private void showInIndustryType() {
        // 行业分类 返回
        ArrayList industryTypeList = new ArrayList();

        // The entries are copied one by one into a fresh list for the adapter, keeping the order
        // returned by IndustryTypeUtils.
        for (int i = 0; i < IndustryTypeUtils.getIndustryInfoList().size(); i++) {
            Object item = IndustryTypeUtils.getIndustryInfoList().get(i);
            industryTypeList.add(item);
        }
        View popupWindowView = getLayoutInflater().inflate(R.layout.select_industry_info_layout,
                null,
                false);
        TextView cancelTv = popupWindowView.findViewById(R.id.cancel_tv);
        TextView confirmTv = popupWindowView.findViewById(R.id.confirm_tv);
         TextView tv_content = popupWindowView.findViewById(R.id.tv_content);
        RecyclerView recycleInfo = popupWindowView.findViewById(R.id.recycleInfo);

        SoftKeyboardUtil.hideSoftKeyboard(LicenseActivity.this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Stored in the field, unlike the date popup, so onDestroy can dismiss it.
        popupWindow = new PopupWindow(popupWindowView, width, height, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(popupWindowView, Gravity.BOTTOM, 80, 17);

        IndustryTypeAdapter industryTypeAdapter = new IndustryTypeAdapter(this, industryTypeList);
        recycleInfo.setAdapter(industryTypeAdapter);

        // A vertical LinearLayoutManager lays out the adapter's rows.
        RecyclerView.LayoutManager v = new LinearLayoutManager(this);
        recycleInfo.setLayoutManager(v);

        industryTypeAdapter.setOnItemClickListener(new IndustryTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String industryType) {
                 tv_content.setText(""+industryType);
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and leaves tv_extend11 unchanged.
                popupWindow.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with no item tapped keeps the popup open and shows a toast instead.
                if (TextUtils.isEmpty(tv_content.getText().toString())) {
                    CustomToast customToast = new CustomToast(getApplicationContext(), "请选择行业类型", Toast.LENGTH_LONG);
                    customToast.showToast();
                }else{
                    tv_extend11.setText(""+tv_content.getText().toString());
                    popupWindow.dismiss();
                }

            }
        });

    }

}
