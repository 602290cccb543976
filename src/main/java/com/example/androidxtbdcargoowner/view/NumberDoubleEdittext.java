/*
 * Numeric input field that caps how many digits may follow the decimal point. The first attribute
 * of its styleable allows three places when it is 1 and two otherwise. init, called from the two
 * attribute constructors, fixes text size, height, padding, hint color and a decimal number
 * keyboard. It then installs one InputFilter that accepts, rewrites or drops each edit.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.example.androidxtbdcargoowner.R;

/**
 *  限制小数位数
 */
public class NumberDoubleEdittext extends EditText {

    private int margin = 100;

    /**
     * This constructor skips init, so a field built in code gets no filter and no styling.
     */
    public NumberDoubleEdittext(Context context) {
        super(context);
    }

    public NumberDoubleEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public NumberDoubleEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    int maxSize = 3;
    public void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NumberDoubleEdittext);
        int anInt = typedArray.getInt(0, 0);
        setTextSize(18);
        setHeight(158);
        setPadding(10,0,0,0);
        setHintTextColor(getResources().getColor(R.color.grey_2));
        setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);//只能输入数字


        if(anInt==1){
            // Filter contract: returning null accepts the edit as typed; returning a string
            // replaces the inserted text with that string.
            setFilters(new InputFilter[] { new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // A lone "." typed into an empty field becomes "0.", so the value never starts
                    // with the point.
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        // mlength counts the point plus the digits after it in the current text.
                        // For example, "1.234" gives index 1 and ".234", length 4, so any further
                        // insertion is replaced by empty text.
                        int mlength = dest.toString().substring(index).length();
                        if (mlength == 4) {
                            return "";
                        }
                    }
                    return null;
                }
            } });
        }else {
            setFilters(new InputFilter[] { new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int mlength = dest.toString().substring(index).length();
                        // Same rule capped at two places: "1.23" yields ".23", length 3, and
                        // further input is dropped.
                        if (mlength == 3) {
                            return "";
                        }
                    }
                    return null;
                }
            } });
        }


    }

}
