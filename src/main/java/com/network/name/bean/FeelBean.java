/*
 * Gson's SerializedName maps the JSON keys "0", "1", "3" and "4" onto fields. No field takes a key
 * "2".
 */
package com.network.name.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeelBean implements Serializable{
    @SerializedName("0")
    public String _$0;
    @SerializedName("1")
    public String _$1;
    @SerializedName("3")
    public String _$3;
    @SerializedName("4")
    public String _$4;

}
