/*
 * Shows an update dialog with the download address. The confirm button opens that address with an
 * ACTION_VIEW intent, and the other button only dismisses the dialog.
 */
package com.example.androidxtbdcargoowner.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a newer version: a dialog whose button opens the download address in the browser.
 */
public class UpdateManager {
    private final Context mContext;
    private final String mAppUrl;

    public UpdateManager(Context context, String appUrl) {
        mContext = context;
        mAppUrl = appUrl;
    }

    public void showUpdateDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("下载地址：" + mAppUrl)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppUrl));
                    // NEW_TASK lets the start succeed when mContext is not an activity, for
                    // example the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
