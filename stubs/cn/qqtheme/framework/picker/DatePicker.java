// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): DatePicker, the year/month/day
// picker under the full names one caller uses; the work is done by the short-named picker "c".
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class DatePicker extends c {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        c(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        d(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        e(year, month, day);
    }

    public void setOnDatePickListener(final OnYearMonthDayPickListener listener) {
        setOnDatePickListener((d) listener::onDatePicked);
    }

    public void show() {
        t();
    }
}
