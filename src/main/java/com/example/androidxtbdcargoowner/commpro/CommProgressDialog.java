/*
 * Loading dialog set up wholly in its constructor: it applies the CommProgressDialog style, shows
 * the content_loading layout, and stays open when tapped outside.
 */
package com.example.androidxtbdcargoowner.commpro;

import android.app.Dialog;
import android.content.Context;

import com.example.androidxtbdcargoowner.R;

public class CommProgressDialog extends Dialog {

    public CommProgressDialog(Context context) {
        super(context, R.style.CommProgressDialog);
        setContentView(R.layout.content_loading);
        setCanceledOnTouchOutside(false);
    }

}
