/*
 * Plain edit field whose styling is fixed in init. The first styleable attribute set to 1 gives it
 * the password-box drawable background, and any other value removes the background. Text color,
 * size, height, padding and hint color are then set the same way in both cases.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.androidxtbdcargoowner.R;

/**
 * 输入框，可选带背景
 */
public class NumberEdittext extends EditText {

    private int margin = 100;

    /**
     * This constructor skips init, so an instance built in code keeps the default EditText styling
     * and background.
     */
    public NumberEdittext(Context context) {
        super(context);
    }

    public NumberEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public NumberEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NumberEdittext);
        int anInt = typedArray.getInt(0, 0);
        if(anInt==1){
            setBackground(getResources().getDrawable(R.drawable.show_password_edittext_bg));
        }else {
            setBackground(null);
        }
        setTextColor(getResources().getColor(R.color.black));
        setTextSize(16);
        setHeight(150);
        setPadding(0,0,0,0);
        setHintTextColor(getResources().getColor(R.color.new_hint_color));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Margins are cleared on every measure, overriding any margins given in XML. The cast
        // requires the parent to supply MarginLayoutParams.
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
    }
}
