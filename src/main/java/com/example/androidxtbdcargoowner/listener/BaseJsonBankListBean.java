/*
 * Interface of two callbacks: a JsonDataBean on success, a message on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface BaseJsonBankListBean {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
