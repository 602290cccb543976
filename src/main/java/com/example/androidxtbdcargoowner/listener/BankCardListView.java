/*
 * Result callbacks: onSuccess receives a BankCardListBean, onError an error message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.BankCardListBean;

public interface BankCardListView {
    void onSuccess(BankCardListBean mJsonList);

    void onError(String msg);
}
