/*
 * Holds one preview result: a location and line, an id, one BossInfoBean, and a list of
 * NameListBean candidates that each carry their own scores. Callers go through getData() and then
 * the DataBean getters; boss_info and name_list can each be null. Every value is read-only through
 * getters and comes in from outside, since nothing here assigns one.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyObtainNamePreviewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String company_location;
        private String company_line;
        private BossInfoBean boss_info;
        /**
         * name_list is returned as stored, so a caller that sorts the candidates changes the order
         * that every other reader of this bean sees.
         */
        private List<NameListBean> name_list;
        private String subs_id;

        public String getCompany_location() {
            return company_location;
        }

        public String getCompany_line() {
            return company_line;
        }

        public BossInfoBean getBoss_info() {
            return boss_info;
        }

        public List<NameListBean> getName_list() {
            return name_list;
        }

        public String getSubs_id() {
            return subs_id;
        }

        /**
         * BossInfoBean gathers strings, one BaziGridBean and one list of percent entries. Unlike
         * CompanyNamingResultBean, it keeps tonglei_str and yilei_str as text rather than a
         * tonglei_score.
         */
        public static class BossInfoBean {

            private String date_type_show;
            private String birth_time_show;
            private String birth_address;
            private String five_line_count;
            private String bazi_analysis;
            /**
             * bazi_grid has the same five list fields as CompanyNamingResultBean's
             * LuckGodParamBean but is a different type, so shared code needs a copy step or
             * separate paths.
             */
            private BaziGridBean bazi_grid;
            private String tong_yi_count;
            private List<XiyongshenPercentBean> xiyongshen_percent;
            private String tonglei_str;
            private String yilei_str;
            private String zonghe_wangshuai;
            private String zonghe_wangshuai2;

            public String getDate_type_show() {
                return date_type_show;
            }

            public String getBirth_time_show() {
                return birth_time_show;
            }

            public String getBirth_address() {
                return birth_address;
            }

            public String getFive_line_count() {
                return five_line_count;
            }

            public String getBazi_analysis() {
                return bazi_analysis;
            }

            public BaziGridBean getBazi_grid() {
                return bazi_grid;
            }

            public String getTong_yi_count() {
                return tong_yi_count;
            }

            public List<XiyongshenPercentBean> getXiyongshen_percent() {
                return xiyongshen_percent;
            }

            public String getTonglei_str() {
                return tonglei_str;
            }

            public String getYilei_str() {
                return yilei_str;
            }

            public String getZonghe_wangshuai() {
                return zonghe_wangshuai;
            }

            public String getZonghe_wangshuai2() {
                return zonghe_wangshuai2;
            }

            /**
             * Same shape as CompanyNamingResultBean's XiyongshenPercentBean yet a separate class;
             * percent is an int, so a missing value reads as 0.
             */
            public static class XiyongshenPercentBean {

                private String five_line;
                private int percent;

                public String getFive_line() {
                    return five_line;
                }

                public int getPercent() {
                    return percent;
                }
            }

            /**
             * The five lists have no length rule here, so read them by a shared index only after
             * checking that each is non-null and long enough.
             */
            public static class BaziGridBean {

                private List<String> ztys_solar;
                private List<String> ztys_lunar;
                private List<String> four_birth;
                private List<String> five_line;
                private List<String> layin;

                public List<String> getZtys_solar() {
                    return ztys_solar;
                }

                public List<String> getZtys_lunar() {
                    return ztys_lunar;
                }

                public List<String> getFour_birth() {
                    return four_birth;
                }

                public List<String> getFive_line() {
                    return five_line;
                }

                public List<String> getLayin() {
                    return layin;
                }
            }
        }

        /**
         * Each candidate carries an id and a name plus seven further strings of scores and rates.
         * Ranking by them needs parsing, since text order puts "100" before "95".
         */
        public static class NameListBean {

            private String company_name;
            /**
             * id is a String separate from the DataBean's subs_id; nothing here ties the two
             * together.
             */
            private String id;
            private String total_score;
            private String passing_rate;
            private String passing_rate_level;
            private String sound_score;
            private String auspicious_score;
            private String culture_score;
            private String popular_score;

            public String getCompany_name() {
                return company_name;
            }

            public String getId() {
                return id;
            }

            public String getTotal_score() {
                return total_score;
            }

            public String getPassing_rate() {
                return passing_rate;
            }

            public String getPassing_rate_level() {
                return passing_rate_level;
            }

            public String getSound_score() {
                return sound_score;
            }

            public String getAuspicious_score() {
                return auspicious_score;
            }

            public String getCulture_score() {
                return culture_score;
            }

            public String getPopular_score() {
                return popular_score;
            }
        }
    }
}
