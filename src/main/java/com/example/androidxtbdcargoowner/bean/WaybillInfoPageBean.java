/*
 * Holds one waybill in ListDTO, nested two levels inside DataDTO; both outer classes are static
 * nested with no fields of their own, so a ListDTO can be created directly. The row carries route,
 * goods, money, party and status fields. Every field has a setter that stores its argument
 * unchecked, and only some fields also have a getter. Primitive numbers default to 0 and 0.0,
 * strings to null and select to false until set.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * Waybills of an order with their drivers.
 */
public class WaybillInfoPageBean {
    /**
     * Static nested and empty, so it only groups ListDTO; new DataDTO.ListDTO() needs no outer
     * instance.
     */
    public static class DataDTO {
        public static class ListDTO {
            /**
             * Stored as a double, so arithmetic follows binary floating point: 0.1 + 0.2 gives
             * 0.30000000000000004, and a shown total should be rounded, for example to two places.
             */
            private double amount;
            private String cyMobile;
            /**
             * Read back through getDdzt as a plain int; an unset value is 0, which cannot be told
             * apart from a real 0.
             */
            private int ddzt;
            private String driverName;
            private String goodsName;
            private String loadAddress;
            private String loadAreaRegion;
            /**
             * Load and unload dates stay strings exactly as set, with no parsing, so any format
             * check or date math has to happen where they are read.
             */
            private String loadDate;
            private String measureUnit;
            private String orderNumber;
            /**
             * Double, read through getTransportMileage; unset reads 0.0, the same as a set
             * distance of zero, so 0.0 alone does not show whether a mileage was given.
             */
            private double transportMileage;
            private String unloadAddress;
            private String unloadAreaRegion;
            private String unloadDate;
            private String vehicleNumber;
            private String waybillNumber;
            /**
             * Pick flag for this row in a list, false until setSelect(true), so a freshly made row
             * starts unpicked.
             */
            private boolean select;
            /**
             * From here to the end, int fields read 0 and strings null when never set, since no
             * constructor or initializer gives them values.
             */
            private int appraiseStatus;
            private String companyId;
            private String consigneeAddress;
            private String consigneeCertificatesNumber;
            private String consigneeMobile;
            private String consigneeName;
            private String createTime;
            /**
             * Rate held as a double; the setter does not scale or clamp it, so a value like 0.05
             * or 5 is stored exactly as passed.
             */
            private double feeRate;
            private String goodsType;
            private String insuranceId;
            private int isImport;
            private int logisticsType;
            private String modifyTime;
            private String operator;
            private String originalNumber;
            private int sourceType;
            private String tyContractDate;
            /**
             * Double like amount, so the same floating-point rounding applies when contract money
             * is summed or compared; for example 0.1 + 0.2 does not equal 0.3.
             */
            private double tyContractMoney;
            private String tyContractNumber;
            private String tyMobile;
            private String tyName;
            private String tyQualificationId;
            /**
             * Status ints take any value their setter is given; no range is enforced, so a
             * negative or unknown code is stored unchanged.
             */
            private int tykpStatus;
            private int tyzfStatus;
            /**
             * Time kept as a string, unparsed like the load and unload dates.
             */
            private String tyzfTime;

            /**
             * Getters return the stored field directly: doubles give 0.0 and strings null when
             * unset, and no getter formats or converts.
             */
            public double getAmount() {
                return amount;
            }

            public String getCyMobile() {
                return cyMobile;
            }

            public int getDdzt() {
                return ddzt;
            }

            public String getDriverName() {
                return driverName;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getLoadAddress() {
                return loadAddress;
            }

            public String getLoadAreaRegion() {
                return loadAreaRegion;
            }

            public String getLoadDate() {
                return loadDate;
            }

            public String getMeasureUnit() {
                return measureUnit;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public double getTransportMileage() {
                return transportMileage;
            }

            public String getUnloadAddress() {
                return unloadAddress;
            }

            public String getUnloadAreaRegion() {
                return unloadAreaRegion;
            }

            public String getUnloadDate() {
                return unloadDate;
            }

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public String getWaybillNumber() {
                return waybillNumber;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Setters assign their argument unchanged, with no null or range checks, and can be
             * called in any order; a later call overwrites an earlier one.
             */
            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setAppraiseStatus(int appraiseStatus) {
                this.appraiseStatus = appraiseStatus;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setConsigneeAddress(String consigneeAddress) {
                this.consigneeAddress = consigneeAddress;
            }

            public void setConsigneeCertificatesNumber(String consigneeCertificatesNumber) {
                this.consigneeCertificatesNumber = consigneeCertificatesNumber;
            }

            public void setConsigneeMobile(String consigneeMobile) {
                this.consigneeMobile = consigneeMobile;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCyMobile(String cyMobile) {
                this.cyMobile = cyMobile;
            }

            public void setDdzt(int ddzt) {
                this.ddzt = ddzt;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public void setFeeRate(double feeRate) {
                this.feeRate = feeRate;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public void setInsuranceId(String insuranceId) {
                this.insuranceId = insuranceId;
            }

            public void setIsImport(int isImport) {
                this.isImport = isImport;
            }

            public void setLoadAddress(String loadAddress) {
                this.loadAddress = loadAddress;
            }

            public void setLoadAreaRegion(String loadAreaRegion) {
                this.loadAreaRegion = loadAreaRegion;
            }

            public void setLoadDate(String loadDate) {
                this.loadDate = loadDate;
            }

            public void setLogisticsType(int logisticsType) {
                this.logisticsType = logisticsType;
            }

            public void setMeasureUnit(String measureUnit) {
                this.measureUnit = measureUnit;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setOriginalNumber(String originalNumber) {
                this.originalNumber = originalNumber;
            }

            /**
             * setSelect changes only this row's flag; it does not touch any other row, so
             * single-choice behavior needs the caller to clear the rest.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public void setTransportMileage(double transportMileage) {
                this.transportMileage = transportMileage;
            }

            public void setTyContractDate(String tyContractDate) {
                this.tyContractDate = tyContractDate;
            }

            public void setTyContractMoney(double tyContractMoney) {
                this.tyContractMoney = tyContractMoney;
            }

            public void setTyContractNumber(String tyContractNumber) {
                this.tyContractNumber = tyContractNumber;
            }

            public void setTyMobile(String tyMobile) {
                this.tyMobile = tyMobile;
            }

            public void setTyName(String tyName) {
                this.tyName = tyName;
            }

            public void setTyQualificationId(String tyQualificationId) {
                this.tyQualificationId = tyQualificationId;
            }

            public void setTykpStatus(int tykpStatus) {
                this.tykpStatus = tykpStatus;
            }

            public void setTyzfStatus(int tyzfStatus) {
                this.tyzfStatus = tyzfStatus;
            }

            public void setTyzfTime(String tyzfTime) {
                this.tyzfTime = tyzfTime;
            }

            public void setUnloadAddress(String unloadAddress) {
                this.unloadAddress = unloadAddress;
            }

            public void setUnloadAreaRegion(String unloadAreaRegion) {
                this.unloadAreaRegion = unloadAreaRegion;
            }

            public void setUnloadDate(String unloadDate) {
                this.unloadDate = unloadDate;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public void setWaybillNumber(String waybillNumber) {
                this.waybillNumber = waybillNumber;
            }
        }
    }
}
