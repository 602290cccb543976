package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PayPsdInputView extends AppCompatEditText {
    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onPasswordListener {
        void inputFinished(String inputPsd);

        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);
    }

    public void cleanPsd() {
    }

    public String getPasswordString() {
        return "";
    }

    public void setComparePassword(String comparePassword, onPasswordListener listener) {
    }
}
