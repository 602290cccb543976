package com.example.androidxtbdcargoowner.ui.main.qualifications.business;

import android.widget.Toast;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.example.androidxtbdcargoowner.listener.UpdateContactsInfoView;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Contact Information Page */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ContactsActivity";
    private TextView tv_back, tv_next, tv_exit, tv_agreement; // Back, Next Step, Exit, Authorization Letter download
    private ImageView img_idcardbackImgpath, img_idcardfontImgpath, img_handidcardImgpath, img_entrustmentAgreemenImgpath; // ID back, ID front, hand-held ID, authorization letter
    /**
     * Image fields hold server-relative paths, either returned by an upload or loaded from the
     * stored record; an empty value means no image yet and makes checkVerify stop. A path is
     * displayed by prefixing Constants.BASE_IMAGE_URL. extend37 is set only from the stored
     * record.
     */
    private String idCardbackImgpath = "", idCardFontImgpath = "", handIdCardImgpath = "", entrustmentAgreemenImgpath = "", extend37 = "";// Uploaded image paths and contact address
    private EditText et_extend14, et_extend15, et_extend16, et_extend17, et_address; // Name, Phone, Email, ID Number, Address
    private TextView tv_start, tv_end; // Start ，End of Certificate Term of Validity
    /**
     * Created lazily by showDialog on first use and then reused for every later image pick;
     * dialogDissmiss closes it after a selection.
     */
    public Dialog mShareDialog;// popup window
    /**
     * Request codes let onRequestPermissionsResult tell the camera/media request from the storage
     * request used for the download.
     */
    private static final int  CAMERA_REQ_CODE  = 50;
    private static final int  DOWNLOAD_REQ_CODE  = 150;
    /**
     * Set to 0 (ID back), 1 (ID front), 2 (hand-held) or 3 (authorization letter) in onClick just
     * before openGallery, and read in uploadView.onSuccess when the upload result arrives. As a
     * single field it always names the slot tapped most recently, so the result is stored in that
     * slot.
     */
    private int imageType = 0; // Which image slot the next upload fills
    private UploadPresenter uploadPresenter;
    private LoginPresenter mLoginPresenter;
    /**
     * Chooses which text view the date picker fills: "1" writes tv_start, any other value writes
     * tv_end. onClick sets it before every showDateDialog call.
     */
    private String indexType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the page opens, and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_contacts);
        // A CustomDialog is shown as soon as the page opens; cancelling it closes the activity,
        // while confirming only logs and leaves the form in place.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.selectInfoDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() // Cancel
            {
                finish();
            }

            @Override
            public void onConfirm() // Sure
            {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

        });

        // initView must run before initData, because the qualification callback started by
        // initData writes into the views that initView binds.
        initView();
        initData();


    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_exit = findViewById(R.id.tv_exit);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        img_idcardbackImgpath = findViewById(R.id.img_idcardbackImgpath);
        img_idcardfontImgpath = findViewById(R.id.img_idcardfontImgpath);
        img_handidcardImgpath = findViewById(R.id.img_handidcardImgpath);
        img_entrustmentAgreemenImgpath = findViewById(R.id.img_entrustmentAgreemenImgpath);
        et_extend14 = findViewById(R.id.et_extend14);
        et_extend15 = findViewById(R.id.et_extend15);
        et_extend16 = findViewById(R.id.et_extend16);
        et_extend17 = findViewById(R.id.et_extend17);
        et_address = findViewById(R.id.et_address);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        img_idcardbackImgpath.setOnClickListener(this);
        img_idcardfontImgpath.setOnClickListener(this);
        img_handidcardImgpath.setOnClickListener(this);
        img_entrustmentAgreemenImgpath.setOnClickListener(this);


        // auditStatus is read from SpUtils, where shipperLoginView stores it at login. When it is
        // "1" every input and image slot is disabled and Exit is hidden, so the page becomes
        // read-only. Any other value, including a missing one, leaves everything editable.
        String auditStatus = SpUtils.getString(getApplicationContext(),"auditStatus");
        if("1".equals(auditStatus)){
            img_idcardbackImgpath.setEnabled(false);
            img_idcardfontImgpath.setEnabled(false);
            img_handidcardImgpath.setEnabled(false);
            img_entrustmentAgreemenImgpath.setEnabled(false);
            et_extend14.setEnabled(false);
            et_extend15.setEnabled(false);
            et_extend16.setEnabled(false);
            et_extend17.setEnabled(false);
            et_address.setEnabled(false);
            tv_start.setEnabled(false);
            tv_end.setEnabled(false);
            tv_exit.setVisibility(View.GONE);
        }else{
            img_idcardbackImgpath.setEnabled(true);
            img_idcardfontImgpath.setEnabled(true);
            img_handidcardImgpath.setEnabled(true);
            img_entrustmentAgreemenImgpath.setEnabled(true);
            et_extend14.setEnabled(true);
            et_extend15.setEnabled(true);
            et_extend16.setEnabled(true);
            et_extend17.setEnabled(true);
            et_address.setEnabled(true);
            tv_start.setEnabled(true);
            tv_end.setEnabled(true);
            tv_exit.setVisibility(View.VISIBLE);
        }


    }

    private void initData(){


        // Every view callback is registered before any request is sent, so the presenter can
        // deliver results to this activity's handlers.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectQualificationforAuthenticationView(mSelectQualificationforAuthenticationView);
        mLoginPresenter.setUpdateContactsInfoView(mUpdateContactsInfoView);
        mLoginPresenter.setShipperLoginView(shipperLoginView);
        mLoginPresenter.setIdCardBackView(mIdCardBackView);
        mLoginPresenter.setIdCardView(mIdCardView);

        // The upload presenter reports to uploadView, which decides the target slot from
        // imageType.
        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);


        // The mobile number saved at login is the lookup key for the stored qualification record.
        String userMobile = SpUtils.getString(this,"userMobile");
        Log.d(TAG, "initData: userMobile="+userMobile);

        // The loading dialog is closed in both onSuccess and onError of
        // mSelectQualificationforAuthenticationView, so it stays visible until the lookup answers.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile",userMobile);
        mLoginPresenter.selectQualificationforAuthentication(map);

    }
    @Override
    public void onClick(View v) {
        // All buttons, date fields and image slots share this one listener; the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步");
                // auditStatus is read again at click time, so a value stored by a login in the
                // meantime is honoured. An approved account skips validation and goes straight to
                // the home page.
                String auditStatus = SpUtils.getString(getApplicationContext(),"auditStatus");
                if("1".equals(auditStatus)){
                    goHome();
                }else{
                    checkVerify();
                }
                break;

            case R.id.tv_exit:
                Log.d(TAG, "onClick: 隐型登录，去首页");
                // Exit also uses the background login to reach the home page, without saving
                // anything entered on this form.
                goHome();

                break;
            case R.id.tv_agreement:
                Log.d(TAG, "onClick: 委托协议");
                // On API 23 and above the storage permissions are checked first. imageDownload on
                // the following line runs on this click whatever the check returned; a grant
                // reported in onRequestPermissionsResult under DOWNLOAD_REQ_CODE also calls it.
                if (Build.VERSION.SDK_INT >= 23) {
                    int success = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if ((success != 0) || (storagePermission != 0)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, DOWNLOAD_REQ_CODE);
                    }
                }
                imageDownload(Constants.DOWN_URL);
                break;
            case R.id.img_idcardbackImgpath:
                Log.d(TAG, "onClick: 身份证反面");
                // The slot index must be set before the picker opens, because the upload result
                // only learns its target through imageType.
                imageType = 0;
                openGallery();
                break;
            case R.id.img_idcardfontImgpath:
                Log.d(TAG, "onClick: 身份证正面");
                imageType = 1;
                openGallery();
                break;
            case R.id.img_handidcardImgpath:
                Log.d(TAG, "onClick: 手持身份证");
                imageType = 2;
                openGallery();
                break;
            case R.id.img_entrustmentAgreemenImgpath:
                Log.d(TAG, "onClick: 委托协议照片");
                imageType = 3;
                openGallery();
                break;
            case R.id.tv_start:
                Log.d(TAG, "onClick: 有效期起");
                // "1" marks the start date; the tv_end case below uses "2", which showDateDialog
                // treats as the end date.
                indexType = "1";
                showDateDialog();

                break;
            case R.id.tv_end:
                Log.d(TAG, "onClick: 有效期止");
                indexType = "2";
                showDateDialog();

                break;
            default:
                break;
        }
    }

    private void openGallery() {
        // A CustomDialog asks first; only its confirm button continues to takePhoto, and cancel
        // only logs.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.showHeadDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() // Cancel
            {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onConfirm() // Sure
            {
                takePhoto();
            }

        });
    }

    /**
     * Checks run in a fixed order (back image, front image, hand-held image, authorization image,
     * name, phone, ID number, both dates, address) and the first empty one shows a prompt and
     * returns. Only emptiness is tested, not format, and the email field is not checked, so it may
     * be sent empty. updateContactsInfo is reached only when every check passes.
     */
    private void checkVerify() {
        Log.d(TAG, "onClick: idCardbackImgpath=" + idCardbackImgpath);
        if (TextUtils.isEmpty(idCardbackImgpath)) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "上传国徽面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        Log.d(TAG, "onClick: idCardFontImgpath=" + idCardFontImgpath);
        if (TextUtils.isEmpty(idCardFontImgpath)) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "上传人像面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        Log.d(TAG, "onClick: handIdCardImgpath=" + handIdCardImgpath);
        if (TextUtils.isEmpty(handIdCardImgpath)) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "上传手持人像面", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        Log.d(TAG, "onClick: entrustmentAgreemenImgpath=" + entrustmentAgreemenImgpath);
        if (TextUtils.isEmpty(entrustmentAgreemenImgpath)) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "上传委托协议照片", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        // Text fields may have been typed, filled from the stored record, or filled by ID
        // recognition; any non-empty text passes.
        if (TextUtils.isEmpty(et_extend14.getText().toString())) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "请填写姓名", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        if (TextUtils.isEmpty(et_extend15.getText().toString())) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "请填写电话", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        if (TextUtils.isEmpty(et_extend17.getText().toString())) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "请填写证件号码", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }


        // Both dates must be present; if either one is empty, the same prompt is shown.
        if (TextUtils.isEmpty(tv_start.getText().toString()) || TextUtils.isEmpty(tv_end.getText().toString())) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "请选择证件起止时间", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }

        if (TextUtils.isEmpty(et_address.getText().toString())) {
            CustomToast customToast = new CustomToast(this.getApplicationContext(), "请填写省市区详细地址", Toast.LENGTH_LONG);
            customToast.showToast();
            return;
        }
        Log.d(TAG, "onClick: OK");
        updateContactsInfo();
    }

    /**
     * Logs in again with the mobile and password saved in SpUtils, an empty SMSCode and code "1",
     * so the user reaches the home page without retyping credentials. The result is handled by
     * shipperLoginView, which saves the user data and navigates.
     */
    private void goHome() {
        String userMobile = SpUtils.getString(this,"userMobile");
        String password = SpUtils.getString(this,"password");
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null stored value into the text "null" rather than a null
        // map entry.
        map.put("mobile",""+userMobile);
        map.put("password",""+password);
        map.put("SMSCode","");
        map.put("code","1");
        Log.d(TAG, "goHome: mobile="+userMobile);
        mLoginPresenter.shipperLogin(map);

    }


    /**
     * Effective Period and Date ==
     */
    private void showDateDialog() {
        // The soft keyboard is hidden first so it does not cover the full-screen picker popup.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View pop = getLayoutInflater().inflate(R.layout.popup_show_time_view, null, false);
        // The popup fills the screen and takes focus, so touches and the back key go to it while
        // it is shown.
        PopupWindow popWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//true获取焦点
        popWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popWindow.showAtLocation(pop, Gravity.BOTTOM, 80, 17);
        TextView center_time_tv = pop.findViewById(R.id.center_time_tv);
        TextView tv_content = pop.findViewById(R.id.tv_content);
        TextView confirm_time_tv = pop.findViewById(R.id.confirm_time_tv);
        final DatePicker timepicker = pop.findViewById(R.id.timepicker);


        // The cancel button closes the popup and leaves both date fields unchanged.
        center_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        confirm_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based (0 for January), so 1 is added before
                // formatting; the text format itself comes from TextVUtils.frontCompWithZore.
                String time = TextVUtils.frontCompWithZore(timepicker.getYear(), (timepicker.getMonth() + 1), timepicker.getDayOfMonth());
                // The target is read when confirm is pressed, not when the popup opens; by then
                // onClick has already set indexType.
                if (indexType.equals("1")) {
                    tv_start.setText(time);
                } else {
                    tv_end.setText(time);
                }
                popWindow.dismiss();
            }
        });

    }


    /**
     *      Saving pictures
     * @param imgUrl   图片下载地址
     */
    private void imageDownload(String imgUrl) {
        // The download runs on a new thread because Android does not allow network I/O on the main
        // thread. Nothing happens, not even a message, when external storage is not mounted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file=null;
                try {
                    if(Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)){
                        URL url=new URL(imgUrl);
                        HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                        conn.connect();
                        conn.getContentLength();
                        InputStream is=conn.getInputStream();
                        // The file goes into the Download folder under the external storage root;
                        // mkdir creates only that last folder level.
                        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download";
                        Log.d(TAG, "run: savePath="+path);
                        File file2=new File(path);
                        if(!file2.exists()){
                            file2.mkdir();
                        }


                        // The name is the part of the URL after its last '/' (File.separatorChar
                        // on Android), prefixed with an upper-case random UUID and an underscore.
                        // For example, a path ending in /docs/letter.jpg becomes
                        // <UUID>_letter.jpg, so repeated downloads never overwrite each other.
                        String fileName = imgUrl.substring(imgUrl.lastIndexOf(File.separatorChar) + 1);
                        fileName = UUID.randomUUID().toString().toUpperCase() + "_" + fileName;
                        Log.d(TAG, "run: fileName="+fileName);
                        path = file2.getPath() + File.separator + fileName;
                        Log.d(TAG, "run: filePath="+path);
                        file = new File(path);
                        FileOutputStream fos=new FileOutputStream(file);
                        BufferedInputStream  bis=new BufferedInputStream(is);
                        byte[] buffer=new byte[1024];
                        int len;

                        // Copies in 1024-byte chunks until read returns -1; only len bytes are
                        // written because the last chunk is usually shorter than the buffer.
                        while((len=bis.read(buffer))!=-1){
                            fos.write(buffer, 0,len);
                        }
                        fos.close();
                        bis.close();
                        is.close();

                        // Broadcast so the gallery picks up the downloaded file
                        Intent scanMediaFileIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanMediaFileIntent.setData(Uri.fromFile(file));
                        getApplicationContext().sendBroadcast(scanMediaFileIntent);
                        // The toast is built and shown on the UI thread because this code is still
                        // on the download thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "run: 保存成功");
                                CustomToast customToast = new CustomToast(getApplicationContext(), "保存成功", Toast.LENGTH_LONG);
                                customToast.showToast();
                            }

                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "run: e="+e.getMessage());

                }

            }
        }).start();

    }



    private void updateContactsInfo(){
        Log.d(TAG, "updateContactsInfo: 货主端企业认证 联系人信息");

        // The mobile saved at login identifies whose contact record the server updates.
        String mobile = SpUtils.getString(this,"userMobile");

        // Keys are the server's field names. Note the pairings: et_extend16 goes to contactsEmail,
        // et_extend17 to contactsCardNumber, et_address to registeredAddressOfThePrincipal. The
        // reply goes to mUpdateContactsInfoView.
        Map<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("idCardbackImgpath",idCardbackImgpath);
        map.put("idCardFontImgpath",idCardFontImgpath);
        map.put("handIdCardImgpath",handIdCardImgpath);
        map.put("entrustmentAgreemenImgpath",entrustmentAgreemenImgpath);
        map.put("contactsName",et_extend14.getText().toString());
        map.put("contactsMobile",et_extend15.getText().toString());
        map.put("contactsCardNumber",et_extend17.getText().toString());
        map.put("contactsEmail",et_extend16.getText().toString());
        map.put("registeredAddressOfThePrincipal",et_address.getText().toString());
        map.put("startFromTheValidityPeriod",tv_start.getText().toString());
        map.put("endFromTheValidityPeriod",tv_end.getText().toString());

        Log.d(TAG, "updateContactsInfo: map="+map.toString());
        mLoginPresenter.updateContactsInfo(map);
    }

    private void takePhoto(){
        // The following is to dynamically apply for permissions after android 6.0
        if (Build.VERSION.SDK_INT >= 23) {
            // Check if you have permission to open album、photo taking
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES for reading images; older
            // versions use READ_EXTERNAL_STORAGE.
            String mediaPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int storagePermission = ContextCompat.checkSelfPermission(this, mediaPermission);
            int picturePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            // If any of the three checks fails, only camera and mediaPermission are requested, and
            // the dialog is then shown from onRequestPermissionsResult; with all three granted the
            // dialog opens at once.
            if ((cameraPermission != 0)|| (storagePermission != 0)|| (picturePermission != 0)) {
                // Request permission from users, return, or open the camera, etc.
                String[] permissions = {Manifest.permission.CAMERA, mediaPermission,
                };
                // The order of this array sets grantResults indexes in onRequestPermissionsResult:
                // [0] is CAMERA, [1] is mediaPermission.
                requestPermissions(permissions, CAMERA_REQ_CODE);
                Log.d(TAG, "onCreate: 打开相机 申请权限 11111111111");
            } else {
                showDialog();
            }
        } else {
            showDialog();
        }

    }
    // Recognize the front side of the ID card
    private void idcard(){
        Log.d(TAG, "idcard: 身份证正面");

        // Recognition works on the already-uploaded image, so it sends the full URL built from
        // BASE_IMAGE_URL plus the stored front path. mIdCardView receives the result and fills
        // name, ID number and address.
        Map<String, String> map = new HashMap<>();
        map.put("idcardFrontUrl",Constants.BASE_IMAGE_URL+idCardFontImgpath);
        mLoginPresenter.idcard(map);
    }

    // Recognize the back side of the ID card
    private void idcardBack(){
        Log.d(TAG, "idcardBack: 身份证背面");

        // Uses the stored back-image path; mIdCardBackView receives the result and fills the
        // validity dates.
        Map<String, String> map = new HashMap<>();
        map.put("idcardBackUrl",Constants.BASE_IMAGE_URL+idCardbackImgpath);
        mLoginPresenter.idcardBack(map);
    }
    // Close Popup
    public void dialogDissmiss() {
        // Callers in the gallery callbacks check mShareDialog for null before calling this.
        mShareDialog.dismiss();
    }

    private void showDialog() {
        // The dialog is built only once; later picks reuse the same instance and its listeners.
        if (mShareDialog == null) {
            initShareDialog();
        }

        mShareDialog.show();
    }

    // Initialize the popup
    public void initShareDialog() {
        //Create a new Dialog
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        //Tapping outside the dialog cancels it
        mShareDialog.setCanceledOnTouchOutside(true);
        //Support back button to cancel
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        //Set window content
        window.setGravity(Gravity.BOTTOM);
        // popup_show_camera_layout supplies the two buttons whose listeners are attached below.
        View view = View.inflate(this, R.layout.popup_show_camera_layout, null);

        //Camera button (opens the system gallery)
        view.findViewById(R.id.camera_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons run the same flow: the system gallery in single-selection image
                // mode, then the upload of the chosen file.
                PictureSelector.create(ContactsActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result="+result);
                                // The picker dialog is closed before the upload starts, so a
                                // second pick needs a fresh tap on an image slot.
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                Log.d(TAG, "onResult: getRealPath="+result.get(0).getRealPath());
                                // Single selection means only the first entry is used; its real
                                // file path is what UploadPresenter uploads.
                                String path = result.get(0).getRealPath();
                                // The upload is asynchronous; its result goes to uploadView, which
                                // stores the path in the slot that imageType names at that moment.
                                uploadPresenter.upload(path);

                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the gallery only logs; the picker dialog stays open
                                // for another try.
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });

        //Picture List
        view.findViewById(R.id.image_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ContactsActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result="+result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                Log.d(TAG, "onResult: getRealPath="+result.get(0).getRealPath());
                                String path = result.get(0).getRealPath();
                                // Same upload path as the camera_id button: the slot is decided
                                // later by imageType.
                                uploadPresenter.upload(path);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });
        //Set content area
        window.setContentView(view);
        //Set width to fill parent
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    // Loads the stored contact qualification data into the form
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView = new SelectQualificationforAuthenticationView() {
        @Override
        public void onSuccess(JsonDataBean bean) {

            // The loading dialog from initData is closed before any checks, so it also closes when
            // the bean is null or parsing fails.
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            //Decrypt the response
            String retAESJsonStr = bean.getRetAESJsonStr();
            String AESKey = "CargoOwnerKey16b";
            // The payload is encrypted; AESEncrypt.decrypt with the same fixed key used by
            // shipperLoginView and mUpdateContactsInfoView turns it into JSON text with code,
            // message and data.
            String result = AESEncrypt.decrypt(retAESJsonStr, AESKey);

            try {

                // Any failure from here on (bad JSON, a missing "code" that makes toString throw,
                // a non-numeric code) is caught below and only printed, leaving the form empty.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: "+" mSelectQualificationforAuthenticationView ########## jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString())); // Encoding
                    bean.setMessage(jsonObject.get("message") + ""); // Tips
                    if (bean.getCode() == 0) { // 0 means success
                        // data is an array and only its first element is read; an empty array
                        // makes get(0) throw, which the catch below absorbs.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {

                            JSONObject jsonObject2 = (JSONObject) jsonArray.get(0);
                            if(jsonObject2!=null){

                                // Restoring the stored image paths into the fields lets a user who
                                // keeps the existing images pass checkVerify without uploading
                                // again. The authorization image comes from extend13, and the text
                                // fields from extend14 to extend17, extend37, extend47 and
                                // extend48.
                                idCardbackImgpath = JsonUtil.strCheckNull(jsonObject2.get("idCardbackImgpath")); //国徽面
                                idCardFontImgpath = JsonUtil.strCheckNull(jsonObject2.get("idCardFontImgpath"));//人脸面
                                handIdCardImgpath = JsonUtil.strCheckNull(jsonObject2.get("handIdCardImgpath"));//手持
                                entrustmentAgreemenImgpath = JsonUtil.strCheckNull(jsonObject2.get("extend13"));//委托协议
                                extend37 = JsonUtil.strCheckNull(jsonObject2.get("extend37"));//联系人地址
                                String extend14 = JsonUtil.strCheckNull(jsonObject2.get("extend14"));//姓名
                                String extend15 = JsonUtil.strCheckNull(jsonObject2.get("extend15"));//电话
                                String extend16 = JsonUtil.strCheckNull(jsonObject2.get("extend16"));//邮箱
                                String extend17 = JsonUtil.strCheckNull(jsonObject2.get("extend17"));//证件号码
                                String extend47 = JsonUtil.strCheckNull(jsonObject2.get("extend47"));//证件有效期起
                                String extend48 = JsonUtil.strCheckNull(jsonObject2.get("extend48"));//证件有效期止

                                Log.d(TAG, "onSuccess: 国徽 idCardbackImgpath="+idCardbackImgpath);
                                Log.d(TAG, "onSuccess: 人脸 idCardFontImgpath="+idCardFontImgpath);
                                Log.d(TAG, "onSuccess: 手持 handIdCardImgpath="+handIdCardImgpath);
                                Log.d(TAG, "onSuccess: 委托协议照片 entrustmentAgreemenImgpath="+entrustmentAgreemenImgpath);
                                Log.d(TAG, "onSuccess: extend14="+extend14);
                                Log.d(TAG, "onSuccess: extend15="+extend15);
                                Log.d(TAG, "onSuccess: extend16="+extend16);
                                Log.d(TAG, "onSuccess: extend17="+extend17);
                                Log.d(TAG, "onSuccess: extend37="+extend37);
                                Log.d(TAG, "onSuccess: extend47="+extend47);
                                Log.d(TAG, "onSuccess: extend48="+extend48);

                                // Stored values overwrite whatever the fields held; prefixing ""
                                // only makes the argument a String.
                                et_extend14.setText(""+extend14);
                                et_extend15.setText(""+extend15);
                                et_extend16.setText(""+extend16);
                                et_extend17.setText(""+extend17);
                                et_address.setText(""+extend37);
                                tv_start.setText(""+extend47);
                                tv_end.setText(""+extend48);

                                // Only non-empty paths load a preview, so a slot with no stored
                                // image keeps its layout placeholder.
                                if (idCardbackImgpath!=null&&!"".equals(idCardbackImgpath)){
                                    //Show the stored ID card images
                                    String http = Constants.BASE_IMAGE_URL+idCardbackImgpath;
                                    Glide.with(ContactsActivity.this).load(http).into(img_idcardbackImgpath);
                                }

                                if (idCardFontImgpath!=null&&!"".equals(idCardFontImgpath)){
                                    String http = Constants.BASE_IMAGE_URL+idCardFontImgpath;
                                    Glide.with(ContactsActivity.this).load(http).into(img_idcardfontImgpath);
                                }

                                if (handIdCardImgpath!=null&&!"".equals(handIdCardImgpath)){
                                    String http = Constants.BASE_IMAGE_URL+handIdCardImgpath;
                                    Glide.with(ContactsActivity.this).load(http).into(img_handidcardImgpath);
                                }


                                if (entrustmentAgreemenImgpath!=null&&!"".equals(entrustmentAgreemenImgpath)){
                                    String http = Constants.BASE_IMAGE_URL+entrustmentAgreemenImgpath;
                                    Glide.with(ContactsActivity.this).load(http).into(img_entrustmentAgreemenImgpath);
                                }
                            }


                        }

                    } else {
                        // A non-zero code shows the server's message and leaves the form
                        // unchanged.
                        CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), "" + bean.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String s) {

            // On a transport error the loading dialog is closed and the presenter's error text is
            // shown briefly.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+s);
            CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), ""+s, Toast.LENGTH_SHORT);
            customToast.showToast();

        }
    };

    // Shipper login: stores the user info and opens the home page
    private ShipperLoginView shipperLoginView = new ShipperLoginView() {
        @Override
        public void onSuccess(JsonDataBean bean) { // The Login Interface of the Shipper

            // A null bean ends the handler without navigating or showing anything.
            if (bean == null) {
                return;
            }
            //Decrypt the response
            String retAESJsonStr = bean.getRetAESJsonStr();
            String AESKey = "CargoOwnerKey16b";
            String result = AESEncrypt.decrypt(retAESJsonStr, AESKey);

            try {
                // Parsing and field access errors are caught below and only printed; the user
                // stays on this page.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString())); // Encoding
                    bean.setMessage(jsonObject.get("message") + "");// Tips
                    if (bean.getCode() == 0) { // 0：Successfully Logged In

                        // The token sits in data and the user fields in data.userInfo; if either
                        // object is missing, nothing is stored and no navigation happens.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {

                            JSONObject userInfoObject = (JSONObject) data.get("userInfo");

                            if (userInfoObject != null) {
                                Log.d(TAG, "onSuccess: userInfoObject=" + userInfoObject.toString());

                                // These values are written to SpUtils for the rest of the app; the
                                // auditStatus written here is what initView and onClick read on
                                // later visits.
                                SpUtils.putJsonString(getApplicationContext(), "userToken", data.get("token"));
                                SpUtils.putJsonString(getApplicationContext(), "userId", userInfoObject.get("id"));
                                SpUtils.putJsonString(getApplicationContext(), "userMobile", userInfoObject.get("userMobile"));
                                SpUtils.putJsonString(getApplicationContext(), "qualificationType", userInfoObject.get("qualificationType"));
                                SpUtils.putJsonString(getApplicationContext(), "managementType", userInfoObject.get("managementType"));
                                SpUtils.putJsonString(getApplicationContext(), "cardType", userInfoObject.get("cardType"));
                                SpUtils.putJsonString(getApplicationContext(), "userName", userInfoObject.get("userName"));
                                SpUtils.putJsonString(getApplicationContext(), "userUpdateFalg", data.get("updateFalg"));
                                SpUtils.putJsonString(getApplicationContext(), "cardNumber", userInfoObject.get("cardNumber"));
                                SpUtils.putJsonString(getApplicationContext(), "auditStatus", userInfoObject.get("auditStatus"));
                                SpUtils.putJsonString(getApplicationContext(), "extend25", userInfoObject.get("extend25"));
                                SpUtils.putJsonString(getApplicationContext(), "extend34", userInfoObject.get("extend34"));
                                // The global token is set from the value just stored, so later
                                // requests made through Constants.TOKEN carry the new session.
                                Constants.TOKEN=SpUtils.getString(getApplicationContext(),"userToken");
                                Intent intent = new Intent(getApplicationContext(), AppHomeActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing AppHomeActivity to
                                // the top and clears activities above it, and finish removes this
                                // page as well.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // A non-zero login code shows the server's message and keeps the user on
                        // this form.
                        Log.d(TAG, "onSuccess: bean.getMessage()="+bean.getMessage());
                        CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), "" + bean.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transport errors during the background login are ignored, so the page simply stays open.
        @Override
        public void onError(String s) {

        }

    };



    /**
     * Handles the reply to updateContactsInfo; on success it sends the user home through a fresh
     * login.
     */
    private UpdateContactsInfoView mUpdateContactsInfoView = new UpdateContactsInfoView() {
        @Override
        public void onSuccess(JsonDataBean bean) {

            if (bean == null) {
                return;
            }
            //Decrypt the response
            String retAESJsonStr = bean.getRetAESJsonStr();
            String AESKey = "CargoOwnerKey16b";
            // Same decryption and JSON layout as the other encrypted handlers: code, message and,
            // where present, data.
            String result = AESEncrypt.decrypt(retAESJsonStr, AESKey);

            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateContactsInfoView #### jsonObject=" + jsonObject.toJSONString());
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString())); // Encoding
                    bean.setMessage(jsonObject.get("message") + ""); // Tips
                    if (bean.getCode() == 0) { // 0 means success

                        // managementType "2" is stored locally before goHome; a successful login
                        // then overwrites it with the value from userInfo in shipperLoginView.
                        SpUtils.putString(getApplicationContext(), "managementType", "2");
                        goHome();

                    } else {
                        CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), "" + bean.getMessage(), Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String s) {
            // Transport errors on the update are only logged; the user gets no message and can
            // press Next again.
            Log.d(TAG, "onError: result="+s);
        }

    };


    /**
     * Receives upload results; code 0 carries the server path in response.getData().getPath().
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse response) {

            if (response == null) {
                return;
            }
            int code = response.getCode();
            // A non-zero code shows the server message and leaves the slot's stored path and
            // preview as they were.
            if (code==0) { // 0 means success

                // imageType is only ever set to 0 to 3 in onClick, so exactly one branch runs.
                // Each branch previews the image from BASE_IMAGE_URL plus the path and keeps the
                // relative path for submission.
                if (imageType==0){
                    //Back side (national emblem) of ID card
                    String path = response.getData().getPath();
                    String http = Constants.BASE_IMAGE_URL+path;
                    Glide.with(ContactsActivity.this).load(http).into(img_idcardbackImgpath);
                    idCardbackImgpath = path;
                    Log.d(TAG, "onSuccess: 国徽 idCardbackImgpath="+idCardbackImgpath);

                    //识别ID Card
                    idcardBack();

                }else if (imageType==1){
                    //Portraits on the obverse side of ID card
                    String path = response.getData().getPath();
                    String http = Constants.BASE_IMAGE_URL+path;
                    Glide.with(ContactsActivity.this).load(http).into(img_idcardfontImgpath);
                    idCardFontImgpath = path;

                    Log.d(TAG, "onSuccess:人脸 idCardFontImgpath="+idCardFontImgpath);

                    //识别ID Card
                    idcard();

                }else if (imageType==2){
                    //Hand-held ID card
                    String path = response.getData().getPath();
                    String http = Constants.BASE_IMAGE_URL+path;
                    Glide.with(ContactsActivity.this).load(http).into(img_handidcardImgpath);
                    // The hand-held and authorization images are only stored and previewed; no
                    // recognition follows.
                    handIdCardImgpath = path;
                    Log.d(TAG, "onSuccess:手持 handIdCardImgpath="+handIdCardImgpath);

                }else if (imageType==3){
                    //Authorization letter
                    String path = response.getData().getPath();
                    String http = Constants.BASE_IMAGE_URL+path;
                    Glide.with(ContactsActivity.this).load(http).into(img_entrustmentAgreemenImgpath);
                    entrustmentAgreemenImgpath = path;
                    Log.d(TAG, "onSuccess:委托协议 entrustmentAgreemenImgpath="+entrustmentAgreemenImgpath);

                }


            } else {
                CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), "" + response.getMessage(), Toast.LENGTH_LONG);
                customToast.showToast();
            }
        }

        @Override
        public void onError(String s) {
            // Upload transport errors are logged and shown briefly; the slot keeps its previous
            // path.
            Log.d(TAG, "onError: result="+s);
            CustomToast customToast = new CustomToast(ContactsActivity.this.getApplicationContext(), ""+s, Toast.LENGTH_SHORT);
            customToast.showToast();

        }

    };

    private IdCardBackView mIdCardBackView = new IdCardBackView() {
        @Override
        public void onSuccess(JSONObject response) {

            // This response is plain JSON, not AES-encrypted like the other handlers.
            if (response == null) {
                return;
            }
            Log.d(TAG, "onSuccess: 2.身份证反面接口 ===>  response="+response);
            try {

                // getIntValue returns 0 when "code" is absent, which this check treats the same as
                // success.
                int code = response.getIntValue("code");
                Log.d(TAG, "onSuccess: code="+code);

                String message = JsonUtil.strCheckNull(response.get("message")); //Error message
                if (code==0) { // 0 means success
                    // data is cast to Gson's LinkedTreeMap; if the presenter supplies any other
                    // type, the cast throws and the catch below only prints it.
                    LinkedTreeMap linkedTreeMap =(LinkedTreeMap) response.get("data");
                    if (linkedTreeMap!=null) {
                        // qfdate goes to the start date and sxdate to the end date. Each one is
                        // written only when non-empty, so a date the user picked survives an empty
                        // recognition result.
                        String start = JsonUtil.strCheckNull(linkedTreeMap.get("qfdate"));
                        String end = JsonUtil.strCheckNull(linkedTreeMap.get("sxdate"));
                        Log.d(TAG, "onSuccess: qfdate ="+start);
                        Log.d(TAG, "onSuccess: sxdate ="+end);

                        if (start!=null&&!"".equals(start)){
                            tv_start.setText(""+start);
                        }

                        if (end!=null&&!"".equals(end)){
                            tv_end.setText(""+end);
                        }

                    }
                } else {

                    // A non-zero code shows the recognition message; the dates already on the form
                    // stay as they are.
                    Log.d(TAG, "onSuccess: 其他情况.........message="+message);
                    CustomToast customToast = new CustomToast(getApplicationContext(), ""+message, Toast.LENGTH_LONG);
                    customToast.showToast();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String s) {
            // Recognition transport errors are only logged; the user fills the dates by hand.
            Log.d(TAG, "onError: result="+s);
        }

    };

    private IdCardView mIdCardView = new IdCardView() {
        @Override
        public void onSuccess(JSONObject response) {

            if (response == null) {
                return;
            }
            try {
                // Like the back-side handler, this reads plain JSON with code, message and a
                // LinkedTreeMap data payload.
                Log.d(TAG, "onSuccess: 1.身份证正面接口 ===>  response="+response);

                int code = response.getIntValue("code");
                Log.d(TAG, "onSuccess: code="+code);
                String message = JsonUtil.strCheckNull(response.get("message")); //Error message
                if (code==0) { // 0 means success

                    LinkedTreeMap linkedTreeMap =(LinkedTreeMap) response.get("data");
                    if (linkedTreeMap!=null) {
                        // Name, ID number and household address are each copied only when
                        // non-empty, so earlier text is kept for any value the recognition leaves
                        // out; the phone and email fields are never touched here.
                        String idcardName = JsonUtil.strCheckNull(linkedTreeMap.get("idcardName"));
                        Log.d(TAG, "onSuccess: idcardName="+idcardName);
                        if (idcardName!=null&&!"".equals(idcardName)){
                            et_extend14.setText(""+idcardName);
                        }

                        String idCard = JsonUtil.strCheckNull(linkedTreeMap.get("idCard"));
                        Log.d(TAG, "onSuccess: idCard="+idCard);
                        if (idCard!=null&&!"".equals(idCard)){
                            et_extend17.setText(""+idCard);
                        }
                        String hjAddress = JsonUtil.strCheckNull(linkedTreeMap.get("hjAddress"));
                        Log.d(TAG, "onSuccess: hjAddress="+hjAddress);
                        if (hjAddress!=null&&!"".equals(hjAddress)){
                            et_address.setText(""+hjAddress);
                        }

                    }

                } else {

                    // Failed recognition shows the server message and leaves the text fields as
                    // they were.
                    Log.d(TAG, "onSuccess: 其他情况.........message="+message);
                    CustomToast customToast = new CustomToast(getApplicationContext(), ""+message, Toast.LENGTH_LONG);
                    customToast.showToast();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String s) {
            // Front-side recognition transport errors are only logged.
            Log.d(TAG, "onError:&&&&&&&&&&&&&&&&&&&&&&&& result="+s);
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests from both takePhoto and the download button arrive here, told apart by
        // requestCode.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case CAMERA_REQ_CODE:
                // Both the camera and the media-read permission must be granted, in the order
                // requested in takePhoto, before the picker dialog is shown; otherwise the denial
                // is only logged and the next image tap asks again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED ) {

                    showDialog(); // Permissions granted, show the picker dialog
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: 99999999999999");
                }

                break;
            case DOWNLOAD_REQ_CODE:
                // Only the first result is checked for the storage request; a grant starts
                // imageDownload, and a denial shows a message instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imageDownload(Constants.DOWN_URL);
                } else {
                    CustomToast customToast = new CustomToast(getApplicationContext(), "你拒绝了该权限，无法保存图片！", Toast.LENGTH_LONG);
                    customToast.showToast();
                }

                break;
            default:
                break;

        }
    }





}
