/*
 * Draws a row of input-type tabs, each a name label above an underline view. Every bind sets the
 * label's alpha from the item's state, its text from the name, and its color and underline
 * visibility from whether the item is chosen. Callers may override the underline color and the
 * pair of text colors; each setter redraws all rows, and until they are set the built-in resource
 * colors are used.
 */
package io.welvonix.game.ui.adapter.imf;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

public class InputTypeAdapter extends BaseQuickAdapter<FKeyboardSession, BaseViewHolder> {

    /**
     * Integer.MAX_VALUE marks a color that was never set, so a caller cannot choose that exact int
     * as an override.
     */
    private int underlineColor = Integer.MAX_VALUE;
    private int unselectedTextColor = Integer.MAX_VALUE;
    private int selectedTextColor = Integer.MAX_VALUE;

    public InputTypeAdapter() {
        super(R.layout.keyboard_service_type_item);
    }

    public InputTypeAdapter(@LayoutRes int layoutResId, @Nullable List<FKeyboardSession> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardSession item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardSession item) {
        TextView ivContent = holder.getView(R.id.service_type_name);
        View view = holder.getView(R.id.service_type_under_line);

        // State 0 draws the label fully opaque and state 1 dims it to 20%; any other state leaves
        // whatever alpha the recycled view last had.
        if (item.itemState == 0) {
            ivContent.setAlpha(1);
        }else if (item.itemState == 1) {
            ivContent.setAlpha((float) 0.2);
        }

        String data = item.getName();

        // Without an override the underline keeps the background from the layout.
        if (underlineColor != Integer.MAX_VALUE) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(underlineColor);
            view.setBackground(colorDrawable);
        }

        ivContent.setText(data);

        // The custom pair is used only when neither value is the unset marker; otherwise chosen
        // tabs use _3d_black and the rest keyboard_button_gray. In both branches only the chosen
        // tab shows its underline.
        if (selectedTextColor != Integer.MAX_VALUE && unselectedTextColor != Integer.MAX_VALUE) {
            if (item.isChoose()) {
                ivContent.setTextColor(selectedTextColor);
                view.setVisibility(View.VISIBLE);
            } else {
                ivContent.setTextColor(unselectedTextColor);
                view.setVisibility(View.INVISIBLE);
            }
        }else {
            if (item.isChoose()) {
                ivContent.setTextColor(UiUtils.getColor2(R.color._3d_black));
                view.setVisibility(View.VISIBLE);
            } else {
                ivContent.setTextColor(UiUtils.getColor2(R.color.keyboard_button_gray));
                view.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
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
}
