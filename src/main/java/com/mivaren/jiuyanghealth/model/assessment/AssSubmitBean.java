/*
 * Holds submission parameters: customer number, all answers packed into one string, an estimate id
 * and an int questionnaire status.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;

/**
 * 提交参数
 */
public class AssSubmitBean implements Serializable {

    public String customerno;
    public String answers;
    public String estimateid;

    /*
     * 问卷状态
     */
    public int status;

}
