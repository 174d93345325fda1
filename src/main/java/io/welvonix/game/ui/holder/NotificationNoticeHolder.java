/*
 * Shows a system or user notice as one line of styled text next to an optional avatar. onBindItem
 * shows or hides the avatar, then bindNoticeText joins the sender name, message title and relative
 * time into one spannable string. Tapping the name opens the sender's profile, and tapping the
 * rest opens the notice's link or a feed post. onViewClicked handles taps on the avatar frame that
 * the view binder wires up. A missing creator, name or title falls back to fixed default text
 * rather than failing.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.activity.FeedDetailActivity;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.TimeUtils;

public class NotificationNoticeHolder extends BaseRVHolder<NotificationContainer> {

    @Bind(R.id.notification_avatar_fl)
    FrameLayout notificationAvatarFl;
    @Bind(R.id.notification_avatar_iv)
    ImageView notificationAvatarIv;
    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;

    public NotificationNoticeHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_notice);
    }

    @Override
    public void onBindItem(NotificationContainer bean) {
        // INVISIBLE keeps the avatar's layout space while hiding it. Both branches set visibility,
        // so a reused row never keeps the previous item's state.
        if (data.notification.creator == null ||
                TextUtils.isEmpty(data.notification.creator.avatar_url)) {
            notificationAvatarIv.setVisibility(View.INVISIBLE);
        } else {
            notificationAvatarIv.setVisibility(View.VISIBLE);
            ImageLoader2.loadCircleImageFade(bean.notification.creator.avatar_url,
                    notificationAvatarIv);
        }
        bindNoticeText(bean);
    }

    @OnClick({R.id.notification_avatar_fl})
    public void onViewClicked(View view) {
        // Returns early when there is no creator id, so a notice without a sender ignores taps on
        // its avatar frame.
        switch (view.getId()) {
            case R.id.notification_avatar_fl:
                if (data.notification.creator == null ||
                        TextUtils.isEmpty(data.notification.creator.id)) {
                    return;
                }
                Navigator.openUserProfile(context, data.notification.creator.id);
                break;
        }
    }

    public void bindNoticeText(NotificationContainer bean) {
        // Without a named creator, the label is the default text with no trailing space. With a
        // creator, the name is followed by one space, which the span ranges below subtract back
        // off.
        String userName = "系统";
        if (bean.notification.creator != null && !TextUtils.isEmpty(bean.notification.creator.name)) {
           userName = bean.notification.creator.name + " ";
        }

        String body = "消息";
        if (bean.notification != null && bean.notification.extra_data != null &&
                !TextUtils.isEmpty(bean.notification.extra_data.title)) {
            body = bean.notification.extra_data.title;
        }
        // created_at is taken as seconds and scaled to milliseconds for TimeUtils; the leading
        // space separates the time from the body.
        String createTime = " " + TimeUtils.formatRelativeTime(bean.notification.created_at * 1000L);
        SpannableStringBuilder string = new SpannableStringBuilder();
        string.append(userName + body + createTime);
        // Captures bean, so the name link opens the profile of the creator bound when this text
        // was built.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (bean.notification != null && bean.notification.creator != null
                        && !TextUtils.isEmpty(bean.notification.creator.id)) {
                    Navigator.openUserProfile(context, bean.notification.creator.id);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Unlike the name span, this reads the holder's current data at tap time. A non-empty link
        // wins over post_id, and with neither present the tap does nothing.
        ClickableSpan bodyClickable = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (data.notification == null || data.notification.extra_data == null ||
                        data.notification.extra_data._$66body == null) {
                    return;
                }
                if (!TextUtils.isEmpty(data.notification.extra_data._$66body.link)) {
                    Navigator.openLink(context, data.notification.extra_data._$66body.link);
                } else if (!TextUtils.isEmpty(data.notification.extra_data._$66body.post_id)) {
                    Intent intent = new Intent(context, FeedDetailActivity.class);
                    intent.putExtra("feed.detail.activity.feed.info.id",
                            data.notification.extra_data._$66body.post_id);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The end index is userName.length() - 1, clamped at 0. Example: the name Ann gives
        // userName "Ann " of length 4, so the name span covers 0 to 3. The body span then runs
        // from 3 to the end, taking in the space, the body and the time.
        string.setSpan(clickableSpan, 0, userName.length() - 1 > 0 ? userName.length() - 1 : 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(bodyClickable, userName.length() - 1 > 0 ? userName.length() - 1 : 0,
                userName.length() + body.length() + createTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notificationDesTv.setText(string);

        // The color spans are added after the first setText; the second setText below shows the
        // string with them applied.
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#AAACB1"));
        ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan gray = new ForegroundColorSpan(Color.parseColor("#a2a5aa"));
        string.setSpan(blue, 0, userName.length() - 1 > 0 ? userName.length() - 1 : 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Black starts at userName.length(), just after the trailing space, and covers only the
        // body; gray then covers the time.
        string.setSpan(black, userName.length(), userName.length() + body.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(gray, userName.length() + body.length(), userName.length() + body.length() +
                createTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes 10 a dip size for the time text. The INCLUSIVE end lets text
        // inserted right at the end take the same size.
        string.setSpan(new AbsoluteSizeSpan(10, true), userName.length() + body.length(),
                userName.length() + body.length() + createTime.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes touches in the TextView to the ClickableSpans; without it
        // neither span responds to taps.
        notificationDesTv.setMovementMethod(LinkMovementMethod.getInstance());
        notificationDesTv.setText(string);
    }
}
