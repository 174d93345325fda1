/*
 * Input filter that drops an insertion when it is exactly one space or exactly one newline; longer
 * text with spaces or newlines is kept.
 */
package io.welvonix.game.weight;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceNewlineFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        if (source.equals(" ") || source.toString().contentEquals("\n"))
            return "";//返回null代表不过滤，返回""代表过滤掉
        return null;
    }


}
