/*
 * Holds one order record as three nested plain beans. OderBean carries a code, a message and a
 * DataDTO. DataDTO adds text fields, two lists of Double and a WaybillInfoDTO, and WaybillInfoDTO
 * holds a long flat set of waybill fields. Every accessor only reads or assigns its own private
 * field, with no validation, copying or computed values, so a later read returns exactly what was
 * stored. All fields start as null, and nothing here requires any of them to be set or the nested
 * objects to exist.
 */
package com.example.androidxtbdcargoowner.bean;

import java.util.List;


    /**
     * Top of the nesting. Reaching a waybill field takes getData().getWaybillInfo(), and either
     * step can return null. On an instance made with the default constructor, getData() is null,
     * so callers check both levels before going deeper.
     */
    public class OderBean {


    /**
     * Boxed Integer, so an absent code stays null rather than 0. Writing getCode() == 0 unboxes it
     * and throws NullPointerException when the value was never set.
     */
    private Integer code;
    /**
     * Plain text with no length or format rule; it stays null until setMessage is called.
     */
    private String message;
    /**
     * Sole link to the nested payload. Calling setData swaps the whole DataDTO, so references
     * taken earlier from getData keep pointing at the old object.
     */
    private DataDTO data;

    /**
     * Returns the stored Integer object itself; no default is substituted for null.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Accepts null, which clears a previously stored code.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns null when no message was assigned.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Stores the reference as given, so the caller and this bean share one DataDTO, and later
     * changes through either are seen by both.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own with new OderBean.DataDTO() and holds
     * no hidden reference to an enclosing OderBean.
     */
    public static class DataDTO {

        /**
         * Kept as a String with no numeric parsing, so any text is stored unchanged. A caller that
         * needs a number must parse it and handle text that does not parse.
         */
        private String pgValue;
        /**
         * Raw text; no set of allowed values is checked.
         */
        private String need;
        /**
         * Nested waybill record, null until assigned, so its getters are reachable only after a
         * null check.
         */
        private WaybillInfoDTO waybillInfo;
        /**
         * Elements are Double objects, so any element may be null, and unboxing one into a double
         * then throws NullPointerException. Neither the list's size nor the order of its elements
         * is checked here.
         */
        private List<Double> loadCoder;
        /**
         * Set independently of loadCoder; nothing keeps the two consistent with each other.
         */
        private String loadArea;
        /**
         * Same rules as loadCoder: no size check, elements may be null, and the list object is
         * shared rather than copied.
         */
        private List<Double> unloadCoder;
        /**
         * Set independently of unloadCoder; no consistency between them is enforced.
         */
        private String unloadArea;

        public String getPgValue() {
            return pgValue;
        }

        public void setPgValue(String pgValue) {
            this.pgValue = pgValue;
        }

        public String getNeed() {
            return need;
        }

        public void setNeed(String need) {
            this.need = need;
        }

        /**
         * Returns null when no waybill was set, so a chained call such as
         * getWaybillInfo().getUuid() needs a check first.
         */
        public WaybillInfoDTO getWaybillInfo() {
            return waybillInfo;
        }

        /**
         * Keeps the caller's object, not a copy; fields the caller changes afterwards show through
         * this getter.
         */
        public void setWaybillInfo(WaybillInfoDTO waybillInfo) {
            this.waybillInfo = waybillInfo;
        }

        /**
         * Returns the very list that was stored, so calling add or clear on the result changes
         * this bean's content. On an empty list, get(0) throws IndexOutOfBoundsException, so check
         * the size first.
         */
        public List<Double> getLoadCoder() {
            return loadCoder;
        }

        /**
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list show up in getLoadCoder.
         */
        public void setLoadCoder(List<Double> loadCoder) {
            this.loadCoder = loadCoder;
        }

        public String getLoadArea() {
            return loadArea;
        }

        public void setLoadArea(String loadArea) {
            this.loadArea = loadArea;
        }

        /**
         * Behaves like getLoadCoder: the stored reference is returned, and an empty list has no
         * index 0.
         */
        public List<Double> getUnloadCoder() {
            return unloadCoder;
        }

        /**
         * Keeps the caller's list object, so the caller and this bean then share one list.
         */
        public void setUnloadCoder(List<Double> unloadCoder) {
            this.unloadCoder = unloadCoder;
        }

        public String getUnloadArea() {
            return unloadArea;
        }

        public void setUnloadArea(String unloadArea) {
            this.unloadArea = unloadArea;
        }

        /**
         * Static nested class holding one flat waybill record. Like DataDTO, it can be created on
         * its own and carries only field storage, and each accessor reads or writes a single
         * field.
         */
        public static class WaybillInfoDTO {

            /**
             * Identifier held as text; nothing checks its format or uniqueness.
             */
            private String uuid;
            private String waybillNumber;
            private String companyId;
            private String orderNumber;
            private String batchNumber;
            private String originalNumber;
            /**
             * Declared as Object, so the getter can return any type that was stored. Callers test
             * with instanceof before casting, since a wrong cast throws ClassCastException at
             * runtime.
             */
            private Object originalTime;
            private String goodsType;
            private String goodsName;
            /**
             * Boxed Double, so a missing amount is null instead of 0.0, and arithmetic that
             * unboxes it throws NullPointerException.
             */
            private Double amount;
            /**
             * A separate String; nothing ties a unit to the amount field.
             */
            private String measureUnit;
            private String loadAreaRegion;
            private String loadAddress;
            private String unloadAreaRegion;
            private String unloadAddress;
            /**
             * Boxed Double like amount. No range check is made, so negative values are stored
             * unchanged.
             */
            private Double transportMileage;
            /**
             * Dates and times in this class are plain Strings with no parsing or format check.
             * Ordering them with compareTo is lexical, so it matches time order only when every
             * value uses the same fixed-width format; for example, "9".compareTo("10") is
             * positive, so "9" sorts after "10".
             */
            private String loadDate;
            private String unloadDate;
            private String consigneeName;
            private String consigneeMobile;
            /**
             * Held as text, so leading zeros and any letters survive unchanged, which a numeric
             * type would not keep.
             */
            private String consigneeCertificatesNumber;
            private String consigneeAddress;
            private String tyQualificationId;
            private String tyMobile;
            private String tyName;
            private String cyQualificationId;
            private String cyMobile;
            private String driverId;
            private String driverMobile;
            private String driverName;
            private String driverIdentityNumber;
            private String vehicleId;
            private String vehicleNumber;
            private String tyContractDate;
            private String cyContractDate;
            private String tyContractNumber;
            private String cyContractNumber;
            /**
             * Object-typed path fields accept a String, a collection or anything else. Their shape
             * is fixed only by what was assigned, so readers check the runtime type first.
             */
            private Object goodsImgPath;
            private Object replyImgPath;
            private String payeeName;
            private String payeeMobile;
            /**
             * String timestamp with no parsing done here; the lexical-ordering rule described at
             * loadDate applies.
             */
            private String orderCreateTime;
            private String waybillCreateTime;
            private String deliveryTime;
            /**
             * receivingTime is Object while the neighbouring time fields are String, so String
             * handling does not apply to it without a type check.
             */
            private Object receivingTime;
            private String receiptTime;
            /**
             * Money values are Double, so sums follow binary floating point: 0.1 + 0.2 gives
             * 0.30000000000000004. Comparisons of totals need rounding or a tolerance.
             */
            private Double tyContractMoney;
            /**
             * Stored exactly as given; no range is enforced, and any amount derived from it is
             * left to the caller.
             */
            private Double feeRate;
            /**
             * Status codes are boxed Integers, and no set of allowed values is checked here.
             * Comparing two of them with == compares object identity, which can be false for equal
             * values outside -128 to 127, so use equals.
             */
            private Integer tyzfStatus;
            private Object tyzfTime;
            private Integer tykpStatus;
            private Object tykpTime;
            private Double cyContractMoney;
            private Double oilMoney;
            private Double etcMoney;
            private Double qtMoney;
            private Double sjysMoney;
            /**
             * Follows the same boxed-Integer rules as tyzfStatus: null when absent, and equals
             * rather than == for comparison.
             */
            private Integer cyzfShzt;
            private Integer cyzfStatus;
            private Object cyzfTime;
            private Integer cykpStatus;
            private Object cykpTime;
            private Integer jtSbshzt;
            private Integer jtSbdq;
            private Integer swSbshzt;
            private Integer swSbdq;
            /**
             * Text identifier with no format check.
             */
            private String insuranceId;
            private Integer appraiseStatus;
            private Integer ddzt;
            private Integer sourceType;
            private Integer isImport;
            private Integer logisticsType;
            private Integer isMove;
            private Integer isExecute;
            private Integer zjxlJy;
            private Integer operateStatus;
            private Integer executeStatus;
            private Object executeMsg;
            /**
             * createTime and modifyTime are unparsed Strings, so the loadDate ordering rule holds
             * for them as well.
             */
            private String createTime;
            private String modifyTime;
            /**
             * Object-typed, so a reader must check its runtime type before treating it as text.
             */
            private Object modifyRemark;
            private String operator;
            /**
             * From here the bank and payee fields are all Object. Reading one as a String needs an
             * instanceof check or String.valueOf, and String.valueOf turns null into the
             * four-letter text "null".
             */
            private Object cardNumber;
            private Object bankUsername;
            private Object bankAccount;
            private Object bank;
            private Object bankBranch;
            private Object invoicePhone;
            private Object billAddress;
            private Object payeebankUseUsername;
            private Object payeebankCardNumber;
            private Object payeebankName;
            private Object areaRegion;
            private Object registeredAddress;
            private Object carrierName;
            private Object batchCreateTime;
            private Object vehicleType;
            private Object cyName;
            private Object cyAreaRegion;
            private Object cyRegisteredAddress;
            private Object carrierManagementType;
            /**
             * sumTyMoney and sumCyMoney are Object, not Double like the per-waybill money fields,
             * so combining them with those fields needs an explicit type check and conversion.
             */
            private Object sumTyMoney;
            private Object sumCyMoney;
            private Object yjbm;

            /**
             * Accessors here do not follow the field declaration order. That order has no effect,
             * since each accessor touches only its own field.
             */
            public String getWaybillNumber() {
                return waybillNumber;
            }

            public void setWaybillNumber(String waybillNumber) {
                this.waybillNumber = waybillNumber;
            }

            /**
             * Returns the stored text or null; no identifier is generated when it is absent.
             */
            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getOriginalNumber() {
                return originalNumber;
            }

            public void setOriginalNumber(String originalNumber) {
                this.originalNumber = originalNumber;
            }

            /**
             * Returns the Object as stored; no conversion to a date type happens.
             */
            public Object getOriginalTime() {
                return originalTime;
            }

            /**
             * Any object, including null, is accepted and replaces the previous value.
             */
            public void setOriginalTime(Object originalTime) {
                this.originalTime = originalTime;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            /**
             * Returns the boxed Double; null passes through untouched.
             */
            public Double getAmount() {
                return amount;
            }

            public void setAmount(Double amount) {
                this.amount = amount;
            }

            public String getMeasureUnit() {
                return measureUnit;
            }

            public void setMeasureUnit(String measureUnit) {
                this.measureUnit = measureUnit;
            }

            public String getLoadAreaRegion() {
                return loadAreaRegion;
            }

            public void setLoadAreaRegion(String loadAreaRegion) {
                this.loadAreaRegion = loadAreaRegion;
            }

            public String getLoadAddress() {
                return loadAddress;
            }

            public void setLoadAddress(String loadAddress) {
                this.loadAddress = loadAddress;
            }

            public String getUnloadAreaRegion() {
                return unloadAreaRegion;
            }

            public void setUnloadAreaRegion(String unloadAreaRegion) {
                this.unloadAreaRegion = unloadAreaRegion;
            }

            public String getUnloadAddress() {
                return unloadAddress;
            }

            public void setUnloadAddress(String unloadAddress) {
                this.unloadAddress = unloadAddress;
            }

            public Double getTransportMileage() {
                return transportMileage;
            }

            public void setTransportMileage(Double transportMileage) {
                this.transportMileage = transportMileage;
            }

            public String getLoadDate() {
                return loadDate;
            }

            public void setLoadDate(String loadDate) {
                this.loadDate = loadDate;
            }

            public String getUnloadDate() {
                return unloadDate;
            }

            public void setUnloadDate(String unloadDate) {
                this.unloadDate = unloadDate;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public String getConsigneeMobile() {
                return consigneeMobile;
            }

            public void setConsigneeMobile(String consigneeMobile) {
                this.consigneeMobile = consigneeMobile;
            }

            public String getConsigneeCertificatesNumber() {
                return consigneeCertificatesNumber;
            }

            public void setConsigneeCertificatesNumber(String consigneeCertificatesNumber) {
                this.consigneeCertificatesNumber = consigneeCertificatesNumber;
            }

            public String getConsigneeAddress() {
                return consigneeAddress;
            }

            public void setConsigneeAddress(String consigneeAddress) {
                this.consigneeAddress = consigneeAddress;
            }

            public String getTyQualificationId() {
                return tyQualificationId;
            }

            public void setTyQualificationId(String tyQualificationId) {
                this.tyQualificationId = tyQualificationId;
            }

            public String getTyMobile() {
                return tyMobile;
            }

            public void setTyMobile(String tyMobile) {
                this.tyMobile = tyMobile;
            }

            public String getTyName() {
                return tyName;
            }

            public void setTyName(String tyName) {
                this.tyName = tyName;
            }

            public String getCyQualificationId() {
                return cyQualificationId;
            }

            public void setCyQualificationId(String cyQualificationId) {
                this.cyQualificationId = cyQualificationId;
            }

            public String getCyMobile() {
                return cyMobile;
            }

            public void setCyMobile(String cyMobile) {
                this.cyMobile = cyMobile;
            }

            public String getDriverId() {
                return driverId;
            }

            public void setDriverId(String driverId) {
                this.driverId = driverId;
            }

            public String getDriverMobile() {
                return driverMobile;
            }

            public void setDriverMobile(String driverMobile) {
                this.driverMobile = driverMobile;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getDriverIdentityNumber() {
                return driverIdentityNumber;
            }

            public void setDriverIdentityNumber(String driverIdentityNumber) {
                this.driverIdentityNumber = driverIdentityNumber;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public String getTyContractDate() {
                return tyContractDate;
            }

            public void setTyContractDate(String tyContractDate) {
                this.tyContractDate = tyContractDate;
            }

            public String getCyContractDate() {
                return cyContractDate;
            }

            public void setCyContractDate(String cyContractDate) {
                this.cyContractDate = cyContractDate;
            }

            public String getTyContractNumber() {
                return tyContractNumber;
            }

            public void setTyContractNumber(String tyContractNumber) {
                this.tyContractNumber = tyContractNumber;
            }

            public String getCyContractNumber() {
                return cyContractNumber;
            }

            public void setCyContractNumber(String cyContractNumber) {
                this.cyContractNumber = cyContractNumber;
            }

            public Object getGoodsImgPath() {
                return goodsImgPath;
            }

            public void setGoodsImgPath(Object goodsImgPath) {
                this.goodsImgPath = goodsImgPath;
            }

            public Object getReplyImgPath() {
                return replyImgPath;
            }

            public void setReplyImgPath(Object replyImgPath) {
                this.replyImgPath = replyImgPath;
            }

            public String getPayeeName() {
                return payeeName;
            }

            public void setPayeeName(String payeeName) {
                this.payeeName = payeeName;
            }

            public String getPayeeMobile() {
                return payeeMobile;
            }

            public void setPayeeMobile(String payeeMobile) {
                this.payeeMobile = payeeMobile;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getWaybillCreateTime() {
                return waybillCreateTime;
            }

            public void setWaybillCreateTime(String waybillCreateTime) {
                this.waybillCreateTime = waybillCreateTime;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public Object getReceivingTime() {
                return receivingTime;
            }

            public void setReceivingTime(Object receivingTime) {
                this.receivingTime = receivingTime;
            }

            public String getReceiptTime() {
                return receiptTime;
            }

            public void setReceiptTime(String receiptTime) {
                this.receiptTime = receiptTime;
            }

            /**
             * Returns the stored Double object; no rounding or scaling is applied.
             */
            public Double getTyContractMoney() {
                return tyContractMoney;
            }

            public void setTyContractMoney(Double tyContractMoney) {
                this.tyContractMoney = tyContractMoney;
            }

            public Double getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(Double feeRate) {
                this.feeRate = feeRate;
            }

            /**
             * Returns null when no status was set, so unboxing into an int must be guarded.
             */
            public Integer getTyzfStatus() {
                return tyzfStatus;
            }

            public void setTyzfStatus(Integer tyzfStatus) {
                this.tyzfStatus = tyzfStatus;
            }

            public Object getTyzfTime() {
                return tyzfTime;
            }

            public void setTyzfTime(Object tyzfTime) {
                this.tyzfTime = tyzfTime;
            }

            public Integer getTykpStatus() {
                return tykpStatus;
            }

            public void setTykpStatus(Integer tykpStatus) {
                this.tykpStatus = tykpStatus;
            }

            public Object getTykpTime() {
                return tykpTime;
            }

            public void setTykpTime(Object tykpTime) {
                this.tykpTime = tykpTime;
            }

            public Double getCyContractMoney() {
                return cyContractMoney;
            }

            public void setCyContractMoney(Double cyContractMoney) {
                this.cyContractMoney = cyContractMoney;
            }

            public Double getOilMoney() {
                return oilMoney;
            }

            public void setOilMoney(Double oilMoney) {
                this.oilMoney = oilMoney;
            }

            public Double getEtcMoney() {
                return etcMoney;
            }

            public void setEtcMoney(Double etcMoney) {
                this.etcMoney = etcMoney;
            }

            public Double getQtMoney() {
                return qtMoney;
            }

            public void setQtMoney(Double qtMoney) {
                this.qtMoney = qtMoney;
            }

            public Double getSjysMoney() {
                return sjysMoney;
            }

            public void setSjysMoney(Double sjysMoney) {
                this.sjysMoney = sjysMoney;
            }

            public Integer getCyzfShzt() {
                return cyzfShzt;
            }

            public void setCyzfShzt(Integer cyzfShzt) {
                this.cyzfShzt = cyzfShzt;
            }

            public Integer getCyzfStatus() {
                return cyzfStatus;
            }

            public void setCyzfStatus(Integer cyzfStatus) {
                this.cyzfStatus = cyzfStatus;
            }

            public Object getCyzfTime() {
                return cyzfTime;
            }

            public void setCyzfTime(Object cyzfTime) {
                this.cyzfTime = cyzfTime;
            }

            public Integer getCykpStatus() {
                return cykpStatus;
            }

            public void setCykpStatus(Integer cykpStatus) {
                this.cykpStatus = cykpStatus;
            }

            public Object getCykpTime() {
                return cykpTime;
            }

            public void setCykpTime(Object cykpTime) {
                this.cykpTime = cykpTime;
            }

            public Integer getJtSbshzt() {
                return jtSbshzt;
            }

            public void setJtSbshzt(Integer jtSbshzt) {
                this.jtSbshzt = jtSbshzt;
            }

            public Integer getJtSbdq() {
                return jtSbdq;
            }

            public void setJtSbdq(Integer jtSbdq) {
                this.jtSbdq = jtSbdq;
            }

            public Integer getSwSbshzt() {
                return swSbshzt;
            }

            public void setSwSbshzt(Integer swSbshzt) {
                this.swSbshzt = swSbshzt;
            }

            public Integer getSwSbdq() {
                return swSbdq;
            }

            public void setSwSbdq(Integer swSbdq) {
                this.swSbdq = swSbdq;
            }

            public String getInsuranceId() {
                return insuranceId;
            }

            public void setInsuranceId(String insuranceId) {
                this.insuranceId = insuranceId;
            }

            public Integer getAppraiseStatus() {
                return appraiseStatus;
            }

            public void setAppraiseStatus(Integer appraiseStatus) {
                this.appraiseStatus = appraiseStatus;
            }

            public Integer getDdzt() {
                return ddzt;
            }

            public void setDdzt(Integer ddzt) {
                this.ddzt = ddzt;
            }

            public Integer getSourceType() {
                return sourceType;
            }

            public void setSourceType(Integer sourceType) {
                this.sourceType = sourceType;
            }

            public Integer getIsImport() {
                return isImport;
            }

            public void setIsImport(Integer isImport) {
                this.isImport = isImport;
            }

            public Integer getLogisticsType() {
                return logisticsType;
            }

            public void setLogisticsType(Integer logisticsType) {
                this.logisticsType = logisticsType;
            }

            public Integer getIsMove() {
                return isMove;
            }

            public void setIsMove(Integer isMove) {
                this.isMove = isMove;
            }

            public Integer getIsExecute() {
                return isExecute;
            }

            public void setIsExecute(Integer isExecute) {
                this.isExecute = isExecute;
            }

            public Integer getZjxlJy() {
                return zjxlJy;
            }

            public void setZjxlJy(Integer zjxlJy) {
                this.zjxlJy = zjxlJy;
            }

            public Integer getOperateStatus() {
                return operateStatus;
            }

            public void setOperateStatus(Integer operateStatus) {
                this.operateStatus = operateStatus;
            }

            public Integer getExecuteStatus() {
                return executeStatus;
            }

            public void setExecuteStatus(Integer executeStatus) {
                this.executeStatus = executeStatus;
            }

            public Object getExecuteMsg() {
                return executeMsg;
            }

            public void setExecuteMsg(Object executeMsg) {
                this.executeMsg = executeMsg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public Object getModifyRemark() {
                return modifyRemark;
            }

            public void setModifyRemark(Object modifyRemark) {
                this.modifyRemark = modifyRemark;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public Object getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(Object cardNumber) {
                this.cardNumber = cardNumber;
            }

            public Object getBankUsername() {
                return bankUsername;
            }

            public void setBankUsername(Object bankUsername) {
                this.bankUsername = bankUsername;
            }

            public Object getBankAccount() {
                return bankAccount;
            }

            public void setBankAccount(Object bankAccount) {
                this.bankAccount = bankAccount;
            }

            public Object getBank() {
                return bank;
            }

            public void setBank(Object bank) {
                this.bank = bank;
            }

            public Object getBankBranch() {
                return bankBranch;
            }

            public void setBankBranch(Object bankBranch) {
                this.bankBranch = bankBranch;
            }

            public Object getInvoicePhone() {
                return invoicePhone;
            }

            public void setInvoicePhone(Object invoicePhone) {
                this.invoicePhone = invoicePhone;
            }

            public Object getBillAddress() {
                return billAddress;
            }

            public void setBillAddress(Object billAddress) {
                this.billAddress = billAddress;
            }

            public Object getPayeebankUseUsername() {
                return payeebankUseUsername;
            }

            public void setPayeebankUseUsername(Object payeebankUseUsername) {
                this.payeebankUseUsername = payeebankUseUsername;
            }

            public Object getPayeebankCardNumber() {
                return payeebankCardNumber;
            }

            public void setPayeebankCardNumber(Object payeebankCardNumber) {
                this.payeebankCardNumber = payeebankCardNumber;
            }

            public Object getPayeebankName() {
                return payeebankName;
            }

            public void setPayeebankName(Object payeebankName) {
                this.payeebankName = payeebankName;
            }

            public Object getAreaRegion() {
                return areaRegion;
            }

            public void setAreaRegion(Object areaRegion) {
                this.areaRegion = areaRegion;
            }

            public Object getRegisteredAddress() {
                return registeredAddress;
            }

            public void setRegisteredAddress(Object registeredAddress) {
                this.registeredAddress = registeredAddress;
            }

            public Object getCarrierName() {
                return carrierName;
            }

            public void setCarrierName(Object carrierName) {
                this.carrierName = carrierName;
            }

            public Object getBatchCreateTime() {
                return batchCreateTime;
            }

            public void setBatchCreateTime(Object batchCreateTime) {
                this.batchCreateTime = batchCreateTime;
            }

            public Object getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(Object vehicleType) {
                this.vehicleType = vehicleType;
            }

            public Object getCyName() {
                return cyName;
            }

            public void setCyName(Object cyName) {
                this.cyName = cyName;
            }

            public Object getCyAreaRegion() {
                return cyAreaRegion;
            }

            public void setCyAreaRegion(Object cyAreaRegion) {
                this.cyAreaRegion = cyAreaRegion;
            }

            public Object getCyRegisteredAddress() {
                return cyRegisteredAddress;
            }

            public void setCyRegisteredAddress(Object cyRegisteredAddress) {
                this.cyRegisteredAddress = cyRegisteredAddress;
            }

            public Object getCarrierManagementType() {
                return carrierManagementType;
            }

            public void setCarrierManagementType(Object carrierManagementType) {
                this.carrierManagementType = carrierManagementType;
            }

            /**
             * Returns whatever object was stored, and no total is computed from the per-waybill
             * money fields.
             */
            public Object getSumTyMoney() {
                return sumTyMoney;
            }

            public void setSumTyMoney(Object sumTyMoney) {
                this.sumTyMoney = sumTyMoney;
            }

            public Object getSumCyMoney() {
                return sumCyMoney;
            }

            public void setSumCyMoney(Object sumCyMoney) {
                this.sumCyMoney = sumCyMoney;
            }

            /**
             * Like the other getters, it returns the single Object field with no conversion.
             */
            public Object getYjbm() {
                return yjbm;
            }

            /**
             * Overwrites yjbm with whatever is passed, null included.
             */
            public void setYjbm(Object yjbm) {
                this.yjbm = yjbm;
            }
        }
    }
}
