/*
 * Compound view that inflates a layout holding a NumberEdittext and an eye icon. Each tap on the
 * icon toggles the field between masked and plain text. The two-attribute constructor inflates and
 * wires the views. The click handler keeps a tap counter whose parity picks the state, then puts
 * the cursor back at the end of the text.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.androidxtbdcargoowner.R;

/**
 * 密码显示和隐藏同时带数字和字符
 */
public class PasswordShowLayout extends LinearLayout {

    /**
     * Public so callers can read or set the password text directly through this field.
     */
    public NumberEdittext mLeftTitleView;
    private ImageView mRightImageView;

    public PasswordShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_edittext_password, this, true);
        initView();
    }

    /**
     * This constructor neither inflates nor calls initView, so no child views or listener exist on
     * this path.
     */
    public PasswordShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        mLeftTitleView = findViewById(R.id.password_view_left_password_id);
        mRightImageView = findViewById(R.id.password_show_and_hint_imageview);
        mRightImageView.setImageResource(R.mipmap.icon_password_hint);
        setOnClick();
    }

    /**
     * Tap counter that only grows; odd means the text is shown, even means it is masked.
     */
    private int mBtnPosition = 0;

    /**
     * 代码的方式 设置监听事件操作
     */
    public void setOnClick() {
        mRightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnPosition++;
                if (mBtnPosition % 2 == 0) {
                    mRightImageView.setImageResource(R.mipmap.icon_password_hint);
                    // The first tap makes the counter 1, so the first tap always reveals the text
                    // and the second masks it again.
                    mLeftTitleView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mRightImageView.setImageResource(R.mipmap.icon_password_show);
                    mLeftTitleView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                //设置光标 显示在EdiText的末尾
                int length = (mLeftTitleView.getText().toString().length() != 0) ? mLeftTitleView.getText().toString().length() : 0;
                mLeftTitleView.setSelection(length);
            }
        });
    }


}
