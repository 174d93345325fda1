/*
 * Renders one notification row in a RecyclerView list: a circular creator avatar, a description
 * line whose name and body can be tapped, and a right-hand image chosen by the notification's
 * action. onBindItem sets up the avatar and the two click targets, then calls dealDes to build the
 * styled description. It then switches on action to fill notificationDesIv with a post cover, a
 * user avatar, a follow-state icon or nothing. The click listeners read data only when tapped, so
 * they repeat their own null checks. Tapping the creator opens a profile, and tapping the right
 * side or the description body opens a post, reached directly or through a comment.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import io.welvonix.game.R;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.JumpActivity;
import io.welvonix.game.utils.StringFormatUtils;
import io.welvonix.game.utils.TimeUtils;

public class NotificationHolder extends BaseRVHolder<NotificationContainer> {

    @Bind(R.id.notification_avatar_iv)
    ImageView notificationAvatarIv;
    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;
    @Bind(R.id.notification_des_iv)
    ImageView notificationDesIv;
    @Bind(R.id.notification_right_avatar_fl)
    FrameLayout notificationRightAvatarFl;
    @Bind(R.id.notification_avatar_fl)
    FrameLayout notificationAvatarFl;

    public NotificationHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_message);
    }

    /**
     * Expects data.notification and its action to be non-null: both are dereferenced without
     * checks, and a switch on a null String throws NullPointerException.
     */
    @Override
    public void onBindItem(final NotificationContainer data) {


        // Holders are reused, so an earlier bind may have left this image GONE or INVISIBLE; it is
        // reset here before the action switch decides again.
        notificationDesIv.setVisibility(View.VISIBLE);
        if (data.notification.creator != null && !TextUtils.isEmpty(data.notification.creator.avatar_url)) {
            notificationAvatarIv.setVisibility(View.VISIBLE);
            ImageLoader2.loadCircleImage(data.notification.creator.avatar_url, notificationAvatarIv);
        } else {
            notificationAvatarIv.setVisibility(View.GONE);
        }

        notificationAvatarFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.notification.creator != null && !TextUtils.isEmpty(data.notification.creator.id))
                    JumpActivity.profile(context, data.notification.creator.id);

            }
        });
        // Prefers the notification's own target post. If the target is a comment, it falls back to
        // the post that comment belongs to, and it does nothing when neither chain is complete.
        notificationRightAvatarFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.notification.patch_target != null && data.notification.patch_target.post != null)
                    JumpActivity.newsDes(context, data.notification.patch_target.post);
                else if (data.notification.patch_target != null &&
                        data.notification.patch_target.comment != null &&
                        data.notification.patch_target.comment.patch_target != null &&
                        data.notification.patch_target.comment.patch_target.post != null) {
                    JumpActivity.newsDes(context, data.notification.patch_target.comment
                            .patch_target.post);
                }

            }
        });
        dealDes(data);

        // Each case sets both the image and its visibility. reply and default may hide it with
        // GONE, comment uses INVISIBLE so the slot keeps its space, and follow always shows an
        // icon.
        switch (data.notification.action) {
            case "reply":
                // For a reply, the image is the cover of the post that the replied-to comment
                // belongs to.
                if (data.notification.patch_target != null && data.notification.patch_target.comment != null && data.notification.patch_target.comment.patch_target != null &&
                        data.notification.patch_target.comment.patch_target.post != null && data.notification.patch_target.comment.patch_target.post.content != null &&
                        !TextUtils.isEmpty(data.notification.patch_target.comment.patch_target.post.content.cover_url)) {
                    ImageLoader2.loadImageWithContext(context, data.notification.patch_target.comment.patch_target.post.content.cover_url, notificationDesIv);
                } else {
                    // Like the default branch, this fallback checks that data.user and its
                    // avatar_url are present.
                    if (data.user != null && !TextUtils.isEmpty(data.user.avatar_url)) {
                        ImageLoader2.loadImageWithContext(context, data.user.avatar_url, notificationDesIv);
                    } else {
                        notificationDesIv.setVisibility(View.GONE);
                    }
                }
                break;
            case "follow":
                // A null creator is treated as not followed, as the avatar code above allows one.
                if (data.notification.creator != null && data.notification.creator.followed) {
                    ImageLoader2.loadRoundCircleResource(R.mipmap.item_follow, notificationDesIv);

                } else {
                    ImageLoader2.loadRoundCircleResource(R.mipmap.item_unfollow, notificationDesIv);
                }
                break;
            case "comment":
                notificationDesIv.setVisibility(View.INVISIBLE);
                break;
            default:
                // Unlike the reply fallback, the user-avatar fallback here also requires
                // patch_target to be non-null.
                notificationDesIv.setVisibility(View.VISIBLE);
                if (data.notification.patch_target != null && data.notification.patch_target.post != null &&
                        data.notification.patch_target.post.content != null && !TextUtils.isEmpty(data.notification.patch_target.post.content.cover_url)) {
                    ImageLoader2.loadImageWithContext(context, data.notification.patch_target.post.content.cover_url, notificationDesIv);
                } else if (data.notification.patch_target != null && data.user != null && !TextUtils.isEmpty(data.user.avatar_url)) {
                    ImageLoader2.loadImageWithContext(context, data.user.avatar_url, notificationDesIv);
                } else {
                    notificationDesIv.setVisibility(View.GONE);
                }

                break;

        }


    }

    /**
     * Builds the description as name prefix + action text + time, then lays click, color and size
     * spans over it at offsets derived from the three lengths. Example: creator name "Ann" gives
     * pre "Ann " (4 chars). With after of 10 chars and time of 6, the name link covers 0–3, the
     * body link 3–20, the body color 4–14, and the time color and 10 dp size 14–20.
     */
    public void dealDes(final NotificationContainer data) {
        String pre;
        String after;
        if (data.notification.creator != null && !TextUtils.isEmpty(data.notification.creator.name)) {
            pre = data.notification.creator.name + " ";
        } else {
            pre = "系统";
        }

        after = StringFormatUtils.getNotificationDes(data).toString();
        // The long literal 1000L makes the product long arithmetic even if created_at is an int;
        // the leading space separates the time from the action text.
        String time = " " + TimeUtils.getShortTime(data.notification.created_at * 1000L);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(pre + after + time);
        ClickableSpan preSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (data.notification != null && data.notification.creator != null && !TextUtils.isEmpty(data.notification.creator.id))

                    JumpActivity.profile(context, data.notification.creator.id);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        ClickableSpan afterSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the body does nothing when there is no target. Otherwise it follows the
                // same order as the right-side image listener: the target post first, then the
                // commented post.
                if (data.notification.patch_target == null) {
                    return;
                }

                if (data.notification.patch_target.post != null) {
                    JumpActivity.newsDes(context, data.notification.patch_target.post);
                } else if (data.notification.patch_target.comment != null &&
                        data.notification.patch_target.comment.patch_target != null &&
                        data.notification.patch_target.comment.patch_target.post != null) {
                    JumpActivity.newsDes(context, data.notification.patch_target.comment
                            .patch_target.post);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        // The end leaves out the last character of pre, which for a creator name is the separating
        // space, so the name link covers just the name.
        span.setSpan(preSpan, 0, pre.length() - 1 > 0 ? pre.length() - 1 : 0,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The body link starts where the name link ends and runs to the end of the text, so taps
        // on the time also open the post.
        span.setSpan(afterSpan, pre.length() - 1 > 0 ? pre.length() - 1 : 0,
                pre.length() + after.length() + time.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        notificationDesTv.setText(span);

        ForegroundColorSpan preColorSpan = new ForegroundColorSpan(Color.parseColor("#AAACB1"));
        ForegroundColorSpan afterColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan timeColorSpan = new ForegroundColorSpan(Color.parseColor("#a2a5aa"));
        span.setSpan(preColorSpan, 0,
                pre.length() - 1 > 0 ? pre.length() - 1 : 0,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(afterColorSpan, pre.length(),
                pre.length() + after.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(timeColorSpan, pre.length() + after.length(),
                pre.length() + after.length() + time.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Size 10 with dip=true is in density-independent pixels. SPAN_EXCLUSIVE_INCLUSIVE lets
        // text appended at the end take on the same small size.
        AbsoluteSizeSpan ratio = new AbsoluteSizeSpan(10, true);
        span.setSpan(ratio, pre.length() + after.length(),
                pre.length() + after.length() + time.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it their
        // onClick methods never fire.
        notificationDesTv.setMovementMethod(LinkMovementMethod.getInstance());
        notificationDesTv.setText(span);
    }
}
