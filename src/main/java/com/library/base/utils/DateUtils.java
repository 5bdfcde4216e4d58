package com.library.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Epoch milliseconds as the screens show them, in the device's time zone.
 */
public class DateUtils {

    /**
     * List rows and refund times: "2019-04-22 14:05".
     */
    public static String getToStringTimes(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Order detail times, to the second: "2019-04-22 14:05:09".
     */
    public static String getToStringTimesYYY(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Message times, short year: "19-04-22 14:05".
     */
    public static String getToStringTimesyy(long time) {
        return format("yy-MM-dd HH:mm", time);
    }

    /**
     * A duration in milliseconds as hours and minutes: 3900000 gives "1小时5分钟".
     */
    public static String getToStringTimeHour(long duration) {
        // Integer division drops the seconds: 3959999 ms is still "1小时5分钟".
        long minutes = duration / (60 * 1000);
        return (minutes / 60) + "小时" + (minutes % 60) + "分钟";
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat on every call, since one instance must not be shared across
        // threads. Locale.CHINA fixes the format's locale; the time zone is still the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
