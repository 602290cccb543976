/*
 * Wraps district entries in the nested DataDTO; each field is a plain mutable value set through
 * its setter without checks, so unset strings read as null and select reads false.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * Districts of a city, as the area pickers list them.
 */
public class DivisionQuName {
    /**
     * Static nested, so instances need no enclosing DivisionQuName and can be built directly.
     */
    public static class DataDTO {
        private String divisionCode;
        private String divisionName;
        private String pid;
        /**
         * Pick state of this district in a list, false until setSelect(true).
         */
        private boolean select;
        private String id;

        public String getDivisionCode() {
            return divisionCode;
        }

        public String getDivisionName() {
            return divisionName;
        }

        public String getPid() {
            return pid;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
