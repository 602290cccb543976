/*
 * Collects a cargo owner's personal identity details (three ID card photos, name, phone, ID
 * number, address and validity dates) and submits them for review. On start it reads the stored
 * mobile number and asks the login presenter for any existing qualification record, then fills the
 * form from the decrypted reply. Tapping an image slot records which slot is targeted in
 * imageType, checks camera and storage permissions and opens a bottom sheet to shoot or pick a
 * photo. The file is uploaded, and its returned path is stored and shown; for the two card faces
 * it is also sent to a recognition call that fills the text fields. "Next" validates and submits,
 * and success or an already approved status leads to goHome, which logs in again before opening
 * the home screen.
 */
package com.example.androidxtbdcargoowner.ui.main.qualifications.person;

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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.IdCardBackView;
import com.example.androidxtbdcargoowner.listener.IdCardView;
import com.example.androidxtbdcargoowner.listener.SelectQualificationforAuthenticationView;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.listener.UpdatePersonInfoView;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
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
 * 货主端-个人认证1 -基本信息
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag shared by every log line and callback in this screen.
     */
    private static final String TAG = "InformationActivity";

    /**
     * tv_back closes the screen, tv_next validates and submits (or goes home if approved), and
     * tv_exit goes home without submitting; tv_exit is hidden when the audit status is "1".
     */
    private TextView tv_back, tv_next, tv_exit;

    /**
     * One presenter carries five requests: the qualification lookup, the person info update, the
     * login, and front and back ID card recognition. Each reply is routed to the matching view
     * callback attached in initData.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * The phone number field is a TextView filled from the stored "userMobile". Its text is sent
     * as "userMobile", while the stored value is sent separately as "mobile".
     */
    private TextView et_userMobile;
    private EditText et_userName, et_cardNumber, et_registeredAddress;

    /**
     * Validity start and end dates. They are filled by the date popup, by back-face recognition,
     * or by extend47/extend48 from an existing record.
     */
    private TextView tv_start, tv_end;

    /**
     * Uploads the picked photo file; its reply is delivered to uploadView.
     */
    private UploadPresenter uploadPresenter;

    /**
     * Must run after initView, because it writes the stored mobile into et_userMobile. Every
     * callback is attached before the first request, so the lookup reply always has a receiver.
     */
    private void initData() {

        //认证
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        //查询当前登录手机号是否注册认证,是其认证类型
        mLoginPresenter.setSelectQualificationforAuthenticationView(mSelectQualificationforAuthenticationView);
        //货主端个人认证 基本信息
        mLoginPresenter.setUpdatePersonInfoView(mUpdatePersonInfoView);

        //登录
        mLoginPresenter.setShipperLoginView(shipperLoginView);

        //身份证反面信息
        mLoginPresenter.setIdCardBackView(mIdCardBackView);
        //身份证正面信息
        mLoginPresenter.setIdCardView(mIdCardView);

        //上传
        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        // Upload replies go to uploadView, which reads imageType to decide which slot receives the
        // returned path.
        uploadPresenter.attachGetUpLoadFileView(uploadView);


        // The stored mobile number is the account key for the qualification lookup below and for
        // the later update request.
        String userMobile = SpUtils.getString(InformationActivity.this, "userMobile");
        Log.d(TAG, "initData: userMobile=" + userMobile);
        et_userMobile.setText(userMobile + "");

        // The loading dialog opened here is closed in both onSuccess and onError of
        // mSelectQualificationforAuthenticationView.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        mLoginPresenter.selectQualificationforAuthentication(map);

    }

    /**
     * The photo source sheet. It is built once by initShareDialog on the first showDialog call and
     * reused afterwards.
     */
    public Dialog mShareDialog;
    /**
     * The three image paths are server-relative paths, set by an upload reply or by the existing
     * record. They are prefixed with Constants.BASE_IMAGE_URL for display and recognition. An
     * empty value means no photo yet, and checkVerify rejects it.
     */
    private String idCardbackImgpath = "";//身份证反面
    private String idCardFontImgpath = "";//人像正面
    private String handIdCardImgpath = "";//手持身份证
    private ImageView img_idcardbackImgpath, img_idcardfontImgpath, img_handidcardImgpath;

    /**
     * imageType is set by onClick before the photo flow starts and is read only when the upload
     * reply arrives. If another slot is tapped before that reply, the result goes to the newer
     * slot.
     */
    private int imageType = 0;//区分图片 0：身份证反面 1：身份证正面 2:手持身份证
    /**
     * Read by the date popup's confirm handler: "1" writes tv_start, and any other value writes
     * tv_end.
     */
    private String indexType = "1";//区分时间 1:有效期起 2：有效期止

    /**
     * Request code shared by requestPermissions in takePhoto and the check in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQ_CODE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the window input mode and content view, shows the intro dialog, then binds views
        // before initData uses them.
        super.onCreate(savedInstanceState);
        //软键盘整体上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_information);
        Log.d(TAG, "onClick: 认证类型:1.个人2.企业   (默认：0)");
        Log.d(TAG, "onCreate: managementType=" + SpUtils.getString(this, "managementType"));

        // Cancelling this dialog finishes the activity. Confirming leaves the screen open with
        // nothing else changed.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.selectInfoDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }
        });

        // Order matters: initData writes into views that initView looks up.
        initView();
        initData();

    }

    @Override
    protected void initView() {
        // Looks up every view, routes all clicks to onClick, and then sets editability from the
        // cached audit status.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_exit = findViewById(R.id.tv_exit);

        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);

        img_idcardbackImgpath = findViewById(R.id.img_idcardbackImgpath);
        img_idcardfontImgpath = findViewById(R.id.img_idcardfontImgpath);
        img_handidcardImgpath = findViewById(R.id.img_handidcardImgpath);

        et_userMobile = findViewById(R.id.et_userMobile);
        et_userName = findViewById(R.id.et_userName);
        et_cardNumber = findViewById(R.id.et_cardNumber);
        et_registeredAddress = findViewById(R.id.et_registeredAddress);


        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        img_idcardbackImgpath.setOnClickListener(this);
        img_idcardfontImgpath.setOnClickListener(this);
        img_handidcardImgpath.setOnClickListener(this);

        //审核状态 1审核通过
        String auditStatus = SpUtils.getString(getApplicationContext(), "auditStatus");
        Log.d(TAG, "initView: auditStatus=" + auditStatus);
        // Only the exact string "1" makes the form read-only and hides tv_exit. Any other value,
        // including a missing one, enables every input and image slot.
        if ("1".equals(auditStatus)) {
            //审核通过
            img_idcardbackImgpath.setEnabled(false);
            img_idcardfontImgpath.setEnabled(false);
            img_handidcardImgpath.setEnabled(false);
            et_userName.setEnabled(false);
            et_userMobile.setEnabled(false);
            et_cardNumber.setEnabled(false);
            et_registeredAddress.setEnabled(false);
            tv_start.setEnabled(false);
            tv_end.setEnabled(false);

            tv_exit.setVisibility(View.GONE);
        } else {

            img_idcardbackImgpath.setEnabled(true);
            img_idcardfontImgpath.setEnabled(true);
            img_handidcardImgpath.setEnabled(true);
            et_userName.setEnabled(true);
            et_userMobile.setEnabled(true);
            et_cardNumber.setEnabled(true);
            et_registeredAddress.setEnabled(true);
            tv_start.setEnabled(true);
            tv_end.setEnabled(true);

            tv_exit.setVisibility(View.VISIBLE);

        }


    }

    /**
     * 查询当前登录手机号是否注册认证,是其认证类型
     */
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView = new SelectQualificationforAuthenticationView() {
        // Decrypts the reply, copies code and message onto the bean and, on code 0, fills the form
        // and image slots from the first record in "data".
        @Override
        public void onSuccess(JsonDataBean mSelectQualificationforAuthenticationResponse) {
            dismissLoadingDialog();
            if (mSelectQualificationforAuthenticationResponse == null) {
                return;
            }

            // The reply body arrives AES-encrypted in retAESJsonStr. The same fixed key is used by
            // the other two JsonDataBean callbacks.
            String mRetAESJsonStr = mSelectQualificationforAuthenticationResponse.getRetAESJsonStr();
            //解密
            String decrypt = AESEncrypt.decrypt(mRetAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    //json转实体对象
                    mSelectQualificationforAuthenticationResponse.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    mSelectQualificationforAuthenticationResponse.setMessage(jsonObject.get("message") + "");

                    // Code 0 is treated as success here and in every other callback in this
                    // screen.
                    if (mSelectQualificationforAuthenticationResponse.getCode() == 0) {
                        //成功
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null) {
                            // Only the first record of the array is used.
                            JSONObject dataObj = (JSONObject) data.get(0);
                            if (dataObj != null) {
                                Log.d(TAG, "onSuccess: dataObj=" + dataObj.toJSONString());

                                idCardbackImgpath = JsonUtil.strCheckNull(dataObj.get("idCardbackImgpath"));//国徽
                                idCardFontImgpath = JsonUtil.strCheckNull(dataObj.get("idCardFontImgpath"));//人脸
                                handIdCardImgpath = JsonUtil.strCheckNull(dataObj.get("handIdCardImgpath"));//手持

                                String userName = JsonUtil.strCheckNull(dataObj.get("userName"));
                                String cardNumber = JsonUtil.strCheckNull(dataObj.get("cardNumber"));
                                String registeredAddress = JsonUtil.strCheckNull(dataObj.get("registeredAddress"));

                                // extend47 and extend48 are shown as the validity start and end
                                // dates below.
                                String extend47 = JsonUtil.strCheckNull(dataObj.get("extend47"));
                                String extend48 = JsonUtil.strCheckNull(dataObj.get("extend48"));

                                Log.d(TAG, "onSuccess: userName=" + userName);
                                Log.d(TAG, "onSuccess: cardNumber=" + cardNumber);
                                Log.d(TAG, "onSuccess: registeredAddress=" + registeredAddress);
                                Log.d(TAG, "onSuccess: extend47=" + extend47);
                                Log.d(TAG, "onSuccess: extend48=" + extend48);

                                Log.d(TAG, "onSuccess: 国徽 idCardbackImgpath=" + idCardbackImgpath);
                                Log.d(TAG, "onSuccess: 人脸 idCardFontImgpath=" + idCardFontImgpath);
                                Log.d(TAG, "onSuccess: 手持 handIdCardImgpath=" + handIdCardImgpath);

                                //数据回显
                                //姓名
                                et_userName.setText("" + userName);
                                //证件号码
                                et_cardNumber.setText("" + cardNumber);
                                //通信地址
                                et_registeredAddress.setText("" + registeredAddress);

                                // 有效期限起始时间
                                tv_start.setText("" + extend47);
                                // 有效期限结束时间
                                tv_end.setText("" + extend48);


                                // An image is loaded only when its path is non-empty, so slots
                                // without a stored photo keep their layout placeholder.
                                if (idCardbackImgpath != null && !"".equals(idCardbackImgpath)) {
                                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + idCardbackImgpath).into(img_idcardbackImgpath);
                                }
                                if (idCardFontImgpath != null && !"".equals(idCardFontImgpath)) {
                                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + idCardFontImgpath).into(img_idcardfontImgpath);
                                }
                                if (handIdCardImgpath != null && !"".equals(handIdCardImgpath)) {
                                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + handIdCardImgpath).into(img_handidcardImgpath);
                                }


                            }
                        }


                    } else {
                        // For a non-zero code, the server message is shown as a long toast and the
                        // form is left untouched.
                        CustomToast customToast = new CustomToast(getApplicationContext(), mSelectQualificationforAuthenticationResponse.getMessage() + "", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String result) {
            // A failed lookup closes the loading dialog and only logs; the form stays empty and
            // editable.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /**
     * Receives the reply to goHome's login. On code 0 with both data and data.userInfo present, it
     * caches the token and profile fields, sets Constants.TOKEN and replaces this screen with the
     * home screen. Nothing happens if either object is missing.
     */
    private ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean shipperLoginBean) {
            if (shipperLoginBean == null) {
                return;
            }

            String mRetAESJsonStr = shipperLoginBean.getRetAESJsonStr();
            //解密
            String decrypt = AESEncrypt.decrypt(mRetAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: code=" + jsonObject.get("code"));

                    //json转实体对象
                    shipperLoginBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    shipperLoginBean.setMessage(jsonObject.get("message") + "");
                    if (shipperLoginBean.getCode() == 0) {
                        //成功
                        JSONObject dataObjectobject = (JSONObject) jsonObject.get("data");
                        if (dataObjectobject != null) {
                            JSONObject userInfoObject = (JSONObject) dataObjectobject.get("userInfo");
                            if (userInfoObject != null) {
                                Log.d(TAG, "onSuccess: userInfoObject=" + userInfoObject.toString());
                                //缓存
                                SpUtils.putJsonString(getApplicationContext(), "userToken", dataObjectobject.get("token"));
                                SpUtils.putJsonString(getApplicationContext(), "userId", userInfoObject.get("id"));
                                SpUtils.putJsonString(getApplicationContext(), "userMobile", userInfoObject.get("userMobile"));
                                //认证类型
                                SpUtils.putJsonString(getApplicationContext(), "qualificationType", userInfoObject.get("qualificationType"));
                                SpUtils.putJsonString(getApplicationContext(), "managementType", userInfoObject.get("managementType"));

                                SpUtils.putJsonString(getApplicationContext(), "cardType", userInfoObject.get("cardType"));
                                SpUtils.putJsonString(getApplicationContext(), "userName", userInfoObject.get("userName"));
                                SpUtils.putJsonString(getApplicationContext(), "userUpdateFalg", dataObjectobject.get("updateFalg"));

                                //证件号码
                                SpUtils.putJsonString(getApplicationContext(), "cardNumber", userInfoObject.get("cardNumber"));
                                //审核状态
                                SpUtils.putJsonString(getApplicationContext(), "auditStatus", userInfoObject.get("auditStatus"));

                                //扩展字段
                                SpUtils.putJsonString(getApplicationContext(), "extend25", userInfoObject.get("extend25"));

                                SpUtils.putJsonString(getApplicationContext(), "extend34", userInfoObject.get("extend34"));

                                // The global token is read back from preferences, so it matches
                                // exactly what was stored.
                                Constants.TOKEN = SpUtils.getString(getApplicationContext(), "userToken");

                                //货主端首页
                                Intent intent = new Intent(getApplicationContext(), AppHomeActivity.class);
                                // CLEAR_TOP: if AppHomeActivity is already in the task, the
                                // activities above it are removed and it comes to the front.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                                // Finishing here means Back from the home screen does not return
                                // to this form.
                                finish();

                            }
                        }
                    } else {
                        //登录失败,返回错误信息
                        Log.d(TAG, "onSuccess: bean.getMessage()=" + shipperLoginBean.getMessage());
                        // For a failed login, the server message is shown as a long toast and the
                        // user stays on this screen.
                        CustomToast customToast = new CustomToast(getApplicationContext(), shipperLoginBean.getMessage() + "", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Login transport errors produce no toast and no navigation; the user stays here.
        @Override
        public void onError(String s) {

        }
    };

    /**
     * 货主端个人认证 基本信息
     */
    private UpdatePersonInfoView mUpdatePersonInfoView = new UpdatePersonInfoView() {
        // Receives the reply to updatePersonInfo and closes the loading dialog opened there. On
        // code 0 it marks the account as personal and calls goHome, which logs in again;
        // navigation happens only when that login succeeds.
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }

            String mRetAESJsonStr = bean.getRetAESJsonStr();
            //解密
            String decrypt = AESEncrypt.decrypt(mRetAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdatePersonInfoView #### jsonObject=" + jsonObject.toJSONString());
                    //json转实体对象
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");

                    if (bean.getCode() == 0) {

                        //缓存  认证类型(1个人认证)
                        SpUtils.putString(getApplicationContext(), "managementType", "1");

                        //成功去首页
                        goHome();


                    } else {
                        CustomToast customToast = new CustomToast(getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String result) {
            // On a network failure the dialog is closed and the entered data stays in the form for
            // another try.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };


    @Override
    public void onClick(View view) {
        // Dispatches by view id; each image and date case sets its selector field first, so the
        // later asynchronous step knows its target.
        switch (view.getId()) {
            case R.id.tv_next://下一步
                Log.d(TAG, "onClick: 下一步");
                //审核状态 1审核通过
                String auditStatus = SpUtils.getString(getApplicationContext(), "auditStatus");
                // Approved accounts skip validation and resubmission and only refresh the login.
                if ("1".equals(auditStatus)) {
                    //审核通过 去首页
                    goHome();
                } else {
                    //校验
                    checkVerify();
                }

                break;
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_exit://退出
                Log.d(TAG, "onClick: 隐型登录，去首页");
                goHome();
                break;

            case R.id.tv_start://有效期起始时间
                Log.d(TAG, "onClick: 有效期起");
                // Set before the popup opens; the popup's confirm handler reads it to choose which
                // date field to fill.
                indexType = "1";
                showDateDialog();
                break;
            case R.id.tv_end://有效期截止时间
                Log.d(TAG, "onClick: 有效期止");
                indexType = "2";
                showDateDialog();
                break;
            case R.id.img_idcardbackImgpath://身份证反面
                Log.d(TAG, "onClick: 身份证反面");
                // 0 is the back (emblem) face, 1 the front (portrait) face, 2 the handheld photo,
                // matching the branches in uploadView.
                imageType = 0;
                openGallery();
                break;
            case R.id.img_idcardfontImgpath://身份证正面
                Log.d(TAG, "onClick: 身份证正面");
                imageType = 1;
                openGallery();
                break;
            case R.id.img_handidcardImgpath://手持身份证
                Log.d(TAG, "onClick: 手持身份证");
                imageType = 2;
                openGallery();
                break;
        }

    }

    /**
     * 弹窗打开相册，拍照
     */
    private void openGallery() {

        // Shows the head dialog; confirm leads to the permission check in takePhoto, and cancel
        // does nothing.
        CustomDialog customDialog = new CustomDialog(InformationActivity.this);
        customDialog.showHeadDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onConfirm() {
                //拍照
                takePhoto();
            }
        });
    }

    /**
     * 校验
     */
    private void checkVerify() {

        //图片上传成功之后会返回
        Log.d(TAG, "onClick: idCardbackImgpath=" + idCardbackImgpath);
        // Checks run in order: back photo, front photo, handheld photo, name, phone, card number,
        // then both dates. The first failure shows a toast and returns without a request. The
        // address is not checked and may be sent empty. Example: with all photos present but an
        // empty name, only the name toast appears.
        if (TextUtils.isEmpty(idCardbackImgpath)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "上传国徽面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        Log.d(TAG, "onClick: idCardFontImgpath=" + idCardFontImgpath);
        if (TextUtils.isEmpty(idCardFontImgpath)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "上传人像面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        Log.d(TAG, "onClick: handIdCardImgpath=" + handIdCardImgpath);
        if (TextUtils.isEmpty(handIdCardImgpath)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "上传手持人像面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        String s = et_userName.getText().toString();
        if (TextUtils.isEmpty(s)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "请填写姓名", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        String s2 = et_userMobile.getText().toString();
        if (TextUtils.isEmpty(s2)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "请填写电话", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        // An empty card number stops submission here.
        String s1 = et_cardNumber.getText().toString();
        if (TextUtils.isEmpty(s1)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "证件号码", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }


        //有效期起止时间
        String start = tv_start.getText().toString();
        String end = tv_end.getText().toString();
        // Either date left empty stops submission, because the check uses OR.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            CustomToast customToast = new CustomToast(getApplicationContext(), "请选择证件起止时间", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }


        // Reached only when every check above passed.
        updatePersonInfo();
    }

    /**
     * 去首页
     */
    private void goHome() {
        // Does not navigate directly. It logs in again with the stored mobile and password, so
        // fresh profile data (for example auditStatus) is cached before shipperLoginView opens the
        // home screen.
        Log.d(TAG, "goHome: 去首页");

        //免登陆
        String userMobile = SpUtils.getString(this, "userMobile");
        String password = SpUtils.getString(this, "password");

        Map<String, String> map = new HashMap<>();
        map.put("mobile", "" + userMobile);
        // Each value is concatenated with "", so a null stored value is sent as text. SMSCode is
        // sent empty, and code "1" marks the cargo-owner side.
        map.put("password", "" + password);
        map.put("SMSCode", "" + "");
        //登录端 1:货主端
        map.put("code", "" + "1");

        Log.d(TAG, "goHome: mobile=" + map.get("mobile"));
        mLoginPresenter.shipperLogin(map);

    }

    /**
     * 货主端个人认证 基本信息
     */
    private void updatePersonInfo() {
        // Builds the submit map: "mobile" comes from preferences to identify the account, and the
        // other fields come from the image paths and current view text.
        Log.d(TAG, "updatePersonInfo: 货主端个人认证 基本信息");
        // Closed by mUpdatePersonInfoView in both its success and error paths.
        showLoadingDialog();
        String userMobile = SpUtils.getString(this, "userMobile");

        Map<String, String> map = new HashMap<>();
        map.put("mobile", userMobile);
        //1.身份证反面
        map.put("idCardbackImgpath", idCardbackImgpath);
        //2.身份证正面 人脸
        map.put("idCardFontImgpath", idCardFontImgpath);
        //3.手持人像面
        map.put("handIdCardImgpath", handIdCardImgpath);
        //姓名
        map.put("userName", "" + et_userName.getText().toString());
        //电话
        map.put("userMobile", "" + et_userMobile.getText().toString());
        //证件号码
        map.put("cardNumber", "" + et_cardNumber.getText().toString());
        //通信地址
        map.put("registeredAddress", "" + et_registeredAddress.getText().toString());
        // 有效期限起始时间
        map.put("startFromTheValidityPeriod", "" + tv_start.getText().toString());
        // 有效期限结束时间
        map.put("endFromTheValidityPeriod", "" + tv_end.getText().toString());

        Log.d(TAG, "updatePersonInfo: map=" + map.toString());
        mLoginPresenter.updatePersonInfo(map);
    }


    /**
     * 打开popup 选择时间
     */
    private void showDateDialog() {
        // Hides the keyboard first so it does not overlap the popup, then inflates the full-screen
        // time picker layout.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View view = getLayoutInflater().inflate(R.layout.popup_show_time_view, null, false);
        //绑定视图，设置宽和高，设置焦点
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //底部弹出
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);

        TextView center_time_tv = view.findViewById(R.id.center_time_tv);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView confirm_time_tv = view.findViewById(R.id.confirm_time_tv);
        DatePicker timepicker = view.findViewById(R.id.timepicker);
        center_time_tv.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm_time_tv.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {

                // DatePicker months are zero-based, so 1 is added. Picking the third month gives
                // getMonth() 2, which is passed as 3.
                String frontCompWithZore = TextVUtils.frontCompWithZore(timepicker.getYear(), timepicker.getMonth() + 1, timepicker.getDayOfMonth());

                // indexType was set in onClick just before the popup opened.
                if ("1".equals(indexType)) {
                    tv_start.setText(frontCompWithZore);
                } else {
                    tv_end.setText(frontCompWithZore);
                }

                popupWindow.dismiss();
            }
        });

    }


    /**
     * 判断相机权限 拍照
     */
    private void takePhoto() {

        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //检查相机权限和读取权限
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            // Asks for READ_MEDIA_IMAGES on API 33 and above and READ_EXTERNAL_STORAGE below.
            // Runtime checks apply only from API 23 (M).
            String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int readPermission = ContextCompat.checkSelfPermission(this, storagePermission);
            int mediaPermission = ContextCompat.checkSelfPermission(InformationActivity.this, Manifest.permission.READ_MEDIA_IMAGES);

            // The sheet opens only when every checked permission is granted. Otherwise the camera
            // and the chosen storage permission are requested, and onRequestPermissionsResult
            // opens the sheet if they are granted.
            if (checkPermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || mediaPermission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, storagePermission}, CAMERA_REQ_CODE);

                Log.d(TAG, "onCreate: 打开相机 申请权限 11111111111");
            } else {
                //有权限，调用系统相机
                showDialog();
            }

        } else {//系统低于6.0直接执行
            // Below API 23, permissions are granted at install time, so the sheet opens directly.
            showDialog();
        }

    }

    /**
     * 身份证正面接口
     */
    private void idcard() {
        // Sends the full URL of the uploaded front face for recognition; mIdCardView receives the
        // reply. It is called only from uploadView after an imageType 1 upload.
        Log.d(TAG, "idcard: 身份证正面");
        Map<String, String> map = new HashMap<>();
        map.put("idcardFrontUrl", Constants.BASE_IMAGE_URL + idCardFontImgpath);

        mLoginPresenter.idcard(map);
    }

    /**
     * 身份证反面接口
     */
    private void idcardBack() {
        // Sends the full URL of the uploaded back face for recognition; mIdCardBackView receives
        // the reply.
        Log.d(TAG, "idcardBack: 身份证背面");
        Map<String, String> map = new HashMap<>();
        map.put("idcardBackUrl", Constants.BASE_IMAGE_URL + idCardbackImgpath);

        mLoginPresenter.idcardBack(map);
    }

    /**
     * 上传图片
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse mUploadResponse) {
            // On code 0, stores and shows the returned path in the slot chosen by imageType. Card
            // faces then trigger recognition, while the handheld photo does not.
            if (mUploadResponse == null) {
                return;
            }

            if (mUploadResponse.getCode() == 0) {
                if (imageType == 0) {

                    String path = mUploadResponse.getData().getPath();
                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + path).into(img_idcardbackImgpath);
                    // The field must be assigned before idcardBack runs, because idcardBack builds
                    // its URL from this field.
                    idCardbackImgpath = path;
                    Log.d(TAG, "onSuccess: 国徽 idCardbackImgpath=" + idCardbackImgpath);

                    //2.身份证反面接口
                    idcardBack();

                } else if (imageType == 1) {

                    String path = mUploadResponse.getData().getPath();
                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + path).into(img_idcardfontImgpath);
                    // Assigned before idcard, which reads idCardFontImgpath to build the
                    // recognition URL.
                    idCardFontImgpath = path;
                    Log.d(TAG, "onSuccess:人脸 idCardFontImgpath=" + idCardFontImgpath);

                    //1.身份证正面接口
                    idcard();

                } else if (imageType == 2) {

                    String path = mUploadResponse.getData().getPath();
                    Glide.with(InformationActivity.this).load(Constants.BASE_IMAGE_URL + path).into(img_handidcardImgpath);
                    handIdCardImgpath = path;
                    Log.d(TAG, "onSuccess:手持 handIdCardImgpath=" + handIdCardImgpath);
                }
            } else {
                // A non-zero upload code shows the server message and leaves the slot's previous
                // path and image unchanged.
                CustomToast customToast = new CustomToast(getApplicationContext(), mUploadResponse.getMessage() + "", Toast.LENGTH_LONG);
                customToast.showToast();
            }
        }

        @Override
        public void onError(String s) {
            Log.d(TAG, "onError: result=" + s);
            // Transport errors are shown to the user as a short toast.
            CustomToast customToast = new CustomToast(getApplicationContext(), s + "", Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };


    /**
     * 身份证反面信息
     */
    private IdCardBackView mIdCardBackView = new IdCardBackView() {
        @Override
        public void onSuccess(JSONObject response) {
            // On code 0, copies qfdate and sxdate into the start and end date fields.
            if (response == null) {
                return;
            }

            Log.d(TAG, "onSuccess: 2.身份证反面接口 ===>  response=" + response);

            try {
                int code = response.getIntValue("code");
                Log.d(TAG, "onSuccess: code=" + code);
                String message = JsonUtil.strCheckNull(response.get("message"));

                if (code == 0) {
                    // The data object is cast to LinkedTreeMap; any other type throws, and the
                    // catch below only prints it.
                    LinkedTreeMap data = (LinkedTreeMap) response.get("data");
                    if (data != null) {

                        //  有效期限起止时间
                        String qfdate = JsonUtil.strCheckNull(data.get("qfdate"));
                        String sxdate = JsonUtil.strCheckNull(data.get("sxdate"));
                        Log.d(TAG, "onSuccess: qfdate =" + qfdate);
                        Log.d(TAG, "onSuccess: sxdate =" + sxdate);

                        // Only non-empty recognized dates overwrite the fields, so a partial
                        // result keeps any date already entered.
                        if (qfdate != null && !"".equals(qfdate)) {
                            tv_start.setText(qfdate + "");
                        }
                        if (sxdate != null && !"".equals(sxdate)) {
                            tv_end.setText(sxdate + "");
                        }

                    }


                } else {
                    Log.d(TAG, "onSuccess: 其他情况.........message=" + message);
                    CustomToast customToast = new CustomToast(getApplicationContext(), message + "", Toast.LENGTH_LONG);
                    customToast.showToast();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String s) {
            Log.d(TAG, "onError: result=" + s);
        }
    };

    /**
     * 身份证正面
     */
    private IdCardView mIdCardView = new IdCardView() {
        @Override
        public void onSuccess(JSONObject response) {
            // On code 0, copies the recognized name, ID number and address into their fields,
            // overwriting text the user typed.
            if (response == null) {
                return;
            }

            try {
                Log.d(TAG, "onSuccess: 1.身份证正面接口 ===>  response=" + response);
                int code = response.getIntValue("code");
                Log.d(TAG, "onSuccess: code=" + code);
                String message = JsonUtil.strCheckNull(response.get("message"));

                if (code == 0) {
                    LinkedTreeMap data = (LinkedTreeMap) response.get("data");
                    if (data != null) {
                        //姓名
                        String idcardName = JsonUtil.strCheckNull(data.get("idcardName"));
                        Log.d(TAG, "onSuccess: idcardName=" + idcardName);
                        // Each field is set only when its recognized value is non-empty, so
                        // missing items leave the current text unchanged.
                        if (idcardName != null && !"".equals(idcardName)) {
                            et_userName.setText("" + idcardName);
                        }
                        //身份证号码
                        String idCard = JsonUtil.strCheckNull(data.get("idCard"));
                        Log.d(TAG, "onSuccess: idCard=" + idCard);
                        if (idCard != null && !"".equals(idCard)) {
                            et_cardNumber.setText("" + idCard);
                        }
                        //通信地址
                        String hjAddress = JsonUtil.strCheckNull(data.get("hjAddress"));
                        Log.d(TAG, "onSuccess: hjAddress=" + hjAddress);
                        if (hjAddress != null && !"".equals(hjAddress)) {
                            et_registeredAddress.setText("" + hjAddress);
                        }

                    }


                } else {
                    Log.d(TAG, "onSuccess: 其他情况.........message=" + message);
                    CustomToast customToast = new CustomToast(getApplicationContext(), message + "", Toast.LENGTH_LONG);
                    customToast.showToast();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(String s) {
            Log.d(TAG, "onError:&&&&&&&&&&&&&&&&&&&&&&&& result=" + s);
        }
    };


    public void dialogDissmiss() {
        // Both callers check mShareDialog for null before calling this.
        mShareDialog.dismiss();
    }

    /**
     * 获取拍照的分享小窗口
     */
    private void showDialog() {
        // Built on first use, then reused with the same listeners on every later call.
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    public void initShareDialog() {

        // The sheet sits at the bottom and can be dismissed by an outside touch or Back. Its two
        // buttons open the camera or the system gallery, and both upload the first result's real
        // path.
        mShareDialog = new Dialog(InformationActivity.this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);

        Window dialogWindow = mShareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        View load = View.inflate(InformationActivity.this, R.layout.popup_show_camera_layout, null);
        View camera_id = load.findViewById(R.id.camera_id);
        View image_list = load.findViewById(R.id.image_list);


        camera_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a capture, the sheet is closed and the photo is uploaded. imageType, read
                // when the reply arrives, decides which slot gets the path.
                PictureSelector.create(InformationActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                Log.d(TAG, "onResult: result=" + result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }

                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                                // Only the first returned item is used.
                                String getRealPath = result.get(0).getRealPath();

                                uploadPresenter.upload(getRealPath);


                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了拍照");
                            }
                        });


            }
        });

        image_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single selection through the system gallery; forSystemResult delivers the pick
                // the same way as the camera result.
                PictureSelector.create(InformationActivity.this)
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
                                String getRealPath = result.get(0).getRealPath();

                                uploadPresenter.upload(getRealPath);

                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });


            }
        });

        // The content is attached first, then the window is sized to full width and content
        // height; with BOTTOM gravity this gives a full-width bottom sheet.
        dialogWindow.setContentView(load);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * 设置拍照权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 0 is the camera and index 1 is the storage permission, matching the request order
        // in takePhoto. The sheet opens only when both are granted; a denial leaves the screen as
        // it was.
        if (requestCode == CAMERA_REQ_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //调用相机
            showDialog();
        }
    }
}
