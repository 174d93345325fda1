// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe.SwipeLayout): the last child is
// the surface and the child before it the menu, kept at the right edge; a horizontal drag to the
// left uncovers the menu (LayDown: the menu stays under the surface; PullOut: it slides in beside
// it), and the layout opens or closes when released. b(boolean) closes it, smoothly when true.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only one menu at the right edge is supported in this stub, opened by dragging left, and no open
 * or close listeners are offered; the library's SwipeLayout can take drag edges on any of its four
 * sides and reports changes to listeners added with addSwipeListener.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private float offset; // 0 closed, -menuWidth open
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) b(false);
    }

    /** Closes the menu. */
    public void b(boolean smooth) {
        if (smooth) {
            animateTo(0);
        } else {
            if (animator != null) animator.cancel();
            setOffset(0);
        }
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) {
            int w = menu.getMeasuredWidth();
            int r = getWidth() - getPaddingRight();
            menu.layout(r - w, menu.getTop(), r, menu.getBottom());
        }
        setOffset(offset);
    }

    private void setOffset(float value) {
        offset = Math.max(-menuWidth(), Math.min(0, value));
        View surface = surface();
        if (surface != null) surface.setTranslationX(offset);
        View menu = menu();
        if (menu != null) {
            menu.setTranslationX(showMode == ShowMode.PullOut ? menuWidth() + offset : 0);
            menu.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return swipeEnabled && menuWidth() > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                if (animator != null) animator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the surface of an open layout closes it instead of clicking
                if (offset != 0 && ev.getX() < getWidth() + offset) {
                    animateTo(0);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return swipeEnabled || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    setOffset(downOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(offset < -menuWidth() / 2f ? -menuWidth() : 0);
                    return true;
                }
                if (offset != 0) {
                    animateTo(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
