package io.welvonix.game.imf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The language key: "中" and "英" side by side, the current language in the selected colour and
 * the other one in that colour at half its alpha. A skin may give one image per language, which
 * then replaces the texts. Starts in Chinese.
 */
public class EnglishOrChineseSwitcher extends FrameLayout {
    private final TextView chineseTextView;
    private final TextView englishTextView;
    private final LinearLayout textRow;
    private final ImageView imageView;
    private Drawable chineseDrawable;
    private Drawable englishDrawable;
    private int selectedColor = Color.BLACK;
    /**
     * false means Chinese, which is also the starting state.
     */
    private boolean english;

    public EnglishOrChineseSwitcher(Context context) {
        this(context, null);
    }

    public EnglishOrChineseSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textRow = new LinearLayout(context);
        textRow.setGravity(Gravity.CENTER);
        chineseTextView = new TextView(context);
        chineseTextView.setText("中");
        englishTextView = new TextView(context);
        englishTextView.setText("英");
        textRow.addView(chineseTextView);
        textRow.addView(englishTextView);
        addView(textRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sets the starting colours with Chinese selected, and shows the texts because no image is
        // set yet.
        refresh();
    }

    public TextView getChineseTextView() {
        return chineseTextView;
    }

    public TextView getEnglishTextView() {
        return englishTextView;
    }

    /** Switches the language and returns true when it is English afterwards. */
    public boolean toggleLanguage() {
        english = !english;
        refresh();
        return english;
    }

    /** true for English, false for Chinese. */
    public boolean getLanguage() {
        return english;
    }

    public void setWitchSelectedColor(int color) {
        this.selectedColor = color;
        refresh();
    }

    /** The images for Chinese and for English; with no Chinese image the texts show. */
    public void setSwitchDrawables(Drawable chinese, Drawable english) {
        this.chineseDrawable = chinese;
        this.englishDrawable = english;
        refresh();
    }

    private void refresh() {
        // Keeps the RGB and halves the alpha. / binds before <<, so the shift acts on the halved
        // alpha. 0xFF000000 has alpha 255, half is 127 = 0x7F, giving 0x7F000000. 0x80FF0000 gives
        // 0x40FF0000. Half of at most 255 is at most 127, so the sign bit is never set.
        int unselectedColor = (selectedColor & 0x00FFFFFF) | (Color.alpha(selectedColor) / 2 << 24);
        // The text colours are kept current even while an image shows, so dropping the images
        // later brings back correctly coloured texts.
        chineseTextView.setTextColor(english ? unselectedColor : selectedColor);
        englishTextView.setTextColor(english ? selectedColor : unselectedColor);
        // Only the Chinese image decides whether images are shown. An English image set on its own
        // is ignored.
        if (chineseDrawable != null) {
            // In English without an English image, the Chinese image stays on screen.
            imageView.setImageDrawable(english && englishDrawable != null ? englishDrawable : chineseDrawable);
            imageView.setVisibility(View.VISIBLE);
            textRow.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            textRow.setVisibility(View.VISIBLE);
        }
    }
}
