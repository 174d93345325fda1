package io.welvonix.game.utils;

import java.util.Calendar;
import java.util.Date;

/** Age and star sign from a birthday. */
public class DateUtils2 {
    // The sign that starts on each month's cut-off day; before it, the previous month's sign holds.
    private static final int[] CUT_OFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * The last entry repeats the first so that SIGNS[month + 1] stays in range for December on or
     * after its cut-off day.
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        // Calendar.MONTH counts from 0, so January indexes CUT_OFF_DAYS[0] and SIGNS[0].
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For January 19, day 19 < CUT_OFF_DAYS[0] = 20 gives SIGNS[0]. January 20 gives SIGNS[1].
        // The date is read in the device's default time zone.
        return day < CUT_OFF_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }

    /** Full years from the birthday to today; 0 for a birthday in the future. */
    public static int getAge(Date birthday) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        // The year only counts once the birthday's month and day are reached. Born 2000-06-15, on
        // 2024-06-14 this gives 24 - 1 = 23.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday later this year or in a later year gives a negative age, which is raised to
        // 0.
        return Math.max(0, age);
    }
}
