/*
 * Draws a number as text with one paint and animates changes between values. scrollToNumber keeps
 * the old string in previous and drives fraction from 0 to 1 over 300 ms. onDraw slides both
 * strings by that fraction of a line height, in a direction taken from liked, while onMeasure
 * sizes the view for the wider string. setNumber cancels any animation and shows the new value at
 * rest.
 */
package io.welvonix.game.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a count. scrollToNumber rolls the old count out and the new one in: upwards after a like,
 * downwards after an unlike. With scrolling off the new count just replaces the old one.
 */
public class ScrollTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String current = "0";
    private String previous;
    private float fraction = 1f;
    private boolean liked;
    private boolean scrollEnabled = true;
    private ValueAnimator animator;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void setTextColorAndSize(int color, int sizePx) {
        paint.setColor(color);
        paint.setTextSize(sizePx);
        requestLayout();
        invalidate();
    }

    public void setNumber(int number) {
        if (animator != null) {
            animator.cancel();
        }
        // Clearing previous and setting fraction to 1 puts the view at rest, even when a cancelled
        // animation stopped part way.
        previous = null;
        fraction = 1f;
        current = String.valueOf(number);
        requestLayout();
        invalidate();
    }

    /**
     * onDraw reads this on every frame, so the value at draw time picks the direction.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void scrollToNumber(int number) {
        String next = String.valueOf(number);
        if (!scrollEnabled || next.equals(current)) {
            setNumber(number);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        previous = current;
        current = next;
        // Layout is requested so the width fits the wider of the old and new strings, for example
        // when going from 99 to 100.
        requestLayout();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = paint.measureText(current);
        if (previous != null) {
            textWidth = Math.max(textWidth, paint.measureText(previous));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Centres one line in the padded height; ascent is negative, so subtracting it moves from
        // the line's top down to the baseline.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - lineHeight) / 2 - fm.ascent;
        float x = getPaddingLeft();
        canvas.save();
        // The clip hides any part of the sliding strings that lies outside the view.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        if (previous != null && fraction < 1f) {
            // Up after a like: the old count leaves at the top, the new one enters from below.
            float direction = liked ? -1 : 1;
            // Example with lineHeight 40 after a like: at fraction 0.25 the old count is 10 px
            // above the baseline and the new one 30 px below it; at 1 the new one rests on the
            // baseline.
            canvas.drawText(previous, x, baseline + direction * lineHeight * fraction, paint);
            canvas.drawText(current, x, baseline - direction * lineHeight * (1 - fraction), paint);
        } else {
            canvas.drawText(current, x, baseline, paint);
        }
        canvas.restore();
    }
}
