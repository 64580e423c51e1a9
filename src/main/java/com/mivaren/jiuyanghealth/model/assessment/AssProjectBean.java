package com.mivaren.jiuyanghealth.model.assessment;

/**
 * 保存评估的时候上传的参数，分为‘人体综合参数 ’ ，‘ 精细测量参数’
 */
public class AssProjectBean {
    /*
     * 项目id
     */
    public String ID;

    /*
     * 数据
     */
    public String Value;

    /*
     * 单位
     */
    public String Unit;

    /*
     * 数据的类型： 整型，浮点型，numeric
     */
    public String Type;

    /*
     * 项目所属大类
     */
    public String Group;

    /*
     * 项目名称、名字
     */
    public String Name;
}
