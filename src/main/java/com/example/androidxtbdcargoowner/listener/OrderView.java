/*
 * Callback pair: onSuccess receives an OderBean, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.OderBean;

public interface OrderView {
    void onSuccess(OderBean mJsonList);

    void onError(String message);

}
