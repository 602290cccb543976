/*
 * Callback that receives a JsonDataBean on success or a message string on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateTyPasswordForXtView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
