/*
 * onSuccess takes the JsonDataBean result; onError takes a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface CheckBalanceListener {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
