package com.example.androidxtbdcargoowner.bean;

/**
 * One goods category: its code, its name and its pick state in a list.
 */
public class GoodsName {
    /**
     * Category code, kept apart from the display name.
     */
    private String key;
    private String name;
    private boolean select;

    /**
     * Key and name are fixed once built; only the pick state changes.
     */
    public GoodsName(String key, String name, boolean select) {
        this.key = key;
        this.name = name;
        this.select = select;
    }

    public String getKey() {
        return key;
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
