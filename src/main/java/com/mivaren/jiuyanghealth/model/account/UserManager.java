/*
 * Wraps each account-related server call. Every method either builds a fresh HashMap of string
 * parameters or takes a ready JSON string, hands it to the shared HttpHelper instance with a path
 * such as a/login, and returns that call's BaseResult without inspecting it. The class keeps no
 * fields, so instances share no state between calls. WeChat sign-in uses its own paths: getWxToken
 * for the token, then tpLogin and BindPhone keyed by an openid.
 */
package com.mivaren.jiuyanghealth.model.account;

import android.content.Context;

import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关接口调用
 */
public class UserManager {

    /**
     * Sends account under the user key, password under password, and the fixed channelid literal,
     * with false as the third HttpGetPost argument.
     */
    public BaseResult login(Context mContext, String account, String password) {
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("user", account);
        paramsList.put("password", password);
        paramsList.put("channelid", "1111111");

        return HttpHelper.getInstance().HttpGetPost(
                "a/login", paramsList, false);
    }
    /**
     * Same shape as login but against a/smslogin: account goes under mobile and the password
     * argument is sent under the code key.
     */
    public BaseResult loginForPhone(Context mContext, String account, String password) {
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("mobile", account);
        paramsList.put("code", password);
        paramsList.put("channelid", "1111111");

        return HttpHelper.getInstance().HttpGetPost(
                "a/smslogin", paramsList, false);
    }

    /**
     * Requests a code for the given mobile with length fixed to the string "6", so changing the
     * length means editing this literal.
     */
    public BaseResult GetCode(Context mContext,String account){
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("mobile", account);
        paramsList.put("length", "6");
        return HttpHelper.getInstance().HttpGetPost(
                "v/sms",paramsList,false);

    }
    /**
     * Same request as GetCode but to v/email, with the account sent under the email key.
     */
    public BaseResult GetEmailCode(Context mContext,String account){
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("email", account);
        paramsList.put("length", "6");
        return HttpHelper.getInstance().HttpGetPost(
                "v/email",paramsList,false);

    }


    /**
     * @param email    用户账号（账号只能是英文数字）
     * @param mobile   手机号
     * @param password 用户密码
     * @param code     验证码
     */
    public BaseResult register(String email, String mobile, String password, String code) {
        // A null argument is stored as a null value, since HashMap accepts nulls; how it is then
        // sent is decided inside HttpGetPost.
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("email", email);
        paramsList.put("password", password);
        paramsList.put("mobile", mobile);
        paramsList.put("code", code);
        return HttpHelper.getInstance().HttpGetPost("a/register", paramsList, false);
    }

    /**
     * 修改密码
     *
     * @param mobile   手机号
     * @param password 新密码
     * @param code     验证码
     */
    public BaseResult modPassWord(String mobile, String password, String code) {
        // The account is identified by mobile only; no old password is part of this request.
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("password", password);
        paramsList.put("mobile", mobile);
        paramsList.put("code", code);
        return HttpHelper.getInstance().HttpGetPost("a/modifypassword", paramsList, false);
    }

    /**
     * Posts to the same a/register path as register but sends only two parameters, so password and
     * mobile are absent.
     */
    public BaseResult registerForPhone(Context mContext, String phone, String code) {
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("email", phone);
        paramsList.put("code", code);
        return HttpHelper.getInstance().HttpGetPost(
                "a/register", paramsList, false);
    }
    /**
     * Uses HttpPost instead of HttpGetPost; an empty map is still built because that call takes
     * one.
     */
    public BaseResult getUserInfo() {
        Map<String, String> paramsList = new HashMap<>();
        return HttpHelper.getInstance().HttpPost("app/mine",
                paramsList);
    }

    /**
     * Calls the two-argument HttpGetPost overload, unlike the other HttpGetPost calls here, which
     * pass false as a third argument.
     */
    public BaseResult loginout(){
        Map<String, String> paramsList = new HashMap<>();
        return HttpHelper.getInstance().HttpGetPost(
                "a/Logout", paramsList);
    }
    public BaseResult getWxToken(String code) {
        Map<String, String> paramsList = new HashMap<>();
        //AppSecret只保存在服务端,由服务端用授权码换取token
        paramsList.put("wxAppid", "YOUR_WX_APP_ID");
        // The caller's code is sent as authCode together with a fixed grant_type of
        // authorization_code.
        paramsList.put("authCode",code);
        paramsList.put("grant_type","authorization_code");
        return HttpHelper.getInstance().HttpGetPost(
                "a/GetWeChatToken", paramsList, false);
    }
    public BaseResult tpLogin(String openid,String channelid){
        Map<String, String> paramsList = new HashMap<>();
        // tptype is fixed to wechat, and channelid comes from the caller here rather than the
        // literal used by login.
        paramsList.put("tptype", "wechat");
        paramsList.put("openid", openid);
        paramsList.put("channelid",channelid);
        return HttpHelper.getInstance().HttpGetPost("a/tplogin", paramsList, false);
    }
    public BaseResult BindPhone(String openid,String phone,String code){
        Map<String, String> paramsList = new HashMap<>();
        // Pairs the mobile and code with the WeChat openid, using the same fixed tptype as
        // tpLogin.
        paramsList.put("tptype","wechat");
        paramsList.put("openid",openid);
        paramsList.put("mobile",phone);
        paramsList.put("code",code);
        return HttpHelper.getInstance().HttpGetPost("a/bindmobile", paramsList, false);
    }
    /**
     * 完善信息
     * @param json 个人信息
     */
    public BaseResult savePerfect(String json){
        // The JSON string is handed to HttpPostJson as given; this method neither builds nor
        // checks it.
        return HttpHelper.getInstance().HttpPostJson("member/savepersonalinfo",json);
    }
    /**
     * 设置性别
     * @param json 性别信息
     */
    public BaseResult saveUserSex(String json){
        return HttpHelper.getInstance().HttpPostJson("member/updatesex",json);
    }

    /**
     * 字典表
     * @param tag 字典标识
     */
    public BaseResult getDictget(String tag){
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("tag",tag);
        // Uses HttpGetPostNoUrlParams with false as its third argument, unlike MessageManager,
        // which calls the two-argument form.
        return HttpHelper.getInstance().HttpGetPostNoUrlParams("app/dictget",paramsList,false);
    }
    /**
     *上传推送clientID
     */
    public BaseResult PushClientID(String clientid){
        Map<String,String> paramsList = new HashMap<>();
        // The push client id is sent under the key cid.
        paramsList.put("cid",clientid);
        return HttpHelper.getInstance().HttpGetPostNoUrlParams("app/updatecid",paramsList,false);
    }

}
