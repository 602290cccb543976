/*
 * Callback pair: onSuccess receives a BaseDataBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BaseDataBean;

public interface BaseView  {
    void onSuccess(BaseDataBean mJsonList);
    void onError(String msg);
}
