/*
 * Holds one family member entry: member id, customer number and name, as public string fields.
 */
package com.mivaren.jiuyanghealth.model.assessment;

/**
 * 评估列表中的保存评估功能
 */
public class AssFamilysBean {
    public String MemberId;

    public String CustomerNo;
    public String Name;
}
