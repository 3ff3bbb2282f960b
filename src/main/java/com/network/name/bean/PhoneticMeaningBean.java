/*
 * Holds a phonetic and meaning analysis under data: two Strings and a NameInfoBean. NameInfoBean
 * reuses three shared shapes: WordAnalysisBean holds only an int score, WordMeaningAnalysisBean
 * holds first_name and second_name WordBean entries of Strings, and AnalysisBean holds int stars
 * with an analysis String and is used by fourteen fields. Getters return the stored objects
 * directly, so any unset branch reads as null.
 */
package com.network.name.bean;

public class PhoneticMeaningBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * name_info is the only nested branch of DataBean; if it is null, none of the per-aspect
         * analyses can be reached.
         */
        private NameInfoBean name_info;
        /**
         * full_name_tonality and expert_comment are single Strings at the DataBean level, outside
         * NameInfoBean.
         */
        private String full_name_tonality;
        private String expert_comment;

        public NameInfoBean getName_info() {
            return name_info;
        }

        public String getFull_name_tonality() {
            return full_name_tonality;
        }

        public String getExpert_comment() {
            return expert_comment;
        }

        public static class NameInfoBean {

            /**
             * word_yin_analysis, word_xin_analysis and word_yi_analysis share WordAnalysisBean, so
             * each exposes only getScore(); a null bean and a score of 0 are different cases to
             * handle.
             */
            private WordAnalysisBean word_yin_analysis;
            private WordAnalysisBean word_xin_analysis;
            private WordAnalysisBean word_yi_analysis;
            private WordMeaningAnalysisBean word_meaning_analysis;
            /**
             * The fourteen AnalysisBean fields from here to glyph_zp all share one type, so a
             * single routine taking AnalysisBean can render any of them; each may be null on its
             * own.
             */
            private AnalysisBean temperament_analysis;
            private AnalysisBean opening_and_closing;
            private AnalysisBean gas_resistance;
            private AnalysisBean initial_consonant;
            private AnalysisBean finals_consonant;
            private AnalysisBean read_quickly;
            private AnalysisBean polyphony;
            private AnalysisBean homophonic;
            private AnalysisBean glyph;
            private AnalysisBean disparity;
            private AnalysisBean moderate;
            private AnalysisBean radical;
            /**
             * name_word_yuyi is an AnalysisBean here, while WordBean keeps a String word_yuyi;
             * they are separate fields.
             */
            private AnalysisBean name_word_yuyi;
            private AnalysisBean glyph_zp;

            public WordAnalysisBean getWord_yin_analysis() {
                return word_yin_analysis;
            }

            public WordAnalysisBean getWord_xin_analysis() {
                return word_xin_analysis;
            }

            public WordAnalysisBean getWord_yi_analysis() {
                return word_yi_analysis;
            }

            public WordMeaningAnalysisBean getWord_meaning_analysis() {
                return word_meaning_analysis;
            }

            public AnalysisBean getTemperament_analysis() {
                return temperament_analysis;
            }

            public AnalysisBean getOpening_and_closing() {
                return opening_and_closing;
            }

            public AnalysisBean getGas_resistance() {
                return gas_resistance;
            }

            public AnalysisBean getInitial_consonant() {
                return initial_consonant;
            }

            public AnalysisBean getFinals_consonant() {
                return finals_consonant;
            }

            public AnalysisBean getRead_quickly() {
                return read_quickly;
            }

            public AnalysisBean getPolyphony() {
                return polyphony;
            }

            public AnalysisBean getHomophonic() {
                return homophonic;
            }

            public AnalysisBean getGlyph() {
                return glyph;
            }

            public AnalysisBean getDisparity() {
                return disparity;
            }

            public AnalysisBean getModerate() {
                return moderate;
            }

            public AnalysisBean getRadical() {
                return radical;
            }

            public AnalysisBean getName_word_yuyi() {
                return name_word_yuyi;
            }

            public AnalysisBean getGlyph_zp() {
                return glyph_zp;
            }

            public static class WordAnalysisBean {

                /**
                 * score is a primitive int; an unset score reads 0, and this class puts no bound
                 * on it.
                 */
                private int score;

                public int getScore() {
                    return score;
                }
            }

            public static class WordMeaningAnalysisBean {

                /**
                 * first_name and second_name are both WordBean, and either may be null, so read
                 * each one after its own check.
                 */
                private WordBean first_name;
                private WordBean second_name;

                public WordBean getFirst_name() {
                    return first_name;
                }

                public WordBean getSecond_name() {
                    return second_name;
                }

                public static class WordBean {

                    /**
                     * All eleven WordBean fields are Strings, including five_line and word_tone,
                     * so any numeric or enumerated use needs conversion by the caller.
                     */
                    private String word;
                    private String phonetic_spell;
                    private String old_word;
                    private String five_line;
                    private String word_yuyi;
                    private String diction;
                    private String name_meaning;
                    private String initials;
                    private String word_vowel;
                    private String word_tone;
                    private String pronunciation;

                    public String getWord() {
                        return word;
                    }

                    public String getPhonetic_spell() {
                        return phonetic_spell;
                    }

                    public String getOld_word() {
                        return old_word;
                    }

                    public String getFive_line() {
                        return five_line;
                    }

                    public String getWord_yuyi() {
                        return word_yuyi;
                    }

                    public String getDiction() {
                        return diction;
                    }

                    public String getName_meaning() {
                        return name_meaning;
                    }

                    public String getInitials() {
                        return initials;
                    }

                    public String getWord_vowel() {
                        return word_vowel;
                    }

                    public String getWord_tone() {
                        return word_tone;
                    }

                    public String getPronunciation() {
                        return pronunciation;
                    }
                }
            }

            public static class AnalysisBean {

                /**
                 * stars is an int with no range enforced here, and an unset value reads 0.
                 */
                private int stars;
                /**
                 * analysis may be null even when stars is set, since the two are stored
                 * independently.
                 */
                private String analysis;

                public int getStars() {
                    return stars;
                }

                public String getAnalysis() {
                    return analysis;
                }
            }
        }
    }
}
