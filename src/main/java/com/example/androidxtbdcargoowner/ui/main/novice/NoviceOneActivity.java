/*
 * Runs a three-step first-use guide, stepping img_next, img_next2 and img_next3 in order. Each tap
 * hides the tapped image, shows the next one, and swaps the container background to the next guide
 * picture. The last tap records in shared preferences that the guide was read, then closes the
 * screen. The back key is consumed here, so the user can only leave by stepping through to the
 * end.
 */
package com.example.androidxtbdcargoowner.ui.main.novice;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.SpUtils;

public class NoviceOneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_next;
    private ImageView img_next2;
    private ImageView img_next3;
    private FrameLayout fragment_container;

    //模块tag
    private static final String TAG = "NoviceOneActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_one);

        img_next = findViewById(R.id.img_next);
        img_next2 = findViewById(R.id.img_next2);
        img_next3 = findViewById(R.id.img_next3);

        fragment_container = findViewById(R.id.fragment_container);

        img_next.setOnClickListener(this);
        img_next2.setOnClickListener(this);
        img_next3.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for back consumes it before normal dispatch, so onKeyDown and the default
        // back handling do not run for it. Every other key goes through the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "dispatchKeyEvent: 1111111111");
            return true;
        } else {
            Log.d(TAG, "dispatchKeyEvent: 00000000000");
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses reaching this method through normal dispatch are already consumed above, so
        // this branch does not see them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown: 2222222222222");
            return false;
        } else {
            Log.d(TAG, "onKeyDown: 3333333333333333");
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_next:             //查看下一张提示图片
                Log.d(TAG, "onClick: 当前隐藏，下个显示");
                // Only the tapped image is hidden and only its successor shown, so one next button
                // is active per step.
                img_next.setVisibility(View.GONE);
                img_next2.setVisibility(View.VISIBLE);
                fragment_container.setBackgroundResource(R.mipmap.novice_two);
                break;
            case R.id.img_next2:             //查看下一张提示图片
                Log.d(TAG, "onClick: 当前隐藏，下个显示");
                img_next2.setVisibility(View.GONE);
                img_next3.setVisibility(View.VISIBLE);
                fragment_container.setBackgroundResource(R.mipmap.novice_three);
                break;
            case R.id.img_next3:
                Log.d(TAG, "onClick: 回到首页，保存记录状态");
                //保存记录，已经进行过首次阅读过程
                SpUtils.putBoolean(getApplicationContext(), "firstRead", true);
                // The preference is written before finish(), so the flag is saved even though the
                // screen then closes.
                finish();
                break;
            default:
                break;
        }
    }
}
