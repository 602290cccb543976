/*
 * Callback pair: a JsonDataBean on success, a message string on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface LogOutView {
    void onSuccess(JsonDataBean jsonDataBean);

    void onError(String msg);
}
