/*
 * Finds a blank tap from the down and up positions: they must lie within touch slop of each other,
 * and no item may be under the up point. Three setters register the same single listener. The
 * event always goes on to RecyclerView afterwards, so scrolling behaves as before.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that reports a tap on its empty area, outside every item, to a blank-click
 * listener.
 */
public class HorRecyclerView extends RecyclerView {
    public HorRecyclerView(Context context) {
        this(context, null);
    }

    public HorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBlankClickListener {
        void onBlankClick();
    }

    private OnBlankClickListener blankClickListener;
    private float downX;
    private float downY;

    public void setOnBlankClickListener(OnBlankClickListener listener) {
        this.blankClickListener = listener;
    }

    public void setClickCallback(OnBlankClickListener listener) {
        setOnBlankClickListener(listener);
    }

    public void setOnClickCallback(OnBlankClickListener listener) {
        setOnBlankClickListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Positions are recorded only while a listener is set.
        if (blankClickListener != null) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Example with a slop of 16: down at (100, 50) and up at (110, 55) move 10 and 5,
                // both under 16, so this is a tap. A move of 20 on either axis counts as a drag.
                if (Math.abs(e.getX() - downX) < slop && Math.abs(e.getY() - downY) < slop
                        && findChildViewUnder(e.getX(), e.getY()) == null) {
                    blankClickListener.onBlankClick();
                }
            }
        }
        return super.onTouchEvent(e);
    }
}
