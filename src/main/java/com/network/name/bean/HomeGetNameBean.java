/*
 * Holds a nested result tree under data: surname, gender, birth and summary String fields, a
 * FiveLinePercentBean of five ints, and a list of ListBean entries, each with a long id, String
 * lists and int scores. Every getter returns the stored field itself, so a missing data, list or
 * nested bean shows up as null. Callers must null-check each level before descending.
 */
package com.network.name.bean;

import java.util.List;

public class HomeGetNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String surname;
        private String gender;
        private String birth_date;
        private String birth_address;
        /**
         * ztys is a List<String> here, whereas both record beans keep a field of the same name as
         * a single String, so values cannot be passed between them unchanged.
         */
        private List<String> ztys;
        private String luck_god;
        /**
         * If the nested object is absent this reads null; if the object is present but an int
         * inside it is absent, that int reads 0.
         */
        private FiveLinePercentBean five_line_percent;
        /**
         * five_line_count is a String, not a number, so any arithmetic on it needs an explicit
         * parse first.
         */
        private String five_line_count;
        private String three_five;
        private String gossip;
        private String zodiac;
        private String constellation;
        /**
         * getList() returns this same List, so adding or removing entries through it changes the
         * bean as well.
         */
        private List<ListBean> list;
        private String subs_id;

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getBirth_address() {
            return birth_address;
        }

        public List<String> getZtys() {
            return ztys;
        }

        public String getLuck_god() {
            return luck_god;
        }

        public FiveLinePercentBean getFive_line_percent() {
            return five_line_percent;
        }

        public String getFive_line_count() {
            return five_line_count;
        }

        public String getThree_five() {
            return three_five;
        }

        public String getGossip() {
            return gossip;
        }

        public String getZodiac() {
            return zodiac;
        }

        public String getConstellation() {
            return constellation;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public static class ListBean {

            private String name_id;
            private String tk;
            /**
             * id is a long while name_id is a String; the two are separate fields and nothing here
             * relates them.
             */
            private long id;
            /**
             * name and five_line are independent String lists; this class sets no link between
             * their lengths.
             */
            private List<String> name;
            private List<String> five_line;
            private int sounds_score;
            private int luck_god_score;
            private int zodiac_score;
            private int constellation_score;
            private int three_five_score;
            private int gossip_score;
            /**
             * total_score is stored as its own int; no code here sums the other score fields into
             * it, so it need not equal their total.
             */
            private int total_score;
            private List<String> word_meaning;

            public String getName_id() {
                return name_id;
            }

            public String getTk() {
                return tk;
            }

            public long getId() {
                return id;
            }

            public List<String> getName() {
                return name;
            }

            public List<String> getFive_line() {
                return five_line;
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

            public int getGossip_score() {
                return gossip_score;
            }

            public int getTotal_score() {
                return total_score;
            }

            public List<String> getWord_meaning() {
                return word_meaning;
            }
        }

        public static class FiveLinePercentBean {

            private int jin;
            private int mu;
            private int shui;
            private int huo;
            private int tu;

            public int getJin() {
                return jin;
            }

            public int getMu() {
                return mu;
            }

            public int getShui() {
                return shui;
            }

            public int getHuo() {
                return huo;
            }

            public int getTu() {
                return tu;
            }
        }
    }
}
