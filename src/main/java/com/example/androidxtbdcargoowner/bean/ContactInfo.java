/*
 * Immutable pair of a contact's name and phone, fixed by the constructor; either may be null,
 * since nothing checks them.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * One phone-book contact: name and number.
 */
public class ContactInfo {
    private String name;
    private String phone;

    public ContactInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
