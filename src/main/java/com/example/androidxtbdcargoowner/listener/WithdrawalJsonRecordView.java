/*
 * Callback pair: a JsonDataBean on success, or a message string on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface WithdrawalJsonRecordView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
