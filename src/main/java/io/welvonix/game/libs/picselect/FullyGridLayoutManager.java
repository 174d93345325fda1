/*
 * Measures a RecyclerView grid so the view can take the size of its rows or columns rather than
 * only the space it is offered. onMeasure loops over every adapter item and has measureChild write
 * a child's size, margins included, into the shared childSpanSizes array. It adds one child's
 * extent per new row (vertical) or per new column (horizontal), and item 0 sets the cross-axis
 * size. An EXACTLY spec then replaces the summed size on that axis.
 */
package io.welvonix.game.libs.picselect;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureChild: [0] holds measured width plus left and right margins, [1]
     * holds measured height plus top and bottom margins; every call overwrites both.
     */
    private int[] childSpanSizes = new int[2];

    final RecyclerView.State layoutState = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation,
                                  boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec
                    .UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec
                    .UNSPECIFIED), childSpanSizes);
            if (getOrientation() == HORIZONTAL) {
                // Only the first item of each span group adds width: with spanCount 3, items 0 and
                // 3 count, so 6 items add two columns.
                if (i % spanCount == 0) {
                    width = width + childSpanSizes[0];
                }
                if (i == 0) {
                    height = childSpanSizes[1];
                }
            } else {
                // One item's height is added per row: with spanCount 2 and 5 items, i = 0, 2 and 4
                // add, giving three rows.
                if (i % spanCount == 0) {
                    height = height + childSpanSizes[1];
                }
                if (i == 0) {
                    width = childSpanSizes[0];
                }
            }
        }
        // EXACTLY replaces the summed width with the spec size; AT_MOST and UNSPECIFIED keep the
        // sum, so the result is not capped by an AT_MOST bound.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int
            heightSpec, int[] measuredDimension) {
        // Items at or beyond the adapter's item count are skipped, so childSpanSizes keeps whatever
        // values the previous item wrote.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                            .getLayoutParams();
                    // getChildMeasureSpec combines the passed spec, this layout manager's padding
                    // and the child's layout width (MATCH_PARENT, WRAP_CONTENT or a fixed size)
                    // into the spec given to measure().
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p
                            .topMargin;
                    // Hands the measured view back to the recycler so that layout can reuse it
                    // instead of creating another.
                    recycler.recycleView(view);
                }
            } catch(Exception e){
                // The exception is printed and not rethrown, so the array keeps the values from
                // the last successful measure.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
