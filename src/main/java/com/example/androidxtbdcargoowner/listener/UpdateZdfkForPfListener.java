/*
 * Receives either a JsonDataBean result or an error message from a request.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

public interface UpdateZdfkForPfListener {
    void onSuccess(JsonDataBean bean);

    void onError(String msg);
}
