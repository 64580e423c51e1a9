/*
 * Holds a user's id, token, appid, timestamp and md5 string as public fields.
 */
package com.mivaren.jiuyanghealth.model.account;

import java.io.Serializable;

/**
 * 用户验证
 */
public class UserAuth implements Serializable{
    public String userId;
    public String token;
    public String appid;
    public String timestamp;
    public String md5;
}
