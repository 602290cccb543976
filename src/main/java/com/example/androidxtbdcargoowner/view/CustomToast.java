/*
 * Builds a Toast whose view is an inflated custom layout, placed at the top centre of the screen
 * 200 pixels down. One constructor shows the given text in the first layout; the other inflates a
 * second layout and sets no text. The remaining methods return this so calls can chain, e.g. new
 * CustomToast(ctx, "Saved", Toast.LENGTH_SHORT).showToast().
 */
package com.example.androidxtbdcargoowner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidxtbdcargoowner.R;

public class CustomToast {
    private TextView tv_content;

    private Toast toast;
    private LinearLayout toastView;
    private View rootView;
    private ImageView img_toast;

    @SuppressLint("ShowToast")
    public CustomToast(Context context, String content, int showTime) {
        // Returning here leaves every field null, so getToast then returns null.
        if(context == null) return;
        if(toast == null) {
            toast = new android.widget.Toast(context);
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null, false);
        tv_content = rootView.findViewById(R.id.tv_content);
        img_toast = rootView.findViewById(R.id.img_toast);
        tv_content.setText(content);
        toast.setView(rootView);
        // The y offset of 200 is in pixels, measured down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        // showTime goes straight to Toast.setDuration, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(showTime);

    }


    public CustomToast(Context context, int showTime) {
        if(context == null) return;
        if(toast == null) {
            toast = new android.widget.Toast(context);
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.custom_toast2, null, false);
        tv_content = rootView.findViewById(R.id.tv_content);
        toast.setView(rootView);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setDuration(showTime);

    }


    public CustomToast addView(View view, int index) {
        // Precondition: the inflated layout's root must be a LinearLayout; index follows
        // ViewGroup.addView rules.
        toastView = (LinearLayout) toast.getView();
        toastView.addView(view, index);
        return this;
    }

    public CustomToast setToastBackground(int messageTextColor, int drawabl) {
        View toastView = toast.getView();
        if(toastView != null) {
            // Looks for a child with id message inside the custom layout and restyles it; drawabl
            // is a drawable resource id.
            TextView message = (TextView) toastView.findViewById(R.id.message);
            message.setBackgroundResource(drawabl);
            message.setTextColor(messageTextColor);
        }
        return this;
    }

    public CustomToast showToast() {
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }

}
