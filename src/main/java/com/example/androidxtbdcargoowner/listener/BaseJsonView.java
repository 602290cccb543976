/*
 * Callback pair: onSuccess takes a JsonDataBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface BaseJsonView {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
