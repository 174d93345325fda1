/*
 * Shows one notification row about sentences contributed to a keyboard. The row has a title chosen
 * by the notification's action, the keyboard's icon and name, the notification text and its date,
 * and a tap area that opens the keyboard. The constructor passes item_notification_commit to
 * BaseRVHolder, the matching ViewBinder fills the view fields, and onBindItem writes an item's
 * values into them each time the row is bound.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationCommitHolder extends BaseRVHolder<NotificationContainer> {


    @Bind(R.id.tv_commit_title)
    TextView tvCommitTitle;
    @Bind(R.id.tv_commit_time)
    TextView tvCommitTime;
    @Bind(R.id.iv_keyboard_avatar)
    ImageView ivKeyboardAvatar;
    @Bind(R.id.iv_keyboard_name)
    TextView ivKeyboardName;
    @Bind(R.id.iv_keyboard_content)
    TextView ivKeyboardContent;
    @Bind(R.id.keyboard_ll)
    LinearLayout keyboardLl;

    public NotificationCommitHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_commit);
    }

    @Override
    public void onBindItem(final NotificationContainer data) {

        // Items that lack a notification or its target are skipped entirely, and no view is
        // touched for them.
        if (null == data.notification || null == data.notification.target) {
            return;
        }

        // Only the actions commit_v2 and employ_v2 set a title; for any other action the title
        // text is not set here.
        if (data.notification.action.equals("commit_v2")) {
            tvCommitTitle.setText("你的键盘有新的贡献语句");
        } else if (data.notification.action.equals("employ_v2")) {
            tvCommitTitle.setText("你贡献的语录已被收录");
        }

        // A null keyboard means it was deleted: the time and avatar are not reset,
        // so they may still show a recycled row's values.
        if (null == data.notification.target.keyboard) {
            ivKeyboardContent.setText("该键盘已被删除！");
            ivKeyboardName.setVisibility(View.GONE);
            keyboardLl.setOnClickListener(null);
        } else {
            // The name is made visible again because a row bound earlier to a deleted keyboard had
            // hidden it.
            ivKeyboardName.setVisibility(View.VISIBLE);

            ImageLoader2.loadImage(data.notification.target.keyboard.icon, ivKeyboardAvatar);

            ivKeyboardName.setText(data.notification.target.keyboard.name);
            ivKeyboardContent.setText(data.notification.content);
            // created_at is read as seconds, and the L suffix makes the product a long count of
            // milliseconds for Date. For example, 86400 becomes 86400000, which is one day after
            // the epoch. SimpleDateFormat formats it in the device's default time zone.
            String dataStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.notification.created_at * 1000L));
            tvCommitTime.setText(dataStr);

            // The listener reads keyboard.id from the captured item when tapped, so it opens the
            // keyboard of the item bound at that time.
            keyboardLl.setOnClickListener(v -> {
                Navigator.openKeyboard(context, data.notification.target.keyboard.id);
            });
        }


    }
}
