/*
 * Generic envelope for a server reply: a status code, a typed payload and a message, plus checks
 * that read the code. The code is a nullable Integer, so every check tests for null before
 * comparing.
 */
package com.example.androidxtbdcargoowner.bean;

public class BaseResponse<T> {

    //服务器返回状态码
    private Integer code;
    //服务器返回 json 对应的对象数据
    private T data;
    //提示信息
    private String msg;

    /**
     * 服务器响应是否请求成功
     */
    public boolean isSuccess() {
        // Testing null first avoids an unboxing failure when the reply carried no code.
        return code != null && code == 200;
    }

    public boolean isTokenExpired() {
        // A code of 17 marks an expired token; like isSuccess, this is false when no code was
        // sent.
        return code != null && code == 17;
    }

    public Integer getCode() {
        // Reports -1 instead of null when the code is absent.
        return code == null ? -1 : code;
    }

    /**
     * Takes a primitive int, so it cannot set the code back to null.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
