package com.example.androidxtbdcargoowner.event;

/**
 * A contact picked from the phone book, for the add-address screen.
 */
public class MesageAddEventBus {
    /**
     * Name and phone stay null until set; nothing here checks for an empty or malformed number.
     */
    private String userName;
    private String userPhone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
