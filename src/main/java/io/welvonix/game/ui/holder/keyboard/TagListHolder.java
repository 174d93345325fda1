/*
 * Renders one keyboard entry in a list. It shows the name, description, rounded icon, formatted
 * usage count, optional author and topic tag, and sets marks for the combo, grade and "mine"
 * flags. A tap on the row opens the keyboard's detail page. A tap on the topic tag opens that
 * topic.
 */
package io.welvonix.game.ui.holder.keyboard;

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

public class TagListHolder extends BaseRVHolder<LuckyKeyboardInfo> {

    @Bind(R.id.img_keyboard)
    ImageView keyboardImg;
    @Bind(R.id.iv_keyboard_grade)
    ImageView keyboardGrade;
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

    public TagListHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_recommend_keyboard);
    }

    @Override
    public void onBindItem(LuckyKeyboardInfo info) {
        // The row's click listener is attached before the null check, so it is set even when info
        // is null.
        itemView.setOnClickListener(view -> Navigator.openKeyboardDetail(context, info));

        if (info != null) {
            keyboardTitle.setText(info.name);
            keyboardContent.setText(info.description);

            // A combo value of -1 shows the all-send icon; any other value hides it.
            if (info.combo == -1) {
                ivAllSend.setVisibility(View.VISIBLE);
            } else {
                ivAllSend.setVisibility(View.GONE);
            }

            ImageLoader2.loadRoundedImage(context,
                    info.icon, keyboardImg, 3, R.mipmap.icon_keyboard_default);

            // The usage count is always updated; only the author depends on a name.
            tvUsed.setText(CountFormatter.buildKeyboardCountText(info.used_count, context), TextView.BufferType.SPANNABLE);
            // The author line is shown only when both the user and its name are present, as "作者："
            // followed by the name; otherwise the view is hidden.
            if (info.user != null && info.user.name != null) {
                tvAuthor.setText("作者：" + info.user.name);
                tvAuthor.setVisibility(View.VISIBLE);
            } else {
                tvAuthor.setVisibility(View.GONE);
            }

            // Only grades 0 and 1 change the quality label. Grade 0 hides it and grade 1 shows it;
            // any other grade leaves whatever visibility the view already had.
            switch (info.grade) {
                case 0:
                    keyboardQuality.setVisibility(View.GONE);
                    break;
                case 1:
                    keyboardQuality.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            if (info._isMine) {
                ivKeyboardMine.setVisibility(View.VISIBLE);
            } else {
                ivKeyboardMine.setVisibility(View.GONE);
            }

            String keyboardId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
            if (!TextUtils.isEmpty(keyboardId) && keyboardId.equals(info.id)) {
                imgKeyboardAction.setVisibility(View.GONE);
            } else {
                imgKeyboardAction.setVisibility(View.GONE);
            }

            // With no topic, the tag text and click listener are cleared.
            if (info.topic != null) {
                // The topic is shown with a "# " prefix, and tapping it opens the topic by its id
                // and name with an empty second argument.
                tvTag.setText("# " + info.topic.getName());

                tvTag.setOnClickListener(view -> {
                    Navigator.openTopic(context, info.topic.getId(), "", info.topic.getName());
                });
            } else {
                tvTag.setText("");
                tvTag.setOnClickListener(null);
            }
        }
    }
}
