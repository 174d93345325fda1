package io.welvonix.game.imf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.ui.view.TextImageView;

/**
 * The shift key. It shows the shift icon, selected while capitals are on, with its word (大小写)
 * on it; when given a text (the word-segmentation key of pinyin input) it shows that text in its
 * participle view instead.
 */
public class ShiftKey extends FrameLayout {
    private final ImageView shiftIcon;
    private final TextView shiftWord;
    private final TextImageView participleIv;

    public ShiftKey(Context context) {
        this(context, null);
    }

    public ShiftKey(Context context, AttributeSet attrs) {
        super(context, attrs);
        shiftIcon = new ImageView(context);
        // CENTER_INSIDE only shrinks an icon that does not fit and never scales one up.
        shiftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shiftIcon.setImageResource(R.drawable.ic_shift_key);
        addView(shiftIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The icon is a placeholder: its word sits on it, white with a dark shadow so that a skin's tint
        // of the icon leaves it readable.
        shiftWord = new TextView(context);
        shiftWord.setText(R.string.key_shift);
        shiftWord.setTextColor(Color.WHITE);
        shiftWord.setTextSize(11);
        shiftWord.setShadowLayer(3, 0, 0, Color.BLACK);
        addView(shiftWord, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        participleIv = new TextImageView(context);
        // Hidden until setShiftText gives a non-empty text.
        participleIv.setVisibility(View.GONE);
        addView(participleIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextImageView getParticipleIv() {
        return participleIv;
    }

    /** An empty text shows the shift icon again. */
    public void setShiftText(String text) {
        // null and "" both count as no text and bring the shift icon back.
        boolean hasText = text != null && text.length() > 0;
        participleIv.setText(hasText ? text : "");
        participleIv.setVisibility(hasText ? View.VISIBLE : View.GONE);
        shiftIcon.setVisibility(hasText ? View.GONE : View.VISIBLE);
        // The word takes the icon's visibility, so it never shows alone over the participle text.
        shiftWord.setVisibility(shiftIcon.getVisibility());
    }

    /**
     * VISIBLE while no shift text is set, GONE while one is.
     */
    public int getShiftIconVisibility() {
        return shiftIcon.getVisibility();
    }

    public void setSiftSelected(boolean selected) {
        // Only the selected state changes. How that looks depends on the icon drawable.
        shiftIcon.setSelected(selected);
    }

    public void setShiftTextColor(int color) {
        participleIv.setTextColor(color);
    }

    public void setTint(int color) {
        // SRC_IN keeps the icon's shape and alpha and paints it wholly in the colour. The word on
        // top is not tinted.
        shiftIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void clearTint() {
        shiftIcon.clearColorFilter();
    }

    /**
     * The skin's shift icon and key background; a null icon brings back the built-in icon, a null
     * background leaves the current one. The skin type is not needed to place them.
     */
    public void setShiftDrawables(Drawable icon, Drawable background, int skinType) {
        if (icon != null) {
            // The ImageView keeps its colour filter, so a tint set earlier also applies to the new
            // icon.
            shiftIcon.setImageDrawable(icon);
        } else {
            shiftIcon.setImageResource(R.drawable.ic_shift_key);
        }
        if (background != null) {
            setBackground(background);
        }
    }
}
