/*
 * Shows a notification about a keyboard in a recycler row: the commenter's avatar, name, date and
 * text, then a card with the keyboard's icon, quality badge, title, topic tag, description, author
 * and use count. onBindItem fills these views from the bound NotificationContainer. onViewClicked
 * is reached through the listeners the view binder attaches, and it opens either the commenter's
 * profile or the keyboard's detail page through Navigator. Because the holder is reused for other
 * items, any view a branch leaves unset keeps what an earlier item showed.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationKeyboardCommentHolder extends BaseRVHolder<NotificationContainer> {

    @Bind(R.id.item_avatar_iv)
    ImageView itemAvatarIv;
    @Bind(R.id.item_name_tv)
    TextView itemNameTv;
    @Bind(R.id.item_time_tv)
    TextView itemTimeTv;
    @Bind(R.id.item_content_tv)
    TextView itemContentTv;
    @Bind(R.id.img_keyboard)
    ImageView imgKeyboard;
    @Bind(R.id.tv_keyboard_quality)
    TextView tvKeyboardQuality;
    @Bind(R.id.tv_keyboard_title)
    TextView tvKeyboardTitle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_keyboard_content)
    TextView tvKeyboardContent;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_used)
    TextView tvUsed;
    @Bind(R.id.layout_center)
    LinearLayout layoutCenter;

    /**
     * Hands the item layout to the base class with context and parent. Every id the binder
     * requires must exist in that layout, or binding fails.
     */
    public NotificationKeyboardCommentHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_keyboard);
    }

    @Override
    public void onBindItem(NotificationContainer bean) {
        // A null bean leaves every view as the previous item left it. A non-null bean must carry
        // notification, its creator and its target, since these are dereferenced without checks.
        if (bean != null) {
            ImageLoader2.loadCircleImageFade(bean.notification.creator
                    .avatar_url, itemAvatarIv);
            itemNameTv.setText(bean.notification.creator.name);
            // created_at is read as seconds, and multiplying by 1000L turns it into the
            // milliseconds Date expects, in long arithmetic. The pattern prints year-month-day in
            // the device's default time zone, and a new formatter is built on each bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date(bean.notification.created_at * 1000L));
            itemTimeTv.setText(date);
            itemContentTv.setText(bean.notification.content);
            // A deleted keyboard stops binding here. The description view gets the deleted
            // text; icon, title, tag, author and count are reset on this path.
            if (bean.notification.target.keyboard == null) {
                imgKeyboard.setImageResource(R.mipmap.icon_keyboard_default);
                tvKeyboardTitle.setText("");
                tvTag.setText("");
                tvTag.setOnClickListener(null);
                tvAuthor.setText("");
                tvUsed.setText("");
                tvKeyboardContent.setText("该键盘已被删除！");
                return;
            }
            // Loads the keyboard icon rounded, with the default keyboard icon as the fallback
            // image.
            ImageLoader2.loadRoundedImage(context, bean.notification.target.keyboard.icon,
                    imgKeyboard, 3, R.mipmap.icon_keyboard_default);
            // Grade 0 hides the quality badge and grade 1 shows it; any other value leaves the
            // badge's visibility as the last item bound here set it.
            switch (bean.notification.target.keyboard.grade) {
                case 0:
                    tvKeyboardQuality.setVisibility(View.GONE);
                    break;
                case 1:
                    tvKeyboardQuality.setVisibility(View.VISIBLE);
                    break;
            }
            tvKeyboardTitle.setText(bean.notification.target.keyboard.name);
            // The tag text and click listener are set only when a topic exists. With no topic,
            // tvTag is cleared.
            if (bean.notification.target.keyboard.topic != null) {
                tvTag.setText("# " + bean.notification.target.keyboard.topic
                        .getName());
                tvTag.setOnClickListener(
                        view -> Navigator.openTopic(context,
                                bean.notification.target.keyboard.topic.getId(),
                                "", bean.notification.target.keyboard.topic.getName()));
            } else {
                tvTag.setText("");
                tvTag.setOnClickListener(null);
            }
            tvKeyboardContent.setText(bean.notification.target.keyboard.description);
            // The keyboard's user is read without a null check, so it must be present. The
            // use-count text comes from CountFormatter and is stored in the view as a Spannable
            // buffer.
            tvAuthor.setText("作者：" + bean.notification.target.keyboard.user.name);
            tvUsed.setText(
                    CountFormatter.buildKeyboardCountText(bean.notification.target.keyboard.used_count, context),
                    TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Uses the base-class data field rather than a bean argument. The keyboard branch ignores
     * clicks when target.keyboard is null, which bindData allows.
     */
    @OnClick({R.id.item_avatar_iv, R.id.item_keyboard_fl})
    public void onViewClicked(View view) {
        // Dispatches by view id, since the binder routes both the avatar and the keyboard card
        // here. The avatar branch needs data and its creator to be non-null.
        switch (view.getId()) {
            case R.id.item_avatar_iv:
                Navigator.openUserProfile(context, data.notification.creator.id);
                break;
            case R.id.item_keyboard_fl:
                if (data.notification.target.keyboard != null) {
                    Navigator.openKeyboardDetail(context, data.notification.target.keyboard.id);
                }
                break;
        }
    }
}
