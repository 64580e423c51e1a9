/*
 * Builds local file names. The health assessment name embeds the "assUserid" preference; for
 * example, id 42 gives "health_42.s", and an unset id gives "health_.s".
 */
package com.mivaren.jiuyanghealth.util;

/**
 * 本地文件名等常量
 */
public class ContentUtil {

    /**
     * 被评估人的本地健康评估文件名（问卷和答案），每个被评估人（配置assUserid）一个文件
     */
    public static String getHealthFileName() {
        return "health_" + BaseUtils.getPreference("assUserid") + ".s";
    }
}
