package com.beltara.mdp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Position times travel as text in TimeFormatter's pattern and are stored as Date.
 */
public class TimeUtil {
    /**
     * One SimpleDateFormat shared by all callers, and SimpleDateFormat is not thread-safe.
     * Locale.US keeps the digits in the pattern ASCII.
     */
    public static final SimpleDateFormat TimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static Date convertTime(String time) throws ParseException {
        // Throws ParseException when the text does not start with this pattern, e.g. "not a time".
        return TimeFormatter.parse(time);
    }
}
