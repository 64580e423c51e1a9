/*
 * Holds one past assessment record: score, id, level, report and questionnaire dates, result,
 * status and customer number; only LevelId is an int.
 */
package com.mivaren.jiuyanghealth.model.assessment;

public class AssHistorysBean {
    public String Score;

    public String ID;

    public int LevelId;
    /*
     * 评估日期
     */
    public String ReportDate;

    /*
     * 结果
     */
    public String Result;

    /*
     * 问卷时间
     */
    public String QuestionDate;

    /*
     * 健康状态
     */
    public String Status;

    /*
     * 客户编号
     */
    public String CustomerNo;


}
