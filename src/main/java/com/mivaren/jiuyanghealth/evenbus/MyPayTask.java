/*
 * Holds either a result string or a jsbridge CallBackFunction. Each constructor fills only one of
 * the two, so the other stays null until its setter is called.
 */
package com.mivaren.jiuyanghealth.evenbus;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public class MyPayTask {
    private CallBackFunction function;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public MyPayTask(String result) {
        this.result = result;
    }

    public MyPayTask(CallBackFunction function) {
        this.function = function;
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }
}
