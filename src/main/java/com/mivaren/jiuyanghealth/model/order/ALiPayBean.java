/*
 * Holds a payment result with a result string, a memo and an int status code.
 */
package com.mivaren.jiuyanghealth.model.order;

public class ALiPayBean {
    public String result;
    public String memo;
    public int resultStatus;
}
