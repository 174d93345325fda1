package io.welvonix.game.imf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import io.welvonix.game.ui.view.TextImageView;

/**
 * One key of the soft keyboard. It shows its label, or a cap image when the skin gives one, and
 * reports its label to its listener when tapped. The label comes from the android:text attribute,
 * or from the view's tag when that is absent. A skin may give an upper- and a lower-case cap.
 */
public class CustomKeyboardKey extends FrameLayout {

    public interface OnKeyboardActionListener {
        void onKeyInput(String input);
    }

    private final TextImageView keyView;
    private String keyLable;
    private Drawable upperDrawable;
    private Drawable lowerDrawable;
    private boolean showingIcon;
    private OnKeyboardActionListener listener;

    public CustomKeyboardKey(Context context) {
        this(context, null);
    }

    public CustomKeyboardKey(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyView = new TextImageView(context);
        keyView.setScaleType(TextImageView.ScaleType.FIT_CENTER);
        addView(keyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Only android:text is asked for, so index 0 is that attribute. The array is recycled as
        // soon as it has been read and is not touched afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        String label = array.getString(0);
        array.recycle();
        // The superclass constructor has already applied android:tag, so the tag can stand in for
        // the label. Only a missing android:text falls back to it.
        if (label == null && getTag() != null) {
            label = getTag().toString();
        }
        setKeyLable(label);
        // The label is read when the key is tapped, so a later setKeyLable changes what a tap
        // reports. While the label is null, a tap reports nothing.
        setOnClickListener(v -> {
            if (listener != null && keyLable != null) {
                listener.onKeyInput(keyLable);
            }
        });
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public String getKeyLable() {
        return keyLable;
    }

    /** The label is drawn only while no cap image is shown. */
    public void setKeyLable(String label) {
        this.keyLable = label;
        // keyLable keeps the label even while a cap hides its text, so clearing the cap brings the
        // text back.
        keyView.setText(showingIcon || label == null ? "" : label);
    }

    public void setKeyLableColor(int color) {
        keyView.setTextColor(color);
    }

    public void setKeyColor(int color) {
        // Only the label colour changes. The key's background is left as it is.
        setKeyLableColor(color);
    }

    public void setTextAlpha(int alpha) {
        keyView.setTextAlpha(alpha);
    }

    public void setKeyIcon(Drawable icon) {
        keyView.setImageDrawable(icon);
        showingIcon = icon != null;
        // The stored label is applied again after the flag changes, which hides or restores its
        // text.
        setKeyLable(keyLable);
    }

    /** 0 clears the cap image, so the label shows again. */
    public void setKeyIcon(int resId) {
        keyView.setImageResource(resId);
        showingIcon = resId != 0;
        setKeyLable(keyLable);
    }

    /** The upper- and lower-case caps; the one matching the current label's case is shown. */
    public void setKeyDrawables(Drawable upper, Drawable lower) {
        this.upperDrawable = upper;
        this.lowerDrawable = lower;
        // A label counts as lower case when upper-casing changes it. "a" becomes "A", so it is
        // lower case. "A", "1" and "," stay the same, so they are upper case. Upper-casing follows
        // the default locale.
        boolean lowerCase = keyLable != null && !keyLable.equals(keyLable.toUpperCase());
        // Without a lower cap the upper one is used. When both are null the cap is cleared and the
        // label shows.
        setKeyIcon(lowerCase && lower != null ? lower : upper);
    }

    /** The upper-case cap, or null. */
    public Drawable getDrawable() {
        return upperDrawable;
    }

    public Drawable getLowerImagDrawable() {
        return lowerDrawable;
    }

    /** The inner view that draws the cap image and the label. */
    public TextImageView getKeyView() {
        return keyView;
    }
}
