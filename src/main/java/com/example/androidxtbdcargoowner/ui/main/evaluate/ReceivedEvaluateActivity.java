/*
 * Shows one received evaluation passed in as JSON and lets the user file an appeal against it with
 * a written reason and up to three uploaded images. onCreate shows a head dialog, binds the views
 * and fills them from the "json" extra, while onResume builds the login and upload presenters and
 * attaches their callback objects. Tapping an image slot records its index in imageType, asks for
 * confirmation, checks camera and image permissions, then opens a bottom sheet whose buttons open
 * the system gallery; the chosen file is uploaded and the returned path is stored in path1, path2
 * or path3 by that index. Submitting sends the evaluation id, the reason and the three paths
 * through the presenter, and a decrypted response code of 0 closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.widget.Toast;
import android.Manifest;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.AddAppealListener;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReceivedEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ReceivedEvaluateActivity";

    /**
     * Tracks whether ll_container is currently visible; it starts true, so the first tap on
     * tv_show hides the container, and isShowLayout flips it on every tap.
     */
    private boolean isExpand =true;

    /**
     * Request code passed to requestPermissions in takePhoto and matched in
     * onRequestPermissionsResult; results arriving with any other code are ignored there.
     */
    private static final int CAMERA_REQ_CODE = 50;

    private TextView tv_back, tv_show, tv_next, tv_waybillNumber, tv_loadAreaRegion, tv_unloadAreaRegion, tv_unload_info;

    private ImageView img_path1, img_path2, img_path3;

    private LinearLayout ll_show, ll_container;

    private TextView tv_driverName, tv_createTime, tv_evaluationDegree, tv_isFriendly, tv_isDescribed, tv_evaluationContent;

    private EditText et_appealContent;

    private UploadPresenter uploadPresenter;
    private LoginPresenter mLoginPresenter;

    /**
     * Created lazily by initShareDialog on the first showDialog call and reused afterwards, so its
     * button handlers are built only once per activity.
     */
    public Dialog mShareDialog;

    /**
     * Server paths of uploaded images, sent as image1 to image3 in addAppeal; each stays an empty
     * string until an upload for its slot succeeds, and a later successful upload to the same slot
     * overwrites it.
     */
    private String path1 = "";
    private String path2 = "";
    private String path3 = "";

    // 图片类型  0:使用的是image1  1:使用的是image2  2:使用的是image3
    private int imageType = 0;

    //本条评价数据
    private JSONObject dataObject = null;

    /**
     * Evaluation id read from the JSON extra and sent as evaluateId; it stays empty if the extra
     * yields no object.
     */
    private String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when the
        // keyboard opens for the appeal text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_received_evaluate);

        // Dialog shown on entry: cancelling it closes this screen at once, while confirming only
        // logs, so the screen simply stays open.
        CustomDialog customDialog = new CustomDialog(ReceivedEvaluateActivity.this);
        customDialog.showHeadDialog();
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
        // initView must run before updateUI, because updateUI writes into the view fields that
        // initView assigns; with the order reversed the first setText would throw, the catch below
        // would swallow it, and the screen would stay unfilled.
        initView();

        updateUI();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        tv_show = findViewById(R.id.tv_show);
        tv_next = findViewById(R.id.tv_next);
        tv_waybillNumber = findViewById(R.id.tv_waybillNumber);
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_driverName = findViewById(R.id.tv_driverName);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_evaluationDegree = findViewById(R.id.tv_evaluationDegree);
        tv_isFriendly = findViewById(R.id.tv_isFriendly);
        tv_isDescribed = findViewById(R.id.tv_isDescribed);
        tv_evaluationContent = findViewById(R.id.tv_evaluationContent);
        et_appealContent = findViewById(R.id.et_appealContent);

        ll_show = findViewById(R.id.ll_show);
        ll_container = findViewById(R.id.ll_container);

        img_path1 = findViewById(R.id.img_path1);
        img_path2 = findViewById(R.id.img_path2);
        img_path3 = findViewById(R.id.img_path3);

        // Only back, show, next and the three image views are routed to onClick; every other text
        // view is display only.
        tv_back.setOnClickListener(this);
        tv_show.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        img_path1.setOnClickListener(this);
        img_path2.setOnClickListener(this);
        img_path3.setOnClickListener(this);
    }

    private void updateUI() {
        try {

            // A null parse result skips all filling, and any exception thrown while parsing or
            // filling is caught at the end and only printed, leaving the remaining views with
            // their layout text.
            dataObject = JSONObject.parseObject(getIntent().getStringExtra("json"));

            if (dataObject != null) {
                id = JsonUtil.strCheckNull(dataObject.get("id"));
                String waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));       //运单号
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));      //提货地
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));    //卸货地
                String goodName = JsonUtil.strCheckNull(dataObject.get("goodsName"));         //货物名称
                String goodType = JsonUtil.strCheckNull(dataObject.get("goodsType"));         //货物类别
                String unitName = JsonUtil.strCheckNull(dataObject.get("measureUnit"));         //单位
                // amount is read as a BigDecimal. If it is missing, it is shown as empty.
                String needCount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));      //数量
                String createDate = JsonUtil.strCheckNull(dataObject.get("createTime"));   //评价时间
                String driverName = JsonUtil.strCheckNull(dataObject.get("driverName"));   //司机名称
                String isFriendly = JsonUtil.strCheckNull(dataObject.get("isFriendly"));      //是否友好
                String isDescribed = JsonUtil.strCheckNull(dataObject.get("isDescribed"));       //货物是否符合描述
                String evaluationDegree = JsonUtil.strCheckNull(dataObject.get("evaluationDegree"));     //评价评分
                String evalContent = JsonUtil.strCheckNull(dataObject.get("evaluationContent"));  //评论内容

                tv_waybillNumber.setText("运单号:" + waybillNumber);
                tv_loadAreaRegion.setText("" + loadAreaRegion);
                tv_unloadAreaRegion.setText("" + unloadAreaRegion);
                tv_driverName.setText("" + driverName);
                tv_createTime.setText("" + createDate);

                // The goods-type code is used as a key into GoodsUtils.getData() to get its
                // display name.
                String goodsTypeStr = GoodsUtils.getData().get(goodType);
                // Example: with type name "Steel", goods "Pipe", amount 10 and unit "tons", the
                // line reads "Steel  Pipe   | 10 tons".
                tv_unload_info.setText(goodsTypeStr + "  " + goodName + "   | " + needCount + " " + unitName);


                // Only the exact string "1" counts as friendly; any other value, including an
                // empty one, shows the unfriendly text, and isDescribed below follows the same
                // rule.
                if ("1".equals(isFriendly)) {
                    tv_isFriendly.setText("态度友好");
                } else {
                    tv_isFriendly.setText("态度不友好");
                }

                if ("1".equals(isDescribed)) {
                    tv_isDescribed.setText("货物符合描述");
                } else {
                    tv_isDescribed.setText("货物不符合描述");
                }

                //评语 1:好评 2:中评 3:差评
                if ("1".equals(evaluationDegree)) {
                    tv_evaluationDegree.setText("好评");
                } else if ("2".equals(evaluationDegree)) {
                    tv_evaluationDegree.setText("中评");
                } else if ("3".equals(evaluationDegree)) {
                    tv_evaluationDegree.setText("差评");
                }

                tv_evaluationContent.setText("" + evalContent);

                // The appeal section is hidden only for a positive review ("1"); middle, negative,
                // empty or unknown degrees all show it.
                if ("1".equals(evaluationDegree)) {
                    ll_show.setVisibility(View.GONE);
                } else {
                    ll_show.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume:");

        // Because this runs from onResume, presenters are built on first display and again each
        // time the screen returns to the foreground, and the later calls in addAppeal and the
        // picker use the newest instances.
        initData();

    }

    private void initData() {
        // Each presenter is created, started with onCreate and given its callback object here;
        // mAddAppealListener and uploadView are fields, so the same callback objects are
        // reattached every time.
        mLoginPresenter = new LoginPresenter(ReceivedEvaluateActivity.this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setAddAppealListener(mAddAppealListener);

        uploadPresenter = new UploadPresenter(ReceivedEvaluateActivity.this);
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_path1:
                Log.d(TAG, "onClick: 1");
                // imageType is set before the picker opens because uploadView reads it when the
                // upload result arrives to decide which image view and path field receive it.
                imageType = 0;
                openGallery();
                break;
            case R.id.img_path2:
                Log.d(TAG, "onClick: 2");
                imageType = 1;
                openGallery();
                break;
            case R.id.img_path3:
                Log.d(TAG, "onClick: 3");
                imageType = 2;
                openGallery();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // An empty reason only shows a toast and sends nothing; TextUtils.isEmpty treats
                // whitespace as content, so a reason of spaces passes and is submitted.
                if(TextUtils.isEmpty(et_appealContent.getText().toString())){
                    CustomToast toast = new CustomToast(getApplicationContext(), "请填写申诉原因", Toast.LENGTH_LONG);
                    toast.showToast();
                }else{
                    addAppeal();
                }
                break;
            case R.id.tv_show:
                // The current state is passed in, and isShowLayout both toggles the container and
                // stores the new state.
                isShowLayout(isExpand);
                break;
        }
    }

    /**
     * A confirmation dialog comes first: cancelling only logs, while confirming moves on to the
     * permission check in takePhoto.
     */
    private void openGallery() {
        CustomDialog customDialog = new CustomDialog(ReceivedEvaluateActivity.this);
        customDialog.showHeadDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onConfirm() {
                takePhoto();
            }
        });
    }

    private void addAppeal(){
        Log.d(TAG, "addAppeal: 添加申诉");

        // The loading dialog stays up until mAddAppealListener dismisses it in onSuccess or
        // onError.
        showLoadingDialog();

        // Image slots that were never uploaded are sent as empty strings, so the request always
        // carries all five keys.
        Map map = new HashMap<>();

        map.put("evaluateId",id);
        map.put("appealContent",et_appealContent.getText().toString());
        map.put("image1",path1);
        map.put("image2",path2);
        map.put("image3",path3);

        Log.d(TAG, "addAppeal: map="+map.toString());
        mLoginPresenter.addAppeal(map);
    }


    /**
     * Handles the appeal response: the returned string is decrypted with AESEncrypt using a fixed
     * key, parsed as JSON, and its code and message are copied into the bean before the code
     * decides the outcome.
     */
    private AddAppealListener mAddAppealListener = new AddAppealListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean returns right after the loading dialog is closed, so the user sees no
            // message and the screen stays open.
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mAddAppealListener ###### jsonObject=" + jsonObject);

                    // The code is turned into text and parsed as an int; a missing code key or a
                    // non-numeric value throws, is caught below, and leaves the screen open with
                    // no message.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");

                    int code = jsonDataBean.getCode();
                    // Code 0 means the appeal was accepted and closes the screen; any other code
                    // shows the server message so the user can edit and resubmit.
                    if (code == 0) {
                        finish();
                    } else {
                        CustomToast customToast = new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Network errors only log and close the loading dialog; the user gets no message and
            // can tap submit again.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };

    /**
     * Example: with isExpand true, the container becomes GONE and isExpand false; the next tap
     * makes it VISIBLE and sets isExpand back to true.
     */
    private void isShowLayout(boolean isShow){
        if(isShow){
            isExpand = false;
            ll_container.setVisibility(View.GONE);
        }else{
            isExpand = true;
            ll_container.setVisibility(View.VISIBLE);
        }
    }

    private void takePhoto() {
        // Below API 23 there are no runtime permissions, so the picker dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //打开相机 申请权限
            int cameraGrant = ContextCompat.checkSelfPermission(ReceivedEvaluateActivity.this, Manifest.permission.CAMERA);
            // API 33 and above use READ_MEDIA_IMAGES for reading images; older versions use
            // READ_EXTERNAL_STORAGE.
            String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int storageGrant = ContextCompat.checkSelfPermission(ReceivedEvaluateActivity.this, storagePermission);
            int mediaGrant = ContextCompat.checkSelfPermission(ReceivedEvaluateActivity.this, Manifest.permission.READ_MEDIA_IMAGES);
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (cameraGrant != PackageManager.PERMISSION_GRANTED || storageGrant != PackageManager.PERMISSION_GRANTED || mediaGrant != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        storagePermission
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
     * Handles upload results; on code 0 the server path is shown through Glide from BASE_IMAGE_URL
     * plus that path and stored raw in the slot named by imageType. Example: imageType 1 and path
     * "a/b.jpg" load BASE_IMAGE_URL + "a/b.jpg" into img_path2 and store "a/b.jpg" in path2.
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse uploadResponse) {
            if (uploadResponse == null) {
                return;
            }
            int code = uploadResponse.getCode();
            if (code == 0) {
                if (imageType == 0) {
                    String realUrl = uploadResponse.getData().getPath();
                    Glide.with(ReceivedEvaluateActivity.this)
                            .load(Constants.BASE_IMAGE_URL + realUrl)
                            .into(img_path1);

                    path1 = realUrl;

                } else if (imageType == 1) {
                    String realUrl = uploadResponse.getData().getPath();

                    Glide.with(ReceivedEvaluateActivity.this)
                            .load(Constants.BASE_IMAGE_URL + realUrl)
                            .into(img_path2);

                    path2= realUrl;

                } else if (imageType == 2) {
                    String realUrl = uploadResponse.getData().getPath();

                    Glide.with(ReceivedEvaluateActivity.this)
                            .load(Constants.BASE_IMAGE_URL + realUrl)
                            .into(img_path3);

                    path3 = realUrl;
                }
            } else {
                // On a non-zero code the server message is shown and the slot keeps its earlier
                // image and path.
                CustomToast customToast = new CustomToast(getApplicationContext(), uploadResponse.getMessage() + "", Toast.LENGTH_LONG);
                customToast.showToast();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            // The raw error text is shown briefly; as with a failed code, the slot's path is left
            // unchanged.
            CustomToast customToast = new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT);
            customToast.showToast();
        }
    };


    /**
     * 关闭选图对话框
     */
    public void dialogDissmiss() {
        // Dismisses without its own null check; both callers in the picker callbacks check
        // mShareDialog first.
        mShareDialog.dismiss();
    }

    /**
     * 展示选图对话框
     */
    private void showDialog() {
        // Reuses the existing dialog after the first call, so a second tap does not rebuild the
        // sheet or its listeners.
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    public void initShareDialog() {

        // Uses a bottom sheet style and can be closed with back or by touching outside, which
        // leaves imageType set but uploads nothing.
        mShareDialog = new Dialog(ReceivedEvaluateActivity.this, R.style.dialog_bottom_full);

        mShareDialog.setCanceledOnTouchOutside(true);

        mShareDialog.setCancelable(true);

        Window window = mShareDialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        View inflate = View.inflate(ReceivedEvaluateActivity.this, R.layout.popup_show_camera_layout, null);

        View camera_id = inflate.findViewById(R.id.camera_id);

        View image_list = inflate.findViewById(R.id.image_list);

        //相机按钮：同样打开系统相册
        camera_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection mode means the result list holds the one chosen image that is
                // read below.
                PictureSelector.create(ReceivedEvaluateActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);

                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                // The sheet is dismissed before the upload starts, and only the
                                // first result is used; the upload outcome arrives later in
                                // uploadView.
                                String realPath = result.get(0).getRealPath();
                                Log.d(TAG, "onResult: getRealPath=" + realPath);

                                String filePath = realPath;

                                uploadPresenter.upload(filePath);

                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });

        //从图库选择
        image_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ReceivedEvaluateActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);

                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                // Same flow as the camera button: close the sheet, take the single
                                // picked image's real path and hand it to the upload presenter.
                                String realPath = result.get(0).getRealPath();
                                Log.d(TAG, "onResult: getRealPath=" + realPath);

                                String filePath = realPath;

                                uploadPresenter.upload(filePath);

                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });

        // The content view is set after both listeners are attached to the inflated layout, so the
        // sheet shows with working buttons.
        window.setContentView(inflate);

        // Width and height are set after the content view so the sheet spans the full screen width
        // and wraps its buttons vertically.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The picker opens only when both the camera result at index 0 and the storage result at
        // index 1 are granted, matching the order requested in takePhoto; any denial does nothing,
        // and the user must tap an image slot again.
        if (requestCode == CAMERA_REQ_CODE) {
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED ){
                //授权了，显示选图对话框
                showDialog();
            }
        }
    }

}
