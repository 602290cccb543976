/*
 * TextView with a fixed look: 158 px tall, white 16sp text centred vertically, and 50 px side
 * margins that are reapplied on every measure.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;

public class SelectTextsView extends TextView {

    public SelectTextsView(Context context) {
        super(context);
        init();
    }

    public SelectTextsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectTextsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // setHeight works in pixels, so the row height does not scale with screen density.
        setHeight(158);

        setTextColor(getResources().getColor(R.color.white));
        setTextSize(16);
        setGravity(Gravity.CENTER_VERTICAL);
        // An empty listener still marks the view clickable, so taps stop here.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The cast requires a parent whose LayoutParams extend MarginLayoutParams; otherwise
        // measuring throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        params.setMargins(50, 0, 50, 0);
        setLayoutParams(params);
    }
}
