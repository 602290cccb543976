/*
 * Collects one cargo entry (cargo type, name, reserve1 text, amount, piece count, measure unit and
 * a photo) and returns it by posting a sticky EventBus map, then finishes. On start, updateUI
 * reads intent extras and pre-fills the form, but only when the "type" extra names one of two
 * known callers. Cargo type and unit are picked in full-screen PopupWindows filled from GoodsUtils
 * and CalculateUtils. The photo is taken or picked with PictureSelector after runtime permission
 * checks, then uploaded through UploadPresenter; the server path delivered to uploadView becomes
 * goodsImg. The next button checks the fields and asks for confirmation when the amount is 50 or
 * more, before sendCargoInfo posts the map.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CalcInfoAdapter;
import com.example.androidxtbdcargoowner.adapter.GoodNameAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.CalcInfo;
import com.example.androidxtbdcargoowner.bean.GoodsName;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.utils.CalculateUtils;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CargoInformationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CargoInformationActivity";
    /**
     * Caller tag read from the "type" intent extra. Only "AddTemplateActivity" and
     * "GoToShipmentActivity" trigger pre-fill in updateUI and are echoed back under the "type"
     * key; any other value, including null, leaves the form blank and omits that key from the
     * posted map.
     */
    private String type="";

    private TextView tv_back;

    private ImageView img_sub;

    private ImageView img_add;

    private TextView tv_next;               //下一步

    //货物类型
    private TextView tv_goods_type;

    private EditText et_goodsName;

    private EditText et_reserve1;

    private EditText et_amount;

    private ImageView img_goodsImgPath;             //上传货物照片

    //数量  （计量）单位
    private TextView tv_measureUnit;            //计量单位
    private TextView tv_counts;                 //数量

    /**
     * These strings are what sendCargoInfo posts. Most are refreshed from the views at send time,
     * but goodsType holds the GoodsUtils key rather than display text, and goodsImg holds the
     * server path from upload; both are kept only in these fields, which is why onClick validates
     * them here and not in the views.
     */
    private String goodsName="";
    private String goodsType="";
    private String reserve1="";
    private String amount="";
    private String counts="";
    private String measureUnit="";          //  计量单位
    private String goodsImg="";

    /**
     * Created in initData after the views exist; upload results come back through uploadView,
     * never as return values.
     */
    private UploadPresenter uploadPresenter ;

    /**
     * Request code passed to requestPermissions in takePhoto and matched again in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQ_CODE = 0X32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_cargo_information);
        // Order matters: initView must bind the views before updateUI writes pre-filled values
        // into them, and the presenter is only needed once the user starts an upload.
        initView();
        updateUI();

        initData();
    }

    private void initData(){
        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        // Without this attach, a finished upload would reach no view, and goodsImg would stay
        // empty, so the image check in onClick would keep blocking.
        uploadPresenter.attachGetUpLoadFileView(uploadView);
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        img_sub = findViewById(R.id.img_sub);
        img_add = findViewById(R.id.img_add);
        tv_next = findViewById(R.id.tv_next);

        //货物类型
        tv_goods_type = findViewById(R.id.tv_goods_type);
        //货物名称
        et_goodsName = findViewById(R.id.et_goodsName);

        et_reserve1 = findViewById(R.id.et_reserve1);

        et_amount = findViewById(R.id.et_amount);

        img_goodsImgPath = findViewById(R.id.img_goodsImgPath);             //上传货物照片

        //数量  （计量）单位
        tv_measureUnit = findViewById(R.id.tv_measureUnit);            //计量单位
        tv_counts = findViewById(R.id.tv_counts);                 //数量

        // Plus button: parses the count text as an int, so tv_counts must always hold a whole
        // number; e.g. "3" becomes "4", and counts mirrors the new text.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_counts.getText().toString());
                count ++ ;
                tv_counts.setText(""+count);
                counts = tv_counts.getText().toString();
            }
        });

        // Minus button with a floor of 1: "2" becomes "1", while "1" stays "1" because the
        // decrement is skipped.
        img_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_counts.getText().toString());
                if(count>1){
                    count -= 1 ;
                }
                tv_counts.setText(""+count);
                counts = tv_counts.getText().toString();
            }
        });

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_goods_type.setOnClickListener(this);
        tv_measureUnit.setOnClickListener(this);
        img_goodsImgPath.setOnClickListener(this);
    }

    private void updateUI(){
        // Null when the extra is absent; the equals calls below put the literal first, so a null
        // type simply skips pre-fill.
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "updateUI: type="+type);

        if("AddTemplateActivity".equals(type) || "GoToShipmentActivity".equals(type)){
            goodsName = getIntent().getStringExtra("goodsName");
            goodsType = getIntent().getStringExtra("goodsType");
            Log.d(TAG, "updateUI: goodsName="+goodsName);
            Log.d(TAG, "updateUI: goodsType="+goodsType);
            reserve1 = getIntent().getStringExtra("reserve1");
            amount = getIntent().getStringExtra("amount");
            counts = getIntent().getStringExtra("counts");
            measureUnit = getIntent().getStringExtra("measureUnit");
            goodsImg = getIntent().getStringExtra("goodsImg");

            // GoodsUtils.getData() maps a type key to its display text. For an unknown key the
            // type label keeps its layout text, while goodsType still holds the key and passes
            // validation.
            if(GoodsUtils.getData().get(goodsType) != null){
                tv_goods_type.setText(""+GoodsUtils.getData().get(goodsType));
            }
            et_goodsName.setText(""+goodsName);
            et_reserve1.setText(""+reserve1);
            et_amount.setText(""+amount);
            tv_measureUnit.setText(""+measureUnit);
            // An empty counts extra falls back to "1" so the plus and minus handlers have a number
            // to parse.
            if("".equals(counts)){
                counts = "1";
            }
            tv_counts.setText(""+counts);

            // Only a non-empty path is loaded. The stored value is server-relative, the same form
            // uploadView saves, so BASE_IMAGE_URL is prefixed for display.
            if(goodsImg != null && !"".equals(goodsImg)){
                Glide.with(this)
                        .load(Constants.BASE_IMAGE_URL + goodsImg)
                        .into(img_goodsImgPath);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each popup is dismissed only if still showing, and its reference is dropped, so no
        // window outlives the activity.
        if (measureUnitPopWindow != null && measureUnitPopWindow.isShowing()) {
            measureUnitPopWindow.dismiss();
            measureUnitPopWindow = null;
        }

        if (goodTypePopWindow != null && goodTypePopWindow.isShowing()) {
            goodTypePopWindow.dismiss();
            goodTypePopWindow = null;
        }

        if (showPopWindow != null && showPopWindow.isShowing()) {
            showPopWindow.dismiss();
            showPopWindow = null;
        }

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch runs, including ones that only validate and
        // show a toast.
        SoftKeyboardUtil.hideSoftKeyboard(this);

        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
             case R.id.tv_measureUnit:          //货物单位
                 Log.d(TAG, "onClick: 货物单位");
                 showMeasureUnitType();
                 break;
            case R.id.tv_goods_type:            //货物类型
                Log.d(TAG, "onClick: 货物类型");
                 showGoodType();
                 break;
             case R.id.img_goodsImgPath:               //货物图片
                 openGallery();
                 break;

            case R.id.tv_next:
                Log.d(TAG, "onClick: goodsType="+goodsType);
                // Checks run in order: type, name, amount, image. The first failure shows a toast
                // and returns. reserve1, unit and count are not required.
                if(TextUtils.isEmpty(goodsType)){
                    new CustomToast(getApplicationContext(), "请选择货物类型",Toast.LENGTH_LONG).showToast();
                    return;
                }

                if(TextUtils.isEmpty(et_goodsName.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写货物名称",Toast.LENGTH_LONG).showToast();
                    return;
                }

                if(TextUtils.isEmpty(et_amount.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写数量",Toast.LENGTH_LONG).showToast();
                    return;
                }
                if (TextUtils.isEmpty(goodsImg)) {
                    new CustomToast(getApplicationContext(), "请上传货物图片",Toast.LENGTH_LONG).showToast();
                    return;
                }

                // The amount is parsed as a double: "49.5" is sent at once, while "50" or "120"
                // first opens the confirmation popup.
                if(Double.parseDouble(et_amount.getText().toString()) >= 50){
                    showPopWindow();
                    return ;
                }else{
                    sendCargoInfo();
                }

                break;
            default:
                break;
        }
    }

    private void openGallery() {
        // The head dialog's confirm leads to takePhoto; its cancel only logs, so no picker opens.
        CustomDialog customDialog = new CustomDialog(this);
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

    /**
     * Confirmation popup for large amounts. Cancel only dismisses, leaving the user on the form;
     * confirm dismisses and then sends.
     */
    private void showPopWindow(){
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.popup_amount_layout, null, false);
        TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
        TextView confirmTv = contentView.findViewById(R.id.tv_confirm);
        // Full-screen and focusable (fourth argument true), so it takes touches and the back key
        // while shown.
        showPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        showPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17); // 显示PopupWindow
        showPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow.dismiss();
                sendCargoInfo();
            }
        });

    }

    /**
     * Kept as a field so onDestroy can dismiss the confirmation popup if it is still open.
     */
    private PopupWindow showPopWindow ;
    /**
     * Copies the current view text into the fields, so edits made after pre-fill are what get
     * sent. goodsType and goodsImg are not read from views because they hold a key and a server
     * path. It then builds the map, posts it and finishes; the receiving screen must subscribe for
     * a Map to get the data.
     */
    private void sendCargoInfo(){
        reserve1 = et_reserve1.getText().toString();
        Log.d(TAG, "onClick: reserve1="+reserve1);
        counts = tv_counts.getText().toString();
        Log.d(TAG, "onClick: counts="+counts);
        goodsName = et_goodsName.getText().toString();
        Log.d(TAG, "onClick: goodsName="+goodsName);
        amount = et_amount.getText().toString();
        Log.d(TAG, "onClick: amount="+amount);
        measureUnit = tv_measureUnit.getText().toString();

        Map<String, String> map = new HashMap<>();
        // The type key is added only for the two known callers; for any other caller the map
        // carries just the seven cargo fields.
        if("AddTemplateActivity".equals(type)){
            Log.d(TAG, "onClick:1111111111111111111 CargoInformationActivity->type="+type);
            map.put("type", "AddTemplateActivity");
        }
        else if("GoToShipmentActivity".equals(type)){
            Log.d(TAG, "onClick: 22222222222222222 GoToShipmentActivity->type="+type);
            map.put("type", "GoToShipmentActivity");
        }

        map.put("goodsType",""+goodsType);
        map.put("goodsName",""+goodsName);
        map.put("reserve1",""+reserve1);
        map.put("amount",""+amount);
        map.put("measureUnit",""+measureUnit);
        map.put("counts",""+counts);
        map.put("goodsImg",""+goodsImg);
        Log.d(TAG, "onClick: map="+map.toString());
        // Sticky posting keeps this map in EventBus after the activity finishes, so a subscriber
        // that registers later still receives the latest one.
        EventBus.getDefault().postSticky(map);

        finish();
    }
    private void showMeasureUnitType(){                     //计量类型， 单位
        // Builds a fresh ArrayList for the adapter by copying each entry returned by
        // CalculateUtils.getCalcInfoList().
        ArrayList<CalcInfo> list = new ArrayList<>();
        for(int i=0; i<CalculateUtils.getCalcInfoList().size(); i++){
            list.add(CalculateUtils.getCalcInfoList().get(i));
        }
        // Marks the first entry whose name equals measureUnit as selected; if nothing matches, no
        // entry is marked. measureUnit changes only in updateUI and sendCargoInfo, not when this
        // picker confirms.
        if(!"".equals(measureUnit)){
            for(int i=0; i<list.size(); i++){
                if(measureUnit.equals(list.get(i).getName())){
                    list.get(i).setSelect(true);
                    break;
                }
            }
        }

        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.select_calc_info_layout, null, false);
        RecyclerView recycleCalcInfo = contentView.findViewById(R.id.recycleCalcInfo);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView confirmTv = contentView.findViewById(R.id.confirm_tv);
        // tv_content holds the pending choice. Tapping an item writes it there, and only confirm
        // copies it into tv_measureUnit, so cancel leaves the visible unit unchanged.
        measureUnitPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        measureUnitPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        measureUnitPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17); // 显示PopupWindow
        CalcInfoAdapter calcInfoAdapter = new CalcInfoAdapter(this, list);
        recycleCalcInfo.setAdapter(calcInfoAdapter);
        recycleCalcInfo.setLayoutManager(new LinearLayoutManager(this));
        calcInfoAdapter.setOnItemClickListener(new CalcInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key, String value) {
                Log.d("onItemClick", "onItemClick: key="+key+",value="+value);
                tv_content.setText(value);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                measureUnitPopWindow.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing tapped yet, confirm shows a toast and the popup stays open.
                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物单位",Toast.LENGTH_LONG).showToast();
                    return;
                }

                tv_measureUnit.setText(""+tv_content.getText().toString());
                measureUnitPopWindow.dismiss();
            }
        });
    }

    /**
     * Both picker popups are fields so onDestroy can dismiss whichever is still open.
     */
    private PopupWindow measureUnitPopWindow ;
    private PopupWindow goodTypePopWindow ;
    /**
     * Same structure as the unit picker, but entries come from GoodsUtils and are matched by key.
     * The preview shows the display text that getData() gives for the tapped key.
     */
    private void showGoodType(){
        ArrayList<GoodsName> list = new ArrayList<>();
        for(int i=0; i<GoodsUtils.getListGoodsList().size(); i++){
            list.add(GoodsUtils.getListGoodsList().get(i));
        }
        Log.d(TAG, "showGoodType: goodsType="+goodsType);
        // Pre-selects the entry whose key equals the current goodsType. An empty or null goodsType
        // marks nothing.
        if(goodsType!=null && !"".equals(goodsType)){
            for(int i=0; i<list.size(); i++){
                if(goodsType.equals(list.get(i).getKey())){
                    Log.d(TAG, "showGoodType: find ...");
                    list.get(i).setSelect(true);
                    break;
                }
            }
        }

        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.select_goods_name_layout, null, false);
        RecyclerView recycleGoods = contentView.findViewById(R.id.recycleGoods);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView confirmTv = contentView.findViewById(R.id.confirm_tv);
        goodTypePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        goodTypePopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        goodTypePopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17); // 显示PopupWindow
        GoodNameAdapter goodNameAdapter = new GoodNameAdapter(this, list);
        recycleGoods.setAdapter(goodNameAdapter);
        recycleGoods.setLayoutManager(new LinearLayoutManager(this));
        goodNameAdapter.setOnItemClickListener(new GoodNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key, String value) {
                Log.d("onItemClick", "onItemClick: key="+key);
                // goodsType is assigned as soon as an item is tapped, not on confirm; confirm only
                // updates the visible label.
                goodsType = key;
                Log.d(TAG, "onItemClick: goodsType="+goodsType);
                tv_content.setText(GoodsUtils.getData().get(key));
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodTypePopWindow.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物类型",Toast.LENGTH_LONG).showToast();
                    return;
                }

                tv_goods_type.setText(""+tv_content.getText().toString());
                goodTypePopWindow.dismiss();
            }
        });
    }

    /**
     * From API 23, this checks the camera permission, the image-read permission for the running
     * version (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below), and READ_MEDIA_IMAGES.
     * If any check fails, it requests the camera and version-chosen storage permissions and waits
     * for onRequestPermissionsResult; otherwise it opens the picker dialog. Below API 23 it opens
     * the dialog directly.
     */
    private void takePhoto(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int isCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int isStorage = ContextCompat.checkSelfPermission(this, storagePermission);
            int isStorage33 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            if (isCamera != PackageManager.PERMISSION_GRANTED  || isStorage != PackageManager.PERMISSION_GRANTED
            || isStorage33 != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA,storagePermission}, CAMERA_REQ_CODE);
                Log.d(TAG, "onCreate: 打开相机 申请权限 11111111111");
            } else {
                //有权限，显示选择框
                showDialog();
            }
        } else {
            showDialog();
        }

    }

    /**
     * The bottom dialog is built once on first use and reused on later calls, so its listeners are
     * attached only once.
     */
    private void showDialog(){
        if (mShareDialog == null){
            initShareDialog();     //底部弹出框
        }
        mShareDialog.show();
    }

    private void dialogDissmiss(){
        mShareDialog.dismiss();
    }

    /**
     * Created lazily by initShareDialog, and stays null until the first call to showDialog.
     */
    public Dialog mShareDialog ;
    public void initShareDialog() {//底部弹出框
        //创建dialog
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        //点击外部dialog消失
        mShareDialog.setCanceledOnTouchOutside(true);
        // The dialog can be closed with the back key as well as by touching outside it.
        mShareDialog.setCancelable(true);
        //得到当前窗口
        Window window = mShareDialog.getWindow();
        //设置dialog位置底部
        window.setGravity(Gravity.BOTTOM);
        //获取布局
        View view = View.inflate(this, R.layout.popup_show_camera_layout, null);

        // Camera option: PictureSelector opens the camera; on a result, the dialog is dismissed
        // and the first item's real path is uploaded. The photo appears and goodsImg is set only
        // after uploadView.onSuccess reports code 0.
        view.findViewById(R.id.camera_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(CargoInformationActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result="+result);
                                if (mShareDialog != null){
                                    dialogDissmiss();
                                }

                                // Reads result.get(0), so the callback relies on a result list
                                // with at least one item.
                                Log.d(TAG, "onResult: getRealPath="+result.get(0).getRealPath());
                                String filePath = result.get(0).getRealPath();

                                uploadPresenter.upload(filePath);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了拍照");
                            }
                        });
            }
        });

        // Gallery option: opens the system gallery in single-select mode, and its result goes
        // through the same dismiss-then-upload path as the camera.
        view.findViewById(R.id.image_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选
                PictureSelector.create(CargoInformationActivity.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result="+result);
                                if (mShareDialog != null){
                                    dialogDissmiss();
                                }

                                Log.d(TAG, "onResult: getRealPath="+result.get(0).getRealPath());
                                String filePath = result.get(0).getRealPath();

                                uploadPresenter.upload(filePath);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });


        // The content view is set after both listeners are attached. Width is then forced to full
        // screen and height wraps the layout.
        window.setContentView(view);
        //设置dialog宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {                  //权限校验回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQ_CODE:
                // Reads grantResults[0] and [1], matching the camera-then-storage order requested
                // in takePhoto. Only when both are granted does the picker dialog open; otherwise
                // nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //允许
                    showDialog();
                }
                break;
        }
    }

    /**
     * Upload callbacks. A null response is ignored. Code 0 shows the image and stores its server
     * path in goodsImg, which satisfies the image check in onClick. Any other code shows the
     * server message, and onError shows the error text as a short toast.
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse mData) {
            if(mData == null){
                return;
            }
            if(mData.getCode() == 0){
                String filePath = mData.getData().getPath();
                Glide.with(CargoInformationActivity.this)
                        .load(Constants.BASE_IMAGE_URL + filePath)
                        .into(img_goodsImgPath);

                // The relative path is what gets posted; BASE_IMAGE_URL is added only when loading
                // the image for display.
                goodsImg = filePath;
            }else{
                new CustomToast(getApplicationContext(), mData.getMessage(),Toast.LENGTH_LONG).showToast();
            }
        }

        @Override
        public void onError(String error) {
            new CustomToast(getApplicationContext(), ""+error,Toast.LENGTH_SHORT).showToast();
        }
    };


}
