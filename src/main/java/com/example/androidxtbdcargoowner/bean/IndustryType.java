package com.example.androidxtbdcargoowner.bean;

/**
 * One industry name with its pick state in a list.
 */
public class IndustryType {
    private String name;
    private boolean select;

    /**
     * Name is fixed at construction; only the pick state can change.
     */
    public IndustryType(String name, boolean select) {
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
