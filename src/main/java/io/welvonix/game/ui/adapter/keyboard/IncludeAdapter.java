/*
 * Lists statements through IncludeHolder, giving each holder the highlightSelf flag fixed at
 * construction. moveCurrentToTop reorders the items so the statement matching
 * GlobalState.newStatement comes first.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.keyboard.IncludeHolder;

import java.util.Collections;

public class IncludeAdapter extends BaseRVAdapter {
    private boolean highlightSelf;

    public IncludeAdapter(Context context, boolean highlightSelf) {
        super(context);
        this.highlightSelf = highlightSelf;
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new IncludeHolder(context, parent, highlightSelf);
    }

    public void moveCurrentToTop() {
        // Collections.sort is stable. The comparator only ranks the current statement ahead of the
        // others, so other pairs compare equal and keep their order: A,B,C with C current becomes
        // C,A,B. With no current statement nothing moves.
        Collections.sort(items, (lhs, rhs) -> {
            KeyboardNewStatement curStatement = GlobalState.newStatement;

            if (curStatement == null || !(lhs instanceof KeyboardNewStatement) || !(rhs instanceof KeyboardNewStatement)) {
                return 0;
            }

            if (((KeyboardNewStatement) lhs).id.equals(curStatement.id)) {
                return -1;
            } else if (((KeyboardNewStatement) rhs).id.equals(curStatement.id)) {
                return 1;
            }

            return 0;
        });

        // A full refresh is used because any number of rows may have shifted.
        notifyDataSetChanged();
    }
}
