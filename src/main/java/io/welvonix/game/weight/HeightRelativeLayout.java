/*
 * A RelativeLayout kept square: its height is forced to equal the width it is given.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HeightRelativeLayout extends RelativeLayout {
    public HeightRelativeLayout(Context context) {
        this(context, null);
    }

    public HeightRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring here first makes getMeasuredWidth hold the width; with a suggested size of 0,
        // an unspecified width spec yields a width of 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The width spec is reused for the height, so a width of 300 makes both sides exactly 300.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
