/*
 * Supplies a fixed catalogue of goods categories, each a four-digit code paired with a label, in
 * two forms. getListGoodsList gives an ordered list of GoodsName objects, and getData gives a
 * code-to-label map for lookups. Both hold the same 19 pairs, but each method writes them out
 * separately, so a change to one must be repeated in the other for lookups by code to match the
 * list.
 */
package com.example.androidxtbdcargoowner.utils;

import com.example.androidxtbdcargoowner.bean.GoodsName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsUtils {

    /**
     * Builds new objects and a new list on every call, so a caller that changes an entry does not
     * affect lists returned to other callers. Every entry is given false as its third constructor
     * argument.
     */
    public static ArrayList<GoodsName> getListGoodsList(){

        ArrayList<GoodsName> goodsNameList = new ArrayList<>();

        GoodsName goodsName1 = new GoodsName("0100","煤炭及制品",false);
        GoodsName goodsName2 = new GoodsName("0200","石油、天然气及制品",false);
        GoodsName goodsName3 = new GoodsName("0300","金属矿石",false);
        GoodsName goodsName4 = new GoodsName("0400","钢铁",false);
        GoodsName goodsName5 = new GoodsName("0500","矿建材料",false);
        GoodsName goodsName6 = new GoodsName("0600","水泥",false);
        GoodsName goodsName7 = new GoodsName("0700","木材",false);
        GoodsName goodsName8 = new GoodsName("0800","非金属矿石",false);
        GoodsName goodsName9 = new GoodsName("0900","化肥及农药",false);
        GoodsName goodsName10 = new GoodsName("1000","盐",false);
        GoodsName goodsName11 = new GoodsName("1100","粮食",false);
        GoodsName goodsName12 = new GoodsName("1200","机械、设备、电器",false);
        GoodsName goodsName13 = new GoodsName("1300","轻工原料及制品",false);
        GoodsName goodsName14 = new GoodsName("1400","有色金属",false);
        GoodsName goodsName15 = new GoodsName("1500","轻工医药产品",false);
        GoodsName goodsName16 = new GoodsName("1601","鲜活农产品",false);
        GoodsName goodsName17 = new GoodsName("1602","冷藏冷冻货物",false);
        GoodsName goodsName18 = new GoodsName("1701","商品汽车",false);
        GoodsName goodsName19 = new GoodsName("1700","其他",false);

        goodsNameList.add(goodsName1);
        goodsNameList.add(goodsName2);
        goodsNameList.add(goodsName3);
        goodsNameList.add(goodsName4);
        goodsNameList.add(goodsName5);
        goodsNameList.add(goodsName6);
        goodsNameList.add(goodsName7);
        goodsNameList.add(goodsName8);
        goodsNameList.add(goodsName9);
        goodsNameList.add(goodsName10);
        goodsNameList.add(goodsName11);
        goodsNameList.add(goodsName12);
        goodsNameList.add(goodsName13);
        goodsNameList.add(goodsName14);
        goodsNameList.add(goodsName15);
        goodsNameList.add(goodsName16);
        goodsNameList.add(goodsName17);
        // Added before the 1700 entry, so the list is ordered by code except that 1701 comes ahead
        // of 1700.
        goodsNameList.add(goodsName18);
        goodsNameList.add(goodsName19);

        return goodsNameList;
    }

    /**
     * Returns a new HashMap keyed by the same codes. Its iteration order is not the insertion
     * order, so the list is the source to use when display order matters. The keys are distinct,
     * so the map has 19 entries, and get on an unknown code returns null.
     */
    public static Map<String,String> getData(){
        Map<String,String> data = new HashMap<>();

        data.put("0100", "煤炭及制品");
        data.put("0200", "石油、天然气及制品");
        data.put("0300", "金属矿石");
        data.put("0400", "钢铁");
        data.put("0500", "矿建材料");
        data.put("0600", "水泥");
        data.put("0700", "木材");
        data.put("0800", "非金属矿石");
        data.put("0900", "化肥及农药");
        data.put("1000", "盐");
        data.put("1100", "粮食");
        data.put("1200", "机械、设备、电器");
        data.put("1300", "轻工原料及制品");
        data.put("1400", "有色金属");
        data.put("1500", "轻工医药产品");
        data.put("1601", "鲜活农产品");
        data.put("1602", "冷藏冷冻货物");
        data.put("1701", "商品汽车");
        data.put("1700", "其他");

        return data;
    }
}
