/*
 * Carries a name-list response behind private fields with getter and setter pairs, while its
 * neighbours expose public fields. Each DataBean holds int scores, the String values name_id and
 * dz_count, a long id and four string lists. Every accessor only reads or assigns its field, with
 * no check, copy or derived value, and neither class implements Serializable.
 */
package com.network.name.bean;

import java.util.List;

public class GetNameListBean {

    /**
     * Starts at 0, like every int field here, until assigned.
     */
    private int code;
    private int count;
    private boolean hasNext;
    private String message;
    private List<DataBean> data;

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

    /**
     * Uses the is prefix on the field name, so JavaBean tools see this as the boolean property
     * hasNext.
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
     * Returns the stored list itself, so edits through the result change this bean. It is null
     * until assigned.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, not a copy, so later changes to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares its accessors before its fields. Java lets methods use fields declared further
     * down, so this order changes nothing.
     */
    public static class DataBean {
        public int getZodiac_score() {
            return zodiac_score;
        }

        public void setZodiac_score(int zodiac_score) {
            this.zodiac_score = zodiac_score;
        }

        public int getSounds_score() {
            return sounds_score;
        }

        public void setSounds_score(int sounds_score) {
            this.sounds_score = sounds_score;
        }

        public String getName_id() {
            return name_id;
        }

        public void setName_id(String name_id) {
            this.name_id = name_id;
        }

        public int getGossip_score() {
            return gossip_score;
        }

        public void setGossip_score(int gossip_score) {
            this.gossip_score = gossip_score;
        }

        public int getLuck_god_score() {
            return luck_god_score;
        }

        public void setLuck_god_score(int luck_god_score) {
            this.luck_god_score = luck_god_score;
        }

        /**
         * dz_count is a String while every score is an int, so numeric use of it needs parsing
         * first.
         */
        public String getDz_count() {
            return dz_count;
        }

        public void setDz_count(String dz_count) {
            this.dz_count = dz_count;
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }

        public int getConstellation_score() {
            return constellation_score;
        }

        public void setConstellation_score(int constellation_score) {
            this.constellation_score = constellation_score;
        }

        /**
         * Returns whatever was stored. Nothing here sums the other scores into the total, so it
         * can disagree with them.
         */
        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getThree_five_score() {
            return three_five_score;
        }

        public void setThree_five_score(int three_five_score) {
            this.three_five_score = three_five_score;
        }

        /**
         * Like the other three list getters, returns the stored reference, which is null until
         * assigned.
         */
        public List<String> getFive_line() {
            return five_line;
        }

        public void setFive_line(List<String> five_line) {
            this.five_line = five_line;
        }

        public List<String> getWord_meaning() {
            return word_meaning;
        }

        public void setWord_meaning(List<String> word_meaning) {
            this.word_meaning = word_meaning;
        }

        public List<String> getName() {
            return name;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public List<String> getPhonetic_spell() {
            return phonetic_spell;
        }

        public void setPhonetic_spell(List<String> phonetic_spell) {
            this.phonetic_spell = phonetic_spell;
        }

        private int zodiac_score;
        private int sounds_score;
        private String name_id;
        private int gossip_score;
        private int luck_god_score;
        private String dz_count;
        private String tk;
        private int constellation_score;
        private int total_score;
        private int three_five_score;
        /**
         * A long, separate from the String name_id. Nothing in this class ties the two together.
         */
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        private List<String> five_line;
        private List<String> word_meaning;
        private List<String> name;
        private List<String> phonetic_spell;
    }
}
