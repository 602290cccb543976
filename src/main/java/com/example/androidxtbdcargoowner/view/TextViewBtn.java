/*
 * TextView styled as a button: 130 px tall, with white 18sp centred text and a background picked
 * from an attribute.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;

public class TextViewBtn extends TextView {
    private int iType;

    /**
     * Skips init, so a view built in code keeps plain TextView styling.
     */
    public TextViewBtn(Context context) {
        super(context);
    }

    public TextViewBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewBtn(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        setHeight(130);
        setBackground(getResources().getDrawable(R.drawable.app_phone_blue_bg_r8));

        setTextColor(getResources().getColor(R.color.white));
        setTextSize(18);
        setGravity(Gravity.CENTER);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.TextViewBtn);
        // This is index 0 of the TextViewBtn styleable: 2 selects app_blue_bg_r26, 4 selects
        // app_blue_r8, and any other value, including the default 0, keeps app_phone_blue_bg_r8.
        iType = typedArray.getInt(0,0);
        if (iType==2){
            setBackground(getResources().getDrawable(R.drawable.app_blue_bg_r26));
        }
        if (iType==4){
            setBackground(getResources().getDrawable(R.drawable.app_blue_r8));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Requires MarginLayoutParams from the parent; the same params object is set back after
        // each measure.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        setLayoutParams(params);
    }
}
