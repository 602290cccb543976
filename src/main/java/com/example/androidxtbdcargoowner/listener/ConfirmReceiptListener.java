/*
 * Result callbacks: onSuccess receives a JsonDataBean, onError receives a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface ConfirmReceiptListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
