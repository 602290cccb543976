/*
 * Callback pair: onSuccess gets a JsonDataBean result, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface AddAppealListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
