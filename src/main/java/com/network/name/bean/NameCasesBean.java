/*
 * Holds a list under nameCase whose entries carry only a name and a url, both Strings.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class NameCasesBean implements Serializable {

    public List<NameCaseBean> nameCase;

    public static class NameCaseBean {
        public String name;
        public String url;
    }
}
