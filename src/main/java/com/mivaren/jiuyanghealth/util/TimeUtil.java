/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss.SSS text and gives the milliseconds between two
 * such texts, each read by parse with or without the milliseconds part; if either text is null or
 * unreadable the difference is 0, so 0 also stands for a failed parse.
 */
package com.mivaren.jiuyanghealth.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    private static final String PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public TimeUtil() {
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss.SSS
     */
    public String getNowTime() {
        return new SimpleDateFormat(PATTERN_MILLIS, Locale.CHINA).format(new Date());
    }

    /**
     * 两个时间相差的毫秒数（end - start），无法解析时返回0
     */
    public long getTimeDifference(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return 0;
        }
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * 解析时间，带毫秒或不带毫秒都可以
     */
    private Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN_MILLIS, Locale.CHINA).parse(time);
        } catch (Exception e) {
            try {
                // Text without milliseconds fails the first pattern and is read here, so 12:00:00
                // against 12:00:00.500 gives 500.
                return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
            } catch (Exception e1) {
                return null;
            }
        }
    }
}
