/*
 * Binds each keyboard content entry's full text into the row's text view; BaseQuickAdapter calls
 * convert for every bound row and convert delegates to renderItem.
 */
package io.welvonix.game.ui.adapter.imf;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;

import java.util.List;

public class DetailKeyboardzsItemAdapter extends BaseQuickAdapter<FKeyboardContent, BaseViewHolder> {

    int mode;

    public DetailKeyboardzsItemAdapter(@LayoutRes int layoutResId, @Nullable List<FKeyboardContent> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardContent item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardContent item) {
        // Unlike DetailKeyboardsimpleItemZsAdapter, the text is never shortened and the view's
        // drawables stay as the layout defines them.
        holder.setText(R.id.text, item.getText());
    }
}
