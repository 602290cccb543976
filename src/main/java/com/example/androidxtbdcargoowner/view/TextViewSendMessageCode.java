/*
 * TextView that requests an SMS code and then blocks repeats with a countdown. It starts out
 * showing 获取验证码 in blue with 10 px padding. setSendMessageData installs the click handler, which
 * asks the LoginPresenter for a code for the given mobile number, disables the view, and runs a
 * CountDownTimer. Each tick shows the seconds left, and the finish restores the text and
 * re-enables the view.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.Constants;

import java.util.HashMap;
import java.util.Map;

public class TextViewSendMessageCode extends TextView {
    private static final String TAG = "TextViewSendMessageCode";
    private int mPaddingSize= 10;
    private CountDownTimer countDownTimer;
    public TextViewSendMessageCode(Context context) {
        super(context);
        init();
    }

    public TextViewSendMessageCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewSendMessageCode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        setTextColor(getResources().getColor(R.color.app_blue));
        setTextSize(14);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setText("获取验证码");
        setPadding(mPaddingSize,mPaddingSize,mPaddingSize,mPaddingSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Needs MarginLayoutParams from the parent; otherwise the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        setLayoutParams(params);
    }
    /**
     * The number is captured when this method is called, not read at tap time, so callers must
     * call it again after the number changes.
     */
    public void setSendMessageData(final String s, final LoginPresenter presenter){
        Log.d(TAG, "setSendMessageData: s="+s);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//发送验证码
                Map<String, String> map = new HashMap<>();
                map.put("mobile", s.toString());
                presenter.getSMSCode(map);
                // Disabling stops further taps from sending another request or starting a second
                // timer until onFinish.
                setEnabled(false);
                countDownTimer = new CountDownTimer( Constants.SEND_MESSAGE_CODE_TIME_SIZE, Constants.MILLISECOND) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates: with MILLISECOND at 1000, 45300 ms left
                        // shows 重新发送(45s).
                        setText("重新发送(" + (millisUntilFinished / Constants.MILLISECOND) + "s)");
                    }

                    @Override
                    public void onFinish() {
                        setText("获取验证码");
                        setEnabled(true);
                    }
                };
                countDownTimer.start();
            }
        });
    }

}
