/*
 * Activity base that stores itself as mContext in onCreate and manages a single loading dialog,
 * built lazily on first show and reused. Unlike BaseActivity, it sets no layout or keyboard mode,
 * so subclasses set their own content view.
 */
package com.example.androidxtbdcargoowner.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.example.androidxtbdcargoowner.commpro.CommProgressDialog;

/**
 * Activity的基类，提供等待框。
 */
public abstract class BaseLoginActivity extends BaseEventActivity {

    protected String TAG = "BaseEventActivity";

    protected Context mContext;

    protected CommProgressDialog mLoadingDialog = null;

    @Override
    public void onCreate(Bundle savedState, PersistableBundle persistentState) {
        super.onCreate(savedState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showLoadingDialog builds its dialog from mContext, so it must run after this assignment.
        mContext = this;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void initView() {

    }

    /**
     * Creates the dialog once. A second show while it is visible dismisses and reshows the same
     * instance instead of opening another.
     */
    public void showLoadingDialog() {
        if(mLoadingDialog == null){
            mLoadingDialog = new CommProgressDialog(mContext);
        }
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.show();
    }

    /**
     * Safe to call before any dialog exists or when it is already hidden.
     */
    public void dismissLoadingDialog() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    private void iniPermission() {
    }

}
