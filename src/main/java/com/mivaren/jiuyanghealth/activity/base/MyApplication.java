/*
 * Performs process-wide setup. onCreate stores the instance and the application context in
 * statics, creates and registers the WeChat API object, and initialises the global ImageLoader.
 * Other code reads these through getContext, getInstance and mWxApi, so they are null until
 * onCreate has run.
 */
package com.mivaren.jiuyanghealth.activity.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局Context，注册微信，初始化图片加载
 */
public class MyApplication extends Application {

    /**
     * 微信开放平台的AppID（与UserManager中获取微信token时使用的一致）
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set once, in onCreate.
     */
    private static MyApplication instance;

    private static Context mContext;

    /**
     * 微信api，登录、支付、退出时使用
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Application.onCreate runs before any activity starts, so registration and loader setup
        // are done before any page uses them.
        registerToWX();
        initImageLoader();
    }

    /**
     * 注册到微信
     */
    private void registerToWX() {
        // The third argument asks the SDK to check the app signature.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    /**
     * 初始化图片加载（ImageLoader.displayImage之前必须初始化）
     */
    private void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Returns the application context, which outlives activities, so keeping it in a static does
     * not hold an activity in memory.
     */
    public static Context getContext() {
        return mContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
