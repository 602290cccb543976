package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.SDKOrderPauseBean;

/**
 * Callback pair for one request; success carries the parsed SDKOrderPauseBean.
 */
public interface SDKOrderPauseView {
    /**
     * Success carries an already parsed bean, not the encrypted envelope.
     */
    void onSuccess(SDKOrderPauseBean bean);

    void onError(String msg);
}
