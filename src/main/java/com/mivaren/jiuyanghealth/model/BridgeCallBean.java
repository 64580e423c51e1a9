package com.mivaren.jiuyanghealth.model;

/**
 * Empty class with no fields or methods.
 */
public class BridgeCallBean {

}
