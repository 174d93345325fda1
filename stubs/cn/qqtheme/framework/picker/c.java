// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the year/month/day picker the app
// calls "c": c(y, m, d) and d(y, m, d) bound the range, e(y, m, d) selects, and d.a(year, month, day) gets the
// strings chosen (month and day two digits).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.List;

/**
 * Builds year, month and day NumberPicker columns bounded by the start and end dates; changing the
 * year rebuilds the month list and then the days, and changing the month rebuilds the days, each
 * time reading the shown value back from the column's text. onSubmit passes the year as text and
 * the month and day through two().
 */
public class c extends ColumnPicker {
    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear = startYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private d listener;
    private NumberPicker yearColumn;
    private NumberPicker monthColumn;
    private NumberPicker dayColumn;

    public interface d {
        void a(String year, String month, String day);
    }

    public c(Activity activity) {
        super(activity);
    }

    public void c(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void d(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void e(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(d listener) {
        this.listener = listener;
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    private List<String> months(int year) {
        return i.range(firstMonth(year), lastMonth(year));
    }

    private List<String> days(int year, int month) {
        return i.range(firstDay(year, month), lastDay(year, month));
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        int year = Math.max(startYear, Math.min(selectedYear, endYear));
        int month = Math.max(firstMonth(year), Math.min(selectedMonth, lastMonth(year)));
        yearColumn = addColumn(row, i.range(startYear, endYear), year - startYear, "年", 1f);
        monthColumn = addColumn(row, months(year), month - firstMonth(year), "月", 1f);
        dayColumn = addColumn(row, days(year, month), selectedDay - firstDay(year, month), "日", 1f);
        yearColumn.setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
        monthColumn.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());
    }

    private int year() {
        return startYear + yearColumn.getValue();
    }

    private int month() {
        return Integer.parseInt(monthColumn.getDisplayedValues()[monthColumn.getValue()]);
    }

    private int day() {
        return Integer.parseInt(dayColumn.getDisplayedValues()[dayColumn.getValue()]);
    }

    private void refresh() {
        int month = month();
        int year = year();
        setValues(monthColumn, months(year), month - firstMonth(year));
        refreshDays();
    }

    private void refreshDays() {
        int day = day();
        int year = year();
        int month = month();
        setValues(dayColumn, days(year, month), day - firstDay(year, month));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.a(String.valueOf(year()), two(month()), two(day()));
        }
    }
}
