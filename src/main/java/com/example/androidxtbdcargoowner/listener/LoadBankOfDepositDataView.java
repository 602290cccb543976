/*
 * Two callbacks: onSuccess receives the JsonDataBean result, onError an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface LoadBankOfDepositDataView {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
