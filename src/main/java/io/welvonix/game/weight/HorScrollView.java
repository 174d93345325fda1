/*
 * A HorizontalScrollView that decides on each move whether its parent may intercept touches.
 * Mostly horizontal motion keeps the gesture here; mostly vertical motion lets the parent take it.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorScrollView extends HorizontalScrollView {
    private int lastX = 0;
    private int lastY = 0;

    public HorScrollView(Context context) {
        super(context);
    }

    public HorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep this view's own scrolling from shifting the measured
        // movement.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // getAction is not masked, so multi-touch actions that carry a pointer index fall to the
        // default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dealtX = 0;
                int dealtY = 0;
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);

                // Ties count as horizontal. For example, a move from (100, 200) to (108, 203)
                // gives 8 against 3, so the parent is kept out.
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                lastX = x;
                lastY = y;
                break;

            // lastX and lastY are reset on ACTION_DOWN, so the first move of a gesture is
            // measured from where that gesture started.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // The parent is kept from intercepting until the first move has been measured.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
