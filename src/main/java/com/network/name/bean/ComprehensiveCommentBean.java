/*
 * Holds one evaluation of a name. It has a total score, four lists that each hold one form of the
 * full name, six int sub-scores, descriptive strings, male and female ratios, and one
 * DetailViewUrlBean of three string lists. Callers reach it through getData() and the DataBean
 * getters; nothing here computes or checks any value.
 */
package com.network.name.bean;

import java.util.List;

public class ComprehensiveCommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total_score is a String while the six sub-scores below are ints, so code comparing the
         * total with them must parse it first, and a null total breaks that parse.
         */
        private String total_score;
        /**
         * The four app_full_name lists are separate, and nothing here requires them to line up
         * entry for entry, so check sizes before reading them by one index.
         */
        private List<String> app_full_name;
        private List<String> app_full_phonetic_spell;
        private List<String> app_full_name_traditional;
        private List<String> app_full_name_five;
        /**
         * As ints, an absent sub-score reads as 0, which looks the same as a real score of 0.
         */
        private int sounds_score;
        private int luck_god_score;
        private int zodiac_score;
        private int constellation_score;
        private int three_five_score;
        private int eight_score;
        private String name_meaning;
        private String tonality;
        private String eight_five_word;
        private String constellation_describe;
        private String five_str;
        private String zodiac;
        private String fit_gossip_str;
        private String expert_comment;
        private String maleRatio;
        private String femaleRatio;
        private String full_name;
        private DetailViewUrlBean detail_view_url;

        public String getTotal_score() {
            return total_score;
        }

        public List<String> getApp_full_name() {
            return app_full_name;
        }

        public List<String> getApp_full_phonetic_spell() {
            return app_full_phonetic_spell;
        }

        public List<String> getApp_full_name_traditional() {
            return app_full_name_traditional;
        }

        public List<String> getApp_full_name_five() {
            return app_full_name_five;
        }

        public int getSounds_score() {
            return sounds_score;
        }

        public int getLuck_god_score() {
            return luck_god_score;
        }

        public int getZodiac_score() {
            return zodiac_score;
        }

        public int getConstellation_score() {
            return constellation_score;
        }

        public int getThree_five_score() {
            return three_five_score;
        }

        public int getEight_score() {
            return eight_score;
        }

        public String getName_meaning() {
            return name_meaning;
        }

        public String getTonality() {
            return tonality;
        }

        public String getEight_five_word() {
            return eight_five_word;
        }

        public String getConstellation_describe() {
            return constellation_describe;
        }

        public String getFive_str() {
            return five_str;
        }

        public String getZodiac() {
            return zodiac;
        }

        public String getFit_gossip_str() {
            return fit_gossip_str;
        }

        public String getExpert_comment() {
            return expert_comment;
        }

        public String getMaleRatio() {
            return maleRatio;
        }

        public String getFemaleRatio() {
            return femaleRatio;
        }

        public String getFull_name() {
            return full_name;
        }

        public DetailViewUrlBean getDetail_view_url() {
            return detail_view_url;
        }

        /**
         * Three string lists: year_list and the female and male count lists. Code pairing them by
         * index must first check that all three have the same size, since nothing here enforces
         * it.
         */
        public static class DetailViewUrlBean {

            private List<String> year_list;
            private List<String> female_nums_list;
            private List<String> male_nums_list;

            public List<String> getYear_list() {
                return year_list;
            }

            public List<String> getFemale_nums_list() {
                return female_nums_list;
            }

            public List<String> getMale_nums_list() {
                return male_nums_list;
            }
        }
    }
}
