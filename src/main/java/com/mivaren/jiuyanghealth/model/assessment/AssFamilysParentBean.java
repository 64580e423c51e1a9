/*
 * Wraps the list of family member entries under one Familys field, matching an outer object.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import java.util.List;

/**
 * 评估列表中的保存评估功能外层的对象
 */
public class AssFamilysParentBean {
    public List<AssFamilysBean> Familys;
}
