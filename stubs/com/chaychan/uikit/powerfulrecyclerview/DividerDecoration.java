// Stand-in for chaychan UIKit's DividerDecoration (com.chaychan.uikit.powerfulrecyclerview): draws
// a coloured divider line between the rows of a list, inset by left and right margins.
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final int startMargin;
    private final int endMargin;
    private final Paint paint = new Paint();

    /**
     * @param orientation {@link LinearLayoutManager#VERTICAL} for a line below each row,
     *                    {@link LinearLayoutManager#HORIZONTAL} for one after each column
     * @param color       line colour
     * @param size        line thickness in px
     * @param startMargin inset at the line's start in px
     * @param endMargin   inset at the line's end in px
     */
    public DividerDecoration(Context context, int orientation, int color, int size, int startMargin,
                             int endMargin) {
        this.orientation = orientation;
        this.size = size;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft() + startMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - endMargin, top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + startMargin, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - endMargin, paint);
            }
        }
    }
}
