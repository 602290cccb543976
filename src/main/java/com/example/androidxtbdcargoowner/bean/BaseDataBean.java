package com.example.androidxtbdcargoowner.bean;

/**
 * Plain reply of the unencrypted endpoints; only its message is shown.
 */
public class BaseDataBean {
    /**
     * Null when the reply carries no message; the getter returns it unchanged.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
