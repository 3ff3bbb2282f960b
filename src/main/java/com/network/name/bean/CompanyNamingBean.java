/*
 * Holds one result under data: a name with its score and analysis text as strings, plus three
 * lists of nested entries. Those lists hold counts per province, counts per line, and per-word
 * detail. Callers reach everything through getData() and then the DataBean getters. A missing data
 * object or list comes back as null, so each step needs a null check.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNamingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String company_name;
        /**
         * The score is kept as text, so any numeric use needs a parse step, and that parse fails
         * on null or non-numeric content.
         */
        private String auspicious_score;
        private String subs_id;
        private String company_type;
        private String popular_analysis;
        /**
         * Each list getter returns the stored list itself, not a copy, so a caller that sorts or
         * edits it changes what every other reader of this bean sees.
         */
        private List<ProvinceListBean> province_list;
        private List<LineListBean> line_list;
        private List<WordInfoBean> word_info;

        public String getCompany_name() {
            return company_name;
        }

        public String getAuspicious_score() {
            return auspicious_score;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public String getCompany_type() {
            return company_type;
        }

        public String getPopular_analysis() {
            return popular_analysis;
        }

        public List<ProvinceListBean> getProvince_list() {
            return province_list;
        }

        public List<LineListBean> getLine_list() {
            return line_list;
        }

        public List<WordInfoBean> getWord_info() {
            return word_info;
        }

        /**
         * LineListBean, ProvinceListBean and WordInfoBean here are separate types from the
         * same-shaped nested classes in CompanyNamingResultBean. Instances can't be passed between
         * the two without copying field by field.
         */
        public static class LineListBean {

            private String line;
            /**
             * nums is a String, so counts must be parsed before summing; sorted as text, "10"
             * comes before "9".
             */
            private String nums;

            public String getLine() {
                return line;
            }

            public String getNums() {
                return nums;
            }
        }

        public static class ProvinceListBean {

            private String province;
            private String nums;

            public String getProvince() {
                return province;
            }

            public String getNums() {
                return nums;
            }
        }

        public static class WordInfoBean {

            private String name;
            private String old_word;
            private String phonetic_spell;
            private String word_mean;
            private String analysis;
            private String meaning;

            public String getName() {
                return name;
            }

            public String getOld_word() {
                return old_word;
            }

            public String getPhonetic_spell() {
                return phonetic_spell;
            }

            public String getWord_mean() {
                return word_mean;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getMeaning() {
                return meaning;
            }
        }
    }
}
