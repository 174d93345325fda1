/*
 * Fills a keyboard search-result row from a LuckyKeyboardInfo. It works like the
 * recommended-keyboard row, but with no rank badge, and it marks ownership by comparing the
 * author's id with the signed-in user's id. onBindItem sets the row click to open keyboard detail
 * and the tag click to open its topic. Most views are set both ways so a recycled row shows only
 * the current item.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;

public class SearchKeyboardHolder extends BaseRVHolder<LuckyKeyboardInfo> {

    @Bind(R.id.img_keyboard)
    ImageView keyboardImg;
    @Bind(R.id.tv_keyboard_quality)
    TextView keyboardQuality;
    @Bind(R.id.tv_keyboard_title)
    TextView keyboardTitle;
    @Bind(R.id.tv_keyboard_content)
    TextView keyboardContent;
    @Bind(R.id.tv_used)
    TextView tvUsed;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.iv_keyboard_all_send)
    ImageView ivAllSend;
    @Bind(R.id.img_keyboard_action)
    ImageView imgKeyboardAction;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.iv_keyboard_mine)
    ImageView ivKeyboardMine;

    public SearchKeyboardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_search_keyboard);
    }

    @Override
    public void onBindItem(LuckyKeyboardInfo data) {
        // Set before the null check, so even a null item leaves a row listener that passes null to
        // openKeyboardDetail.
        itemView.setOnClickListener(v -> Navigator.openKeyboardDetail(context,data));
        if (data != null) {
            keyboardTitle.setText(data.name);
            keyboardContent.setText(data.description);
            // Only a combo of exactly -1 shows ivAllSend.
            if (data.combo == -1) {
                ivAllSend.setVisibility(View.VISIBLE);
            } else {
                ivAllSend.setVisibility(View.GONE);
            }
            // The rounded icon uses a corner value of 3, with icon_keyboard_default as the
            // fallback image.
            ImageLoader2.loadRoundedImage(context,data.icon,keyboardImg,3,R.mipmap.icon_keyboard_default);
            // tvUsed is always set, and tvAuthor is shown only when an author name exists.
            tvUsed.setText(CountFormatter.formatUsedCount(data.used_count), TextView.BufferType.SPANNABLE);
            if (data.user != null && data.user.name != null) {
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText("作者：" + data.user.name);
            } else {
                tvAuthor.setVisibility(View.GONE);
            }
            // TextUtils.equals compares the ids without throwing on null and treats two nulls as
            // equal. An item without a user object always hides the mark.
            if (data.user != null && TextUtils.equals(data.user.id, UserSession.getUserId())) {
                ivKeyboardMine.setVisibility(View.VISIBLE);
            } else {
                ivKeyboardMine.setVisibility(View.GONE);
            }
            // Grades other than 0 and 1 fall through both cases and keep whatever quality
            // visibility the recycled view last had.
            switch (data.grade) {
                case 0:
                    keyboardQuality.setVisibility(View.GONE);
                    break;
                case 1:
                    keyboardQuality.setVisibility(View.VISIBLE);
                    break;
            }
            // Shows the action mark only when the stored keyboard id is non-empty and equal to
            // data.id; otherwise the mark is hidden.
            String keyboardId = PreferenceUtils.getString("keyboardid_v1.5.0","");
            if (!TextUtils.isEmpty(keyboardId) && keyboardId.equals(data.id)) {
                imgKeyboardAction.setVisibility(View.VISIBLE);
            } else {
                imgKeyboardAction.setVisibility(View.GONE);
            }
            // With no topic the tag text and listener are cleared.
            if (data.topic != null) {
                tvTag.setText("# " + data.topic.getName());
                // The lambda reads data.topic when tapped, and the null branch below removes it,
                // so only rows with a topic respond to tag taps.
                tvTag.setOnClickListener(v -> Navigator.openTopic(context, data.topic.getId(), "", data.topic.getName()));
            } else {
                tvTag.setText("");
                tvTag.setOnClickListener(null);
            }
        }
    }

}
