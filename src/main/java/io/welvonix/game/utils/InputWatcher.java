/*
 * Shares one TextWatcher among several EditTexts. After any edit to any of them, it counts how
 * many watched fields are empty and reports that number to the subclass. Fields must be registered
 * through watchEditText, which adds them to the list and attaches this watcher.
 */
package io.welvonix.game.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public abstract class InputWatcher implements TextWatcher {
    /**
     * Created on the first watchEditText call. Registering the same field twice lists it twice, so
     * it counts double.
     */
    List<EditText> editTexts;

    public InputWatcher watchEditText(EditText editText) {
        if (editTexts == null) {
            editTexts = new ArrayList<>();
        }
        editTexts.add(editText);
        editText.addTextChangedListener(this);
        // Returns this so several fields can be registered in one chained expression.
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Starts from the total and subtracts one for each non-empty field. With three fields and
        // two filled, the subclass receives 1.
        int count = editTexts.size();
        for (EditText item : editTexts) {
            if (!TextUtils.isEmpty(item.getText().toString().toString())) {
                count--;
            }
        }
        onEmptyCountChanged(count);
    }

    public abstract void onEmptyCountChanged(int count);

}
