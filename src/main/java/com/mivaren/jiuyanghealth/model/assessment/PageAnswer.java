/*
 * Holds one answer option with a label and an option number. compareTo orders options by their
 * numbers as parsed by BaseUtils.tryPaseInt, so "2" sorts before "10", which a string comparison
 * would not do.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import android.support.annotation.NonNull;

import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.io.Serializable;

/**
 * 问题的选项答案
 */
public class PageAnswer implements Serializable, Comparable<PageAnswer> {
    /*
     * 标签
     */
    public String Answer_Name;
    /*
     * 选项的编号
     */
    public String Answer_No;


    @Override
    public int compareTo(@NonNull PageAnswer pageAnswer) {
        int num = BaseUtils.tryPaseInt(Answer_No) - BaseUtils.tryPaseInt(pageAnswer.Answer_No);
        return num;
    }
}
