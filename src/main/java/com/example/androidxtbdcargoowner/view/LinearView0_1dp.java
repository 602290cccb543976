/*
 * Divider view that paints a grey background drawable and, on every measure, sets its own margins
 * to 50 pixels left and right and 20 top and bottom.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.androidxtbdcargoowner.R;

//自定义分割线
public class LinearView0_1dp extends View {

    private int margin = 50;
    /**
     * This constructor skips init, so a view built in code gets no background.
     */
    public LinearView0_1dp(Context context) {
        super(context);
    }

    public LinearView0_1dp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LinearView0_1dp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        setBackground(getResources().getDrawable(R.drawable.app_grey_bg_r20));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Precondition: the parent must supply MarginLayoutParams, or the cast throws
        // ClassCastException; the margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.setMargins(margin, 20, margin, 20);
        setLayoutParams(lp);
    }
}
