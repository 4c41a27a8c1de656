/*
 * Formats epoch milliseconds as text and answers calendar questions about them. The fixed-pattern
 * formatter is kept per thread through a ThreadLocal subclass, because a SimpleDateFormat must not
 * be shared between threads. The zone-aware methods build a new formatter or Calendar on each
 * call. Weekday names come from mapping Calendar.DAY_OF_WEEK to fixed English strings, whatever
 * the device locale.
 */
package com.sydetec.common.android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间操作工具类
 *
 */
public class DateUtils {
    private static final TimeZone defaultTimeZone = org.apache.commons.lang3.time.FastTimeZone.getGmtTimeZone();
    /**
     * Each thread gets its own "yyyy-MM-dd HH:mm:ss" formatter on its first get(), built in
     * initialValue. It uses the JVM default time zone, since no zone is set on it.
     */
    private static ThreadLocal<DateFormat> threadLocalFormat =
            new DateFormatThreadLocal("yyyy-MM-dd HH:mm:ss");

    /**
     * 格式化时间
     *
     * @param timemills 时间
     * @return 格式化后的时间
     */
    public static String formatDateTime(long timemills) {
        DateFormat dateFormat = threadLocalFormat.get();
        return dateFormat.format(new Date(timemills));
    }

    /**
     * 自由设置timeZone，获取指定时区时间
     *
     * @param timeZoneId 时区 Id for a TimeZone，
     *                   比如："Asia/Shanghai"，如果为 null 会用系统默认时区
     * @param timemills  long UTC 标准时间毫秒
     * @param pattern    日期格式， 比如："yyyy MM dd HH:mm:ss"。
     * @return String 指定时区的时间
     */
    public static String formatDateTimeInZone(@Nullable String timeZoneId, long timemills,
                                              @NonNull String pattern) {
        Date date = new Date(timemills);
        // The pattern is read with the default locale, unlike the per-thread formatter, which pins
        // Locale.US.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        if (timeZoneId != null) {
            TimeZone zone = TimeZone.getTimeZone(timeZoneId);
            dateFormat.setTimeZone(zone);
        }
        return dateFormat.format(date);
    }

    /**
     * A raw ThreadLocal subclass whose initialValue builds a formatter for the stored pattern; a
     * subclass can override createDateFormat to change how the formatter is built.
     */
    public static class DateFormatThreadLocal extends ThreadLocal {

        private String pattern;

        public DateFormatThreadLocal(String pattern) {
            this.pattern = pattern;
        }

        @Override
        protected Object initialValue() {
            return createDateFormat();
        }

        protected DateFormat createDateFormat() {
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }

    /**
     * 判断指定时间是否在最近24小时内
     *
     * @param timemills
     */
    public static boolean isWithinLastDay(long timemills) {
        long now = System.currentTimeMillis();
        // 86400000 is 24 × 60 × 60 × 1000 ms. Both ends matter: a time equal to now, or in the
        // future, gives a difference of 0 or less and is rejected, while a time exactly 24 hours
        // ago is accepted.
        boolean isWithinLastDay = ((now - timemills) <= 86400000) && ((now - timemills) > 0);
        return isWithinLastDay;
    }

    /**
     * 获取指定时区，指定时间是星期几
     *
     * @param timemills UTC 标准时间毫秒
     * @return Calendar.DAY_OF_WEEK 的值
     */
    public static int getDayOfWeek(String timeZoneId, long timemills) {
        // An unrecognized ID yields the GMT zone instead of failing, so a mistyped ID silently
        // changes the result.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timemills);
        return calendar.get(Calendar.DAY_OF_WEEK);// 星期天是第一天
    }

    /**
     * 根据星期索引获取星期名称
     *
     * @return String 返回 完整 或者 缩写 星期名称
     */
    private static String getWeekdayNameByIndex(int dayOfWeek, boolean shortName) {
        String weekDayName;
        switch (dayOfWeek) {
            case Calendar.MONDAY: // 星期一
                weekDayName = shortName ? "Mon" : "Monday";
                break;
            case Calendar.TUESDAY: // 星期二
                weekDayName = shortName ? "Tue" : "Tuesday";
                break;
            case Calendar.WEDNESDAY: // 星期三
                weekDayName = shortName ? "Wed" : "Wednesday";
                break;
            case Calendar.THURSDAY: // 星期四
                weekDayName = shortName ? "Thu" : "Thursday";
                break;
            case Calendar.FRIDAY: // 星期五
                weekDayName = shortName ? "Fri" : "Friday";
                break;
            case Calendar.SATURDAY: // 星期六
                weekDayName = shortName ? "Sat" : "Saturday";
                break;
            case Calendar.SUNDAY: // 星期天
            // Any value outside Calendar's weekday constants also maps to Sunday.
            default:
                weekDayName = shortName ? "Sun" : "Sunday";
                break;

        }
        return weekDayName;

    }

    /**
     * 根据指定时区，指定时间获取星期几
     *
     * @param timeZoneId     时区 Id for a TimeZone，比如："Asia/Shanghai"。
     * @param timemillis     UTC 标准时间毫秒数
     * @param isShortWeekday 是否是缩写
     */
    public static String getWeekdayName(@Nullable String timeZoneId, long timemillis,
                                        boolean isShortWeekday) {
        // Null and empty both fall back to the device's default zone, so getDayOfWeek never
        // receives a null ID from here.
        if (TextUtils.isEmpty(timeZoneId)) {
            timeZoneId = TimeZone.getDefault().getID();
        }
        int dayOfWeek = getDayOfWeek(timeZoneId, timemillis);
        return getWeekdayNameByIndex(dayOfWeek, isShortWeekday);
    }
}
