/*
 * Callback pair: onSuccess receives the JsonDataBean result, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface PaymentOrderListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
