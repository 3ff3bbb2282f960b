package com.network.name.bean;

public class ZodiacSignBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String zodiac_score;
        private String zodiac_name;
        private String zodiac_advantage_arr;
        private String zodiac_shortcoming_arr;
        private String zodiac_content;

        public String getZodiac_score() {
            return zodiac_score;
        }

        public String getZodiac_name() {
            return zodiac_name;
        }

        public String getZodiac_advantage_arr() {
            return zodiac_advantage_arr;
        }

        public String getZodiac_shortcoming_arr() {
            return zodiac_shortcoming_arr;
        }

        public String getZodiac_content() {
            return zodiac_content;
        }
    }
}
