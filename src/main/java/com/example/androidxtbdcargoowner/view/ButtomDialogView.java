/*
 * Dialog that shows a view supplied by the caller pinned to the bottom of the screen, at full
 * width and the view's own height, using the MyDialog style. The first flag sets whether back
 * cancels it, and the second sets whether a touch outside cancels it.
 */
package com.example.androidxtbdcargoowner.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.androidxtbdcargoowner.R;

public class ButtomDialogView extends Dialog {

    private Context context;
    private boolean iscancelable;
    private boolean isBackCancelable;
    private View view;

    public ButtomDialogView(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The given view must not already have a parent, because setContentView attaches it to the
        // dialog.
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);   //沉底Dialog
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width with wrap-content height makes the window match the view's height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
