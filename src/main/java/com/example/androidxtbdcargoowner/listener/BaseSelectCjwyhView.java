/*
 * Result callbacks: onSuccess receives a BankCardTypeBean, onError a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BankCardTypeBean;

public interface BaseSelectCjwyhView {
    void onSuccess(BankCardTypeBean mJsonList);
    void onError(String msg);
}
