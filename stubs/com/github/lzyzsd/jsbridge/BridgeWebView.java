// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any registry), written from the app's callers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView holding named handlers that the page calls with bridge URLs
 * (yy://name?callbackId=id&data=urlencoded, see BridgeWebViewClient), and answering the page with
 * javascript:WebViewJavascriptBridge._handleMessageFromNative('{"responseId":id,"responseData":data}').
 */
public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    BridgeHandler getHandler(String name) {
        return handlers.get(name);
    }

    /** Sends data to the page's callback of the call callbackId (on the UI thread). */
    public void respond(String callbackId, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.put("responseData", data == null ? "" : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
                + jsString(message.toString()) + "')";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** Escapes text for a single-quoted JS string inside a javascript: URL (which is percent-decoded). */
    static String jsString(String text) {
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                case '%': out.append("%25"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
