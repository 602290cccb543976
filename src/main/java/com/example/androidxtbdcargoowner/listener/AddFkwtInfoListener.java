/*
 * Two callbacks: a JsonDataBean on success, or a message string on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface AddFkwtInfoListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
