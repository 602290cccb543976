/*
 * Carries a picked address as four mutable strings set one by one; only locationDetails and
 * locationName can be read back, and nothing is checked, so unset fields stay null.
 */
package com.example.androidxtbdcargoowner.event;

/**
 * A saved delivery address picked from the list, posted to the address view.
 */
public class LocationMessageBus {
    private String locationDetails;
    private String locationName;
    private String userName;
    private String userPhone;

    public String getLocationDetails() {
        return locationDetails;
    }

    /**
     * Stores the argument as is, null included.
     */
    public void setLocationDetails(String locationDetails) {
        this.locationDetails = locationDetails;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
