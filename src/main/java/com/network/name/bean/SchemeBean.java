/*
 * Holds six String fields, including schemeLink and the mobpush_link_k and mobpush_link_v pair;
 * each stays null until a value is assigned.
 */
package com.network.name.bean;

import java.io.Serializable;

public class SchemeBean implements Serializable {

    public String id;
    public String channel;
    public String key;
    public String mobpush_link_k;
    public String mobpush_link_v;
    public String schemeLink;
}
