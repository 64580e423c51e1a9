/*
 * Holds one question's chosen answers with its number, system flag and type, all as serializable
 * strings.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;
import java.util.List;

public class AssAnswerBean implements Serializable {
    public String Subject_No;
    public String Is_System;
    public String Subject_Type;

    /*
     * 选项答案
     */
    public List<String> AnswerList;
}
