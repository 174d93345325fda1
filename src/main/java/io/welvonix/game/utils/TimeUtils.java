/*
 * Formats timestamps as relative Chinese labels, durations as mm:ss or HH:mm:ss, and the current
 * time in fixed patterns. It also opens a cn.qqtheme.framework.picker.i and converts the chosen
 * hour and minute into milliseconds on a fixed date. Relative labels combine a millisecond
 * distance with the day-of-year difference from daysBetween and the year check from isSameYear.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.text.format.DateFormat;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helpers for date/time representation.
 *
 */
public class TimeUtils {

    public static final long MINUTE_MILLIS = 60 * 1000;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Checks run in order and the first match wins. Up to 10 minutes, including any future time
     * (negative distance), gives 刚刚; under an hour gives whole minutes, so 25 minutes gives 25分钟前;
     * the same day of the year gives whole hours; one day earlier gives 昨天 plus HH:mm; an earlier
     * day in the same year gives MM-dd; anything else gives yyyy-MM.
     */
    public static String formatRelativeTime(long millis) {
        Date targetDate = new Date(millis);
        Date currentDate = new Date();
        long distanceMillis = currentDate.getTime() - targetDate.getTime();
        // Because day-of-year ignores the year, Dec 31 seen on Jan 1 gives 365 - 1 = 364 and falls
        // through to the yyyy-MM branch.
        int distanceDay = daysBetween(targetDate, new Date());
        if (distanceMillis <= MINUTE_MILLIS * 10) {
            return "刚刚";
        }

        if (distanceMillis < HOUR_MILLIS) {
            return (distanceMillis / MINUTE_MILLIS) + "分钟前";
        }

        if (distanceDay == 0) {
            return (distanceMillis / HOUR_MILLIS) + "小时前";
        }

        if (distanceDay == -1) {
            return "昨天" + DateFormat.format("HH:mm", targetDate);
        }

        if (isSameYear(targetDate, currentDate) && distanceDay < -1) {
            return DateFormat.format("MM-dd", targetDate).toString();
        }

        return DateFormat.format("yyyy-MM", targetDate).toString();
    }

    /** formatRelativeTime for a server time given in seconds. */
    public static String getShortTime(long seconds) {
        return formatRelativeTime(seconds * 1000L);
    }

    /**
     * Compares only the YEAR field, in the default time zone.
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * Returns d1's day of the year minus d2's, so it is negative when d1 is earlier in the same
     * year; Mar 2 against Mar 3 gives -1.
     */
    public static int daysBetween(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        return cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Zero or negative input gives the empty string. Under an hour gives mm:ss, so 75 becomes
     * 01:15; longer gives HH:mm:ss, so 3725 becomes 01:02:05; 100 hours or more is capped at
     * 99:59:59.
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "";
        }

        if (seconds <= 0) {
            return "00:00";
        }

        int minute = seconds / 60;
        if (minute < 60) {
            int second = seconds % 60;
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        int hour = minute / 60;
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        // Takes the leftover seconds after removing whole hours and minutes: 3725 - 3600 - 120 =
        // 5.
        int second = seconds - hour * 3600 - minute * 60;
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more are returned as they
        // are.
        return ((value >= 0) && (value < 10)) ? ("0" + Integer.toString(value)) : ("" + value);
    }

    /**
     * 传入小时和分钟得到毫秒值
     */
    public static long parseMinuteSecondToMillis(String hour, String minute) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        try {
            // The hour and minute are placed on a fixed date and parsed in the default time zone,
            // so the result is an instant on that date, not an offset from midnight; input that
            // cannot be parsed leaves 0.
            result = sdf.parse(String.format("2010-10-10 %s:%s:00", hour, minute)).getTime();
        } catch (Exception e) {
        }
        return result;
    }

    public static void showTimePicker(Activity activity, int initHour, int initMinute, OnTimePickListener l) {
        cn.qqtheme.framework.picker.i picker = new cn.qqtheme.framework.picker.i(activity, 3);
        picker.g(false);
        picker.f(false);
        picker.z(GameApp.getColorById(R.color.colorPrimary));
        picker.y(GameApp.getColorById(R.color.global_text_gray));
        picker.g(GameApp.getColorById(R.color.colorPrimary));
        picker.k(GameApp.getColorById(R.color.colorPrimary));
        picker.h(GameApp.getColorById(R.color.colorPrimary));
        picker.f(0, 0);
        picker.g(23, 59);
        picker.h(initHour, initMinute);
        picker.o(false);
        picker.e(UiUtils.dpToPx(15));
        // The listener gets the picker's hour and minute strings plus their value from
        // parseMinuteSecondToMillis.
        picker.setOnTimePickListener((h, m) -> l.onTimePicked(h, m, parseMinuteSecondToMillis(h, m)));
        picker.t();
    }

    public static void showTimePicker(Activity activity, OnTimePickListener l) {
        // Starts the picker at hour 0, minute 0.
        showTimePicker(activity, 0, 0, l);
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute, long millis);
    }

    /** The current time as yyyyMMddHHmmss digits, used to start upload file names. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    public static String currentDateTime() {
        // Uses the same pattern that parseMinuteSecondToMillis parses.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }
}
