// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): StringUtils, putting a
// drawable at one side of a TextView (0 left, 1 top, 2 right, 3 bottom).
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {
    private StringUtils() {
    }

    public static void modifyTextViewDrawable(TextView view, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] sides = new Drawable[4];
        sides[Math.max(0, Math.min(index, 3))] = drawable;
        view.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
    }
}
