/*
 * Holds one result of five strings, reached through getData() and the DataBean getters; even the
 * score is text, not a number.
 */
package com.network.name.bean;

public class ConstellationNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String constellation_score;
        private String constellation;
        /**
         * constellation_advantage_arr and constellation_shortcoming_arr are single Strings, not
         * lists; this class does no splitting into items.
         */
        private String constellation_advantage_arr;
        private String constellation_shortcoming_arr;
        private String constellation_content;

        public String getConstellation_score() {
            return constellation_score;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getConstellation_advantage_arr() {
            return constellation_advantage_arr;
        }

        public String getConstellation_shortcoming_arr() {
            return constellation_shortcoming_arr;
        }

        public String getConstellation_content() {
            return constellation_content;
        }
    }
}
