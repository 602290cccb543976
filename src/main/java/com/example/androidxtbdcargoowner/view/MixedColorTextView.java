/*
 * Shows one of two fixed consent sentences, chosen by the first attribute of the
 * MixedColorTextView styleable. Value 1 builds an agreement line with two blue, un-underlined
 * links. Each link opens WebViewActivity with a type and a page address. Any other value shows a
 * plain text line. All work runs in init from both constructors, so the text is fixed at
 * inflation.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;

public class MixedColorTextView extends TextView {

    public MixedColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MixedColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MixedColorTextView);
        // Index 0 is the first attribute declared in the styleable. The default 0, used when the
        // attribute is absent, selects the plain text branch.
        int type = typedArray.getInt(0, 0);

        if (type == 1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并同意《网络货运服务协议》和《隐私协议》");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Both links start the same activity and differ only in the "type" extra ("1"
                    // or "2") and the page address.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("type", "1");//网络货运服务协议
                    intent.putExtra("url", "http://www.freight-platform.example/app/service_agreement.html");
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the link color and underline first; only the underline is then
                    // turned off, so the link color stays.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("type", "2");//隐私
                    intent.putExtra("url", "http://www.freight-platform.example/app/privacy_policy.html");
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };

            // Offsets are UTF-16 indices into the literal above with exclusive ends: the first
            // range starts at index 7 and the second at index 18. Changing the sentence means
            // recomputing all four setSpan offset pairs.
            spannableStringBuilder.setSpan(clickableSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan2, 18, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so
            // taps on the titles would do nothing.
            setMovementMethod(LinkMovementMethod.getInstance());

            // Same ranges as the click spans, so the colored text matches the tappable text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_blue)), 7, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_blue)), 18, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setText(spannableStringBuilder);
        } else {
            setText("我允许接收电话形式告知平台信息");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires the parent to supply MarginLayoutParams; any other params type makes this cast
        // throw during measure.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        setLayoutParams(layoutParams);
    }
}
