package com.mivaren.jiuyanghealth.model.assessment;

import java.util.List;

/**
 * 保存评估的时候上传的参数,外层包装对象
 */
public class AssProjectParentBean {
    /*
     * 所选用户的性别
     */
    public int Sex;

    /*
     * 评估的数据详细
     */
    public List<AssProjectBean> Projects;
}
