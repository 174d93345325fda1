/*
 * Fills a ranked keyboard row from a LuckyKeyboardInfo: title, description, icon, use count,
 * author, rank badge, quality mark, ownership mark, selected-keyboard mark and topic tag. All of
 * the work happens in onBindItem, which sets most visibilities in both directions so a recycled
 * row does not keep the previous item's state. A tap on the row opens the keyboard's detail page,
 * and a tap on the tag opens its topic. The rank badge comes from the row's adapter position, not
 * from the item.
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

public class RecommendHolder extends BaseRVHolder<LuckyKeyboardInfo> {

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

    public RecommendHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_recommend_keyboard);
    }

    @Override
    public void onBindItem(LuckyKeyboardInfo data) {
        // The listener is set before the null check, so a null item still gets a row listener,
        // which passes null to openKeyboardDetail.
        itemView.setOnClickListener(v -> Navigator.openKeyboardDetail(context, data));
        if (data != null) {
            keyboardTitle.setText(data.name);
            keyboardContent.setText(data.description);
            // A combo of -1 shows ivAllSend; any other value hides it.
            if (data.combo == -1) {
                ivAllSend.setVisibility(View.VISIBLE);
            } else {
                ivAllSend.setVisibility(View.GONE);
            }
            // Positions 0, 1 and 2 get the grade-one, grade-two and grade-three badges. Any other
            // position hides the badge, including RecyclerView's NO_POSITION (-1); for example,
            // the fifth row (position 4) shows none.
            switch (getAdapterPosition()) {
                case 0:
                    keyboardGrade.setVisibility(View.VISIBLE);
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_grade_one,keyboardGrade);
                    break;
                case 1:
                    keyboardGrade.setVisibility(View.VISIBLE);
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_grade_two,keyboardGrade);
                    break;
                case 2:
                    keyboardGrade.setVisibility(View.VISIBLE);
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_grade_three,keyboardGrade);
                    break;
                default:
                    keyboardGrade.setVisibility(View.GONE);
                    break;
            }
            // The icon is loaded with a corner value of 3 and falls back to icon_keyboard_default.
            ImageLoader2.loadRoundedImage(context, data.icon, keyboardImg, 3, R.mipmap.icon_keyboard_default);
            // Without a named author only the author view is hidden; tvUsed is always updated.
            tvUsed.setText(CountFormatter.formatUsedCount(data.used_count), TextView.BufferType.SPANNABLE);
            if (data.user != null && data.user.name != null) {
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText("作者：" + data.user.name);
            } else {
                // Hidden here; a later row with an author shows it again.
                tvAuthor.setVisibility(View.GONE);
            }
            // Only grades 0 and 1 are handled, so any other grade leaves keyboardQuality as the
            // previous bind of this recycled view set it.
            switch (data.grade) {
                case 0:
                    keyboardQuality.setVisibility(View.GONE);
                    break;
                case 1:
                    keyboardQuality.setVisibility(View.VISIBLE);
                    break;
            }
            // Ownership comes from the item's own _isMine flag here, whereas the search row
            // compares user ids.
            if (data._isMine) {
                ivKeyboardMine.setVisibility(View.VISIBLE);
            } else {
                ivKeyboardMine.setVisibility(View.GONE);
            }
            // The mark is shown only when a stored keyboard id exists and equals this item's id;
            // an unset key fails the isEmpty test and hides it.
            String keyboardId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
            if (!TextUtils.isEmpty(keyboardId) && keyboardId.equals(data.id)) {
                imgKeyboardAction.setVisibility(View.VISIBLE);
            } else {
                imgKeyboardAction.setVisibility(View.GONE);
            }
            // Without a topic the tag text and click listener are cleared.
            if (data.topic != null) {
                tvTag.setText("# " + data.topic.getName());
                // The lambda captures this bind's data, and every bind replaces the listener, so a
                // recycled row always opens its current topic.
                tvTag.setOnClickListener(v -> Navigator.openTopic(context,data.topic.getId(),"",data.topic.getName()));
            } else {
                tvTag.setText("");
                tvTag.setOnClickListener(null);
            }
        }
    }
}
