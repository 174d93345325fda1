/*
 * Shows one keyboard category as a tab label, highlighted when its row position equals the shared
 * GlobalState.tabIndex. A tap stores the row's position in that same field and posts a
 * "changeCategory" EditEvent, so listeners can redraw the tabs with the new highlight.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class CategoryHolder extends BaseRVHolder<FKeyboardCategory> {

    @Bind(R.id.type_name)
    TextView tvTypeName;


    public CategoryHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.keyboard_detail_type_item);
    }

    @Override
    public void onBindItem(FKeyboardCategory data) {
        String fullName = data.getName();
        // Names longer than four characters are cut to their first four, so a six-character name
        // shows characters 0 to 3, while a name of four or fewer shows whole.
        String shortName = fullName.length() > 4 ? fullName.substring(0, 4) : fullName;
        tvTypeName.setText(shortName);
        // Both branches set the text colour and the background, so a recycled view never keeps
        // another row's highlight.
        if (getLayoutPosition() == GlobalState.tabIndex) {
            tvTypeName.setTextColor(UiUtils.getContext().getResources().getColor(R.color.white));
            tvTypeName.setBackground(UiUtils.getContext().getResources().getDrawable(R.drawable.session_name_blue_bg));
        } else {
            tvTypeName.setTextColor(UiUtils.getContext().getResources().getColor(R.color.global_text_gray));
            tvTypeName.setBackground(UiUtils.getContext().getResources().getDrawable(R.drawable.session_name_gray_bg));
        }

        itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so it
            // matches the row's current layout place.
            GlobalState.tabIndex = getLayoutPosition();
            EventBus.getDefault().post(new EditEvent("changeCategory"));
        });
    }
}
