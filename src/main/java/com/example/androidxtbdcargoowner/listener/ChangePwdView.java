/*
 * Callback pair: a JsonDataBean on success, a message string on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface ChangePwdView {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
