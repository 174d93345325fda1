/*
 * Shows the title text of one MyKeyboardTitle in an item_my_keyboard_title row, using the mTitle
 * field that the generated binder fills.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.MyKeyboardTitle;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class KeyboardTitleHolder extends BaseRVHolder<MyKeyboardTitle> {

    @Bind(R.id.tv_my_keyboard_title)
    TextView mTitle;

    public KeyboardTitleHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_my_keyboard_title);
    }

    @Override
    public void onBindItem(MyKeyboardTitle title) {

        // title.title is passed as is, so a null title leaves the TextView empty.
        mTitle.setText(title.title);
    }
}
