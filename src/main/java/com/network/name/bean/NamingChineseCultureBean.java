/*
 * Binds a response through private fields with public getters and setters instead of public
 * fields, so fastjson finds each key through its accessor names. The envelope fields and the five
 * ratio values are primitives: a missing key reads as 0 or false and cannot be told apart from a
 * real zero. Unlike most beans in this package, the class does not implement Serializable.
 */
package com.network.name.bean;

import java.util.List;

public class NamingChineseCultureBean {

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
     * The boolean getter uses the is prefix, so the property it exposes is hasNext, the same name
     * setHasNext gives.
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
     * The accessors keep underscores in their names, so the property names derived from them keep
     * the underscores too, for example eight_five_word from setEight_five_word.
     */
    public static class DataBean {
        private String zhengongli;
        private String eight_five_word;
        private String wuxing_count;
        private String five_word;
        /**
         * The jin, shui, huo, mu and tu ratios are stored as sent; nothing here checks their sum,
         * and each reads as 0 when its key is absent.
         */
        private int jin_ratio;
        private int shui_ratio;
        /**
         * eight_score is a String, so it has to be parsed before any numeric comparison.
         */
        private String eight_score;
        private String eight_word;
        private String zhennongli;
        private int huo_ratio;
        private int mu_ratio;
        private int tu_ratio;
        private String eight_content;
        /**
         * layin stays null when its key is missing, so callers need a null check before iterating
         * it.
         */
        private List<String> layin;

        public String getZhengongli() {
            return zhengongli;
        }

        public void setZhengongli(String zhengongli) {
            this.zhengongli = zhengongli;
        }

        public String getEight_five_word() {
            return eight_five_word;
        }

        public void setEight_five_word(String eight_five_word) {
            this.eight_five_word = eight_five_word;
        }

        public String getWuxing_count() {
            return wuxing_count;
        }

        public void setWuxing_count(String wuxing_count) {
            this.wuxing_count = wuxing_count;
        }

        public String getFive_word() {
            return five_word;
        }

        public void setFive_word(String five_word) {
            this.five_word = five_word;
        }

        public int getJin_ratio() {
            return jin_ratio;
        }

        public void setJin_ratio(int jin_ratio) {
            this.jin_ratio = jin_ratio;
        }

        public int getShui_ratio() {
            return shui_ratio;
        }

        public void setShui_ratio(int shui_ratio) {
            this.shui_ratio = shui_ratio;
        }

        public String getEight_score() {
            return eight_score;
        }

        public void setEight_score(String eight_score) {
            this.eight_score = eight_score;
        }

        public String getEight_word() {
            return eight_word;
        }

        public void setEight_word(String eight_word) {
            this.eight_word = eight_word;
        }

        public String getZhennongli() {
            return zhennongli;
        }

        public void setZhennongli(String zhennongli) {
            this.zhennongli = zhennongli;
        }

        public int getHuo_ratio() {
            return huo_ratio;
        }

        public void setHuo_ratio(int huo_ratio) {
            this.huo_ratio = huo_ratio;
        }

        public int getMu_ratio() {
            return mu_ratio;
        }

        public void setMu_ratio(int mu_ratio) {
            this.mu_ratio = mu_ratio;
        }

        public int getTu_ratio() {
            return tu_ratio;
        }

        public void setTu_ratio(int tu_ratio) {
            this.tu_ratio = tu_ratio;
        }

        public String getEight_content() {
            return eight_content;
        }

        public void setEight_content(String eight_content) {
            this.eight_content = eight_content;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result are seen
         * by this bean.
         */
        public List<String> getLayin() {
            return layin;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show up here
         * too.
         */
        public void setLayin(List<String> layin) {
            this.layin = layin;
        }
    }
}
