/*
 * Holds a reply whose data is one DataBean made of five int fields and many String fields, all
 * private behind plain getters and setters. Every accessor here reads or writes exactly one field
 * with no checks, so null Strings and lists pass through untouched. The accessor names keep the
 * field's underscores, so under JavaBean naming a getter such as getFive_analysis_zong yields a
 * property named five_analysis_zong, the same as its field.
 */
package com.network.name.bean;

import java.util.List;

public class TalentsCategoriesBean {
    /**
     * code, count and hasNext are primitives and read 0 or false until set; data and message stay
     * null.
     */
    private int code;
    private int count;
    private DataBean data;
    private boolean hasNext;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBean introspection reports the property as
     * hasNext, matching the field name.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so an instance can be made without an enclosing TalentsCategoriesBean. Most of its
     * fields come in families keyed by the five ints tian, di, ren, wai and zong: each of those
     * five also has a five_grid_ String, a five_analysis_ String and a five_analysis_ String
     * ending in css, for example di with five_grid_di, five_analysis_di and five_analysis_dicss.
     */
    public static class DataBean {
        private String five_analysis_zong;
        private String five_analysis_dicss;
        /**
         * di is an int like tian, ren, wai and zong, so it reads 0 when never set, while the
         * matching five_grid_di and five_analysis_di Strings read null instead.
         */
        private int di;
        private String five_grid_wai;
        private String five_grid_di;
        private String five_analysis_zongcss;
        /**
         * success_lucky, communication_lucky and lucky_base are plain Strings; no parsing of their
         * text happens in this class.
         */
        private String success_lucky;
        private String five_analysis_tiancss;
        private String communication_lucky;
        private int tian;
        private String meaning;
        private int zong;
        private String character_feature;
        private int ren;
        private String five_grid_ren;
        private String five_analysis_waicss;
        private int wai;
        private String five_analysis_di;
        private String five_grid_tian;
        private String five_analysis_rencss;
        private String five_analysis_ren;
        private String five_grid_zong;
        private String five_analysis_tian;
        private String five_analysis_wai;
        private String lucky_base;
        /**
         * three_five_score is a String, not a number; a caller needing a number must parse it, and
         * a parse such as Integer.parseInt throws NumberFormatException for null or non-numeric
         * text.
         */
        private String three_five_score;
        /**
         * The size and layout of each inner list are not fixed here, so callers should check sizes
         * before indexing into name_stroke.
         */
        private List<List<String>> name_stroke;

        /**
         * Returns the field directly and reads null until the matching setter has been called.
         */
        public String getFive_analysis_zong() {
            return five_analysis_zong;
        }

        public void setFive_analysis_zong(String five_analysis_zong) {
            this.five_analysis_zong = five_analysis_zong;
        }

        public String getFive_analysis_dicss() {
            return five_analysis_dicss;
        }

        public void setFive_analysis_dicss(String five_analysis_dicss) {
            this.five_analysis_dicss = five_analysis_dicss;
        }

        /**
         * Returns the primitive, so to a caller an absent value and a real 0 look the same.
         */
        public int getDi() {
            return di;
        }

        public void setDi(int di) {
            this.di = di;
        }

        public String getFive_grid_wai() {
            return five_grid_wai;
        }

        public void setFive_grid_wai(String five_grid_wai) {
            this.five_grid_wai = five_grid_wai;
        }

        public String getFive_grid_di() {
            return five_grid_di;
        }

        public void setFive_grid_di(String five_grid_di) {
            this.five_grid_di = five_grid_di;
        }

        public String getFive_analysis_zongcss() {
            return five_analysis_zongcss;
        }

        public void setFive_analysis_zongcss(String five_analysis_zongcss) {
            this.five_analysis_zongcss = five_analysis_zongcss;
        }

        public String getSuccess_lucky() {
            return success_lucky;
        }

        public void setSuccess_lucky(String success_lucky) {
            this.success_lucky = success_lucky;
        }

        public String getFive_analysis_tiancss() {
            return five_analysis_tiancss;
        }

        public void setFive_analysis_tiancss(String five_analysis_tiancss) {
            this.five_analysis_tiancss = five_analysis_tiancss;
        }

        public String getCommunication_lucky() {
            return communication_lucky;
        }

        public void setCommunication_lucky(String communication_lucky) {
            this.communication_lucky = communication_lucky;
        }

        /**
         * tian, ren, wai and zong are read the same way as di, each defaulting to 0.
         */
        public int getTian() {
            return tian;
        }

        public void setTian(int tian) {
            this.tian = tian;
        }

        /**
         * meaning and character_feature are free text; neither accessor trims, checks or converts
         * the value.
         */
        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public int getZong() {
            return zong;
        }

        public void setZong(int zong) {
            this.zong = zong;
        }

        public String getCharacter_feature() {
            return character_feature;
        }

        public void setCharacter_feature(String character_feature) {
            this.character_feature = character_feature;
        }

        public int getRen() {
            return ren;
        }

        public void setRen(int ren) {
            this.ren = ren;
        }

        public String getFive_grid_ren() {
            return five_grid_ren;
        }

        public void setFive_grid_ren(String five_grid_ren) {
            this.five_grid_ren = five_grid_ren;
        }

        public String getFive_analysis_waicss() {
            return five_analysis_waicss;
        }

        public void setFive_analysis_waicss(String five_analysis_waicss) {
            this.five_analysis_waicss = five_analysis_waicss;
        }

        public int getWai() {
            return wai;
        }

        public void setWai(int wai) {
            this.wai = wai;
        }

        public String getFive_analysis_di() {
            return five_analysis_di;
        }

        public void setFive_analysis_di(String five_analysis_di) {
            this.five_analysis_di = five_analysis_di;
        }

        public String getFive_grid_tian() {
            return five_grid_tian;
        }

        public void setFive_grid_tian(String five_grid_tian) {
            this.five_grid_tian = five_grid_tian;
        }

        public String getFive_analysis_rencss() {
            return five_analysis_rencss;
        }

        public void setFive_analysis_rencss(String five_analysis_rencss) {
            this.five_analysis_rencss = five_analysis_rencss;
        }

        public String getFive_analysis_ren() {
            return five_analysis_ren;
        }

        public void setFive_analysis_ren(String five_analysis_ren) {
            this.five_analysis_ren = five_analysis_ren;
        }

        public String getFive_grid_zong() {
            return five_grid_zong;
        }

        public void setFive_grid_zong(String five_grid_zong) {
            this.five_grid_zong = five_grid_zong;
        }

        public String getFive_analysis_tian() {
            return five_analysis_tian;
        }

        public void setFive_analysis_tian(String five_analysis_tian) {
            this.five_analysis_tian = five_analysis_tian;
        }

        public String getFive_analysis_wai() {
            return five_analysis_wai;
        }

        public void setFive_analysis_wai(String five_analysis_wai) {
            this.five_analysis_wai = five_analysis_wai;
        }

        public String getLucky_base() {
            return lucky_base;
        }

        public void setLucky_base(String lucky_base) {
            this.lucky_base = lucky_base;
        }

        public String getThree_five_score() {
            return three_five_score;
        }

        public void setThree_five_score(String three_five_score) {
            this.three_five_score = three_five_score;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean.
         */
        public List<List<String>> getName_stroke() {
            return name_stroke;
        }

        /**
         * Stores the given reference as is, null included; later changes to the caller's list are
         * seen through getName_stroke.
         */
        public void setName_stroke(List<List<String>> name_stroke) {
            this.name_stroke = name_stroke;
        }
    }
}
