/*
 * A GridLayoutManager whose vertical scrolling can be switched off at run time through
 * setScrollEnabled.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomGridlayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridlayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. When the flag is off, or when the grid is horizontal and
        // super returns false, vertical scrolling is refused; horizontal scrolling is not
        // affected.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
