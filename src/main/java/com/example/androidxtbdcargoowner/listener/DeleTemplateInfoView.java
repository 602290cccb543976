/*
 * Success delivers a JsonDataBean; error delivers a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface DeleTemplateInfoView {
    void onSuccess(JsonDataBean mJsonList);
    void onError(String msg);
}
