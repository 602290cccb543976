/*
 * Displays the details of one appeal against an evaluation, built entirely from a JSON string
 * passed in the launching Intent under the key "json". onCreate sets the keyboard mode, inflates
 * the layout, binds views in initView and then fills them in updateUI. updateUI maps coded fields
 * ("1", "2", "3") to labels and badge colours and loads up to three photos with Glide. Each
 * onResume builds a fresh LoginPresenter, and the back button finishes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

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
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

/**
 * 申诉详情界面
 */
public class AppealEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AppealEvaluateActivity";
    private LoginPresenter mLoginPresenter;
    private TextView tv_back;
    private TextView tv_waybillNumber, tv_loadAreaRegion, tv_unloadAreaRegion, tv_unload_info;  // 运单号 装货地 卸货地 货物信息
    private TextView tv_driverName,tv_createTime;  // 司机名称 创建时间
    private TextView tv_evaluationDegree,tv_isFriendly,tv_isDescribed,tv_evaluationContent;  // 评价等级 是否友好 是否描述相符  评价内容
    private TextView tv_appealResult,tv_appealContent;  // 申诉结果  申诉内容
    private ImageView img_path1,img_path2,img_path3;  // 评审的照片

    /**
     * Holds the parsed Intent payload; it is assigned in updateUI and read only there.
     */
    private JSONObject dataObject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it if the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_appeal_evaluate);
        initView();
        // Must follow initView, because every view field that updateUI writes to is null until
        // initView has looked it up.
        updateUI();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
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
        tv_appealResult = findViewById(R.id.tv_appealResult);
        tv_appealContent = findViewById(R.id.tv_appealContent);
        img_path1 = findViewById(R.id.img_path1);
        img_path2 = findViewById(R.id.img_path2);
        img_path3 = findViewById(R.id.img_path3);

        // Only the back view gets a click listener, so onClick only has to handle that id.
        tv_back.setOnClickListener(this);
    }

    /**
     * 回显
     */
    private void updateUI() {
        // Any failure while parsing or binding, such as malformed JSON, is printed and swallowed.
        // Views set before the failure keep their new text, and the rest keep their layout
        // defaults.
        try {
            // 数据解析
            String info = getIntent().getStringExtra("json");
            dataObject = JSONObject.parseObject(info);
            // A payload that yields no object leaves every view as the layout defines it.
            if (null!=dataObject) {
                String waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));
                String driverName = JsonUtil.strCheckNull(dataObject.get("driverName"));
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                String createTime = JsonUtil.strCheckNull(dataObject.get("createTime"));
                String _goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));
                String _goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                String _measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                // Unlike the other fields this one is read as a number; if "amount" is absent it is
                // passed on as null like the other fields.
                String _amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String _isFriendly = JsonUtil.strCheckNull(dataObject.get("isFriendly"));
                String _isDescribed = JsonUtil.strCheckNull(dataObject.get("isDescribed"));
                String _evaluationDegree = JsonUtil.strCheckNull(dataObject.get("evaluationDegree"));
                String _evaluationContent = JsonUtil.strCheckNull(dataObject.get("evaluationContent"));
                String _appealResult = JsonUtil.strCheckNull(dataObject.get("appealResult"));
                String _appealContent = JsonUtil.strCheckNull(dataObject.get("appealContent"));
                String _path1 = JsonUtil.strCheckNull(dataObject.get("image1"));
                String _path2 = JsonUtil.strCheckNull(dataObject.get("image2"));
                String _path3 = JsonUtil.strCheckNull(dataObject.get("image3"));

                // Concatenating with "" makes a null value show as the text "null" instead of
                // throwing.
                tv_loadAreaRegion.setText("" + loadAreaRegion);  // 装货地
                tv_unloadAreaRegion.setText("" + unloadAreaRegion);  // 卸货地
                tv_waybillNumber.setText("运单号:" + waybillNumber);  // 运单号
                tv_driverName.setText("" + driverName);
                tv_createTime.setText("" + createTime);
                tv_evaluationContent.setText("" + _evaluationContent);
                // The goods-type code is looked up in the map from GoodsUtils. For example, name
                // "Steel", amount 12.5 and unit "t" give "<type label>  Steel   | 12.5 t".
                tv_unload_info.setText(GoodsUtils.getData().get(_goodsType) + "  " + _goodsName + "   | " +
                        _amount + " " + _measureUnit);

                // Only the codes "1", "2" and "3" set a rating label (good, neutral, poor); any
                // other value leaves the text from the layout.
                if ("1".equals(_evaluationDegree)) {
                    tv_evaluationDegree.setText("好评");
                }else if ("2".equals(_evaluationDegree)) {
                    tv_evaluationDegree.setText("中评");
                }else if ("3".equals(_evaluationDegree)) {
                    tv_evaluationDegree.setText("差评");
                }
                // Any value other than "1", including a missing one, is shown as unfriendly; the
                // "matches description" check below follows the same rule.
                if ("1".equals(_isFriendly)) {
                    tv_isFriendly.setText("态度友好");
                }else {
                    tv_isFriendly.setText("态度不友好");
                }
                if ("1".equals(_isDescribed)) {
                    tv_isDescribed.setText("货物符合描述");
                }else {
                    tv_isDescribed.setText("货物不符合描述");
                }
                // Appeal status "1" is pending (green), "2" succeeded (blue) and "3" failed
                // (orange); any other code leaves both the text and the background unchanged.
                if ("1".equals(_appealResult)) {
                    tv_appealResult.setText("申诉中");
                    tv_appealResult.setBackgroundResource(R.drawable.app_green_bg4);
                }else if ("2".equals(_appealResult)) {
                    tv_appealResult.setText("申诉成功");
                    tv_appealResult.setBackgroundResource(R.drawable.app_blue_bg4);
                }else if ("3".equals(_appealResult)) {
                    tv_appealResult.setText("申诉失败");
                    tv_appealResult.setBackgroundResource(R.drawable.app_orange_bg4);
                }
                tv_appealContent.setText("" + _appealContent);

                // A null or empty path hides the image with GONE so it takes no space. Otherwise
                // the relative path is appended to Constants.BASE_IMAGE_URL, so "a.jpg" loads from
                // that base followed by "a.jpg". The second and third photos follow the same rule.
                if (_path1 != null && !"".equals(_path1)) {
                    Glide.with(this).load(Constants.BASE_IMAGE_URL + _path1).into(img_path1);
                } else {
                    img_path1.setVisibility(View.GONE);
                }


                if (_path2 != null && !"".equals(_path2)) {
                    Glide.with(this).load(Constants.BASE_IMAGE_URL + _path2).into(img_path2);
                } else {
                    img_path2.setVisibility(View.GONE);
                }

                if (_path3 != null && !"".equals(_path3)) {
                    Glide.with(this).load(Constants.BASE_IMAGE_URL + _path3).into(img_path3);
                } else {
                    img_path3.setVisibility(View.GONE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Runs on every resume, including the first one after onCreate, so each return to the
        // screen replaces mLoginPresenter with a new instance and calls its onCreate again.
        initData();
    }

    private void initData() {
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
    }
    @Override
    public void onClick(View v) {
        // Only tv_back is registered, so any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.tv_back:   // 返回
                finish();
                break;
        }
    }
}
