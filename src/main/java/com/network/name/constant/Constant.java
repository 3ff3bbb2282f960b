/*
 * Holds fixed keys, numeric applet type codes, the user-agreement and privacy-policy page
 * addresses and an ICP registration text as static constants, so other classes can refer to these
 * shared values by name instead of repeating literals.
 */
package com.network.name.constant;

public class Constant {
    // 小程序id
    public final static String APPLETS_ID = "APPLETS_ID";
    // 小程序path
    public final static String APPLETS_PATH = "APPLETS_PATH";

    public final static int APPLETS_TYPE_1 = 50;
    public final static int APPLETS_TYPE_2 = 51;
    public final static int APPLETS_TYPE_3 = 52;
    public final static int APPLETS_TYPE_4 = 54;

    // 用户协议
    public final static String USER_AGREE_URL = "http://docs.example/goodNameProtocal.html";
    // 隐私政策
    public final static String PRIVACY_POLICY_URL = "http://docs.example/goodNamePolicy.html";
    // ICP
    public final static String ICP_TEXT = "粤ICP备16043650号-8A";
}
