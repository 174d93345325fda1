// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the hour/minute picker the app
// calls "i": f(h, m) and g(h, m) bound the range, h(h, m) selects, e(px) pads the columns, and a(hour, minute) gets
// the two-digit strings chosen.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an hour column and a minute column whose first and last minutes are narrowed at the start
 * and end hours, and turning the hour rebuilds the minutes around the minute shown. The mode given
 * to the constructor is ignored here, while the library uses it to pick 24-hour or 12-hour
 * display.
 */
public class i extends ColumnPicker {
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int selectedHour;
    private int selectedMinute;
    private a listener;
    private NumberPicker hourColumn;
    private NumberPicker minuteColumn;

    public interface a {
        void a(String hour, String minute);
    }

    public i(Activity activity, int mode) {
        super(activity);
    }

    public void f(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void g(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void h(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void e(int padding) {
        columnPadding = padding;
    }

    public void setOnTimePickListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        hourColumn = addColumn(row, range(startHour, endHour), selectedHour - startHour, ":", 1f);
        minuteColumn = addColumn(row, minutes(selectedHour), selectedMinute - minMinute(selectedHour), null, 1f);
        hourColumn.setOnValueChangedListener((NumberPicker picker, int oldVal, int newVal) -> {
            int hour = startHour + newVal;
            int minute = minMinute(startHour + oldVal) + minuteColumn.getValue();
            setValues(minuteColumn, minutes(hour), minute - minMinute(hour));
        });
    }

    private int minMinute(int hour) {
        return hour == startHour ? startMinute : 0;
    }

    private List<String> minutes(int hour) {
        return range(minMinute(hour), hour == endHour ? endMinute : 59);
    }

    static List<String> range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(two(v));
        }
        return values;
    }

    @Override
    protected void onSubmit() {
        int hour = startHour + hourColumn.getValue();
        int minute = minMinute(hour) + minuteColumn.getValue();
        if (listener != null) {
            listener.a(two(hour), two(minute));
        }
    }
}
