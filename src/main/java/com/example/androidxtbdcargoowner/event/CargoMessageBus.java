/*
 * Mutable holder of five string values for one cargo entry, each with a plain getter and setter
 * and no checks. Any value stays null until its setter is called, because only the implicit
 * no-argument constructor exists. toString reports all five values for debugging.
 */
package com.example.androidxtbdcargoowner.event;

public class CargoMessageBus {
    //货物
    private String goodsNameStr;
    /**
     * Unlabelled extra value, stored and printed like the others; nothing here limits its content.
     */
    private String other;
    //车号
    private String carNumberStr;
    //计量单位
    private String measureUnit;
    //数量
    private String amount;



    public String getGoodsNameStr() {
        return goodsNameStr;
    }

    public void setGoodsNameStr(String goodsNameStr) {
        this.goodsNameStr = goodsNameStr;
    }

    public String getCarNumberStr() {
        return carNumberStr;
    }

    public void setCarNumberStr(String carNumberStr) {
        this.carNumberStr = carNumberStr;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    @Override
    public String toString() {
        // Fields print in declaration order and unset ones print as the word null in quotes. With
        // only amount set to "5" the result is CargoMessageBus{goodsNameStr='null', other='null',
        // carNumberStr='null', measureUnit='null', amount='5'}.
        return "CargoMessageBus{" +
                "goodsNameStr='" + goodsNameStr + '\'' +
                ", other='" + other + '\'' +
                ", carNumberStr='" + carNumberStr + '\'' +
                ", measureUnit='" + measureUnit + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
