/*
 * A form screen for submitting an evaluation: the user picks one of four grade buttons and a star
 * level from one to five, and types text into an input field. Every button reports to the single
 * onClick switch. Each choice stores a string code in scoreType or starLevel and repaints its
 * whole group, so only the current choice looks selected. onCreate sets the keyboard mode, binds
 * views, runs updateUI and then creates the presenter; the submit button only logs, and back
 * closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.CircleImageView;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;

/**
 * 提交评价
 */
public class SubmitEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for every Log.d call in onClick, so all of this screen's click logs can be filtered
     * together.
     */
    private static final String TAG = "SubmitEvaluateActivity";

    private CircleImageView img_head;
    private TextView tv_name;
    private TextView tv_back;
    private TextView tv_next;

    /**
     * The four grade buttons act as one single-choice group: the selected one gets the app_blue_r8
     * background and white text, and the others get app_f6f6f6_r8 with black text.
     */
    private TextView tv_100;
    private TextView tv_75;
    private TextView tv_50;
    private TextView tv_25;
    // 评论内容
    private EditText et_content;

    /**
     * The five star buttons form a cumulative rating: choosing star n fills stars 1 through n and
     * empties the rest.
     */
    private TextView tv_star_1;
    private TextView tv_star_2;
    private TextView tv_star_3;
    private TextView tv_star_4;
    private TextView tv_star_5;

    /**
     * Created and started in initData, after initView and updateUI have already run.
     */
    private LoginPresenter mLoginPresenter;

    // 星级
    private String starLevel = "5";
    // 评价
    private String scoreType = "4";

    /**
     * The order matters: window flags are set before the layout is inflated, and initView must
     * bind every view before anything touches a field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ALWAYS_HIDDEN keeps the soft keyboard closed when the window first gets focus, even
        // though et_content can take input. ADJUST_PAN shifts the window to keep the focused field
        // visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_submit_evaluate);
        initView();
        updateUI();
        initData();

    }

    /**
     * Runs last in onCreate, so the presenter exists only after all views are bound.
     */
    private void initData() {

        mLoginPresenter = new LoginPresenter(this);
        // The presenter gets this activity as its owner, and its own onCreate is called at once.
        mLoginPresenter.onCreate();


    }

    /**
     * Calls the base initView first, then looks up every view and registers the click handlers; a
     * view left out here stays null, and its case in onClick can never fire.
     */
    @Override
    protected void initView() {
        super.initView();
        img_head = findViewById(R.id.img_head);

        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);

        tv_name = findViewById(R.id.tv_name);
        tv_100 = findViewById(R.id.tv_100);
        tv_75 = findViewById(R.id.tv_75);
        tv_50 = findViewById(R.id.tv_50);
        tv_25 = findViewById(R.id.tv_25);

        tv_star_1 = findViewById(R.id.tv_star_1);
        tv_star_2 = findViewById(R.id.tv_star_2);
        tv_star_3 = findViewById(R.id.tv_star_3);
        tv_star_4 = findViewById(R.id.tv_star_4);
        tv_star_5 = findViewById(R.id.tv_star_5);

        et_content = findViewById(R.id.et_content);

        // The default scoreType is "4", which belongs to tv_100. Because onClick repaints only
        // after a tap, tv_100 has to be highlighted by hand here so the screen matches the stored
        // value.
        tv_100.setBackgroundResource(R.drawable.app_blue_r8);
        tv_100.setTextColor(getResources().getColor(R.color.white));

        // All clickable views share this activity as their listener, so onClick tells them apart
        // only by view id.
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        tv_100.setOnClickListener(this);
        tv_75.setOnClickListener(this);
        tv_50.setOnClickListener(this);
        tv_25.setOnClickListener(this);

        tv_star_1.setOnClickListener(this);
        tv_star_2.setOnClickListener(this);
        tv_star_3.setOnClickListener(this);
        tv_star_4.setOnClickListener(this);
        tv_star_5.setOnClickListener(this);

    }

    /**
     * Each case sets the matching code and then restyles every member of its group, whatever was
     * selected before. Ids that match no case leave the state unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                // Closes the screen without keeping scoreType, starLevel or the typed text.
                finish();
                break;
            case R.id.tv_next://提交评论

                // The submit button currently writes only a log line; scoreType, starLevel and
                // et_content are not read here.
                Log.d(TAG, "onClick: 提交评价");
                break;

            // Grade codes map as follows: tv_100 gives "4", tv_75 gives "3", tv_50 gives "2" and
            // tv_25 gives "1". Each case repaints all four buttons, so adding a button means
            // updating every case.
            case R.id.tv_100://评价 100-75
                Log.d(TAG, "onClick: 诚信 100-75");
                // Same code as the field's default, so tapping tv_100 again leaves the state as it
                // was at start.
                scoreType = "4";

                tv_100.setBackgroundResource(R.drawable.app_blue_r8);
                tv_100.setTextColor(getResources().getColor(R.color.white));
                tv_75.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_75.setTextColor(getResources().getColor(R.color.black));
                tv_50.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_50.setTextColor(getResources().getColor(R.color.black));
                tv_25.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_25.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.tv_75://评价 75-50
                Log.d(TAG, "onClick: 基本诚信 75-50");
                // For example, tapping tv_75 after tv_100 sets "3", turns tv_75 blue and returns
                // tv_100 to grey with black text.
                scoreType = "3";
                tv_100.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_100.setTextColor(getResources().getColor(R.color.black));
                tv_75.setBackgroundResource(R.drawable.app_blue_r8);
                tv_75.setTextColor(getResources().getColor(R.color.white));
                tv_50.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_50.setTextColor(getResources().getColor(R.color.black));
                tv_25.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_25.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.tv_50://评价 50-25
                Log.d(TAG, "onClick:失信 50-25");

                scoreType = "2";

                tv_100.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_100.setTextColor(getResources().getColor(R.color.black));
                tv_75.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_75.setTextColor(getResources().getColor(R.color.black));
                tv_50.setBackgroundResource(R.drawable.app_blue_r8);
                tv_50.setTextColor(getResources().getColor(R.color.white));
                tv_25.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_25.setTextColor(getResources().getColor(R.color.black));
                break;

            case R.id.tv_25://评价 25-0
                Log.d(TAG, "onClick:严重失信 25-0");

                // The lowest grade code; the codes run from 1 to 4, the opposite of the button
                // order on screen.
                scoreType = "1";

                tv_100.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_100.setTextColor(getResources().getColor(R.color.black));
                tv_75.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_75.setTextColor(getResources().getColor(R.color.black));
                tv_50.setBackgroundResource(R.drawable.app_f6f6f6_r8);
                tv_50.setTextColor(getResources().getColor(R.color.black));
                tv_25.setBackgroundResource(R.drawable.app_blue_r8);
                tv_25.setTextColor(getResources().getColor(R.color.white));
                break;

            // Star cases set starLevel to the tapped position and repaint all five stars. This
            // way, lowering the rating also clears higher stars: tapping star 1 after star 4
            // empties stars 2 to 4.
            case R.id.tv_star_1://评价 1星
                Log.d(TAG, "onClick: 1 star");
                starLevel = "1";
                // The drawable goes in the top slot, the second argument, so the star icon sits
                // above the text at its intrinsic size. Passing a null theme to getDrawable loads
                // the resource without theme attributes.
                tv_star_1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                break;

            case R.id.tv_star_2://评价 2星
                Log.d(TAG, "onClick: 2 star");
                starLevel = "2";
                tv_star_1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                break;

            case R.id.tv_star_3://评价 3星
                Log.d(TAG, "onClick: 3 star");
                // For example, tapping star 3 sets "3", fills stars 1 to 3 with img_star_y and
                // puts img_star_n on stars 4 and 5.
                starLevel = "3";
                tv_star_1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                tv_star_5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                break;

            case R.id.tv_star_4://评价 4星
                Log.d(TAG, "onClick: 4 star");
                starLevel = "4";
                tv_star_1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_n, null), null, null
                );
                break;

            case R.id.tv_star_5://评价 5星
                Log.d(TAG, "onClick: 5 star");
                // "5" equals the field's default, so choosing five stars brings the rating back to
                // its starting value.
                starLevel = "5";
                tv_star_1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                tv_star_5.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.img_star_y, null), null, null
                );
                break;
        }
    }

    /**
     * Called from onCreate after initView and before initData, so code added here can use the
     * bound views but not mLoginPresenter, which is still null at that point.
     */
    private void updateUI() {

    }

}
