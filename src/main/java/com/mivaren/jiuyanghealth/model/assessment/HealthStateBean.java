/*
 * Holds the latest assessment result: questionnaire and report dates, score, an int level, result
 * text, id, customer number and the risk factors found.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;
import java.util.List;

/**
 * Paper:问卷；HealthState:上一次评估结果
 *
 */
public class HealthStateBean implements Serializable {

    public String QuestionDate;
    public String Score;
    public String CustomerNo;
    public String ReportDate;
    /*
     * 等级
     */
    public int LevelId;

    public String Result;
    public String ID;

    public List<RiskFactorBean> RiskFactorsList;
}
