/*
 * Pairs the last assessment result with the list of questionnaires, as one serializable object.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.io.Serializable;
import java.util.List;

/**
 * 评估列表中的注解
 */
public class AssessmentBean implements Serializable {
    /**
     * Paper:问卷；HealthState:上一次评估结果
     */

    public HealthStateBean HealthState;

    public List<PaperBean> Papers;
}
