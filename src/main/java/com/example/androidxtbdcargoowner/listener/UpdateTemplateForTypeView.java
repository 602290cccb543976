/*
 * Two-method callback that receives a JsonDataBean result or an error message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateTemplateForTypeView {
    void onSuccess(JsonDataBean bean);
    void onError(String msg);
}
