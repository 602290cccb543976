/*
 * Callback that receives a WithdrawalRecordBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.WithdrawalRecordBean;

public interface WithdrawalRecordView {

    void onSuccess(WithdrawalRecordBean bean);

    void onError(String msg);
}
