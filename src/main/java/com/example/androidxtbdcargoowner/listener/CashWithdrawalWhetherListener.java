/*
 * Two callbacks: onSuccess receives a JsonDataBean result, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface CashWithdrawalWhetherListener {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
