// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the single-column option picker
// the app calls "h" (items shown by their text), with b(int) the item selected at first and a(int, T) told the
// chosen item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class h<T> extends ColumnPicker {
    private final List<T> items;
    private int selectedIndex;
    private a<T> listener;
    private NumberPicker column;

    public interface a<T> {
        void a(int index, T item);
    }

    public h(Activity activity, List<T> items) {
        super(activity);
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void b(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(a<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        column = addColumn(row, texts, selectedIndex, null, 1f);
    }

    @Override
    protected void onSubmit() {
        int index = column.getValue();
        if (listener != null && index < items.size()) {
            listener.a(index, items.get(index));
        }
    }
}
