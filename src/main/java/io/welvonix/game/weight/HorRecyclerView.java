package io.welvonix.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Adds nothing to RecyclerView. It exists only as a named type for layouts.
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
}
