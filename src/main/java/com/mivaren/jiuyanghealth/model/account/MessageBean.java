/*
 * Public-field holder for one message entry; Is_Read is kept as an int rather than a boolean.
 */
package com.mivaren.jiuyanghealth.model.account;

public class MessageBean {

    public String UserID;
    public String UserName;
    public String Corn;
    public String Title;
    public String Text;
    public String Url;
    public String AddTime;
    public int Is_Read;
    public String TypeCode;
}
