package com.example.androidxtbdcargoowner.bean;

/**
 * Reply envelope of the encrypted endpoints: the outer code and message, and the AES text that
 * holds the real reply.
 */
public class JsonDataBean {
    /**
     * Boxed Integer, so it is null when the reply omits the code; unboxing it to int then throws.
     */
    private Integer code;
    private String message;
    /**
     * Still encrypted; the real reply must be decrypted from this before it can be read.
     */
    private String retAESJsonStr;

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRetAESJsonStr() {
        return retAESJsonStr;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
