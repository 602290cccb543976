/*
 * Two-method callback that receives a JsonDataBean on success or an error message.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateNicknameListener {
    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
