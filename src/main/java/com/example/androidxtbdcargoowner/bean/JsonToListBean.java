/*
 * Plain holder for three string fields, with a getter and setter for each and a toString that
 * prints every field in single quotes.
 */
package com.example.androidxtbdcargoowner.bean;

public class JsonToListBean {
    /**
     * All three fields start null and stay null until their setters run.
     */
    private String value;
    private String aprValue;
    private String bankBnkcode;


    public String getBankBnkcode() {
        return bankBnkcode;
    }

    public void setBankBnkcode(String bankBnkcode) {
        this.bankBnkcode = bankBnkcode;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getAprValue() {
        return aprValue;
    }

    public void setAprValue(String aprValue) {
        this.aprValue = aprValue;
    }


    @Override
    public String toString() {
        // A null field still prints inside the quotes, for example value='null', because string
        // concatenation turns null into the text null.
        return "JsonToListBean{" +
                "value='" + value + '\'' +
                ", aprValue='" + aprValue + '\'' +
                ", bankBnkcode='" + bankBnkcode + '\'' +
                '}';
    }
}
