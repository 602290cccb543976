/*
 * Receives either a parsed JsonDataBean result or a failure message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateOtherInfoView {

    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
