/*
 * Callback that receives a BaseDataBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BaseDataBean;

public interface VerificationCodeView {
    void onSuccess(BaseDataBean bean);
    void onError(String msg);
}
