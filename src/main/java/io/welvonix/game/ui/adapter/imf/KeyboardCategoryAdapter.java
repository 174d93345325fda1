/*
 * Renders keyboard category chips, each a text view whose background and text color follow whether
 * the category is chosen. By default the backgrounds come from two mipmap images. Once
 * setBackgrounds stores a non-null unselected drawable, fresh copies of the custom drawables are
 * used instead. Text colors and a background alpha are optional overrides as well, and each setter
 * redraws every row.
 */
package io.welvonix.game.ui.adapter.imf;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;

public class KeyboardCategoryAdapter extends BaseQuickAdapter<FKeyboardCategory, BaseViewHolder> {


    /**
     * 未选中状态的背景
     */
    private Drawable unselectedBackground = null;

    /**
     * 选中状态的背景
     */
    private Drawable selectedBackground = null;

    /**
     * 未选中状态的字体颜色
     */
    private int unselectedTextColor = 0;

    /**
     * 背景透明度
     */
    private int alpha = -1;

    /**
     * Like unselectedTextColor, 0 means no override, so fully transparent black cannot be
     * requested.
     */
    private int selectedTextColor = 0;


    public KeyboardCategoryAdapter() {
        super(R.layout.item_keyboard_category_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, FKeyboardCategory item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardCategory item) {
        holder.setText(R.id.service_keyboard_category_item_tv, item.getName());
        //自定义选中背景
        TextView tv = holder.getView(R.id.service_keyboard_category_item_tv);

        // Only unselectedBackground is tested to choose between the built-in images and the custom
        // pair.
        if (unselectedBackground == null) {
            if (item.isChoose()) {
                tv.setBackgroundResource(R.mipmap.ic_keyboard_category_item_selected_bg);
            } else {
                tv.setBackgroundResource(R.mipmap.ic_keyboard_category_item_unselected_bg);
            }
        } else {
            if (item.isChoose()) {
                // Each row gets its own mutated copy, so the setAlpha call below changes only this
                // row's background and not the drawable the caller passed in.
                tv.setBackground(copyOf(selectedBackground));
            } else {
                tv.setBackground(copyOf(unselectedBackground));
            }
        }
        //自定义选中字体颜色
        if (item.isChoose()) {
            if (selectedTextColor != 0) {
                tv.setTextColor(selectedTextColor);
                // The second call rewrites the color with alpha forced to 0xff, so selected text
                // is fully opaque whatever alpha selectedTextColor carried; unselected text below
                // becomes 0x99, about 60% opacity.
                tv.setTextColor(tv.getTextColors().withAlpha(0xff));
            }
        } else {
            if (unselectedTextColor != 0) {
                tv.setTextColor(unselectedTextColor);
                tv.setTextColor(tv.getTextColors().withAlpha(0x99));
            }
        }
        // -1 means unset; any other value goes to Drawable.setAlpha, which works on the 0 to 255
        // range.
        if (alpha != -1) {
            tv.getBackground().setAlpha(alpha);
        }
    }

    /**
     * @param unselectedBackground 未选中状态的背景
     * @param selectedBackground   选中状态的背景
     */
    public void setBackgrounds(Drawable unselectedBackground, Drawable selectedBackground) {
        this.unselectedBackground = unselectedBackground;
        this.selectedBackground = selectedBackground;
        notifyDataSetChanged();
    }

    /**
     * @param unselectedColor 未选中状态的字体颜色
     * @param selectedColor   选中状态的字体颜色
     */
    public void setTextColors(int unselectedColor, int selectedColor) {
        this.unselectedTextColor = unselectedColor;
        this.selectedTextColor = selectedColor;
        notifyDataSetChanged();
    }

    public void setBackgroundAlpha(int alpha) {
        this.alpha = alpha;
        notifyDataSetChanged();
    }

    /**
     * Returns the drawable unchanged when it is null or has no constant state to clone from;
     * otherwise it returns a new mutated instance whose state can change without touching the
     * original.
     */
    private static Drawable copyOf(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
