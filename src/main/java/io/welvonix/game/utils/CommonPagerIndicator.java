/*
 * Indicator view for a tab navigator. The navigator hands in each title's position data, then
 * reports scrolling. onPageScrolled turns the edges of the current and next titles into the
 * drawable's left and right, stores them and invalidates. onDraw sets the drawable's bounds from
 * them along the bottom of the view. Nothing shows until position data and at least one scroll
 * callback have arrived.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator that draws a drawable at the bottom, under the selected title, and slides it to
 * the next title as the pager moves: its start edge follows the start interpolator and its end
 * edge the end interpolator.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    /** Modes 0 and 1: the drawable spans the title. Mode 2: it has the width set with setDrawableWidth, centred under the title. */
    private static final int MODE_MATCH_EDGE = 0;
    private static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Drawable indicatorDrawable;
    private int drawableHeight;
    private int drawableWidth;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;
    private float left;
    private float right;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
    }

    public void setDrawableHeight(int height) {
        this.drawableHeight = height;
    }

    public void setDrawableWidth(int width) {
        this.drawableWidth = width;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        // A null interpolator falls back to linear, so onPageScrolled never meets null.
        this.startInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator interpolator) {
        this.endInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    private float startOf(PositionData data) {
        // In mode 2 the edges are centred on the title: centre 200 and width 40 give 180 to 220.
        return mode == MODE_EXACTLY ? data.horizontalCenter() - drawableWidth / 2f : data.mLeft;
    }

    private float endOf(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() + drawableWidth / 2f : data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Indexes are clamped, so on the last page the next title is the current one and the
        // indicator holds still.
        PositionData current = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        // Linear blend between the two titles: lefts 0 and 100 at offset 0.5 give 50. Different
        // start and end interpolators let the drawable stretch and shrink while it moves.
        left = startOf(current) + (startOf(next) - startOf(current)) * startInterpolator.getInterpolation(positionOffset);
        right = endOf(current) + (endOf(next) - endOf(current)) * endInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both edges start at 0, so nothing is drawn before the first scroll callback or when the
        // span is empty.
        if (indicatorDrawable == null || right <= left) {
            return;
        }
        // A height of 0 or less fills the view's full height.
        int height = drawableHeight > 0 ? drawableHeight : getHeight();
        indicatorDrawable.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        indicatorDrawable.draw(canvas);
    }
}
