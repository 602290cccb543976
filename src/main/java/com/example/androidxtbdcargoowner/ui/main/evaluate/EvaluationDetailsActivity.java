/*
 * Shows the evaluation details for a waybill. onCreate sets the keyboard mode, inflates the layout
 * and calls initView. initView looks up the route, waybill, cargo, rater, score, content and five
 * star views and wires the back button. Nothing in this class writes to those views, so they show
 * what the layout defines; tapping back finishes the activity.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.CircleImageView;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;

/**
 * 评价详情界面
 */
public class EvaluationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EvaluationDetailsActivity";
    private LoginPresenter mLoginPresenter;
    private TextView tv_back;
    private CircleImageView img_head;
    private TextView tv_loadAreaRegion,tv_unloadAreaRegion,tv_transportMileage,tv_createtimeNew;
    private TextView tv_waybillNumber,tv_loadDate,tv_cargo_info,tv_unload_info,
            tv_name,tv_score,tv_content;
    private ImageView img_star_1,img_star_2,img_star_3,img_star_4,img_star_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; if it is shown, the window pans rather than resizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_evaluation_details);
        initView();
    }

    @Override
    protected void initView() {
        // BaseActivity's initView runs before the lookups below. Each id must exist in
        // activity_evaluation_details, or findViewById returns null and the listener call on
        // tv_back throws.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        img_head = findViewById(R.id.img_head);
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        tv_transportMileage = findViewById(R.id.tv_transportMileage);
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);
        tv_waybillNumber = findViewById(R.id.tv_waybillNumber);
        tv_loadDate = findViewById(R.id.tv_loadDate);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_name = findViewById(R.id.tv_name);
        tv_score = findViewById(R.id.tv_score);
        tv_content = findViewById(R.id.tv_content);
        img_star_1 = findViewById(R.id.img_star_1);
        img_star_2 = findViewById(R.id.img_star_2);
        img_star_3 = findViewById(R.id.img_star_3);
        img_star_4 = findViewById(R.id.img_star_4);
        img_star_5 = findViewById(R.id.img_star_5);

        // Back is the only view given a listener here, so onClick needs to handle only its id.
        tv_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Any other id is ignored, since no other view is registered.
        switch (v.getId()) {
            case R.id.tv_back:   // 返回
                finish();
                break;
        }
    }
}
