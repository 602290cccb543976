/*
 * Wraps the city entries in the nested DataDTO, whose fields are set one at a time through setters
 * with no validation, so unset strings stay null and select stays false.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * Cities of a province, as the area pickers list them.
 */
public class DivisionName {
    /**
     * Static nested, so a DataDTO can be created without an enclosing DivisionName instance.
     */
    public static class DataDTO {
        private String divisionCode;
        private String divisionName;
        private String id;
        /**
         * Pick state of this city in a list, false until setSelect(true).
         */
        private boolean select;
        private String pid;

        public String getDivisionCode() {
            return divisionCode;
        }

        public String getDivisionName() {
            return divisionName;
        }

        public String getId() {
            return id;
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
