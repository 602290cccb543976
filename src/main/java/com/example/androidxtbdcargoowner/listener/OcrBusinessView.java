/*
 * Success delivers a fastjson JSONObject; error delivers a message string instead.
 */
package com.example.androidxtbdcargoowner.listener;

import com.alibaba.fastjson.JSONObject;

public interface OcrBusinessView {
    void onSuccess(JSONObject jsonObject);

    void onError(String msg);
}
