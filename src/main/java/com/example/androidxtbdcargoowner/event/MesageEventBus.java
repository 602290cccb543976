package com.example.androidxtbdcargoowner.event;

/**
 * A contact picked from the phone book.
 */
public class MesageEventBus {
    /**
     * Both fields stay null until set; no value is checked.
     */
    private String userName;
    private String userPhone;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
