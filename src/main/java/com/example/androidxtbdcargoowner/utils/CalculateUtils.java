package com.example.androidxtbdcargoowner.utils;

import com.example.androidxtbdcargoowner.bean.CalcInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The measuring units of goods. The list and its items are shared by every caller.
 */
public class CalculateUtils {
    private static final List<CalcInfo> CALC_INFO_LIST = new ArrayList<>();

    static {
        // The ids "1" to "4" follow the list order.
        CALC_INFO_LIST.add(new CalcInfo("1", "吨", false));
        CALC_INFO_LIST.add(new CalcInfo("2", "方", false));
        CALC_INFO_LIST.add(new CalcInfo("3", "件", false));
        CALC_INFO_LIST.add(new CalcInfo("4", "车", false));
    }

    public static List<CalcInfo> getCalcInfoList() {
        // Returned as is: adding, removing or changing an item here changes it for every later
        // caller in the process.
        return CALC_INFO_LIST;
    }
}
