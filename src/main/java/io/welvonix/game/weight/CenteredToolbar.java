/*
 * A Toolbar that, after its normal layout, moves the left edge of each child whose class is
 * exactly View to the toolbar's left edge.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class CenteredToolbar extends Toolbar {
    public CenteredToolbar(Context context) {
        super(context);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int _childCount = this.getChildCount();

        for (int i = 0; i < _childCount; i = i + 1) {
            View v = getChildAt(i);

            // This is an exact class match, so TextView, ImageButton and other View subclasses
            // stay where the Toolbar placed them.
            if (v.getClass() == View.class) {
                // Only the left edge moves; the right edge keeps its laid-out position, so the
                // view widens.
                v.setLeft(0);
            }
        }
    }
}
