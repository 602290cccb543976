/*
 * Two callbacks: onSuccess gets the JsonDataBean result, onError gets an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface OrderInfoTyCountView {
    void onSuccess(JsonDataBean jsonDataBean);

    void onError(String msg);
}
