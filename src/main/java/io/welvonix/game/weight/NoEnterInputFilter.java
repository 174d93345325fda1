/*
 * Input filter that drops an insert only when the inserted text is exactly one space or one
 * newline. Returning "" discards that insert, while null keeps any other input unchanged,
 * including pasted text that contains spaces or newlines.
 */
package io.welvonix.game.weight;

import android.text.InputFilter;
import android.text.Spanned;

public class NoEnterInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }

        return null;
    }
}
