/*
 * Holds a measurement result under data: a FullnameBean list, a NameBean with first and second
 * WordBean entries, a SoundsBean text, and the subs_id and isFree Strings. These nested classes
 * share names with those in NameMeasurementDetailsBean but are separate types, so an object of one
 * cannot be assigned where the other is expected.
 */
package com.network.name.bean;

import java.util.List;

public class HomeNameMeasurementBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FullnameBean fullname;
        private String subs_id;
        /**
         * isFree is a String rather than a boolean, so callers test it by its text value.
         */
        private String isFree;
        private NameBean name;
        private SoundsBean sounds;

        public FullnameBean getFullname() {
            return fullname;
        }

        public String getSubs_id() {
            return subs_id;
        }

        public String getIsFree() {
            return isFree;
        }

        public NameBean getName() {
            return name;
        }

        public SoundsBean getSounds() {
            return sounds;
        }

        public static class FullnameBean {

            private List<String> list;

            public List<String> getList() {
                return list;
            }
        }

        public static class NameBean {

            /**
             * first and second are set independently and either may be null, so check each before
             * reading its bihua or info.
             */
            private WordBean first;
            private WordBean second;

            public WordBean getFirst() {
                return first;
            }

            public WordBean getSecond() {
                return second;
            }

            public static class WordBean {

                /**
                 * bihua is a String, so any numeric use needs a parse first.
                 */
                private String bihua;
                private InfoBean info;

                public String getBihua() {
                    return bihua;
                }

                public InfoBean getInfo() {
                    return info;
                }

                public static class InfoBean {

                    private String word;
                    private String name_word_after;

                    public String getWord() {
                        return word;
                    }

                    public String getName_word_after() {
                        return name_word_after;
                    }
                }
            }
        }

        public static class SoundsBean {

            private String name_explain_sounds;

            public String getName_explain_sounds() {
                return name_explain_sounds;
            }
        }
    }
}
