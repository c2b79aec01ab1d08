/*
 * Turns the API's date strings and hour counts into milliseconds that the countdowns can use.
 */
package com.garsarex.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具: the API's times to milliseconds.
 */
public class TimeUtil {
    /** "yyyy-MM-dd HH:mm:ss" in local time to epoch milliseconds; 0 when it can't be read. */
    public static long toMillis(String time) {
        try {
            // A new formatter on each call shares no state between threads. The default time zone
            // applies, and a null time ends up in the NullPointerException catch.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A round's length in hours (qiang_sort) to milliseconds. */
    public static long toDurationMillis(int hours) {
        // The L suffix makes this a long multiplication, so 2 hours gives 7200000 and large hour
        // counts never wrap around an int.
        return hours * 3600000L;
    }
}
