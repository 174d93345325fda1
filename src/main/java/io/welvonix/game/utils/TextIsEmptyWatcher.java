/*
 * Counts how many registered EditTexts are empty after any of them changes, and reports that count
 * to the subclass through emptyView. Every field added through addEditText shares this one
 * listener.
 */
package io.welvonix.game.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public abstract class TextIsEmptyWatcher implements TextWatcher {

    List<EditText> mEditTextList;

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Creates the list on first use. Adding the same field twice counts it twice.
     */
    public TextIsEmptyWatcher addEditText(EditText editText) {
        if (mEditTextList == null) {
            mEditTextList = new ArrayList<>();
        }
        mEditTextList.add(editText);
        editText.addTextChangedListener(this);
        return this;
    }

    @Override public void afterTextChanged(Editable s) {
        // Starts from the total and subtracts each non-empty field, so three fields with one
        // filled report 2.
        int size = mEditTextList.size();
        for (EditText editText : mEditTextList) {
            if (!TextUtils.isEmpty(editText.getText().toString().toString())) --size;
        }
        emptyView(size);
    }

    public abstract void emptyView(int size);
}
