package com.example.androidxtbdcargoowner.bean;

/**
 * One vehicle option (type, length or requirement) with its pick state in a list.
 */
public class VehicleTypeBean {
    private String name;
    private boolean select;

    /**
     * Name is fixed once built; only the pick state can change afterwards.
     */
    public VehicleTypeBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
