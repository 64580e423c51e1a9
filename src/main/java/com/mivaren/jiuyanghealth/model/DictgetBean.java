/*
 * Two public fields, a name string and an integer value, with no behaviour.
 */
package com.mivaren.jiuyanghealth.model;

/**
 * 字典数据-返回模型
 */

public class DictgetBean {
    public String name;
    public int value;
}
