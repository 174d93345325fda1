/*
 * Shows one saved phrase as a row and, when the holder is editable, offers edit and delete through
 * a long-press popup menu. The actions are not carried out here. Each one is posted on the default
 * EventBus with the phrase id, text or path and the row position, for a subscriber elsewhere.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.event.DelFastKeyboardEvent;
import io.welvonix.game.model.event.EditFastKeyboardEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

public class PhraseHolder extends BaseRVHolder<FKeyboardContent> {

    @Bind(R.id.tv_phrase)
    TextView tvPhrase;
    private boolean editable;


    public PhraseHolder(Context context, ViewGroup parent, boolean editable) {
        super(context, parent, R.layout.item_phrase);
        this.editable = editable;
    }

    /**
     * This constructor takes any layout and leaves editable false, so rows built with it never get
     * the menu.
     */
    public PhraseHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
    }

    @Override
    public void onBindItem(FKeyboardContent data) {
        tvPhrase.setText(data.getText());

        // The else branch clears the listener, so a reused view does not keep the menu from an
        // earlier editable item.
        if (editable) {
            itemView.setOnLongClickListener(v -> {
                PopupMenu popUpMenu = new PopupMenu(context, v);
                popUpMenu.getMenuInflater().inflate(R.menu.pop_keyboard_edit, popUpMenu.getMenu());
                popUpMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.action_edit:
                            if (UserSession.requireLogin(context)) {
                                // position is read when the menu item is chosen, not when the row
                                // is bound, and both actions first require login.
                                EventBus.getDefault().post(new EditFastKeyboardEvent(this.data.getId(), data.getText(), position, this.data.getPath()));
                            }
                            break;
                        case R.id.action_delete:
                            if (UserSession.requireLogin(context)) {
                                EventBus.getDefault().post(new DelFastKeyboardEvent(position, data.getId(), data.getPath()));
                            }
                            break;
                    }
                    return false;
                });
                popUpMenu.show();
                // Returning false leaves the long press unconsumed.
                return false;
            });
        } else {
            itemView.setOnLongClickListener(null);
        }
    }

}
