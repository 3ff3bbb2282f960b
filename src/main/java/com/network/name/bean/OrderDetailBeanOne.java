/*
 * Holds a flat set of public fields with no envelope and no annotations, so keys bind by field
 * name. Every key here also appears in MasterTestPreview.DataDTO, but dateType, isUrgent, state,
 * nameLenght and namesNum are ints here, and those read as 0 when unset.
 */
package com.network.name.bean;

import java.io.Serializable;

public class OrderDetailBeanOne implements Serializable {

    public String birthDate;
    public int dateType;
    public String fiveLinePercentHuo;
    public String fiveLineCount;
    public String ztys;
    public String surname;
    public String fiveLinePercentJin;
    public String updateTime;
    public String subsId;
    public String testName;
    public int isUrgent;
    public String createTime;
    public String remark;
    public String id;
    public int state;
    public String birthAddress;
    public String fiveLinePercentMu;
    public String fiveLinePercentShui;
    public String gender;
    public String userId;
    public int nameLenght;
    public int namesNum;
}
