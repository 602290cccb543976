/*
 * Two callbacks: a JsonDataBean on success, a message string on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface HandleTXSubmitView {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
