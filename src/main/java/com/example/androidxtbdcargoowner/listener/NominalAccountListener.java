/*
 * Two callbacks: a JsonDataBean on success, a message string on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface NominalAccountListener {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
