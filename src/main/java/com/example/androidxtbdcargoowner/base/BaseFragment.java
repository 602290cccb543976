/*
 * Fragment base that keeps its host activity as mContext and manages one loading dialog, created
 * on first use and reused after that.
 */
package com.example.androidxtbdcargoowner.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.example.androidxtbdcargoowner.commpro.CommProgressDialog;

/**
 * Fragment的基类。
 *
 */
public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    // 宿主Activity的context对象
    protected Context mContext;

    // 等待的转菊花的窗体对象
    protected CommProgressDialog mLoadingDialog = null;

    public BaseFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the host activity when the fragment is created. showLoadingDialog builds its
        // dialog from this, so it should be called after onCreate.
        mContext = getActivity();
    }

    /**
     * 显示等待框。
     */

    public void showLoadingDialog() {
        Log.d(TAG, "showLoadingDialog: mContext="+mContext);
        if(mLoadingDialog == null){
            mLoadingDialog = new CommProgressDialog(mContext);
        }
        // A dialog that is already showing is dismissed and then shown again, so only one instance
        // is ever on screen.
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
