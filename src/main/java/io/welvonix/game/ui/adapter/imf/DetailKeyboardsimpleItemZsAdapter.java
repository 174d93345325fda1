/*
 * Renders keyboard content entries as short text labels. BaseQuickAdapter calls convert for each
 * bound row, and convert hands the row to renderItem. The mode passed to the constructor decides
 * whether each label keeps the drawables from its layout.
 */
package io.welvonix.game.ui.adapter.imf;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;

import java.util.List;

public class DetailKeyboardsimpleItemZsAdapter extends BaseQuickAdapter<FKeyboardContent, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind; any value except 2 clears the label's
     * drawables.
     */
    int mode;

    public DetailKeyboardsimpleItemZsAdapter(@LayoutRes int layoutResId, @Nullable List<FKeyboardContent> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardContent item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardContent item) {
        // Texts longer than six characters keep their first six plus "...", so "abcdefgh" shows as
        // "abcdef..."; a text of exactly six characters shows unchanged.
        if(item.getText().length()>6){
            holder.setText(R.id.text, item.getText().substring(0,6)+"...");
        }else {
            holder.setText(R.id.text, item.getText());
        }

        // only mode 2 keeps the text's compound drawables
        if (mode != 2){
            TextView ivContent = holder.getView(R.id.text);
            ivContent.setCompoundDrawables(null,null,null,null);
        }
    }
}
