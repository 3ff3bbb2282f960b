/*
 * Holds a reply whose data is one DataBean built from three nested beans (GossipInfoBean,
 * GossipBean and GossipDetailBean) plus two Strings, luck_god_score and analysis. Each level keeps
 * private fields behind getters and setters that read or write exactly one field with no checks.
 * To read a deep value, a caller goes through getData(), then a nested getter, then a field
 * getter, and each link is null until it has been set. The outer fields code, count, message and
 * hasNext have the same names and types as the status fields of the other replies in this package.
 */
package com.network.name.bean;

import java.util.List;

public class ZhouyiDiagramsBean {
    /**
     * code, count and hasNext are primitives and read 0 or false until set; data and message start
     * as null.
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
     * Static, so it can be created without an enclosing ZhouyiDiagramsBean. Its three sub-beans
     * are null until set, so a chain such as getData().getGossip().getGuaming() throws
     * NullPointerException if either data or gossip was never assigned; check each level before
     * going deeper.
     */
    public static class DataBean {

        private GossipInfoBean gossip_info;
        private GossipBean gossip;
        private GossipDetailBean gossip_detail;
        /**
         * luck_god_score is a String, so a caller wanting a number must parse it, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String luck_god_score;
        /**
         * analysis is free text with no format enforced by this class.
         */
        private String analysis;

        /**
         * Returns the nested bean itself, so calling its setters changes the content this DataBean
         * holds.
         */
        public GossipInfoBean getGossip_info() {
            return gossip_info;
        }

        public void setGossip_info(GossipInfoBean gossip_info) {
            this.gossip_info = gossip_info;
        }

        public GossipDetailBean getGossip_detail() {
            return gossip_detail;
        }

        public void setGossip_detail(GossipDetailBean gossip_detail) {
            this.gossip_detail = gossip_detail;
        }

        public String getLuck_god_score() {
            return luck_god_score;
        }

        public void setLuck_god_score(String luck_god_score) {
            this.luck_god_score = luck_god_score;
        }

        public GossipBean getGossip() {
            return gossip;
        }

        public void setGossip(GossipBean gossip) {
            this.gossip = gossip;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }


        /**
         * Static nested holder whose fields form three parallel families named ben, hu and bian.
         * Each family has a List of Strings, a String ending in _url, an m_ String and an m_
         * String ending in 1, and wx_ Strings ending in 1 and 2; only ben also has txt_ben1 and
         * txt_ben2. The remaining Strings bihuam, bihuax, xmbgdf, xmbgjx, dong, dongidx and id
         * stand alone.
         */
        public static class GossipInfoBean {

            private String wx_ben1;
            private String m_bian1;
            private String m_ben1;
            private String txt_ben1;
            private String wx_ben2;
            private String m_ben;
            private String bian_url;
            private String xmbgdf;
            private String wx_bian2;
            private String ben_url;
            private String hu_url;
            private String wx_bian1;
            private String dong;
            private String m_hu1;
            private String bihuam;
            private String xmbgjx;
            private String id;
            private String m_bian;
            private String bihuax;
            private String wx_hu2;
            private String wx_hu1;
            private String m_hu;
            /**
             * dongidx is stored as a String, so any numeric use needs an explicit parse first.
             */
            private String dongidx;
            private String txt_ben2;
            /**
             * bian, hu and ben are lists whose length and order are not fixed here, so callers
             * should check size before indexing.
             */
            private List<String> bian;
            private List<String> hu;
            private List<String> ben;

            /**
             * The _url fields are plain Strings; nothing here checks their format.
             */
            public String getBian_url() {
                return bian_url;
            }

            public void setBian_url(String bian_url) {
                this.bian_url = bian_url;
            }

            public String getBen_url() {
                return ben_url;
            }

            public void setBen_url(String ben_url) {
                this.ben_url = ben_url;
            }

            public String getXmbgdf() {
                return xmbgdf;
            }

            public void setXmbgdf(String xmbgdf) {
                this.xmbgdf = xmbgdf;
            }

            public String getM_bian1() {
                return m_bian1;
            }

            public void setM_bian1(String m_bian1) {
                this.m_bian1 = m_bian1;
            }

            public String getWx_bian1() {
                return wx_bian1;
            }

            public void setWx_bian1(String wx_bian1) {
                this.wx_bian1 = wx_bian1;
            }

            public String getM_ben() {
                return m_ben;
            }

            public void setM_ben(String m_ben) {
                this.m_ben = m_ben;
            }

            public String getWx_ben2() {
                return wx_ben2;
            }

            public void setWx_ben2(String wx_ben2) {
                this.wx_ben2 = wx_ben2;
            }

            public String getWx_ben1() {
                return wx_ben1;
            }

            public void setWx_ben1(String wx_ben1) {
                this.wx_ben1 = wx_ben1;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getM_hu1() {
                return m_hu1;
            }

            public void setM_hu1(String m_hu1) {
                this.m_hu1 = m_hu1;
            }

            public String getHu_url() {
                return hu_url;
            }

            public void setHu_url(String hu_url) {
                this.hu_url = hu_url;
            }

            public String getWx_bian2() {
                return wx_bian2;
            }

            public void setWx_bian2(String wx_bian2) {
                this.wx_bian2 = wx_bian2;
            }

            /**
             * dong and dongidx are separate fields with their own accessors, so setting one leaves
             * the other unchanged.
             */
            public String getDong() {
                return dong;
            }

            public void setDong(String dong) {
                this.dong = dong;
            }

            public String getM_hu() {
                return m_hu;
            }

            public void setM_hu(String m_hu) {
                this.m_hu = m_hu;
            }

            public String getDongidx() {
                return dongidx;
            }

            public void setDongidx(String dongidx) {
                this.dongidx = dongidx;
            }

            public String getM_bian() {
                return m_bian;
            }

            public void setM_bian(String m_bian) {
                this.m_bian = m_bian;
            }

            public String getM_ben1() {
                return m_ben1;
            }

            public void setM_ben1(String m_ben1) {
                this.m_ben1 = m_ben1;
            }

            public String getBihuam() {
                return bihuam;
            }

            public void setBihuam(String bihuam) {
                this.bihuam = bihuam;
            }

            public String getBihuax() {
                return bihuax;
            }

            public void setBihuax(String bihuax) {
                this.bihuax = bihuax;
            }

            public String getTxt_ben2() {
                return txt_ben2;
            }

            public void setTxt_ben2(String txt_ben2) {
                this.txt_ben2 = txt_ben2;
            }

            public String getTxt_ben1() {
                return txt_ben1;
            }

            public void setTxt_ben1(String txt_ben1) {
                this.txt_ben1 = txt_ben1;
            }

            public String getXmbgjx() {
                return xmbgjx;
            }

            public void setXmbgjx(String xmbgjx) {
                this.xmbgjx = xmbgjx;
            }

            public String getWx_hu1() {
                return wx_hu1;
            }

            public void setWx_hu1(String wx_hu1) {
                this.wx_hu1 = wx_hu1;
            }

            public String getWx_hu2() {
                return wx_hu2;
            }

            public void setWx_hu2(String wx_hu2) {
                this.wx_hu2 = wx_hu2;
            }

            /**
             * Returns the stored list itself, not a copy; getHu and getBian behave the same way,
             * so caller edits show in this bean.
             */
            public List<String> getBen() {
                return ben;
            }

            /**
             * Stores the reference as given with no null check; setHu and setBian work the same
             * way.
             */
            public void setBen(List<String> ben) {
                this.ben = ben;
            }

            public List<String> getHu() {
                return hu;
            }

            public void setHu(List<String> hu) {
                this.hu = hu;
            }

            public List<String> getBian() {
                return bian;
            }

            public void setBian(List<String> bian) {
                this.bian = bian;
            }
        }

        /**
         * Static nested holder of fourteen String fields, all free text with no parsing or checks
         * in any accessor. guaming and guaming1 are distinct fields, each with its own accessor
         * pair.
         */
        public static class GossipBean {

            private String big_el;
            private String guaming;
            private String total_explain;
            private String jianyi;
            private String jiexi;
            private String suggest;
            private String marry_mean;
            private String success_mean;
            private String guaming1;
            private String yuanwen;
            private String vernacular;
            private String business_mean;
            private String for_name;
            private String jixiong;

            /**
             * Reads guaming1 only; guaming is read separately through getGuaming.
             */
            public String getGuaming1() {
                return guaming1;
            }

            public void setGuaming1(String guaming1) {
                this.guaming1 = guaming1;
            }

            public String getFor_name() {
                return for_name;
            }

            public void setFor_name(String for_name) {
                this.for_name = for_name;
            }

            public String getVernacular() {
                return vernacular;
            }

            public void setVernacular(String vernacular) {
                this.vernacular = vernacular;
            }

            public String getJianyi() {
                return jianyi;
            }

            public void setJianyi(String jianyi) {
                this.jianyi = jianyi;
            }

            public String getSuggest() {
                return suggest;
            }

            public void setSuggest(String suggest) {
                this.suggest = suggest;
            }

            public String getBusiness_mean() {
                return business_mean;
            }

            public void setBusiness_mean(String business_mean) {
                this.business_mean = business_mean;
            }

            public String getJiexi() {
                return jiexi;
            }

            public void setJiexi(String jiexi) {
                this.jiexi = jiexi;
            }

            public String getYuanwen() {
                return yuanwen;
            }

            public void setYuanwen(String yuanwen) {
                this.yuanwen = yuanwen;
            }

            public String getBig_el() {
                return big_el;
            }

            public void setBig_el(String big_el) {
                this.big_el = big_el;
            }

            public String getJixiong() {
                return jixiong;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public String getMarry_mean() {
                return marry_mean;
            }

            public void setMarry_mean(String marry_mean) {
                this.marry_mean = marry_mean;
            }

            /**
             * Returns guaming, independent of guaming1.
             */
            public String getGuaming() {
                return guaming;
            }

            public void setGuaming(String guaming) {
                this.guaming = guaming;
            }

            public String getTotal_explain() {
                return total_explain;
            }

            public void setTotal_explain(String total_explain) {
                this.total_explain = total_explain;
            }

            public String getSuccess_mean() {
                return success_mean;
            }

            public void setSuccess_mean(String success_mean) {
                this.success_mean = success_mean;
            }
        }

        /**
         * Static nested holder of one int, cha, and three Strings, tiyo, tit and tis; cha reads 0
         * and the Strings read null until set.
         */
        public static class GossipDetailBean {

            private int cha;
            private String tiyo;
            private String tit;
            private String tis;

            /**
             * Returns the primitive, so an unset cha and a real 0 look the same.
             */
            public int getCha() {
                return cha;
            }

            public void setCha(int cha) {
                this.cha = cha;
            }

            public String getTiyo() {
                return tiyo;
            }

            public void setTiyo(String tiyo) {
                this.tiyo = tiyo;
            }

            public String getTit() {
                return tit;
            }

            public void setTit(String tit) {
                this.tit = tit;
            }

            /**
             * Returns tis directly; null until setTis has been called.
             */
            public String getTis() {
                return tis;
            }

            public void setTis(String tis) {
                this.tis = tis;
            }
        }
    }
}
