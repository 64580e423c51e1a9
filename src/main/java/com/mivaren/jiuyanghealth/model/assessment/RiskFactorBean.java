/*
 * Holds one risk factor with its advice text and a sort value stored as a string.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;

/**
 * 具体的风险
 */
public class RiskFactorBean implements Serializable {

    public String Advice;
    public String Sort;
    /*
     * 风险因素
     */
    public String Factor;


}
