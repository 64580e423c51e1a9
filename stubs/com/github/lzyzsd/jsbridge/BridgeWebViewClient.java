// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any registry), written from the app's callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Catches the page's bridge calls, yy://handlerName?callbackId=id&data=urlencoded-data, runs the named
 * handler of the BridgeWebView with the data, and answers the page with the handler's response.
 * Other URLs are left to the WebView. When a page has no WebViewJavascriptBridge of its own, a small
 * one is put in when it finishes loading: WebViewJavascriptBridge.callHandler(name, data, callback).
 */
public class BridgeWebViewClient extends WebViewClient {
    static final String SCHEME = "yy://";
    private static final String PAGE_BRIDGE = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={};window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='cb_'+(++n)+'_'+Date.now();if(cb)cbs[id]=cb;"
            + "if(typeof data!=='string')data=JSON.stringify(data);"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+name+'?callbackId='+id+'&data='+encodeURIComponent(data==null?'':data);"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json),cb=cbs[m.responseId];"
            + "if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            dispatch(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url != null && !url.startsWith("javascript:")) {
            // This stub injects its own small inline bridge, unlike JsBridge, which loads its
            // WebViewJavascriptBridge.js asset into the page here.
            view.loadUrl(PAGE_BRIDGE);
        }
    }

    private void dispatch(String url) {
        String rest = url.substring(SCHEME.length());
        int q = rest.indexOf('?');
        String name = q < 0 ? rest : rest.substring(0, q);
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        String callbackId = null;
        String data = "";
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if ("callbackId".equals(key)) {
                    callbackId = value;
                } else if ("data".equals(key)) {
                    data = value;
                }
            }
        }
        BridgeHandler handler = webView.getHandler(name);
        if (handler == null) {
            Log.w("BridgeWebViewClient", "no handler registered for " + name);
            return;
        }
        final String id = callbackId;
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (id != null && id.length() > 0) {
                    webView.respond(id, response);
                }
            }
        });
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
