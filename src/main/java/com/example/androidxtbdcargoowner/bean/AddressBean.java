/*
 * Holds one saved loading address as plain mutable fields, each read and written through its own
 * getter and setter with no checks, so any string stays null until set and select starts false.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * One saved loading address with its pick state in a list.
 */
public class AddressBean {
    private String id;
    private String loadAddress;
    private String loadAreaRegion;
    private String tyAddress;
    /**
     * Pick flag a list toggles for this row; it reads false until setSelect(true) is called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public String getLoadAreaRegion() {
        return loadAreaRegion;
    }

    public String getTyAddress() {
        return tyAddress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public void setLoadAreaRegion(String loadAreaRegion) {
        this.loadAreaRegion = loadAreaRegion;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTyAddress(String tyAddress) {
        this.tyAddress = tyAddress;
    }
}
