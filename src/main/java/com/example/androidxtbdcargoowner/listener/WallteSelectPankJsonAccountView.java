/*
 * Callback that receives a JsonDataBean result, or an error message string on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface WallteSelectPankJsonAccountView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
