/*
 * Wraps a list of NameCaseBean entries under nameCase; each entry has the four text fields that
 * MasterOtherEg has, plus a caseUrl.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterOthersBean implements Serializable {
    public List<NameCaseBean> nameCase;

    public static class NameCaseBean {
        public String caseUrl;
        public String name;
        public String phonology;
        public String paraphrase;
        public String rectification;
    }
}
