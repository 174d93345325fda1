package io.welvonix.game.model.entity;

import android.support.annotation.Nullable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.R;
import java.util.List;

/**
 * The symbol strip beside the T9 and number keys: one symbol a row, in the skin's key colour.
 */
public class KeyboardSymbolAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /** Null until a skin sets one; then the layout's own colour stays. */
    private Integer textColor;

    public KeyboardSymbolAdapter(@Nullable List<String> data) {
        super(R.layout.item_symbol_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.service_symbol_symbol_name_tv, item);
        // Checked on every bind, so recycled rows and rows bound later take the current colour.
        if (textColor != null) {
            helper.setTextColor(R.id.service_symbol_symbol_name_tv, textColor);
        }
    }

    public void setTextStyle(Integer color) {
        this.textColor = color;
        // Rebinds rows already on screen; without it only rows bound later would change colour.
        notifyDataSetChanged();
    }
}
