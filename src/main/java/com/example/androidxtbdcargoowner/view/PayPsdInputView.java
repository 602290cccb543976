/*
 * An EditText limited to six digits that draws six boxes with a dot for each digit typed. onDraw
 * never calls super, so the digits themselves are never drawn. A text watcher checks the text
 * after each change; once it reaches six characters and setComparePassword has supplied a
 * listener, the watcher reports one of three outcomes. Callers start over with cleanPsd.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支付密码输入框：six digits, drawn as six boxes with a dot per digit. When the sixth digit is
 * typed the entry is compared with the compare password: the same gives onEqual, another gives
 * onDifference, and with no compare password it gives inputFinished.
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mComparePassword = "";
    private onPasswordListener mListener;

    public interface onPasswordListener {
        void inputFinished(String inputPsd);

        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps the text at six, so only reaching six characters triggers the
        // check in the watcher. The number input type limits the keyboard to digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.GRAY);
        mBorderPaint.setStrokeWidth(2);
        mDotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && mListener != null) {
                    String psd = s.toString();
                    // When no compare password is set, a null or "" one, the full entry simply
                    // goes to inputFinished. Otherwise it is compared exactly with the stored
                    // password.
                    if (mComparePassword == null || mComparePassword.isEmpty()) {
                        mListener.inputFinished(psd);
                    } else if (mComparePassword.equals(psd)) {
                        mListener.onEqual(psd);
                    } else {
                        mListener.onDifference(mComparePassword, psd);
                    }
                }
            }
        });
    }

    /**
     * Sets the compare password and the listener together. Until this is called, mListener is null
     * and a full entry fires no callback.
     */
    public void setComparePassword(String comparePassword, onPasswordListener listener) {
        mComparePassword = comparePassword;
        mListener = listener;
    }

    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    public void cleanPsd() {
        // Clearing triggers afterTextChanged with length 0, which reports nothing, and the next
        // draw shows all six boxes empty.
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into six equal boxes, each inset by 4 pixels. With a width of 600
        // each box is 100 wide, so the third box spans x 204 to 296 and its dot sits at x 250 with
        // radius min(100, height)/8.
        float box = getWidth() / (float) LENGTH;
        int typed = getPasswordString().length();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + 4, 4, (i + 1) * box - 4, getHeight() - 4, mBorderPaint);
            if (i < typed) {
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, mDotPaint);
            }
        }
    }
}
