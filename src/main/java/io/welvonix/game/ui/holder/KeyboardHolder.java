package io.welvonix.game.ui.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.event.DelKeyBoardEvent;
import io.welvonix.game.model.event.DownloadKeyboardEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.UserSession;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Row holder for one keyboard in a list, handling unread count, used or downloaded state, the
 * new-dot marker and deletion.
 */
public class KeyboardHolder extends BaseRVHolder<LuckyKeyboardInfo> {

    @Bind(R.id.count_text)
    TextView countTv;

    @Bind(R.id.img_keyboard)
    ImageView keyboardImg;
    @Bind(R.id.tv_keyboard_quality)
    TextView keyboardQuality;

    @Bind(R.id.tv_keyboard_title)
    TextView keyboardTitle;
    @Bind(R.id.tv_keyboard_content)
    TextView keyboardContent;
    @Bind(R.id.img_keyboard_action)
    ImageView keyboardAction;
    @Bind(R.id.pb_loading)
    ProgressBar downLoadProgressBar;
    @Bind(R.id.tv_used)
    TextView tvUsed;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.iv_keyboard_con_send)
    ImageView ivSend;
    @Bind(R.id.fragment_keyboard_my_kb_mine_tag_iv)
    ImageView mineTagIv;
    @Bind(R.id.fragment_keyboard_my_kb_new_iv)
    ImageView kbNewIV;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    public KeyboardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_my_keyboard);
    }

    @Override
    public void onBindItem(final LuckyKeyboardInfo info) {
        // Reset to the idle state first, since a recycled row may still show a download in
        // progress.
        downLoadProgressBar.setVisibility(View.GONE);
        keyboardAction.setVisibility(View.VISIBLE);

        itemView.setOnClickListener((v) -> {
            openKeyboard(info);
        });
        if (info != null) {
            // The unread badge shows only to the keyboard's author; a keyboard without a user has
            // none.
            if (info.user != null && info.user.id.equals(UserSession.getUserId()) && info.commit_unread_count > 0) {
                countTv.setVisibility(View.VISIBLE);
                String unread = "";
                // Counts above 99 are capped, e.g. 150 shows "99+" and 42 shows "42".
                if (info.commit_unread_count > 99) {
                    unread = "99+";
                } else {
                    unread += info.commit_unread_count;
                }
                countTv.setText(unread);
            } else {
                countTv.setVisibility(View.GONE);
            }

            keyboardTitle.setText(info.name);
            if (info.description != null) {
                // Descriptions longer than 15 chars are cut to 15 plus "...", e.g. 20 chars become
                // 15 plus the ellipsis.
                if (info.description.length() > 15) {
                    keyboardContent.setText(info.description.substring(0, 15) + "...");
                } else {
                    keyboardContent.setText(info.description);
                }
            }
            ImageLoader2.loadRoundedImage(context, info.icon, keyboardImg, 3, R.mipmap.icon_keyboard_default);
            tvUsed.setText(CountFormatter.buildKeyboardCountText(info.used_count, context), TextView.BufferType.SPANNABLE);
            // A stored per-keyboard value overrides the combo rule: 1 forces the send icon on, 2
            // forces it off, 0 or no value uses combo == -1.
            switch (PreferenceUtils.getInt(info.id + "_id", 0)) {
                case 0:
                    if (info.combo == -1) {
                        ivSend.setVisibility(View.VISIBLE);
                    } else {
                        ivSend.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ivSend.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivSend.setVisibility(View.GONE);
                    break;
            }

            // When the author name is null, the text is left unchanged and may show a recycled
            // row's author.
            if (info.user != null && info.user.name != null)
                tvAuthor.setText("作者：" + info.user.name);

            if (info._isMine) {
                mineTagIv.setVisibility(View.VISIBLE);
            } else {
                mineTagIv.setVisibility(View.GONE);
            }

            switch (info.grade) {
                case 1:
                    keyboardQuality.setVisibility(View.VISIBLE);
                    break;
                default:
                    keyboardQuality.setVisibility(View.GONE);
                    break;
            }

            // Once a keyboard is shown as new, the dot is persisted so it stays until openKeyboard
            // clears it.
            boolean isHis = PreferenceUtils.getBoolean(info.id + "red_dot_status", false);
            if ((info._isNew && !info._isMine) || isHis) {
                kbNewIV.setVisibility(View.VISIBLE);
                // The in-memory flag is cleared so later binds rely only on the stored preference.
                info._isNew = false;
                PreferenceUtils.putBoolean(info.id + "red_dot_status", true);
            } else {
                kbNewIV.setVisibility(View.GONE);
            }
        }
        //判断是不是使用中的键盘
        String useId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        TextView actionWord = (TextView) itemView.findViewById(R.id.img_keyboard_action_tv);
        // This runs outside the null guard above, so info.id is dereferenced even if info is null.
        if (!TextUtils.isEmpty(useId) && useId.equals(info.id)) {
            keyboardAction.setImageResource(R.mipmap.icon_selected);
            actionWord.setText(R.string.already_use);
        } else {
            // Resource 0 clears the icon so recycled rows do not keep the selected mark.
            keyboardAction.setImageResource(0);
            actionWord.setText("");
        }

        //判断是不是下载过的键盘
        HashMap<String, LuckyKeyboardInfo> localKeyboards = LuckyKeyboardStore.loadDownloadKeyboards(context);
        // A keyboard absent from the local store gets the download action; a null store map counts
        // as downloaded.
        if (localKeyboards != null && info != null && info.id != null && !localKeyboards.containsKey(info.id)) {//show download
            keyboardAction.setOnClickListener((v) -> {
                            EventBus.getDefault().post(new DownloadKeyboardEvent(info.id));
                            // Swap the button for a spinner at once; the download itself is
                            // handled by the event's subscriber.
                            downLoadProgressBar.setVisibility(View.VISIBLE);
                            keyboardAction.setVisibility(View.GONE);
                        }


            );
            keyboardAction.setImageResource(R.mipmap.icon_download);
            actionWord.setText(R.string.word_download);
        } else {
            keyboardAction.setOnClickListener((v) -> {
                openKeyboard(info);
            });
            downLoadProgressBar.setVisibility(View.GONE);
            keyboardAction.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the long press unconsumed, so other handlers still receive it
        // after the menu opens.
        itemView.setOnLongClickListener(v -> {
            if (UserSession.isLoggedIn()) {
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.pop_keyboard_del, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.action_delete:
                            deleteKeyboard(info);
                            break;
                    }
                    // Returning false marks the menu item as not handled after the delete dialog
                    // is shown.
                    return false;
                });
                popup.show();
            }
            return false;
        });

        // Reapplies the selected icon, since the download branch above may have replaced it with
        // the download icon.
        if (!TextUtils.isEmpty(useId) && useId.equals(info.id)) {
            keyboardAction.setImageResource(R.mipmap.icon_selected);
            actionWord.setText(R.string.already_use);
        }

        // With no topic the tag text and listener are cleared.
        if (info.topic != null) {
            tvTag.setText("# " + info.topic.getName());
            tvTag.setOnClickListener(v -> Navigator.openTopic(context, info.topic.getId(), "", info.topic.getName()));
        } else {
            tvTag.setText("");
            tvTag.setOnClickListener(null);
        }

    }

    /**
     * Confirms with a dialog before posting the delete event; nothing happens when logged out.
     */
    private void deleteKeyboard(LuckyKeyboardInfo info) {
        if (UserSession.isLoggedIn()) {
            new AlertDialog.Builder(context)
                    .setTitle("是否删除" + info.name + "?")

                    .setPositiveButton("确定", (dialog, which) -> EventBus.getDefault().post(new DelKeyBoardEvent(info.id, data.keyboard_type, info.user.id, position)))
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Opening a keyboard clears its persisted new-dot flag before navigating.
     */
    private void openKeyboard(LuckyKeyboardInfo info) {
        PreferenceUtils.putBoolean(info.id + "red_dot_status", false);
        Navigator.openKeyboardDetail(context, info);
    }
}
