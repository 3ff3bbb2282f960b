/*
 * Flat holder of six values read through getters; unlike most beans here it has no data wrapper,
 * so its fields sit at the top level.
 */
package com.network.name.bean;

public class HomePopBean {

    private String appletPage;
    private String id;
    /**
     * operationType is a primitive int and reads 0 when unset.
     */
    private int operationType;
    private String appid;
    private String bulletBoxBannerUrl;
    private String remark;

    public String getAppletPage() {
        return appletPage;
    }

    public String getId() {
        return id;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getAppid() {
        return appid;
    }

    public String getBulletBoxBannerUrl() {
        return bulletBoxBannerUrl;
    }

    public String getRemark() {
        return remark;
    }
}
