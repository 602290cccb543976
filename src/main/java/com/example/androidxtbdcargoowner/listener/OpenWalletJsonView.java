/*
 * Callback pair: onSuccess takes a JsonDataBean, onError takes a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface OpenWalletJsonView {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
