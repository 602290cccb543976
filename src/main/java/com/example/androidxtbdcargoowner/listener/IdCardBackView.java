/*
 * Callback pair: onSuccess receives a fastjson JSONObject, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.alibaba.fastjson.JSONObject;

public interface IdCardBackView {
    void onSuccess(JSONObject jsonObject);

    void onError(String msg);
}
