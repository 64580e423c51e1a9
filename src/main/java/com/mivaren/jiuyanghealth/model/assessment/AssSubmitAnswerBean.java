/*
 * Holds one question number with its answer list for submission; Is_System and Subject_Type are
 * ints here, unlike AssAnswerBean.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.util.List;

/*
 * 提交哪个题目，以及题目答案
 */
public class AssSubmitAnswerBean {
    public String Subject_No;
    public List<String> AnswerList;
    public int Is_System;
    public int Subject_Type;
}
