package com.example.androidxtbdcargoowner.bean;

/**
 * Reply of the file upload: code, message and the stored path.
 */
public class UploadResponse {
    /**
     * Plain int: reads 0 when the reply omits it.
     */
    private int code;
    /**
     * Null when the reply carries no data, so check it before calling getPath().
     */
    private UploadResponse.DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public UploadResponse.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
