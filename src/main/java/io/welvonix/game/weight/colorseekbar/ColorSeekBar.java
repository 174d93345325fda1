/*
 * Maps positions 0 to 1000 onto a gradient of nine colour stops and lets a touch pick a position.
 * onSizeChanged lays out the bar and its shader, and onDraw paints the bar and a round thumb
 * filled with the current colour. onTouchEvent turns the finger's x into a position, gets its
 * colour from colorAt and reports both. setColor goes the other way, searching the bar for the
 * nearest colour without calling the listener.
 */
package io.welvonix.game.weight.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours (black, the hues, white); touching or dragging along it picks the
 * colour under the finger and reports it with its position on the bar.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /** position is 0..1000 along the bar, alpha is 0..255, color is the picked colour. */
        void onColorChange(int position, int alpha, int color);
    }

    private static final int MAX_POSITION = 1000;
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorChangeListener listener;
    private int position;
    private int color = Color.BLACK;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to the bar position whose colour is nearest the given one. */
    public void setColor(int color) {
        // Tries all 1001 positions and keeps the one with the smallest squared RGB distance,
        // ignoring alpha. The comparison is strict, so ties keep the lowest position: Color.RED
        // lands on 125, not 875.
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int p = 0; p <= MAX_POSITION; p++) {
            int c = colorAt(p);
            int dr = Color.red(c) - Color.red(color);
            int dg = Color.green(c) - Color.green(color);
            int db = Color.blue(c) - Color.blue(color);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        position = best;
        // The given colour fills the thumb, not the bar's colour at that position.
        this.color = color;
        invalidate();
    }

    private static int colorAt(int position) {
        // Splits the bar into eight equal segments between the nine stops; the clamp puts position
        // 1000 on the last segment with f = 1. Example: 62 gives scaled 0.496 on the black-to-red
        // segment, which is rgb(126, 0, 0); 1000 gives index 7, which is white.
        float scaled = (float) position / MAX_POSITION * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float f = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses a fixed 24 dp content height plus padding; the width follows the parent's spec.
        int height = (int) (24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is inset by the thumb radius at each end, so the thumb fits at positions 0 and
        // 1000. Its thickness is a third of the thumb's diameter.
        float radius = (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float barHalf = radius / 3;
        float centerY = getPaddingTop() + radius;
        bar.set(getPaddingLeft() + radius, centerY - barHalf, w - getPaddingRight() - radius, centerY + barHalf);
        // A null positions array spreads the stops evenly, which matches the equal segments in
        // colorAt.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float x = bar.left + bar.width() * position / MAX_POSITION;
        // Taking off the stroke width keeps the thumb's outline inside the view.
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - thumbPaint.getStrokeWidth();
        fillPaint.setColor(color);
        canvas.drawCircle(x, bar.centerY(), radius, fillPaint);
        canvas.drawCircle(x, bar.centerY(), radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN stops the parent, such as a scrolling container, from taking the gesture,
                // then falls through to the MOVE and UP handling.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The bar is empty until the first size change; this check avoids dividing by
                // zero.
                if (bar.width() <= 0) {
                    return true;
                }
                float f = (event.getX() - bar.left) / bar.width();
                // Touches past either end clamp to 0 or 1000; a touch halfway along gives 500,
                // which is cyan.
                position = (int) (Math.max(0f, Math.min(1f, f)) * MAX_POSITION);
                color = colorAt(position);
                invalidate();
                if (listener != null) {
                    // Alpha is always reported as 255.
                    listener.onColorChange(position, 255, color);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
