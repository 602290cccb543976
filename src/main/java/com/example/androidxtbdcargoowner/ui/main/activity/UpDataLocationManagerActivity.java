/*
 * Screen for changing location information: it sets its layout, and in initView it looks up the
 * address selector and turns the back icon into a visible close button. initView is not called
 * from this class's own onCreate.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.view.SelectAddLocationLinearLayout;

/**
 * 更改位置信息
 */
public class UpDataLocationManagerActivity extends BaseActivity {

    private SelectAddLocationLinearLayout updataLocationLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_location);

    }

    @Override
    protected void initView() {
        super.initView();
        updataLocationLinearLayout = findViewById(R.id.select_ssq);

        ImageView iv_back = findViewById(R.id.iv_back);
        // The back icon is made visible explicitly. Tapping it only closes this screen.
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
