/*
 * Wraps the list of past assessment records under one Historys field, matching an outer object.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.util.List;

/**
 * 评估的历史记录
 */
public class AssHistoryParentBean {
    public List<AssHistorysBean> Historys;
}
