/*
 * Callbacks: onSuccess receives a fastjson JSONObject, onError a message string.
 */
package com.example.androidxtbdcargoowner.listener;

import com.alibaba.fastjson.JSONObject;

public interface ApptradeQueryListener {
    void onSuccess(JSONObject jsonToListBean);

    void onError(String msg);
}
