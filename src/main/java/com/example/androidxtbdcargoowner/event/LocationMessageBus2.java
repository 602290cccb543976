package com.example.androidxtbdcargoowner.event;

/**
 * A saved delivery address picked from the list, for its second address view.
 */
public class LocationMessageBus2 {
    /**
     * Each field stays null until its setter runs; the event carries the values as given, with no
     * checks.
     */
    private String locationDetails;
    private String locationName;
    private String userName;
    private String userPhone;

    public void setLocationDetails(String locationDetails) {
        this.locationDetails = locationDetails;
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
