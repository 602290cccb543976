/*
 * Callback pair where onSuccess takes a JsonDataBean and onError takes a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateOrderForCancelView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
