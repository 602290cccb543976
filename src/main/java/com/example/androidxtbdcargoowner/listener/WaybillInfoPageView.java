/*
 * Receives a JsonDataBean when the call succeeds, or an error message otherwise.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface WaybillInfoPageView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
