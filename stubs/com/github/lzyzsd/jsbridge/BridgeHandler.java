// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any registry), written from the app's callers.
package com.github.lzyzsd.jsbridge;

/** A named native function the page can call; it answers through the function given. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
