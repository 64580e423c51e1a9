/*
 * Describes one questionnaire with its title, time, id, questions, customer number and tag. It
 * also holds the answers gathered for it and a completion flag that starts false.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问卷
 */
public class PaperBean implements Serializable {
    /*
     * 标题
     */
    public String Title;
    /*
     * 时间
     */
    public String Time;
    /*
     * 问卷ID
     */
    public String ID;
    /*
     * 问卷的内容
     */

    private List<AssAnswerBean> Answers;
    public List<PageContent> Content;

    public String CustomerNo;
    /*
     * 区别，哪一套问卷
     */
    public String Tag;


    //是否填写完成
    public boolean Isomplete=false;

    /**
     * Creates and stores an empty list on first read, so callers always get a non-null list and
     * can add to it directly.
     */
    public List<AssAnswerBean> getAnswers() {
        if (Answers == null) {
            Answers = new ArrayList<AssAnswerBean>();
        }
        return Answers;
    }

    /**
     * A null argument resets the field to a new empty list, so Answers stays non-null after any
     * set.
     */
    public void setAnswers(List<AssAnswerBean> answers) {
        if (answers == null) {
            Answers = new ArrayList<AssAnswerBean>();
        } else {
            Answers = answers;
        }
    }
}
