/*
 * Shows one keyboard tag as "# name", highlighting it when it is the tag currently selected in
 * GlobalState. A tap makes this tag the selected one and posts a "changeTag" event so listeners
 * can redraw.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.event.keyboard.KeyboardTagEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.SensorsTracker;

import org.greenrobot.eventbus.EventBus;

public class TagHolder extends BaseRVHolder<FKeyboardTag> {

    @Bind(R.id.tv_tag)
    TextView tvTag;

    public TagHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_keyboard_tag);
    }

    @Override
    public void onBindItem(FKeyboardTag tag) {
        tvTag.setText("# " + tag.getName());

        FKeyboardTag keyboardTag = GlobalState.getKeyboardTag();

        // Tags are matched by id, not by object identity. The blue background marks the selected
        // tag and every other tag gets the gray one.
        if (keyboardTag != null && keyboardTag.getId().equals(tag.getId())) {
            tvTag.setBackground(context.getResources().getDrawable(R.drawable.bg_topic_blue));
        } else {
            tvTag.setBackground(context.getResources().getDrawable(R.drawable.bg_topic_gray));
        }

        itemView.setOnClickListener(view -> {
            // The global selection is updated before the event is posted, so handlers reading
            // GlobalState.getKeyboardTag() see the new tag.
            GlobalState.setKeyboardTag(tag);
            EventBus.getDefault().post(new KeyboardTagEvent("changeTag"));
            SensorsTracker.trackNewKeyboardSelectTheme(tag.getName());
        });
    }
}
