/*
 * Gson target for a reply whose data is a plain list of strings.
 */
package com.network.name.bean;

import java.util.List;

public class CharacterLabelBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
