/*
 * Holds four public String fields for one name entry, each null until set.
 */
package com.network.name.bean;

import java.io.Serializable;

public class MasterOtherEg implements Serializable {
    public String name;
    public String phonology;
    public String paraphrase;
    public String rectification;
}
