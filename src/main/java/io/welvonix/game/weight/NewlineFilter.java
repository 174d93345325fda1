/*
 * Input filter that drops an insertion made of exactly one newline; pasted text that has newlines
 * among other chars passes unchanged.
 */
package io.welvonix.game.weight;

import android.text.InputFilter;
import android.text.Spanned;

public class NewlineFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ( source.toString().contentEquals("\n"))
            return "";//返回null代表不过滤，返回""代表过滤掉
        return null;
    }

}
