// Stand-in for BottomBarLayout's BottomBarItem (com.chaychan.library.BottomBarItem): one tab of a
// bottom bar, an icon above a title, that swaps between its normal and selected icon and colour.
// In a layout the normal icon is given as android:src and the title as android:text.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int TEXT_COLOR_NORMAL = 0xFF999999;
    private static final int TEXT_COLOR_SELECTED = 0xFFD81E06;

    private final ImageView imageView;
    private final TextView textView;
    private int iconNormalResourceId;
    private int iconSelectedResourceId;
    private boolean selected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(icon, icon));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            iconNormalResourceId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            textView.setText(textRes != 0 ? context.getText(textRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
        }
        setStatus(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setIconSelectedResourceId(int resId) {
        iconSelectedResourceId = resId;
        setStatus(selected);
    }

    /** Shows the selected (true) or normal (false) icon and title colour. */
    public void setStatus(boolean isSelected) {
        selected = isSelected;
        int icon = isSelected && iconSelectedResourceId != 0 ? iconSelectedResourceId : iconNormalResourceId;
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
        textView.setTextColor(isSelected ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
    }
}
