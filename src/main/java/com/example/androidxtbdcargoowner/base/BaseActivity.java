/*
 * Abstract activity base that loads the shared activity_base layout, pans the window for the soft
 * keyboard and keeps the keyboard hidden at start. It also sets the title text and manages one
 * reusable loading dialog. setTitleText looks up the title view each time it is called, so it
 * needs the content view set by onCreate first.
 */
package com.example.androidxtbdcargoowner.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.UserLoginBean;
import com.example.androidxtbdcargoowner.commpro.CommProgressDialog;
import com.example.androidxtbdcargoowner.utils.SpUtils;

/**
 * Activity的基类。包含一个标题TextView。
 */
public abstract class BaseActivity extends BaseEventActivity {

    // 标题
    private TextView mTitle;

    private Context mContext;

    protected CommProgressDialog mLoadingDialog = null;

    @Override
    public void onCreate(Bundle savedState, PersistableBundle persistentState) {
        super.onCreate(savedState, persistentState);
        // initView is called only from this persistable-state onCreate, not from the one-Bundle
        // onCreate below.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain app_title_text for setTitleText to find its view.
        setContentView(R.layout.activity_base);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // showLoadingDialog builds its dialog from this context, so that must happen after this
        // line.
        mContext = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void setTitleText(String text){
        mTitle = findViewById(R.id.app_title_text);
        mTitle.setText(text);
    }
    protected void setTitleText(String text,int visible,OnRightImageClickListener listener){
        mTitle = findViewById(R.id.app_title_text);
        mTitle.setText(text);
    }

    public void onBackClicked() {
        finish();
    }


    public interface OnRightImageClickListener {
        void onImageClick(Context mContext);
    }

    protected void initView() {

    }

    private void clearToken() {
        SpUtils.clear(mContext);

    }

    /**
     * Creates the dialog on first use and reuses it after that. If it is already showing, it is
     * dismissed and shown again rather than stacked.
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

    public void dismissLoadingDialog() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 验证用户信息是否存在
     */
    public boolean isInvalidUserInfo(UserLoginBean info) {
        // Returns true exactly when info is non-null.
        return info != null;
    }


}
