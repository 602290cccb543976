/*
 * Shows the about page; its only behavior is a back text view that closes the activity.
 */
package com.example.androidxtbdcargoowner.ui.main.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

public class AppAboutActivity extends BaseActivity {

    private TextView tv_back;   //返回键

    //模块TAG
    private static final String TAG = "AppAboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        // An anonymous listener is used because only one view reacts. AppAboutActivity.this is
        // needed because a plain this would refer to the listener.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAboutActivity.this.finish();
            }
        });
    }
}
