/*
 * Serializable holder for one list, page_index_url, of name and url string pairs. PageIndexUrlBean
 * itself does not implement Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class HomeAdBean implements Serializable {

    public List<PageIndexUrlBean> page_index_url;

    public static class PageIndexUrlBean {

        public String name;
        public String url;
    }
}
