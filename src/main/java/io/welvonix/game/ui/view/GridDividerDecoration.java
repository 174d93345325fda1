/*
 * Adds spacing below grid items and to the right of all but the third column. The column is chosen
 * from the adapter position modulo the span count.
 */
package io.welvonix.game.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridDividerDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion = parent.getChildAdapterPosition(view);

        // Only remainders 0 to 2 get offsets. For example, with spanCount 3, position 7 gives 1,
        // so it gets right and bottom spacing. Any other remainder leaves outRect unchanged.
        switch (postion % spanCount) {
            case 0:
            case 1:
                outRect.set(0, 0, spacing, spacing);
                break;
            case 2:
                outRect.set(0, 0, 0, spacing);
                break;
        }
    }
}
