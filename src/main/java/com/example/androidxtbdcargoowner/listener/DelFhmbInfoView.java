/*
 * Callback pair: onSuccess gets a JsonDataBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface DelFhmbInfoView {
    void onSuccess(JsonDataBean jsonToListBean);

    void onError(String msg);
}
