/*
 * Holds access_token and openid as public string fields.
 */
package com.mivaren.jiuyanghealth.model.account;

/**
 * 微信授权相关类
 */

public class WxTokenBean {

    public String access_token;
    public String openid;
}
