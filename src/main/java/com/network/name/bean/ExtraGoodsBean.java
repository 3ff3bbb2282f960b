/*
 * Serializable holder for an int goodsNum, a String amt and a childGoodsId string.
 */
package com.network.name.bean;

import java.io.Serializable;

public class ExtraGoodsBean implements Serializable{
    public int goodsNum;
    public String amt;
    public String childGoodsId;
}
