package com.example.androidxtbdcargoowner.bean;

/**
 * One measuring unit of the goods, with its pick state in a list.
 */
public class CalcInfo {
    private String key;
    private String name;
    /**
     * Pick state set at construction, unlike the beans that start false.
     */
    private boolean select;

    /**
     * Key and name are fixed here; only the pick state can change afterwards.
     */
    public CalcInfo(String key, String name, boolean select) {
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
