/*
 * Holds one delivery address of the account in ListDTO, nested two levels deep inside DataDTO;
 * both outer classes are static nested and carry no fields of their own, so a ListDTO can be
 * created directly. Its fields are plain mutable values written through setters with no checks.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * Delivery addresses of the account.
 */
public class MyLocationDataBean {
    public static class DataDTO {
        public static class ListDTO {
            /**
             * Boxed Integer, so an unset id reads as null rather than 0; unboxing it into an int
             * without a null check throws NullPointerException.
             */
            private Integer id;
            private String areaRegion;
            private String legalMobile;
            private String operator;
            private String qualificationId;
            private String registeredAddress;
            private String userName;
            /**
             * Times are kept as the strings given, not parsed into dates, so their format is
             * whatever the caller set.
             */
            private String createTime;
            private String modifyTime;
            /**
             * Primitive int, so an unset status reads as 0, unlike id, which stays null.
             */
            private int operateStatus;

            /**
             * Takes the boxed type, so null may be stored.
             */
            public void setId(Integer id) {
                this.id = id;
            }

            public String getAreaRegion() {
                return areaRegion;
            }

            public Integer getId() {
                return id;
            }

            public String getLegalMobile() {
                return legalMobile;
            }

            public String getOperator() {
                return operator;
            }

            public String getQualificationId() {
                return qualificationId;
            }

            public String getRegisteredAddress() {
                return registeredAddress;
            }

            public String getUserName() {
                return userName;
            }

            public void setAreaRegion(String areaRegion) {
                this.areaRegion = areaRegion;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setLegalMobile(String legalMobile) {
                this.legalMobile = legalMobile;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setOperateStatus(int operateStatus) {
                this.operateStatus = operateStatus;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setQualificationId(String qualificationId) {
                this.qualificationId = qualificationId;
            }

            public void setRegisteredAddress(String registeredAddress) {
                this.registeredAddress = registeredAddress;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
