/*
 * Success hands over a fastjson JSONObject; failure hands over a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.alibaba.fastjson.JSONObject;

public interface AppTradePayListener {
    void onSuccess(JSONObject jsonObject);

    void onError(String msg);
}
