/*
 * Holds a list of entries that each carry only a city name string; getData() returns null when
 * nothing was supplied.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNamingHotCityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String city_name;

        public String getCity_name() {
            return city_name;
        }
    }
}
