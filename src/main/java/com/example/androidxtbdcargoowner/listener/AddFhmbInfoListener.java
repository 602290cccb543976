/*
 * Result callbacks: onSuccess receives a JsonDataBean, onError receives an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface AddFhmbInfoListener {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String message);

}
