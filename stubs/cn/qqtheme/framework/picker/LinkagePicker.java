// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): LinkagePicker, two or three
// columns where each column's values depend on the one before, given by the caller's data provider "a" (a() true
// for two columns, c() the first column, b(i) the second, b(i, j) the third). a(label, label) puts text after the
// columns, a(i, j) selects, l(lr, tb) pads (dp), and e.a(first, second, third) gets the strings chosen.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class LinkagePicker extends ColumnPicker {
    private final a provider;
    private String firstLabel = "";
    private String secondLabel = "";
    private int firstIndex;
    private int secondIndex;
    private e listener;
    private NumberPicker first;
    private NumberPicker second;
    private NumberPicker third;

    public interface a {
        boolean a();

        List<String> c();

        List<String> b(int firstIndex);

        List<String> b(int firstIndex, int secondIndex);
    }

    public interface e {
        void a(String first, String second, String third);
    }

    public LinkagePicker(Activity activity, a provider) {
        super(activity);
        this.provider = provider;
    }

    public void a(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void a(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void l(int leftRight, int topBottom) {
        columnPadding = dp(leftRight);
    }

    public void setOnStringPickListener(e listener) {
        this.listener = listener;
    }

    private static String at(NumberPicker column) {
        String[] values = column.getDisplayedValues();
        return values == null ? "" : values[column.getValue()];
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        first = addColumn(row, provider.c(), firstIndex, firstLabel, 1f);
        second = addColumn(row, provider.b(first.getValue()), secondIndex, secondLabel, 1f);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setValues(second, provider.b(newVal), 0);
            if (third != null) {
                setValues(third, provider.b(newVal, 0), 0);
            }
        });
        if (!provider.a()) {
            third = addColumn(row, provider.b(first.getValue(), second.getValue()), 0, null, 1f);
            second.setOnValueChangedListener((picker, oldVal, newVal) ->
                    setValues(third, provider.b(first.getValue(), newVal), 0));
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.a(at(first), at(second), third != null ? at(third) : null);
        }
    }
}
