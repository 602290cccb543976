/*
 * Callback that receives an UploadResponse on success or an error message on failure.
 */
package com.example.androidxtbdcargoowner.listener;

import com.example.androidxtbdcargoowner.bean.UploadResponse;

public interface UploadView {
    void onSuccess(UploadResponse bean);

    void onError(String msg);
}
