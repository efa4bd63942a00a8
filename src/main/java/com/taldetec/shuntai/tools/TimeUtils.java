package com.taldetec.shuntai.tools;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock, parsing and formatting of the backend's date-time texts ("yyyy-MM-dd HH:mm:ss"), and a
 * month picker.
 */
public class TimeUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of the text in the pattern; throws IllegalArgumentException if it does not match. */
    public static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date part of a date-time text. */
    public static String formatTime(String time) {
        return convertFormat(time, DATE_TIME, DATE);
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) {
        return formatTime(parseTime(time, fromPattern), toPattern);
    }

    /** Whether the date (a date or date-time text) lies before today. */
    public static boolean isExpired(String date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return parseTime(date.substring(0, DATE.length()), DATE) < today.getTimeInMillis();
    }

    /**
     * Lets the user pick a month; reports onViewChange(0, the month's first day as Date, the
     * month as "yyyy-MM").
     */
    public static void showMonthPicker(Context context, OnViewChangeListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, 1);
            listener.onViewChange(0, picked.getTime(), formatTime(picked.getTimeInMillis(), "yyyy-MM"));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
    }
}
