// Stand-in for chaychan UIKit's TipView (com.chaychan.uikit.TipView): a bar that shows a short tip
// text and hides itself again after a moment.
package com.chaychan.uikit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TipView extends TextView {
    private static final long SHOW_MILLIS = 2000;
    private static final String DEFAULT_TIP = "网络不可用，请稍后重试";

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xE6337AB7);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    /** Shows the default "network unavailable" tip. */
    public void show() {
        show(DEFAULT_TIP);
    }

    public void show(String content) {
        setText(TextUtils.isEmpty(content) ? DEFAULT_TIP : content);
        removeCallbacks(hideTask);
        setVisibility(VISIBLE);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    /** Same as {@link #show(String)}. */
    public void a(String content) {
        show(content);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
