/*
 * Shows one KeyboardNewStatement as a tappable text row. In selectable mode, binding highlights
 * the row whose id matches the single selection held in GlobalState. A tap toggles this statement
 * as that selection and posts a "refreshCommit" EditEvent. Otherwise a tap only shows a toast that
 * asks the user to make the choice on the statement list page.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class IncludeHolder extends BaseRVHolder<KeyboardNewStatement> {

    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Fixed for each holder at construction. It decides both the highlighting and whether a tap
     * changes the selection.
     */
    private boolean selectable = false;

    public IncludeHolder(Context context, ViewGroup parent, boolean selectable) {
        super(context, parent, R.layout.item_include);
        this.selectable = selectable;
    }

    @Override
    public void onBindItem(KeyboardNewStatement data) {
        KeyboardNewStatement newStatement = GlobalState.getNewStatement();
        // Matching is by id, not by object identity, so a different instance with the same id
        // still shows as selected. With no selection, every row takes the plain style.
        if (selectable && newStatement != null && newStatement.id.equals(data.id)) {

            tvContent.setTextColor(context.getResources().getColor(R.color.white));
            tvContent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            // Both branches set the text and background colours, so a recycled view never shows a
            // stale highlight.
            tvContent.setTextColor(context.getResources().getColor(R.color.color_6D6D6D));
            tvContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        tvContent.setText(data.content);
        tvContent.setOnClickListener(view -> {
                    if (selectable) {
                        // The selection is read again at tap time, because another row may have
                        // changed it after this row was bound.
                        KeyboardNewStatement statement = GlobalState.getNewStatement();
                        if (statement != null && statement.id.equals(data.id)) {
                            // Tapping the selected statement again clears the selection, and
                            // tapping another one replaces it, so at most one statement is
                            // selected at a time.
                            GlobalState.setNewStatement(null);
                        } else {
                            GlobalState.setNewStatement(data);
                        }
                        // Posted after both clearing and replacing, so listeners redraw the
                        // highlights either way.
                        EventBus.getDefault().post(new EditEvent("refreshCommit"));
                    } else {
                        UiUtils.showToast("请在语句列表页面选中");
                    }
                }
        );
    }
}
