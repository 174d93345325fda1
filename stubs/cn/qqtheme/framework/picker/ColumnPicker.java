// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the dialog the pickers share, one
// or more scrolling columns of values with a cancel and a confirm button; confirm reports the values shown. The
// short setter names are the ones the app calls: z/y text colours (selected/normal), g(int) line colour, k/h the
// cancel/confirm text colours, o the top line, l equal column widths, f no wrap-round, g(boolean) cancel on an
// outside touch, t() shows it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class ColumnPicker {
    protected final Activity activity;
    protected int textColorFocus = Color.BLACK;
    protected int textColorNormal = Color.GRAY;
    protected int lineColor = Color.LTGRAY;
    protected int cancelTextColor = Color.BLACK;
    protected int submitTextColor = Color.BLACK;
    protected boolean topLineVisible = true;
    protected boolean useWeight = true;
    protected boolean cycleDisable = false;
    protected boolean cancelOnTouchOutside = true;
    protected int columnPadding;
    private AlertDialog dialog;

    protected ColumnPicker(Activity activity) {
        this.activity = activity;
    }

    public void z(int color) {
        textColorFocus = color;
    }

    public void y(int color) {
        textColorNormal = color;
    }

    public void g(int color) {
        lineColor = color;
    }

    public void k(int color) {
        cancelTextColor = color;
    }

    public void h(int color) {
        submitTextColor = color;
    }

    public void o(boolean visible) {
        topLineVisible = visible;
    }

    public void l(boolean weight) {
        useWeight = weight;
    }

    public void f(boolean disable) {
        cycleDisable = disable;
    }

    public void g(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    /** Adds the columns to the row. */
    protected abstract void buildColumns(LinearLayout row);

    /** Called when the user confirms. */
    protected abstract void onSubmit();

    /**
     * Builds the columns from stock NumberPicker views inside a plain AlertDialog with 取消 and 确定
     * buttons, unlike AndroidPicker, whose pickers draw their own wheel views in a dialog at the
     * bottom of the screen.
     */
    public void t() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(lineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = columnPadding > 0 ? columnPadding : dp(10);
        row.setPadding(pad, dp(8), pad, dp(8));
        buildColumns(row);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitTextColor);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected NumberPicker addColumn(LinearLayout row, List<String> values, int selected, String label,
                                     float weight) {
        NumberPicker column = new NumberPicker(activity);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(column, lp);
        setValues(column, values, selected);
        if (label != null && label.length() > 0) {
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(textColorFocus);
            text.setPadding(dp(4), 0, dp(4), 0);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return column;
    }

    /** Puts values into a column and selects one (clamped into range). */
    protected void setValues(NumberPicker column, List<String> values, int selected) {
        String[] shown = values == null || values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(shown.length - 1);
        column.setDisplayedValues(shown);
        column.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
        column.setWrapSelectorWheel(!cycleDisable && shown.length > 2);
    }

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
