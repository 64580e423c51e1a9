/*
 * Describes one question: its type, name, number, system flag, tip text and the answer options it
 * offers.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;
import java.util.List;

/*
 * 问题
 */
public class PageContent implements Serializable {
    /*
     * 问题的类型(ID)
     */
    public String Subject_Type;
    public String Subject_Name;
    public String Subject_No;
    public List<PageAnswer> AnswerList;

    public String Is_System;
    /*
     * 提示
     */
    public String Tips;


}
