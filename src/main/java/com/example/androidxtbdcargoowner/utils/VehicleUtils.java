/*
 * Builds fixed option lists on demand. Each public static method creates a new ArrayList, fills it
 * with new VehicleTypeBean objects made from a text label and the boolean false, and returns it.
 * The class has no fields, so the methods share no state and can be called in any order and any
 * number of times. The sequence of add calls sets the order inside each list, and labels ending in
 * 米 appear in non-decreasing order of their leading number. Nothing is cached, so a caller that
 * changes a returned list or its beans changes only its own copy, and the next call starts again
 * from the literal values.
 */
package com.example.androidxtbdcargoowner.utils;

import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;

import java.util.ArrayList;

/**
 * Holds only static factory methods and no fields, so nothing has to be set up before a call and
 * no instance is needed to reach them.
 */
public class VehicleUtils {
    /**
     * Returns a new list of 4 beans, each built with false. The order of the add calls below, not
     * the order of the declarations above them, decides the index each label gets.
     */
    public static ArrayList<VehicleTypeBean> getGoodsData(){
        // The list starts empty, and the adds that follow are its only contents, so the method
        // never returns an empty or null list.
        ArrayList<VehicleTypeBean> goodsList=new ArrayList<>();
        // Every bean in this class gets false as its second argument, and no method passes true.
        // Any other starting value has to be set by the caller after the list is returned.
        VehicleTypeBean vehicleTypeBean1=new VehicleTypeBean("无装卸费",false);
        VehicleTypeBean vehicleTypeBean2=new VehicleTypeBean("随时装",false);
        VehicleTypeBean vehicleTypeBean3=new VehicleTypeBean("三不超",false);
        VehicleTypeBean vehicleTypeBean4=new VehicleTypeBean("好装好卸",false);


        // The first bean added goes to index 0 and the fourth to index 3. Inserting a new add in
        // the middle shifts the index of every bean added after it.
        goodsList.add(vehicleTypeBean1);
        goodsList.add(vehicleTypeBean2);
        goodsList.add(vehicleTypeBean3);
        goodsList.add(vehicleTypeBean4);
        // The local list is returned directly and no other reference to it is kept, so the caller
        // owns it outright.
        return goodsList;
    }

    /**
     * Follows the same pattern as getGoodsData, but with 5 labels at indexes 0 to 4. Each call
     * builds distinct bean objects, so two calls never share an entry.
     */
    public static ArrayList<VehicleTypeBean> getCarData(){
        ArrayList<VehicleTypeBean> carList=new ArrayList<>();
        VehicleTypeBean vehicleTypeBean1=new VehicleTypeBean("需雨布",false);
        VehicleTypeBean vehicleTypeBean2=new VehicleTypeBean("有装车费",false);
        VehicleTypeBean vehicleTypeBean3=new VehicleTypeBean("有卸车费",false);
        VehicleTypeBean vehicleTypeBean4=new VehicleTypeBean("需开大门",false);
        VehicleTypeBean vehicleTypeBean5=new VehicleTypeBean("需自卸车",false);


        // Here too the add sequence sets the positions. The bean from the first declaration lands
        // at index 0 and the one from the fifth at index 4.
        carList.add(vehicleTypeBean1);
        carList.add(vehicleTypeBean2);
        carList.add(vehicleTypeBean3);
        carList.add(vehicleTypeBean4);
        carList.add(vehicleTypeBean5);
        return carList;
    }

    /**
     * Builds 15 beans inline inside the add calls, without locals, so valid indexes run from 0 to
     * 14. Reordering these lines changes which label a given index returns.
     */
    public static ArrayList<VehicleTypeBean> getVehicleTypeData(){
        ArrayList<VehicleTypeBean> vehicleTypeList=new ArrayList<>();
        // The first label added is at index 0. Code that picks an entry by position depends on
        // this exact sequence.
        vehicleTypeList.add(new VehicleTypeBean("平板",false));
        vehicleTypeList.add(new VehicleTypeBean("高栏",false));
        vehicleTypeList.add(new VehicleTypeBean("厢式",false));
        vehicleTypeList.add(new VehicleTypeBean("集装箱",false));
        vehicleTypeList.add(new VehicleTypeBean("自卸",false));
        vehicleTypeList.add(new VehicleTypeBean("冷藏",false));
        vehicleTypeList.add(new VehicleTypeBean("保温",false));
        vehicleTypeList.add(new VehicleTypeBean("高低板",false));
        vehicleTypeList.add(new VehicleTypeBean("面包车",false));
        vehicleTypeList.add(new VehicleTypeBean("棉被车",false));
        vehicleTypeList.add(new VehicleTypeBean("爬梯车",false));
        vehicleTypeList.add(new VehicleTypeBean("飞翼车",false));
        vehicleTypeList.add(new VehicleTypeBean("依维柯",false));
        vehicleTypeList.add(new VehicleTypeBean("大件牵引",false));
        vehicleTypeList.add(new VehicleTypeBean("微型面包",false));
        return vehicleTypeList;
    }

    /**
     * Returns the widest range of labels in the class, from "1.4米" up to "21米", in non-decreasing
     * order of the leading number. The labels are plain strings, so numeric comparison needs the
     * text before 米 parsed first. Sorted as strings they would misorder: "11.5米" compares less
     * than "2.7米" because '1' precedes '2'.
     */
    public static ArrayList<VehicleTypeBean> getVehicleLengthData(){
        ArrayList<VehicleTypeBean> vehicleLengthList=new ArrayList<>();
        vehicleLengthList.add(new VehicleTypeBean("1.4米",false));
        vehicleLengthList.add(new VehicleTypeBean("1.6米",false));
        vehicleLengthList.add(new VehicleTypeBean("1.8米",false));
        vehicleLengthList.add(new VehicleTypeBean("2.7米",false));
        vehicleLengthList.add(new VehicleTypeBean("3.8米",false));
        vehicleLengthList.add(new VehicleTypeBean("4.2米",false));
        vehicleLengthList.add(new VehicleTypeBean("5米",false));
        vehicleLengthList.add(new VehicleTypeBean("5.2米",false));
        vehicleLengthList.add(new VehicleTypeBean("6.2米",false));
        vehicleLengthList.add(new VehicleTypeBean("6.8米",false));
        vehicleLengthList.add(new VehicleTypeBean("7.6米",false));
        vehicleLengthList.add(new VehicleTypeBean("7.7米",false));
        vehicleLengthList.add(new VehicleTypeBean("8.2米",false));
        vehicleLengthList.add(new VehicleTypeBean("8.7米",false));
        vehicleLengthList.add(new VehicleTypeBean("9.6米",false));
        vehicleLengthList.add(new VehicleTypeBean("11.5米",false));
        vehicleLengthList.add(new VehicleTypeBean("11.7米",false));
        vehicleLengthList.add(new VehicleTypeBean("12米",false));
        vehicleLengthList.add(new VehicleTypeBean("13米",false));
        vehicleLengthList.add(new VehicleTypeBean("13.7米",false));
        vehicleLengthList.add(new VehicleTypeBean("14米",false));
        vehicleLengthList.add(new VehicleTypeBean("14米",false));
        vehicleLengthList.add(new VehicleTypeBean("15米",false));
        vehicleLengthList.add(new VehicleTypeBean("16米",false));
        vehicleLengthList.add(new VehicleTypeBean("17.5米",false));
        vehicleLengthList.add(new VehicleTypeBean("18.5米",false));
        // "21米" is added last, so it sits at the end of the returned list.
        vehicleLengthList.add(new VehicleTypeBean("21米",false));
        return vehicleLengthList;
    }

    /**
     * Returns 20 labels from "1.8米" to "17.5米". It leaves out "1.4米" and "1.6米", so index 0 holds
     * "1.8米" here.
     */
    public static ArrayList<VehicleTypeBean> xiangShiData(){
        ArrayList<VehicleTypeBean> xiangShiList=new ArrayList<>();
        xiangShiList.add(new VehicleTypeBean("1.8米",false));
        xiangShiList.add(new VehicleTypeBean("2.7米",false));
        xiangShiList.add(new VehicleTypeBean("3.8米",false));
        xiangShiList.add(new VehicleTypeBean("4.2米",false));
        xiangShiList.add(new VehicleTypeBean("5米",false));
        xiangShiList.add(new VehicleTypeBean("5.2米",false));
        xiangShiList.add(new VehicleTypeBean("6.2米",false));
        xiangShiList.add(new VehicleTypeBean("6.8米",false));
        xiangShiList.add(new VehicleTypeBean("7.6米",false));
        xiangShiList.add(new VehicleTypeBean("7.7米",false));
        xiangShiList.add(new VehicleTypeBean("8.2米",false));
        xiangShiList.add(new VehicleTypeBean("8.7米",false));
        xiangShiList.add(new VehicleTypeBean("9.6米",false));
        xiangShiList.add(new VehicleTypeBean("11.7米",false));
        // In this list "11.7米" is followed by "12米" at index 14. In jiZhuangXiangData and the
        // other 20-entry lists, index 14 holds "12.5米" instead, so the same index does not give
        // the same label across them.
        xiangShiList.add(new VehicleTypeBean("12米",false));
        xiangShiList.add(new VehicleTypeBean("13米",false));
        xiangShiList.add(new VehicleTypeBean("13.7米",false));
        xiangShiList.add(new VehicleTypeBean("15米",false));
        xiangShiList.add(new VehicleTypeBean("16米",false));
        xiangShiList.add(new VehicleTypeBean("17.5米",false));
        return xiangShiList;
    }

    /**
     * Returns 21 labels: the 20 of jiZhuangXiangData with "1.4米" and "1.6米" added at the front,
     * and without "5米". As a result "4.2米" at index 5 is followed directly by "5.2米" at index 6.
     */
    public static ArrayList<VehicleTypeBean> pingBanData(){
        ArrayList<VehicleTypeBean> pingBanList=new ArrayList<>();
        pingBanList.add(new VehicleTypeBean("1.4米",false));
        pingBanList.add(new VehicleTypeBean("1.6米",false));
        pingBanList.add(new VehicleTypeBean("1.8米",false));
        pingBanList.add(new VehicleTypeBean("2.7米",false));
        pingBanList.add(new VehicleTypeBean("3.8米",false));
        pingBanList.add(new VehicleTypeBean("4.2米",false));
        pingBanList.add(new VehicleTypeBean("5.2米",false));
        pingBanList.add(new VehicleTypeBean("6.2米",false));
        pingBanList.add(new VehicleTypeBean("6.8米",false));
        pingBanList.add(new VehicleTypeBean("7.6米",false));
        pingBanList.add(new VehicleTypeBean("7.7米",false));
        pingBanList.add(new VehicleTypeBean("8.2米",false));
        pingBanList.add(new VehicleTypeBean("8.7米",false));
        pingBanList.add(new VehicleTypeBean("9.6米",false));
        pingBanList.add(new VehicleTypeBean("11.7米",false));
        pingBanList.add(new VehicleTypeBean("12.5米",false));
        pingBanList.add(new VehicleTypeBean("13米",false));
        pingBanList.add(new VehicleTypeBean("13.7米",false));
        pingBanList.add(new VehicleTypeBean("15米",false));
        pingBanList.add(new VehicleTypeBean("16米",false));
        pingBanList.add(new VehicleTypeBean("17.5米",false));
        return pingBanList;
    }
    /**
     * Also returns 21 labels, but unlike pingBanData it keeps "5米" at index 6 and has no "8.7米".
     * Trace: "8.2米" is at index 12 and "9.6米" at index 13. The two lists are the same size yet
     * hold different labels at indexes 6 through 12, and they line up again from index 13.
     */
    public static ArrayList<VehicleTypeBean> gaoLanData(){
        ArrayList<VehicleTypeBean> gaoLanList=new ArrayList<>();
        gaoLanList.add(new VehicleTypeBean("1.4米",false));
        gaoLanList.add(new VehicleTypeBean("1.6米",false));
        gaoLanList.add(new VehicleTypeBean("1.8米",false));
        gaoLanList.add(new VehicleTypeBean("2.7米",false));
        gaoLanList.add(new VehicleTypeBean("3.8米",false));
        gaoLanList.add(new VehicleTypeBean("4.2米",false));
        gaoLanList.add(new VehicleTypeBean("5米",false));
        gaoLanList.add(new VehicleTypeBean("5.2米",false));
        gaoLanList.add(new VehicleTypeBean("6.2米",false));
        gaoLanList.add(new VehicleTypeBean("6.8米",false));
        gaoLanList.add(new VehicleTypeBean("7.6米",false));
        gaoLanList.add(new VehicleTypeBean("7.7米",false));
        gaoLanList.add(new VehicleTypeBean("8.2米",false));
        gaoLanList.add(new VehicleTypeBean("9.6米",false));
        gaoLanList.add(new VehicleTypeBean("11.7米",false));
        gaoLanList.add(new VehicleTypeBean("12.5米",false));
        gaoLanList.add(new VehicleTypeBean("13米",false));
        gaoLanList.add(new VehicleTypeBean("13.7米",false));
        gaoLanList.add(new VehicleTypeBean("15米",false));
        gaoLanList.add(new VehicleTypeBean("16米",false));
        gaoLanList.add(new VehicleTypeBean("17.5米",false));
        return gaoLanList;
    }

    /**
     * Returns 20 labels from "1.8米" to "17.5米", including "5米", "8.7米" and "12.5米". ziXieData,
     * lengCangData, baoWenData, gaoDiBanData, mianBeiCheData, paTiCheData and feiYiCheData each
     * build these same 20 labels in the same order, so any index from 0 to 19 means the same label
     * in all eight methods.
     */
    public static ArrayList<VehicleTypeBean> jiZhuangXiangData(){
        ArrayList<VehicleTypeBean> jiZhuangXiangList=new ArrayList<>();
        jiZhuangXiangList.add(new VehicleTypeBean("1.8米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("2.7米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("3.8米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("4.2米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("5米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("5.2米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("6.2米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("6.8米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("7.6米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("7.7米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("8.2米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("8.7米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("9.6米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("11.7米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("12.5米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("13米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("13.7米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("15米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("16米",false));
        jiZhuangXiangList.add(new VehicleTypeBean("17.5米",false));
        return jiZhuangXiangList;
    }

    /**
     * Same labels and order as jiZhuangXiangData, but with its own literals. Editing one of these
     * methods changes only that method's list, and the matching lists do not follow.
     */
    public static ArrayList<VehicleTypeBean> ziXieData(){
        ArrayList<VehicleTypeBean> ziXieList=new ArrayList<>();
        ziXieList.add(new VehicleTypeBean("1.8米",false));
        ziXieList.add(new VehicleTypeBean("2.7米",false));
        ziXieList.add(new VehicleTypeBean("3.8米",false));
        ziXieList.add(new VehicleTypeBean("4.2米",false));
        ziXieList.add(new VehicleTypeBean("5米",false));
        ziXieList.add(new VehicleTypeBean("5.2米",false));
        ziXieList.add(new VehicleTypeBean("6.2米",false));
        ziXieList.add(new VehicleTypeBean("6.8米",false));
        ziXieList.add(new VehicleTypeBean("7.6米",false));
        ziXieList.add(new VehicleTypeBean("7.7米",false));
        ziXieList.add(new VehicleTypeBean("8.2米",false));
        ziXieList.add(new VehicleTypeBean("8.7米",false));
        ziXieList.add(new VehicleTypeBean("9.6米",false));
        ziXieList.add(new VehicleTypeBean("11.7米",false));
        ziXieList.add(new VehicleTypeBean("12.5米",false));
        ziXieList.add(new VehicleTypeBean("13米",false));
        ziXieList.add(new VehicleTypeBean("13.7米",false));
        ziXieList.add(new VehicleTypeBean("15米",false));
        ziXieList.add(new VehicleTypeBean("16米",false));
        ziXieList.add(new VehicleTypeBean("17.5米",false));
        return ziXieList;
    }
    /**
     * Matches jiZhuangXiangData label for label. "1.8米" is at index 0 and "17.5米" at index 19.
     */
    public static ArrayList<VehicleTypeBean> lengCangData(){
        ArrayList<VehicleTypeBean> lengCangList=new ArrayList<>();
        lengCangList.add(new VehicleTypeBean("1.8米",false));
        lengCangList.add(new VehicleTypeBean("2.7米",false));
        lengCangList.add(new VehicleTypeBean("3.8米",false));
        lengCangList.add(new VehicleTypeBean("4.2米",false));
        lengCangList.add(new VehicleTypeBean("5米",false));
        lengCangList.add(new VehicleTypeBean("5.2米",false));
        lengCangList.add(new VehicleTypeBean("6.2米",false));
        lengCangList.add(new VehicleTypeBean("6.8米",false));
        lengCangList.add(new VehicleTypeBean("7.6米",false));
        lengCangList.add(new VehicleTypeBean("7.7米",false));
        lengCangList.add(new VehicleTypeBean("8.2米",false));
        lengCangList.add(new VehicleTypeBean("8.7米",false));
        lengCangList.add(new VehicleTypeBean("9.6米",false));
        lengCangList.add(new VehicleTypeBean("11.7米",false));
        lengCangList.add(new VehicleTypeBean("12.5米",false));
        lengCangList.add(new VehicleTypeBean("13米",false));
        lengCangList.add(new VehicleTypeBean("13.7米",false));
        lengCangList.add(new VehicleTypeBean("15米",false));
        lengCangList.add(new VehicleTypeBean("16米",false));
        lengCangList.add(new VehicleTypeBean("17.5米",false));
        return lengCangList;
    }

    /**
     * Another copy of the 20-label sequence from jiZhuangXiangData, built as a separate list with
     * separate beans on every call.
     */
    public static ArrayList<VehicleTypeBean> baoWenData(){
        ArrayList<VehicleTypeBean> baoWenList=new ArrayList<>();
        baoWenList.add(new VehicleTypeBean("1.8米",false));
        baoWenList.add(new VehicleTypeBean("2.7米",false));
        baoWenList.add(new VehicleTypeBean("3.8米",false));
        baoWenList.add(new VehicleTypeBean("4.2米",false));
        baoWenList.add(new VehicleTypeBean("5米",false));
        baoWenList.add(new VehicleTypeBean("5.2米",false));
        baoWenList.add(new VehicleTypeBean("6.2米",false));
        baoWenList.add(new VehicleTypeBean("6.8米",false));
        baoWenList.add(new VehicleTypeBean("7.6米",false));
        baoWenList.add(new VehicleTypeBean("7.7米",false));
        baoWenList.add(new VehicleTypeBean("8.2米",false));
        baoWenList.add(new VehicleTypeBean("8.7米",false));
        baoWenList.add(new VehicleTypeBean("9.6米",false));
        baoWenList.add(new VehicleTypeBean("11.7米",false));
        baoWenList.add(new VehicleTypeBean("12.5米",false));
        baoWenList.add(new VehicleTypeBean("13米",false));
        baoWenList.add(new VehicleTypeBean("13.7米",false));
        baoWenList.add(new VehicleTypeBean("15米",false));
        baoWenList.add(new VehicleTypeBean("16米",false));
        baoWenList.add(new VehicleTypeBean("17.5米",false));
        return baoWenList;
    }
    /**
     * Same 20 labels as jiZhuangXiangData. Its "12.5米" at index 14 differs from xiangShiData,
     * which holds "12米" at that index.
     */
    public static ArrayList<VehicleTypeBean> gaoDiBanData(){
        ArrayList<VehicleTypeBean> gaoDiBanList=new ArrayList<>();
        gaoDiBanList.add(new VehicleTypeBean("1.8米",false));
        gaoDiBanList.add(new VehicleTypeBean("2.7米",false));
        gaoDiBanList.add(new VehicleTypeBean("3.8米",false));
        gaoDiBanList.add(new VehicleTypeBean("4.2米",false));
        gaoDiBanList.add(new VehicleTypeBean("5米",false));
        gaoDiBanList.add(new VehicleTypeBean("5.2米",false));
        gaoDiBanList.add(new VehicleTypeBean("6.2米",false));
        gaoDiBanList.add(new VehicleTypeBean("6.8米",false));
        gaoDiBanList.add(new VehicleTypeBean("7.6米",false));
        gaoDiBanList.add(new VehicleTypeBean("7.7米",false));
        gaoDiBanList.add(new VehicleTypeBean("8.2米",false));
        gaoDiBanList.add(new VehicleTypeBean("8.7米",false));
        gaoDiBanList.add(new VehicleTypeBean("9.6米",false));
        gaoDiBanList.add(new VehicleTypeBean("11.7米",false));
        gaoDiBanList.add(new VehicleTypeBean("12.5米",false));
        gaoDiBanList.add(new VehicleTypeBean("13米",false));
        gaoDiBanList.add(new VehicleTypeBean("13.7米",false));
        gaoDiBanList.add(new VehicleTypeBean("15米",false));
        gaoDiBanList.add(new VehicleTypeBean("16米",false));
        gaoDiBanList.add(new VehicleTypeBean("17.5米",false));
        return gaoDiBanList;
    }

    /**
     * Returns only the 4 shortest labels of the 20-entry lists, "1.8米" through "4.2米", at indexes
     * 0 to 3. yiWeiKeData builds the same 4 in the same order.
     */
    public static ArrayList<VehicleTypeBean> mianBaoCheData(){
        ArrayList<VehicleTypeBean> mianBaoCheList=new ArrayList<>();
        mianBaoCheList.add(new VehicleTypeBean("1.8米",false));
        mianBaoCheList.add(new VehicleTypeBean("2.7米",false));
        mianBaoCheList.add(new VehicleTypeBean("3.8米",false));
        mianBaoCheList.add(new VehicleTypeBean("4.2米",false));
        return mianBaoCheList;
    }


    /**
     * Same 20 labels and order as jiZhuangXiangData. It does not reuse mianBaoCheData even though
     * its first 4 entries are identical to that list.
     */
    public static ArrayList<VehicleTypeBean> mianBeiCheData(){
        ArrayList<VehicleTypeBean> mianBeiCheList=new ArrayList<>();
        mianBeiCheList.add(new VehicleTypeBean("1.8米",false));
        mianBeiCheList.add(new VehicleTypeBean("2.7米",false));
        mianBeiCheList.add(new VehicleTypeBean("3.8米",false));
        mianBeiCheList.add(new VehicleTypeBean("4.2米",false));
        mianBeiCheList.add(new VehicleTypeBean("5米",false));
        mianBeiCheList.add(new VehicleTypeBean("5.2米",false));
        mianBeiCheList.add(new VehicleTypeBean("6.2米",false));
        mianBeiCheList.add(new VehicleTypeBean("6.8米",false));
        mianBeiCheList.add(new VehicleTypeBean("7.6米",false));
        mianBeiCheList.add(new VehicleTypeBean("7.7米",false));
        mianBeiCheList.add(new VehicleTypeBean("8.2米",false));
        mianBeiCheList.add(new VehicleTypeBean("8.7米",false));
        mianBeiCheList.add(new VehicleTypeBean("9.6米",false));
        mianBeiCheList.add(new VehicleTypeBean("11.7米",false));
        mianBeiCheList.add(new VehicleTypeBean("12.5米",false));
        mianBeiCheList.add(new VehicleTypeBean("13米",false));
        mianBeiCheList.add(new VehicleTypeBean("13.7米",false));
        mianBeiCheList.add(new VehicleTypeBean("15米",false));
        mianBeiCheList.add(new VehicleTypeBean("16米",false));
        mianBeiCheList.add(new VehicleTypeBean("17.5米",false));
        return mianBeiCheList;
    }

    /**
     * Repeats the jiZhuangXiangData sequence, so index 6 holds "6.2米" and index 13 holds "11.7米".
     */
    public static ArrayList<VehicleTypeBean> paTiCheData(){
        ArrayList<VehicleTypeBean> paTiCheList=new ArrayList<>();
        paTiCheList.add(new VehicleTypeBean("1.8米",false));
        paTiCheList.add(new VehicleTypeBean("2.7米",false));
        paTiCheList.add(new VehicleTypeBean("3.8米",false));
        paTiCheList.add(new VehicleTypeBean("4.2米",false));
        paTiCheList.add(new VehicleTypeBean("5米",false));
        paTiCheList.add(new VehicleTypeBean("5.2米",false));
        paTiCheList.add(new VehicleTypeBean("6.2米",false));
        paTiCheList.add(new VehicleTypeBean("6.8米",false));
        paTiCheList.add(new VehicleTypeBean("7.6米",false));
        paTiCheList.add(new VehicleTypeBean("7.7米",false));
        paTiCheList.add(new VehicleTypeBean("8.2米",false));
        paTiCheList.add(new VehicleTypeBean("8.7米",false));
        paTiCheList.add(new VehicleTypeBean("9.6米",false));
        paTiCheList.add(new VehicleTypeBean("11.7米",false));
        paTiCheList.add(new VehicleTypeBean("12.5米",false));
        paTiCheList.add(new VehicleTypeBean("13米",false));
        paTiCheList.add(new VehicleTypeBean("13.7米",false));
        paTiCheList.add(new VehicleTypeBean("15米",false));
        paTiCheList.add(new VehicleTypeBean("16米",false));
        paTiCheList.add(new VehicleTypeBean("17.5米",false));
        return paTiCheList;
    }

    /**
     * Identical in content and order to jiZhuangXiangData, built fresh on each call.
     */
    public static ArrayList<VehicleTypeBean> feiYiCheData(){
        ArrayList<VehicleTypeBean> feiYiCheList=new ArrayList<>();
        feiYiCheList.add(new VehicleTypeBean("1.8米",false));
        feiYiCheList.add(new VehicleTypeBean("2.7米",false));
        feiYiCheList.add(new VehicleTypeBean("3.8米",false));
        feiYiCheList.add(new VehicleTypeBean("4.2米",false));
        feiYiCheList.add(new VehicleTypeBean("5米",false));
        feiYiCheList.add(new VehicleTypeBean("5.2米",false));
        feiYiCheList.add(new VehicleTypeBean("6.2米",false));
        feiYiCheList.add(new VehicleTypeBean("6.8米",false));
        feiYiCheList.add(new VehicleTypeBean("7.6米",false));
        feiYiCheList.add(new VehicleTypeBean("7.7米",false));
        feiYiCheList.add(new VehicleTypeBean("8.2米",false));
        feiYiCheList.add(new VehicleTypeBean("8.7米",false));
        feiYiCheList.add(new VehicleTypeBean("9.6米",false));
        feiYiCheList.add(new VehicleTypeBean("11.7米",false));
        feiYiCheList.add(new VehicleTypeBean("12.5米",false));
        feiYiCheList.add(new VehicleTypeBean("13米",false));
        feiYiCheList.add(new VehicleTypeBean("13.7米",false));
        feiYiCheList.add(new VehicleTypeBean("15米",false));
        feiYiCheList.add(new VehicleTypeBean("16米",false));
        feiYiCheList.add(new VehicleTypeBean("17.5米",false));
        return feiYiCheList;
    }
    /**
     * Same 4 labels as mianBaoCheData, at indexes 0 to 3, built separately so the two results
     * never share beans.
     */
    public static ArrayList<VehicleTypeBean> yiWeiKeData(){
        ArrayList<VehicleTypeBean> yiWeiKeList=new ArrayList<>();
        yiWeiKeList.add(new VehicleTypeBean("1.8米",false));
        yiWeiKeList.add(new VehicleTypeBean("2.7米",false));
        yiWeiKeList.add(new VehicleTypeBean("3.8米",false));
        yiWeiKeList.add(new VehicleTypeBean("4.2米",false));
        return yiWeiKeList;
    }

    /**
     * Covers only the upper end, "11.5米" to "21米", in 11 entries at indexes 0 to 10. Among the
     * methods after getVehicleLengthData, only this one holds "11.5米", "14米", "18.5米" and "21米".
     */
    public static ArrayList<VehicleTypeBean> daJianQianYinData(){
        ArrayList<VehicleTypeBean> daJianQianYinList=new ArrayList<>();
        daJianQianYinList.add(new VehicleTypeBean("11.5米",false));
        daJianQianYinList.add(new VehicleTypeBean("12米",false));
        daJianQianYinList.add(new VehicleTypeBean("12.5米",false));
        daJianQianYinList.add(new VehicleTypeBean("13米",false));
        daJianQianYinList.add(new VehicleTypeBean("13.7米",false));
        daJianQianYinList.add(new VehicleTypeBean("14米",false));
        daJianQianYinList.add(new VehicleTypeBean("15米",false));
        daJianQianYinList.add(new VehicleTypeBean("16米",false));
        daJianQianYinList.add(new VehicleTypeBean("17.5米",false));
        daJianQianYinList.add(new VehicleTypeBean("18.5米",false));
        daJianQianYinList.add(new VehicleTypeBean("21米",false));
        return daJianQianYinList;
    }


    /**
     * The smallest list, with 2 entries at indexes 0 and 1. Among the methods after
     * getVehicleLengthData, only this one, pingBanData and gaoLanData hold "1.4米" and "1.6米".
     */
    public static ArrayList<VehicleTypeBean> weiXingMianBaoData(){
        ArrayList<VehicleTypeBean> weiXingMianBaoList=new ArrayList<>();
        weiXingMianBaoList.add(new VehicleTypeBean("1.4米",false));
        weiXingMianBaoList.add(new VehicleTypeBean("1.6米",false));
        return weiXingMianBaoList;
    }




}
