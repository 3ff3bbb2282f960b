/*
 * Gson target for a company-name detail reply, nested as data, then data again, then the payload.
 * The payload holds name_info, boss_info and two plain strings; name_info carries scores, analysis
 * texts and word, province and line lists, while boss_info carries a bazi_grid of string lists and
 * a list of five_line/percent pairs. Gson fills the private fields by reflection and there are no
 * setters, so the rest of the app only reads. Each Java field name is the JSON key itself, so
 * renaming one without @SerializedName leaves it null after parsing.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNameDetailsBean {

    /**
     * Outer level; null when the reply has no data key, so getData().getData() needs a null check
     * at each step.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * DataBeanX and its inner DataBean are distinct types; a reply with only one data level fills
     * DataBeanX but leaves its data null.
     */
    public static class DataBeanX {

        /**
         * The second data level; the payload proper sits here.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * name_info and boss_info stay null if absent; company_location and company_line are
             * plain strings.
             */
            private NameInfoBean name_info;
            private String company_location;
            private String company_line;
            private BossInfoBean boss_info;

            public NameInfoBean getName_info() {
                return name_info;
            }

            public String getCompany_location() {
                return company_location;
            }

            public String getCompany_line() {
                return company_line;
            }

            public BossInfoBean getBoss_info() {
                return boss_info;
            }

            /**
             * Every score and rate here is a String: a JSON number such as 86 arrives as "86", so
             * numeric use needs parsing and a plan for null or non-numeric text.
             */
            public static class NameInfoBean {

                private String company_name;
                private String total_score;
                private String passing_rate;
                private String passing_rate_level;
                private String eight_score;
                private String total_five_score;
                private String culture_score;
                private String popular_score;
                private String use_word_analysis;
                private String financial_analysis;
                /**
                 * A missing key leaves this null rather than empty; iterate only after a null
                 * check.
                 */
                private List<String> gxUrl;
                /**
                 * auspicious_analysis and auspicious_resolve are separate keys, as are
                 * financial_analysis and guaxiang_financial_analysis.
                 */
                private String auspicious_analysis;
                private String expert_evaluate;
                private String short_name;
                /**
                 * Entries keep the JSON array order.
                 */
                private List<WordInfoBean> word_info;
                private String passing_rate_word;
                private String name_guaxiang;
                private String guaxiang_financial_analysis;
                private String name_total_analysis;
                private String popular_analysis;
                /**
                 * Each entry pairs a province with nums as text; sorting by nums as strings puts
                 * "9" after "10", so parse first.
                 */
                private List<ProvinceListBean> province_list;
                /**
                 * Same shape as province_list, keyed by line instead of province.
                 */
                private List<LineListBean> line_list;
                private String auspicious_resolve;

                public String getCompany_name() {
                    return company_name;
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

                public String getEight_score() {
                    return eight_score;
                }

                public String getTotal_five_score() {
                    return total_five_score;
                }

                public String getCulture_score() {
                    return culture_score;
                }

                public String getPopular_score() {
                    return popular_score;
                }

                public String getUse_word_analysis() {
                    return use_word_analysis;
                }

                public String getFinancial_analysis() {
                    return financial_analysis;
                }

                /**
                 * Returns the list Gson built, not a copy; edits through it change this bean.
                 */
                public List<String> getGxUrl() {
                    return gxUrl;
                }

                public String getAuspicious_analysis() {
                    return auspicious_analysis;
                }

                public String getExpert_evaluate() {
                    return expert_evaluate;
                }

                public String getShort_name() {
                    return short_name;
                }

                public List<WordInfoBean> getWord_info() {
                    return word_info;
                }

                public String getPassing_rate_word() {
                    return passing_rate_word;
                }

                public String getName_guaxiang() {
                    return name_guaxiang;
                }

                public String getGuaxiang_financial_analysis() {
                    return guaxiang_financial_analysis;
                }

                public String getName_total_analysis() {
                    return name_total_analysis;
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

                public String getAuspicious_resolve() {
                    return auspicious_resolve;
                }

                /**
                 * Six string keys per entry; any of them may be null when the reply omits it.
                 */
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

                /**
                 * Kept separate from LineListBean because Gson matches the key name: province
                 * here, line there.
                 */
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

                public static class LineListBean {

                    private String line;
                    private String nums;

                    public String getLine() {
                        return line;
                    }

                    public String getNums() {
                        return nums;
                    }
                }
            }

            /**
             * All plain strings except bazi_grid and xiyongshen_percent.
             */
            public static class BossInfoBean {

                /**
                 * Counts such as five_line_count and tong_yi_count are strings too, parsed by the
                 * reader if needed.
                 */
                private String five_line_count;
                private String bazi_analysis;
                private String boss_name;
                private String date_type_show;
                private String birth_time_show;
                private String birth_address;
                /**
                 * Single object, not a list; null when the reply omits it.
                 */
                private BaziGridBean bazi_grid;
                private String tong_yi_count;
                /**
                 * List of five_line/percent pairs in JSON order; null when absent.
                 */
                private List<XiyongshenPercentBean> xiyongshen_percent;
                private String tonglei_str;
                /**
                 * zonghe_wangshuai and zonghe_wangshuai2 are separate JSON keys; one being set
                 * says nothing about the other.
                 */
                private String zonghe_wangshuai;
                private String zonghe_wangshuai2;

                public String getFive_line_count() {
                    return five_line_count;
                }

                public String getBazi_analysis() {
                    return bazi_analysis;
                }

                public String getBoss_name() {
                    return boss_name;
                }

                public String getDate_type_show() {
                    return date_type_show;
                }

                public String getBirth_time_show() {
                    return birth_time_show;
                }

                public String getBirth_address() {
                    return birth_address;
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

                public String getZonghe_wangshuai() {
                    return zonghe_wangshuai;
                }

                public String getZonghe_wangshuai2() {
                    return zonghe_wangshuai2;
                }

                /**
                 * percent is the only int in this file: a missing key reads as 0, which cannot be
                 * told apart from a real 0, and a fractional value such as 12.5 makes Gson throw
                 * instead of rounding.
                 */
                public static class XiyongshenPercentBean {

                    /**
                     * A String here, while BaziGridBean.five_line is a List<String>; the same key
                     * name has a different JSON shape in each object.
                     */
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
                 * Five independent string lists; nothing here forces equal lengths, so check each
                 * size before indexing one list by another's position.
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
        }
    }
}
