/*
 * Two callbacks: onSuccess gets a JsonDataBean result, onError a failure message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface OtherInfoListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
