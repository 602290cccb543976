/*
 * Result callbacks: onSuccess gets the JsonDataBean, onError gets an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface CashWithdrawalListener {
    void onSuccess(JsonDataBean jsonToListBean);

    void onError(String msg);
}
