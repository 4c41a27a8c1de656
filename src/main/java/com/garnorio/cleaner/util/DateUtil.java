/*
 * Formats timestamps as short display strings. formatDate applies a caller pattern through a
 * SimpleDateFormat fixed to Locale.US, then passes the text to formatDateString. formatDateString
 * rewrites an eight-character year-month-day string into an abbreviated month name and day number
 * via splitDate and monthName; any other text passes through unchanged. formatTime uses isSameDay
 * and the app's configured locale to show a time of day for timestamps on the current day and
 * month/day otherwise.
 */
package com.garnorio.cleaner.util;

import android.text.TextUtils;

import com.garnorio.cleaner.OptimizeApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatDate(long time, String pattern) {
        // A new holder is made on every call, so each call gets a freshly created format from
        // initialValue.
        DateFormat df = (DateFormat) new DateFormatHolder(pattern).get();
        // Only eight-character, yyyyMMdd-shaped output is rewritten. For example, text whose
        // characters 4–5 are "03" and 6–7 are "05" becomes "Mar. 5".
        return formatDateString(df.format(new Date(time))).toString();
    }

    public static CharSequence formatDateString(String dateStr) {
        String ret = dateStr;
        if (TextUtils.isEmpty(dateStr)) {
            // Empty or null input returns null.
            ret = null;
        } else {
            String[] dateInfo = splitDate(dateStr);
            // splitDate returns null for any length other than 8, which leaves ret as the original
            // text.
            if (dateInfo != null && dateInfo.length > 2 && !TextUtils.isEmpty(dateInfo[1]) && !TextUtils.isEmpty
                    (dateInfo[2])) {
                // A month outside "01" to "12" makes monthName return null, and the concatenation
                // then yields the text null followed by the day.
                ret = "" + monthName(dateInfo[1], true);
                ret = ret + " " + dateInfo[2];
            }

        }
        return ret;
    }

    /**
     * Returns the English name of a two-digit month, abbreviated when short_name is set.
     */
    private static String monthName(String month, boolean short_name) {
        String ret = null;
        if (!TextUtils.isEmpty(month)) {
            if ("01".equals(month)) {
                ret = short_name ? "Jan." : "January";
            } else if ("02".equals(month)) {
                ret = short_name ? "Feb." : "February";
            } else if ("03".equals(month)) {
                ret = short_name ? "Mar." : "March";
            } else if ("04".equals(month)) {
                ret = short_name ? "Apr." : "April";
            } else if ("05".equals(month)) {
                ret = short_name ? "May" : "May";
            } else if ("06".equals(month)) {
                ret = short_name ? "Jun." : "June";
            } else if ("07".equals(month)) {
                ret = short_name ? "Jul." : "July";
            } else if ("08".equals(month)) {
                ret = short_name ? "Aug." : "August";
            } else if ("09".equals(month)) {
                ret = short_name ? "Sept." : "September";
            } else if ("10".equals(month)) {
                ret = short_name ? "Oct." : "October";
            } else if ("11".equals(month)) {
                ret = short_name ? "Nov." : "November";
            } else if ("12".equals(month)) {
                ret = short_name ? "Dec." : "December";

            }
        }
        return ret;
    }


    private static String[] splitDate(String day) {
        String[] ret = null;
        // Positions are fixed: 0–3 year, 4–5 month, 6–7 day, with no check that they are digits.
        if (!TextUtils.isEmpty(day) && day.length() == 8) {
            ret = new String[3];
            String year = null;
            String month = null;
            String month_day = null;
            try {
                year = day.substring(0, 4);
                month = day.substring(4, 6);
                month_day = day.substring(6);
                // One leading zero is dropped from the day, so "05" becomes "5" while "10" stays.
                if (month_day.charAt(0) == '0') {
                    month_day = "" + month_day.charAt(1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ret[0] = year;
            ret[1] = month;
            ret[2] = month_day;


        }
        return ret;
    }


    /**
     * A raw ThreadLocal whose initialValue builds the format on a thread's first get(). This keeps
     * one holder's SimpleDateFormat, which has internal state, from being shared across threads.
     */
    public static class DateFormatHolder extends ThreadLocal {
        private String pattern;

        public DateFormatHolder(String pattern) {
            this.pattern = pattern;
        }

        @Override
        protected Object initialValue() {
            return createFormat();
        }

        protected DateFormat createFormat() {
            // Locale.US keeps the output independent of the device locale.
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }

    /**
     * Compares day-of-year and year from one reused Calendar in the default time zone. Both fields
     * are needed because the same day-of-year recurs every year.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time1));
        int day1 = calendar.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(time2));
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);
        return day1 == day2 && year1 == year2;
    }

    public static String formatTime(long time) {
        // Times on the current day show 24-hour hours and minutes; any other day shows month/day.
        String pattern = (isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "MM/dd");
        // The app's configuration locale is used here, unlike formatDate, which is fixed to US.
        SimpleDateFormat sf = new SimpleDateFormat(pattern, OptimizeApplication.getAppContext().getResources().getConfiguration
                ().locale);
        return sf.format(new Date(time));
    }
}
