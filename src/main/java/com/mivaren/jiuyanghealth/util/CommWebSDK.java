/*
 * Connects web pages to native code in two ways: RegisterJsBridge adds the JsBridge handler
 * "upLoadFile", and CommMethods returns a JsMethods object for a WebView to expose to JavaScript.
 * For uploads, the bridge callback is posted on EventBus as an UpLoadTask, and then the picker
 * opens, so whichever subscriber finishes the upload can reply to the page. setSelectFileFragment
 * must be called before any upLoadFile request arrives.
 */
package com.mivaren.jiuyanghealth.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mivaren.jiuyanghealth.activity.base.SelectFileFragment;
import com.mivaren.jiuyanghealth.activity.pay.PayResultActivity;
import com.mivaren.jiuyanghealth.activity.pay.WXPayDemoActivity;
import com.mivaren.jiuyanghealth.evenbus.UpLoadTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页与原生交互（JsBridge 与 window.android）
 */
public class CommWebSDK {
    /**
     * Set by the hosting fragment; the upload handler calls it directly.
     */
    private SelectFileFragment selectFileFragment;

    public void setSelectFileFragment(SelectFileFragment selectFileFragment) {
        this.selectFileFragment = selectFileFragment;
    }

    /**
     * 注册网页调用的 bridge 方法
     * upLoadFile：拍照、相册或文件上传，data 为可选的图片张数，上传后的路径经回调交给网页
     */
    public void RegisterJsBridge(Activity activity, BridgeWebView webView) {
        webView.registerHandler("upLoadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is handed over before the picker window opens.
                EventBus.getDefault().post(new UpLoadTask(function));
                // tryPaseInt turns null or non-numeric data into 0. For example, "3" limits the
                // picker to three images, while "" opens the default picker.
                int maxNum = BaseUtils.tryPaseInt(data);
                if (maxNum > 0) {
                    selectFileFragment.showFileBottomWindow(maxNum);
                } else {
                    selectFileFragment.showFileBottomWindow();
                }
            }
        });
    }

    /**
     * 网页中 window.android 的方法
     */
    public Object CommMethods(BridgeWebView webView, Activity activity, String tag) {
        // Each call creates a new JsMethods bound to the given activity and log tag.
        return new JsMethods(activity, tag);
    }

    public static class JsMethods {
        private Activity activity;
        private String tag;

        JsMethods(Activity activity, String tag) {
            this.activity = activity;
            this.tag = tag;
        }

        /**
         * 微信支付，json 为订单信息
         */
        @JavascriptInterface
        public void wxPay(String json) {
            // JavaScript interface methods are called on a WebView background thread, not the UI
            // thread.
            startWithJson(WXPayDemoActivity.class, json);
        }

        /**
         * 查询付款结果，结果经 payCallback 回到网页
         */
        @JavascriptInterface
        public void payResult(String json) {
            startWithJson(PayResultActivity.class, json);
        }

        /**
         * Both entry points pass the raw JSON unchanged under the "json" extra and log it with the
         * tag.
         */
        private void startWithJson(Class<?> c, String json) {
            Log.i(tag, c.getSimpleName() + ":" + json);
            Bundle mBundle = new Bundle();
            mBundle.putString("json", json);
            ActivityUtil.startActivity(activity, c, mBundle);
        }
    }
}
