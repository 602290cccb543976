package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.SavePositionBean;

/**
 * Callback pair for one request; success carries the parsed SavePositionBean.
 */
public interface SavePositionView {
    /**
     * Success carries an already parsed bean, not the encrypted envelope.
     */
    void onSuccess(SavePositionBean bean);

    void onError(String msg);
}
