/*
 * Binds each keyboard content entry's name into the single text view of the popup item layout;
 * convert delegates each row to renderItem, and nothing else is styled.
 */
package io.welvonix.game.ui.adapter.imf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;

public class KeyboardPopContentAdapter extends BaseQuickAdapter<FKeyboardContent, BaseViewHolder> {

    public KeyboardPopContentAdapter() {
        super(R.layout.item_keyboard_pop_conetent);
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardContent item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardContent item) {
        holder.setText(R.id.service_keyboard_pop_content, item.getName());
    }
}
