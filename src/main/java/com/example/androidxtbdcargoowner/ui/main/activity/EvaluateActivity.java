/*
 * Shows a screen titled "评价" with a back icon and a next button. Both buttons just finish the
 * activity, so nothing is read from the layout or returned to the caller.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.view.TextViewBtn;

public class EvaluateActivity extends BaseActivity {
    private static final String TAG = "RemarksActivity";

    private ImageView iv_back;
    private TextViewBtn next_btn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window pans rather than resizes when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_evaluate);

        initView();
    }

    @Override
    protected void initView() {
        TextView app_title_text = findViewById(R.id.app_title_text);
        app_title_text.setText("评价");

        iv_back = findViewById(R.id.iv_back);
        // The back icon is forced visible here, whatever visibility the layout gives it.
        iv_back.setVisibility(View.VISIBLE);
        next_btn = findViewById(R.id.next_btn);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The next button ends the screen exactly like back, so no result is set for the caller.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
