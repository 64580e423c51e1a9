/*
 * Plain holder of a user's profile as public fields read and written directly, with no accessors;
 * Score, Amount and CouponCount are kept as strings, and Modules lists UserModuleBean entries.
 */
package com.mivaren.jiuyanghealth.model.account;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class AccountBean implements Serializable {
    public String UserId;
    public String ID;
    public String Name;
    public String Nickname;
    public String Title;
    public String Mobile;
    public String Avatar;
    public String Token;
    public String Level;
    public String Score;//积分
    public String Amount;//金额
    public String CouponCount;//卡券
    public int FirstLogin;
    public int Sex;
    public boolean IsVip;
    public List<UserModuleBean> Modules;

}
