package com.mivaren.jiuyanghealth.model.account;

/**
 * The sample above uses capitalized keys while these fields are lowercase, and action does not
 * appear in it.
 */
public class UserModuleBean {

    /**
     * Tag : LIS1041699
     * Name : 检验报告
     * Ico : LIS1041699-1.png
     * Ico3x : LIS1041699@3x.png
     * Url : report/index
     * andriodUrl :
     */

    public String tag;
    public String name;
    public String ico;
    public String ico3x;
    public String url;
    public String andriodUrl;
    public String action;
}
