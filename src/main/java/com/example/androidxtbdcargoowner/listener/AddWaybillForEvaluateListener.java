/*
 * Callbacks: onSuccess gets the JsonDataBean, onError gets a failure message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface AddWaybillForEvaluateListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
