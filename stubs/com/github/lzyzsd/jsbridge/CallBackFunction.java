// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any registry), written from the app's callers.
package com.github.lzyzsd.jsbridge;

/** Answers one call of the page: the data given is sent back to the page's callback. */
public interface CallBackFunction {
    void onCallBack(String data);
}
