package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.JsonDataBean;

/**
 * Callback pair for one request: the encrypted reply on success, message text on error.
 */
public interface UpdateMessageInfoView {
    /**
     * Code and message are read from the decrypted getRetAESJsonStr() text, not the bean.
     */
    void onSuccess(JsonDataBean mJsonList);

    void onError(String msg);
}
