/*
 * Two-method callback that receives a BaseDataBean result or an error message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BaseDataBean;

public interface WallteOpenView {
    void onSuccess(BaseDataBean bean);
    void onError(String msg);
}
