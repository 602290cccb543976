/*
 * Result callbacks: onSuccess receives a JsonDataBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface OrderInfoPfAppView {
    void onSuccess(JsonDataBean jsonDataBean);

    void onError(String msg);
}
