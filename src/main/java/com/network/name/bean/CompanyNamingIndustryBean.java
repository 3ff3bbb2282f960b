/*
 * Holds a two-level list: each top entry has a class name and a list of child entries, and each
 * child holds one line name. Either level may be null, so walk it with a null check at each step.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNamingIndustryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String class_name;
        private List<ChildrenListBean> children_list;

        public String getClass_name() {
            return class_name;
        }

        public List<ChildrenListBean> getChildren_list() {
            return children_list;
        }

        public static class ChildrenListBean {

            private String line_name;

            public String getLine_name() {
                return line_name;
            }
        }
    }
}
