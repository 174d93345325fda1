/*
 * Shows one channel as a tab, and the row at position GlobalState.emotionIndex counts as selected.
 * A click stores the row's position in that shared index and posts a "changeTagTab" event so
 * listeners can react.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.keyboard.KeyboardTagEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

import org.greenrobot.eventbus.EventBus;

public class TagTabHolder extends BaseRVHolder<Channel> {

    @Bind(R.id.tv_tag)
    TextView tvTag;

    public TagTabHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_keyboard_tag_tab);
    }

    @Override
    public void onBindItem(Channel channel) {
        tvTag.setText(channel.name);

        // The selected tab gets a white background and all others a light gray one. The selection
        // is matched by layout position, so it follows the row's place in the list rather than the
        // channel itself.
        if(getLayoutPosition()== GlobalState.emotionIndex)
            tvTag.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            tvTag.setBackgroundColor(context.getResources().getColor(R.color.color_F1F1F1));
    }

    @OnClick(R.id.tv_tag)
    public void onViewClicked() {
        // The shared index is written before the event is posted, so handlers of "changeTagTab"
        // read the newly chosen position.
        GlobalState.emotionIndex = getLayoutPosition();
        EventBus.getDefault().post(new KeyboardTagEvent("changeTagTab"));
    }
}
