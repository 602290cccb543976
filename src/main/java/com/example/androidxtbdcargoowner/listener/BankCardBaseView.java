/*
 * Callback pair: a BankCardBean on success, a message string on error.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BankCardBean;

public interface BankCardBaseView {
    void onSuccess(BankCardBean mJsonList);

    void onError(String msg);
}
