/*
 * Callback that receives a JsonDataBean on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdatePersonInfoView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);

}
