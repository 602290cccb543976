/*
 * Supplies a fixed list of 16 industry types, each built from a label alone with false as the
 * second constructor argument. Unlike the goods catalogue, no entry carries a code, so an entry
 * can only be matched by its label.
 */
package com.example.androidxtbdcargoowner.utils;

import com.example.androidxtbdcargoowner.bean.IndustryType;

import java.util.ArrayList;

public class IndustryTypeUtils {

    /**
     * Creates the list and its objects afresh on every call, so changes a caller makes to an entry
     * stay within that caller's list. Entries keep the order in which they are added below.
     */
    public static ArrayList<IndustryType> getIndustryInfoList(){
        ArrayList<IndustryType> industryList = new ArrayList<>();

        IndustryType industryType1 = new IndustryType("农林牧渔",false);
        IndustryType industryType2 = new IndustryType("建筑建材",false);
        IndustryType industryType3 = new IndustryType("冶金矿产",false);
        IndustryType industryType4 = new IndustryType("石油化工",false);
        IndustryType industryType5 = new IndustryType("水利水电",false);
        IndustryType industryType6 = new IndustryType("交通运输",false);
        IndustryType industryType7 = new IndustryType("机械机电",false);
        IndustryType industryType8 = new IndustryType("轻工食品",false);
        IndustryType industryType9 = new IndustryType("服装纺织",false);
        IndustryType industryType10 = new IndustryType("环保绿化",false);
        IndustryType industryType11 = new IndustryType("电子电工",false);
        IndustryType industryType12 = new IndustryType("体育用品",false);
        IndustryType industryType13 = new IndustryType("物资",false);
        IndustryType industryType14 = new IndustryType("办公用品",false);
        IndustryType industryType15 = new IndustryType("制造业",false);
        IndustryType industryType16 = new IndustryType("批发零售",false);

        industryList.add(industryType1);
        industryList.add(industryType2);
        industryList.add(industryType3);
        industryList.add(industryType4);
        industryList.add(industryType5);
        industryList.add(industryType6);
        industryList.add(industryType7);
        industryList.add(industryType8);
        industryList.add(industryType9);
        industryList.add(industryType10);
        industryList.add(industryType11);
        industryList.add(industryType12);
        industryList.add(industryType13);
        industryList.add(industryType14);
        industryList.add(industryType15);
        industryList.add(industryType16);

        return industryList;
    }
}
