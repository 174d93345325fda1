/*
 * Item decoration that reserves room for a divider after each item and paints it there.
 * getItemOffsets widens each item's bounds on the right and/or bottom by the thickness. onDraw
 * fills a rectangle of the stored paint in that gap for every visible child. The orientation given
 * at construction picks the sides for both methods.
 */
package io.welvonix.game.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured divider lines of a given thickness: orientation 1 draws a line below each row of a
 * vertical list, 0 a line after each column of a horizontal list, 2 both, for a grid.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private static final int BOTH = 2;

    private final int orientation;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The right inset is the thickness unless orientation is 1, and the bottom inset is the
        // thickness unless orientation is 0; e.g. orientation 1 with height 3 gives (0, 0, 0, 3),
        // a 3px gap below each item.
        outRect.set(0, 0, orientation == VERTICAL ? 0 : height, orientation == HORIZONTAL ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation != HORIZONTAL) {
                int top = child.getBottom() + lp.bottomMargin;
                // In a grid the line runs only under this cell, lengthened by the thickness so it
                // also fills the corner where it meets the vertical line. In a list it spans the
                // parent between its paddings.
                int left = orientation == BOTH ? child.getLeft() - lp.leftMargin : parent.getPaddingLeft();
                int right = orientation == BOTH ? child.getRight() + lp.rightMargin + height
                        : parent.getWidth() - parent.getPaddingRight();
                c.drawRect(left, top, right, top + height, paint);
            }
            if (orientation != VERTICAL) {
                int left = child.getRight() + lp.rightMargin;
                int top = orientation == BOTH ? child.getTop() - lp.topMargin : parent.getPaddingTop();
                int bottom = orientation == BOTH ? child.getBottom() + lp.bottomMargin
                        : parent.getHeight() - parent.getPaddingBottom();
                c.drawRect(left, top, left + height, bottom, paint);
            }
        }
    }
}
