package com.mivaren.jiuyanghealth.evenbus;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public class UpLoadTask {
    private CallBackFunction function;

    /**
     * Wraps one jsbridge CallBackFunction given at construction, which can later be read or
     * replaced through the getter and setter.
     */
    public UpLoadTask(CallBackFunction function){
        this.function = function;
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }
}
