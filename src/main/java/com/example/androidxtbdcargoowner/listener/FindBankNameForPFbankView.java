/*
 * Result callbacks: onSuccess receives a JsonDataBean, onError receives an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface FindBankNameForPFbankView {
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
