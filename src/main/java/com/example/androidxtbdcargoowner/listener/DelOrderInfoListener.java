/*
 * Two callbacks: a JsonDataBean on success, or a failure message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface DelOrderInfoListener  {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
