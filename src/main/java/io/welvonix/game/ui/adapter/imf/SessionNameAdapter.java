/*
 * Shows each session name as a short chip, truncated to three characters plus "..." when longer.
 * For example, "Morning" becomes "Mor..." and "Tea" stays as is. Chosen sessions get white text on
 * a blue background, and the rest get gray text on a gray background.
 */
package io.welvonix.game.ui.adapter.imf;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

public class SessionNameAdapter extends BaseQuickAdapter<FKeyboardSession , BaseViewHolder> {


    /**
     * Takes a raw List, which the base adapter treats as its FKeyboardSession data.
     */
    public SessionNameAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardSession item) {
        bindSession(helper, item);
    }

    protected void bindSession(BaseViewHolder helper, FKeyboardSession session) {
        TextView name = helper.getView(R.id.type_name);
        String nameStr = session.getName();
        if (nameStr.length() > 3) {
            name.setText(nameStr.substring(0, 3) + "...");
        } else {
            name.setText(nameStr);
        }
        // Both branches set the text color and the background, so a recycled chip never keeps the
        // other state's look.
        if (session.isChoose()) {
            name.setTextColor(UiUtils.getContext().getResources().getColor(R.color.white));
            name.setBackground(UiUtils.getContext().getResources().getDrawable(R.drawable.session_name_blue_bg));
        } else {
            name.setTextColor(UiUtils.getContext().getResources().getColor(R.color.global_text_gray));
            name.setBackground(UiUtils.getContext().getResources().getDrawable(R.drawable.session_name_gray_bg));
        }
    }

}
