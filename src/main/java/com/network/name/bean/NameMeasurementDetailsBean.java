/*
 * Holds the full detail tree of one name measurement under data: a String total score and an
 * expert opinion, plus one nested bean per aspect, among them name words, sounds levels, luck_god
 * percentages, gossip text, three_five grid values, zodiac and constellation traits, and chart
 * lists. Each nested class is a plain field holder whose getters return the stored object or List
 * itself, so nothing is copied and a missing branch reads as null. Callers walk down from
 * getData() and must null-check every level, since no constructor or default fills any branch.
 */
package com.network.name.bean;

import java.util.List;

public class NameMeasurementDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * fullname is a FullnameBean wrapper, not a String; the name text sits in its list.
         */
        private FullnameBean fullname;
        /**
         * total_score is a String here, whereas HomeGetNameBean's ListBean keeps total_score as an
         * int, so converting between them needs a parse.
         */
        private String total_score;
        private NameBean name;
        private SurnameBean surname;
        private SoundsBean sounds;
        /**
         * luck_god, gossip, three_five, zodiac and constellation are nested beans that stay null
         * when unset; their getters never create defaults.
         */
        private LuckGodBean luck_god;
        private GossipBean gossip;
        private ThreeFiveBean three_five;
        private ZodiacBean zodiac;
        private ConstellationBean constellation;
        private String expert_opinion;
        private ChartsBean charts;

        public FullnameBean getFullname() {
            return fullname;
        }

        public String getTotal_score() {
            return total_score;
        }

        public NameBean getName() {
            return name;
        }

        public SurnameBean getSurname() {
            return surname;
        }

        public SoundsBean getSounds() {
            return sounds;
        }

        public LuckGodBean getLuck_god() {
            return luck_god;
        }

        public GossipBean getGossip() {
            return gossip;
        }

        public ThreeFiveBean getThree_five() {
            return three_five;
        }

        public ZodiacBean getZodiac() {
            return zodiac;
        }

        public ConstellationBean getConstellation() {
            return constellation;
        }

        public String getExpert_opinion() {
            return expert_opinion;
        }

        public ChartsBean getCharts() {
            return charts;
        }

        /**
         * FullnameBean wraps one List<String>; getList() returns that list itself, so modifying it
         * alters the bean.
         */
        public static class FullnameBean {

            private List<String> list;

            public List<String> getList() {
                return list;
            }
        }

        /**
         * This NameBean adds man_rate, woman_rate and word to the first and second pair that the
         * NameBean in HomeNameMeasurementBean has.
         */
        public static class NameBean {

            private WordBean first;
            private WordBean second;
            /**
             * man_rate and woman_rate are Strings, so comparing them as numbers needs a parse
             * first.
             */
            private String man_rate;
            private String woman_rate;
            /**
             * NameBean has its own word field alongside the word inside each WordBean's InfoBean;
             * the two are set separately, and nothing here keeps them equal.
             */
            private String word;

            public WordBean getFirst() {
                return first;
            }

            public WordBean getSecond() {
                return second;
            }

            public String getMan_rate() {
                return man_rate;
            }

            public String getWoman_rate() {
                return woman_rate;
            }

            public String getWord() {
                return word;
            }

            /**
             * WordBean keeps bihua as a String and the character text inside info, so reading the
             * word takes getInfo().getWord() after null checks on both levels.
             */
            public static class WordBean {

                private String bihua;
                private InfoBean info;

                public String getBihua() {
                    return bihua;
                }

                public InfoBean getInfo() {
                    return info;
                }

                /**
                 * InfoBean pairs word with name_word_after; both are Strings and either may be
                 * null.
                 */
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

        /**
         * SurnameBean holds only word, which is separate from the name words under NameBean.
         */
        public static class SurnameBean {

            private String word;

            public String getWord() {
                return word;
            }
        }

        /**
         * Next to name_explain_sounds, SoundsBean holds nine int *_level fields, each beside a
         * String *_desc field with the same prefix, for example yuyi_level and yuyi_desc.
         */
        public static class SoundsBean {

            private String name_explain_sounds;
            /**
             * Level fields are primitive ints, so a level left unset reads 0 and cannot be told
             * apart from a real 0; this class sets no range on them.
             */
            private int mingziyinlv_level;
            private String mingziyinlv_desc;
            private int haoxiehaoji_level;
            private String haoxiehaoji_desc;
            private int ziyijiesi_level;
            private String ziyijiesi_desc;
            private int yuyi_level;
            private String yuyi_desc;
            private int wenhuayinxiang_level;
            private String wenhuayinxiang_desc;
            private int mingziniandai_level;
            private String mingziniandai_desc;
            private int mingancihui_level;
            private String mingancihui_desc;
            private int xiebiefuhe_level;
            private String xiebiefuhe_desc;
            private int mingzixieyin_level;
            private String mingzixieyin_desc;

            public String getName_explain_sounds() {
                return name_explain_sounds;
            }

            public int getMingziyinlv_level() {
                return mingziyinlv_level;
            }

            public String getMingziyinlv_desc() {
                return mingziyinlv_desc;
            }

            public int getHaoxiehaoji_level() {
                return haoxiehaoji_level;
            }

            public String getHaoxiehaoji_desc() {
                return haoxiehaoji_desc;
            }

            public int getZiyijiesi_level() {
                return ziyijiesi_level;
            }

            public String getZiyijiesi_desc() {
                return ziyijiesi_desc;
            }

            public int getYuyi_level() {
                return yuyi_level;
            }

            public String getYuyi_desc() {
                return yuyi_desc;
            }

            public int getWenhuayinxiang_level() {
                return wenhuayinxiang_level;
            }

            public String getWenhuayinxiang_desc() {
                return wenhuayinxiang_desc;
            }

            public int getMingziniandai_level() {
                return mingziniandai_level;
            }

            public String getMingziniandai_desc() {
                return mingziniandai_desc;
            }

            public int getMingancihui_level() {
                return mingancihui_level;
            }

            public String getMingancihui_desc() {
                return mingancihui_desc;
            }

            public int getXiebiefuhe_level() {
                return xiebiefuhe_level;
            }

            public String getXiebiefuhe_desc() {
                return xiebiefuhe_desc;
            }

            public int getMingzixieyin_level() {
                return mingzixieyin_level;
            }

            public String getMingzixieyin_desc() {
                return mingzixieyin_desc;
            }
        }

        /**
         * LuckGodBean holds five percent_ ints suffixed jin, mu, shui, huo and tu, the same five
         * names that FiveLinePercentBean in HomeGetNameBean uses; nothing here constrains their
         * sum.
         */
        public static class LuckGodBean {

            private String name_explain_luck_god;
            /**
             * luck_god_param is a nested bean of lists and reads null when unset, unlike the int
             * percent_ fields, which read 0.
             */
            private LuckGodParamBean luck_god_param;
            private int percent_jin;
            private int percent_mu;
            private int percent_shui;
            private int percent_huo;
            private int percent_tu;
            private String five_line_explain;
            /**
             * happy_god_explain is a List<String>, while five_line_explain and
             * name_explain_luck_god are single Strings.
             */
            private List<String> happy_god_explain;

            public String getName_explain_luck_god() {
                return name_explain_luck_god;
            }

            public LuckGodParamBean getLuck_god_param() {
                return luck_god_param;
            }

            public int getPercent_jin() {
                return percent_jin;
            }

            public int getPercent_mu() {
                return percent_mu;
            }

            public int getPercent_shui() {
                return percent_shui;
            }

            public int getPercent_huo() {
                return percent_huo;
            }

            public int getPercent_tu() {
                return percent_tu;
            }

            public String getFive_line_explain() {
                return five_line_explain;
            }

            public List<String> getHappy_god_explain() {
                return happy_god_explain;
            }

            /**
             * LuckGodParamBean holds five independent List<String> fields; this class sets no
             * relation between their lengths or orders.
             */
            public static class LuckGodParamBean {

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
         * GossipBean mixes two lists, explain and gossip_image, with seven single Strings; the
         * getters return the stored lists directly.
         */
        public static class GossipBean {

            /**
             * explain is a List<String> in GossipBean but a single String in ZodiacBean and
             * ConstellationBean, so code shared between them must handle both shapes.
             */
            private List<String> explain;
            private List<String> gossip_image;
            private String big_el;
            private String total_explain;
            private String suggest;
            private String success_mean;
            private String business_mean;
            private String for_name;
            private String marry_mean;

            public List<String> getExplain() {
                return explain;
            }

            public List<String> getGossip_image() {
                return gossip_image;
            }

            public String getBig_el() {
                return big_el;
            }

            public String getTotal_explain() {
                return total_explain;
            }

            public String getSuggest() {
                return suggest;
            }

            public String getSuccess_mean() {
                return success_mean;
            }

            public String getBusiness_mean() {
                return business_mean;
            }

            public String getFor_name() {
                return for_name;
            }

            public String getMarry_mean() {
                return marry_mean;
            }
        }

        /**
         * In ThreeFiveBean, score is a String, info holds five String values and five GridInfoBean
         * details, and three_powers holds five text fields.
         */
        public static class ThreeFiveBean {

            private String name_explain_three_five;
            private String score;
            private InfoBean info;
            /**
             * image is a List<String>, and its size is not tied to the five grid values in info.
             */
            private List<String> image;
            private ThreePowersBean three_powers;

            public String getName_explain_three_five() {
                return name_explain_three_five;
            }

            public String getScore() {
                return score;
            }

            public InfoBean getInfo() {
                return info;
            }

            public List<String> getImage() {
                return image;
            }

            public ThreePowersBean getThree_powers() {
                return three_powers;
            }

            public static class InfoBean {

                /**
                 * sky, earth, human, out and total are String values that sit beside the matching
                 * *_info GridInfoBean fields; each pair is stored separately, so one may be set
                 * while its partner is null.
                 */
                private String sky;
                private String earth;
                private String human;
                private String out;
                private String total;
                private GridInfoBean sky_info;
                private GridInfoBean earth_info;
                private GridInfoBean human_info;
                private GridInfoBean out_info;
                private GridInfoBean total_info;

                public String getSky() {
                    return sky;
                }

                public String getEarth() {
                    return earth;
                }

                public String getHuman() {
                    return human;
                }

                public String getOut() {
                    return out;
                }

                public String getTotal() {
                    return total;
                }

                public GridInfoBean getSky_info() {
                    return sky_info;
                }

                public GridInfoBean getEarth_info() {
                    return earth_info;
                }

                public GridInfoBean getHuman_info() {
                    return human_info;
                }

                public GridInfoBean getOut_info() {
                    return out_info;
                }

                public GridInfoBean getTotal_info() {
                    return total_info;
                }

                /**
                 * GridInfoBean keeps num as a String next to the analysis and meanning texts, so
                 * num needs a parse before any numeric use.
                 */
                public static class GridInfoBean {

                    private String num;
                    private String analysis;
                    private String meanning;

                    public String getNum() {
                        return num;
                    }

                    public String getAnalysis() {
                        return analysis;
                    }

                    public String getMeanning() {
                        return meanning;
                    }
                }
            }

            /**
             * ThreePowersBean holds five independent Strings, and any of them may be null.
             */
            public static class ThreePowersBean {

                private String meaning;
                private String lucky_base;
                private String success_lucky;
                private String communication_lucky;
                private String character_feature;

                public String getMeaning() {
                    return meaning;
                }

                public String getLucky_base() {
                    return lucky_base;
                }

                public String getSuccess_lucky() {
                    return success_lucky;
                }

                public String getCommunication_lucky() {
                    return communication_lucky;
                }

                public String getCharacter_feature() {
                    return character_feature;
                }
            }
        }

        /**
         * ZodiacBean.shortcoming_arr is a List of ShortcomingArrBean objects, whereas
         * ConstellationBean.shortcoming_arr is a List<String>, so code reading both must unwrap
         * the zodiac entries via getShortcoming().
         */
        public static class ZodiacBean {

            private String explain;
            /**
             * score is a String in both ZodiacBean and ConstellationBean, so ranking by it needs a
             * parse.
             */
            private String score;
            private String name;
            private List<String> advantage_arr;
            private List<ShortcomingArrBean> shortcoming_arr;

            public String getExplain() {
                return explain;
            }

            public String getScore() {
                return score;
            }

            public String getName() {
                return name;
            }

            public List<String> getAdvantage_arr() {
                return advantage_arr;
            }

            public List<ShortcomingArrBean> getShortcoming_arr() {
                return shortcoming_arr;
            }

            public static class ShortcomingArrBean {

                private String shortcoming;

                public String getShortcoming() {
                    return shortcoming;
                }
            }
        }

        /**
         * ConstellationBean matches ZodiacBean by name for score, name, advantage_arr and explain,
         * yet the two classes are unrelated types, so handling for them must be written once for
         * each.
         */
        public static class ConstellationBean {

            private String score;
            private String name;
            private List<String> advantage_arr;
            private List<String> shortcoming_arr;
            private String explain;

            public String getScore() {
                return score;
            }

            public String getName() {
                return name;
            }

            public List<String> getAdvantage_arr() {
                return advantage_arr;
            }

            public List<String> getShortcoming_arr() {
                return shortcoming_arr;
            }

            public String getExplain() {
                return explain;
            }
        }

        /**
         * ChartsBean keeps year_list, female_nums_list and male_nums_list as three separate
         * List<String> fields; nothing here forces equal lengths, so code that reads them by a
         * shared index needs to check each size.
         */
        public static class ChartsBean {

            private List<String> year_list;
            /**
             * The nums lists hold Strings, so numeric use needs a parse for each entry.
             */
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
