/*
 * Callback pair: onSuccess takes the JsonDataBean result, onError takes a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface GetPfbankChargeConfigInfoView {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
