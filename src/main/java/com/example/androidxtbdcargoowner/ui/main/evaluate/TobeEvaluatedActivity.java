/*
 * Lets the cargo owner rate the driver of one waybill and submit that rating. onCreate binds the
 * views, reads the waybill and driver identifiers from the "json" intent extra, then sets up a
 * LoginPresenter whose reply comes back through mAddWaybillForEvaluateListener. The two yes/no
 * questions, on-time arrival and damage, set isArrive and isDamaged, and setSelectStatue derives
 * the overall evaluationDegree from them and highlights the matching level. Submitting needs
 * non-empty text, sends all fields as a string map, and closes the screen when the decrypted reply
 * reports code 0.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.liuzhuang.rcimageview.CircleImageView;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.AddWaybillForEvaluateListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class TobeEvaluatedActivity extends BaseActivity implements
        View.OnClickListener{
    private static final String TAG = "TobeEvaluatedActivity";

    /**
     * Back, submit and rule-introduction buttons, each handled in onClick.
     */
    private TextView tv_back;
    private TextView tv_next;
    private TextView tv_rule;
    private CircleImageView img_head;
    private TextView tv_driverName;
    /**
     * The three level views get no click listener; they only show the degree that setSelectStatue
     * computes.
     */
    private TextView tv_HAO;
    private TextView tv_ZHONG;
    private TextView tv_CHA;
    /**
     * Yes/no buttons for the on-time question (ONE) and the damage question (TWO). The selected
     * button is drawn with app_blue_r8 and white text, the other with app_f6f6f6_r8 and black
     * text.
     */
    private TextView tv_ONE_Y;
    private TextView tv_ONE_N;
    private TextView tv_TWO_Y;
    private TextView tv_TWO_N;

    private EditText et_content;

    private LoginPresenter mLoginPresenter;

    /**
     * These string codes are sent to the server as they are. The defaults (on time, not damaged,
     * good) match the buttons highlighted in initView, so the screen and the state to be submitted
     * agree at start.
     */
    private String evaluationDegree = "1";//评价等级(1：好  2:中  3:差)
    private String isArrive = "1";//是否准时到达(1:是  2:否)
    private String isDamaged = "2";//是否损坏(1:是  2:否)

    /**
     * updateUI fills these from the intent extra. If the extra is missing or fails to parse, the
     * empty-string defaults are what gets submitted.
     */
    private JSONObject dataObject = null;
    private String waybillNumber = "";
    private String driverName = "";
    private String driverId = "";
    private String tyQualificationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the comment field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_to_be_evaluated);

        // initView must run before updateUI, which writes into tv_driverName. initData creates the
        // presenter that addWaybillForEvaluate needs later.
        initView();
        updateUI();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        img_head = findViewById(R.id.img_head);
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        tv_rule = findViewById(R.id.tv_rule);
        tv_driverName = findViewById(R.id.tv_driverName);
        tv_HAO = findViewById(R.id.tv_HAO);
        tv_ZHONG = findViewById(R.id.tv_ZHONG);
        tv_CHA = findViewById(R.id.tv_CHA);
        tv_ONE_Y = findViewById(R.id.tv_ONE_Y);
        tv_ONE_N = findViewById(R.id.tv_ONE_N);
        tv_TWO_Y = findViewById(R.id.tv_TWO_Y);
        tv_TWO_N = findViewById(R.id.tv_TWO_N);
        et_content = findViewById(R.id.et_content);

        // Highlights the default answers set by the field initialisers: good, yes for on time, and
        // no for damaged.
        tv_HAO.setBackgroundResource(R.drawable.app_blue_r8);
        tv_HAO.setTextColor(getResources().getColor(R.color.white));
        tv_ONE_Y.setBackgroundResource(R.drawable.app_blue_r8);
        tv_ONE_Y.setTextColor(getResources().getColor(R.color.white));
        tv_TWO_N.setBackgroundResource(R.drawable.app_blue_r8);
        tv_TWO_N.setTextColor(getResources().getColor(R.color.white));

        // Only these eight views report to onClick.
        tv_ONE_Y.setOnClickListener(this);
        tv_ONE_N.setOnClickListener(this);
        tv_TWO_Y.setOnClickListener(this);
        tv_TWO_N.setOnClickListener(this);
        img_head.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    /**
     * Parses the "json" extra with fastjson and copies four fields into the activity, passing each
     * through JsonUtil.strCheckNull. Any exception, such as malformed JSON, is printed and
     * swallowed, which leaves the defaults in place.
     */
    private void updateUI(){
        try {

            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("json"));
            dataObject = jsonObject;
            // Skips the copy when parsing yields no object.
            if (dataObject!= null){
                waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));
                driverName = JsonUtil.strCheckNull(dataObject.get("driverName"));
                driverId = JsonUtil.strCheckNull(dataObject.get("driverId"));
                tyQualificationId = JsonUtil.strCheckNull(dataObject.get("tyQualificationId"));

                // Prepending "" turns the value into a String for setText.
                tv_driverName.setText(""+driverName);

                Log.d(TAG, "updateUI: waybillNumber="+waybillNumber);
                Log.d(TAG, "updateUI: driverName="+driverName);
                Log.d(TAG, "updateUI: driverId="+driverId);
                Log.d(TAG, "updateUI: tyQualificationId="+tyQualificationId);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Builds the presenter on the application context and calls its onCreate before registering
     * the listener. Submission results arrive only through that listener.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(getApplicationContext());
        mLoginPresenter.onCreate();

        mLoginPresenter.setAddWaybillForEvaluateListener(mAddWaybillForEvaluateListener);
    }

    @Override
    public void onClick(View v) {
        // A view with no case here, such as img_head, does nothing when clicked.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 提交评价");
                // A blank comment blocks submission and shows a toast. The three ratings always
                // hold a value, so only the text needs checking.
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    new CustomToast(getApplicationContext(),"请填写评价内容",Toast.LENGTH_LONG).showToast();
                    return;
                }
                addWaybillForEvaluate();
                break;
            case R.id.tv_rule:
                Log.d(TAG, "onClick: 规则介绍");
                startActivity(new Intent(getApplicationContext(), IntroductionRulesActivity.class));
                break;
            // Each of the four answer buttons sets its flag, swaps the colours of its pair, then
            // calls setSelectStatue so the derived level follows the new answers.
            case R.id.tv_ONE_Y:
                Log.d(TAG, "onClick: 是(准时)");
                isArrive = "1";

                tv_ONE_Y.setBackgroundResource(R.drawable.app_blue_r8);
                tv_ONE_Y.setTextColor(getResources().getColor(R.color.white));
                tv_ONE_N.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_ONE_N.setTextColor(getResources().getColor(R.color.black));

                setSelectStatue();
                break;
            case R.id.tv_ONE_N:
                Log.d(TAG, "onClick: 否(准时)");
                isArrive = "2";

                tv_ONE_Y.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_ONE_Y.setTextColor(getResources().getColor(R.color.black));
                tv_ONE_N.setBackgroundResource(R.drawable.app_blue_r8);
                tv_ONE_N.setTextColor(getResources().getColor(R.color.white));

                setSelectStatue();
                break;
            case R.id.tv_TWO_Y:
                Log.d(TAG, "onClick: 是(损)");
                isDamaged = "1";

                tv_TWO_Y.setBackgroundResource(R.drawable.app_blue_r8);
                tv_TWO_Y.setTextColor(getResources().getColor(R.color.white));
                tv_TWO_N.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_TWO_N.setTextColor(getResources().getColor(R.color.black));

                setSelectStatue();
                break;
            case R.id.tv_TWO_N:
                Log.d(TAG, "onClick: 否(损)");
                isDamaged = "2";

                tv_TWO_Y.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_TWO_Y.setTextColor(getResources().getColor(R.color.black));
                tv_TWO_N.setBackgroundResource(R.drawable.app_blue_r8);
                tv_TWO_N.setTextColor(getResources().getColor(R.color.white));

                setSelectStatue();
                break;
        }
    }

    /**
     * Shows the loading dialog, builds the request map with the parameter names listed below, and
     * passes it to the presenter. Either listener callback dismisses the dialog.
     */
    private void addWaybillForEvaluate() {
        Log.d(TAG, "addWaybillForEvaluate: 添加评价");
        showLoadingDialog();
        //waybillNumber	运单号码
        //tyQid	接单货主资质Id
        //driId	司机Id
        //isArrive	是否准时到达	1:是  2:否
        //isDamaged	是否损坏	1:是  2:否
        //evaluationDegree	评价等级	1：好  2:中  3:差
        //evaluationContent	评价内容
        Map<String, String> map = new HashMap<>();
        // The keys tyQid and driId differ from the field names; they are the request names listed
        // in the comment above.
        map.put("waybillNumber",waybillNumber);
        map.put("tyQid",tyQualificationId);
        map.put("driId",driverId);
        map.put("isArrive",isArrive);
        map.put("isDamaged",isDamaged);
        map.put("evaluationDegree",evaluationDegree);
        // The text is read again at send time, so it is the same non-empty value that onClick has
        // just checked.
        map.put("evaluationContent",et_content.getText().toString());
        Log.d(TAG, "addWaybillForEvaluate: map="+map.toString());

        mLoginPresenter.addWaybillForEvaluate(map);
    }
    /**
     * Handles the presenter's reply. onSuccess decrypts the AES-encrypted JSON carried in the
     * result and copies its code and message back into the bean. It finishes the activity when
     * code is 0 and otherwise shows the message in a toast.
     */
    private AddWaybillForEvaluateListener mAddWaybillForEvaluateListener = new AddWaybillForEvaluateListener() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            // The dialog is already dismissed before this check, so a null result leaves the form
            // open with no message.
            if (result == null){
                return;
            }
            String retData = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");
            try{
                JSONObject jsonObject = JSONObject.parseObject(retData);
                if (jsonObject != null){
                    Log.d(TAG, "onSuccess: mAddWaybillForEvaluateListener ###### jsonObject="+jsonObject);
                    // A missing or non-numeric code throws here. The catch below prints it, and
                    // the screen stays open with no toast.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message")+"");
                    // Example: a reply with code 0 closes the screen. A reply with code 1 and
                    // message "x" shows "x" and keeps the form open for another try.
                    if (result.getCode()== 0){
                        finish();
                    }else {
                        new CustomToast(getApplicationContext(),""+result.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Only logs the error text and dismisses the dialog, so the user stays on the form.
            Log.d(TAG, "onError: result="+result);
            dismissLoadingDialog();
        }
    };

    /**
     * Maps the two answers to a level. On time and undamaged gives 1 (good), late and damaged
     * gives 3 (bad), and the two mixed cases give 2 (medium). The matching one of tv_HAO, tv_ZHONG
     * and tv_CHA is highlighted. The shown code sets each flag only to "1" or "2", so exactly one
     * branch runs.
     */
    private void setSelectStatue() {
        Log.d(TAG, "setSelectStatue: isArrive="+isArrive+",isDamaged="+isDamaged);
        if ("1".equals(isArrive) && "2".equals(isDamaged)){//好

            evaluationDegree = "1";

            tv_HAO.setBackgroundResource(R.drawable.app_blue_r8);
            tv_HAO.setTextColor(getResources().getColor(R.color.white));
            tv_ZHONG.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_ZHONG.setTextColor(getResources().getColor(R.color.black));
            tv_CHA.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_CHA.setTextColor(getResources().getColor(R.color.black));
        }else if ("2".equals(isArrive) && "1".equals(isDamaged)){//差

            // Example: tapping tv_ONE_N and then tv_TWO_Y sets isArrive to "2" and isDamaged to
            // "1", so the level becomes "3".
            evaluationDegree = "3";

            tv_HAO.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_HAO.setTextColor(getResources().getColor(R.color.black));
            tv_ZHONG.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_ZHONG.setTextColor(getResources().getColor(R.color.black));
            tv_CHA.setBackgroundResource(R.drawable.app_blue_r8);
            tv_CHA.setTextColor(getResources().getColor(R.color.white));
        }else if ("1".equals(isArrive) && "1".equals(isDamaged)){//中

            // On time but damaged.
            evaluationDegree = "2";

            tv_HAO.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_HAO.setTextColor(getResources().getColor(R.color.black));
            tv_ZHONG.setBackgroundResource(R.drawable.app_blue_r8);
            tv_ZHONG.setTextColor(getResources().getColor(R.color.white));
            tv_CHA.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_CHA.setTextColor(getResources().getColor(R.color.black));
        }else if ("2".equals(isArrive) && "2".equals(isDamaged)){//中

            // Late but undamaged also rates as medium.
            evaluationDegree = "2";

            tv_HAO.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_HAO.setTextColor(getResources().getColor(R.color.black));
            tv_ZHONG.setBackgroundResource(R.drawable.app_blue_r8);
            tv_ZHONG.setTextColor(getResources().getColor(R.color.white));
            tv_CHA.setBackgroundResource(R.drawable.app_f6f6f6_r8);
            tv_CHA.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
