/*
 * Settings row that inflates setting_page_item_layout, with a left title and a right image, and
 * sets the title from a layout attribute.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;

public class SettingPageItemLinearLayoutView extends LinearLayout {
    private TextView mLeftTitleView;
    private ImageView mRightImageView;

    public SettingPageItemLinearLayoutView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.setting_page_item_layout,this,true);
        init(attrs);
    }

    public SettingPageItemLinearLayoutView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(attrs);
    }

    /**
     * Must run after inflation, because the title and image views come from
     * setting_page_item_layout.
     */
    private void init(AttributeSet attrs) {
        mLeftTitleView = findViewById(R.id.mleft_text);
        mRightImageView = findViewById(R.id.mright_image);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.SettingPageItemLinearLayoutView);
        // Index 0 is the first attribute of the SettingPageItemLinearLayoutView styleable. When
        // that attribute is absent, getString returns null and the TextView shows empty text.
        String str = typedArray.getString(0);
        mLeftTitleView.setText(str);
    }
}
