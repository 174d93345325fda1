/*
 * A fallback row holder: it inflates one fixed layout and binds nothing, so any item passed in
 * leaves the row unchanged.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class DefaultHolder extends BaseRVHolder {

    public DefaultHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_defult);
    }

    @Override
    public void onBindItem(Object o) {

    }
}
