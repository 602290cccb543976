/*
 * Plain holder for two string fields, with a getter and setter for each and a toString that lists
 * both.
 */
package com.example.androidxtbdcargoowner.bean;

public class JsonToPfbankBean {
    private String cyjgbm;
    private String cyjg;

    public String getCyjgbm() {
        return cyjgbm;
    }

    public void setCyjgbm(String cyjgbm) {
        this.cyjgbm = cyjgbm;
    }

    public String getCyjg() {
        return cyjg;
    }

    public void setCyjg(String cyjg) {
        this.cyjg = cyjg;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as cyjg='null'.
        return "JsonToPfbankBean{" +
                "cyjgbm='" + cyjgbm + '\'' +
                ", cyjg='" + cyjg + '\'' +
                '}';
    }
}
