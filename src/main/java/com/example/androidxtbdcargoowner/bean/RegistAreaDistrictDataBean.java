/*
 * Holds province entries in the nested static BaseBean, whose code, name and pick flag are plain
 * mutable fields set without checks; unset strings read as null.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * Provinces, as the area pickers list them.
 */
public class RegistAreaDistrictDataBean {
    public static class BaseBean {
        private String divisionCode;
        private String divisionName;
        /**
         * Pick state of this province in a list, false until setSelect(true).
         */
        private boolean select;

        public String getDivisionCode() {
            return divisionCode;
        }

        public String getDivisionName() {
            return divisionName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setDivisionCode(String divisionCode) {
            this.divisionCode = divisionCode;
        }

        public void setDivisionName(String divisionName) {
            this.divisionName = divisionName;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
