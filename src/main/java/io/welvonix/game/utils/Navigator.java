package io.welvonix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.ui.activity.AddHuangYeInfoActivity;
import io.welvonix.game.ui.activity.AddNongyaoInfoActivity;
import io.welvonix.game.ui.activity.CommentDetailActivity;
import io.welvonix.game.ui.activity.ConversationActivity;
import io.welvonix.game.ui.activity.EditKeyboardActivity;
import io.welvonix.game.ui.activity.FollowActivity;
import io.welvonix.game.ui.activity.GameAddActivity;
import io.welvonix.game.ui.activity.GamePreviewActivity;
import io.welvonix.game.ui.activity.HistoryActivity;
import io.welvonix.game.ui.activity.KeyboardDesActivity;
import io.welvonix.game.ui.activity.KeyboardTagListActivity;
import io.welvonix.game.ui.activity.MyProfileActivity;
import io.welvonix.game.ui.activity.ProfileOtherActivity;
import io.welvonix.game.ui.activity.SBEditProfileActivity;
import io.welvonix.game.ui.activity.VoteListActivity;
import io.welvonix.game.ui.activity.keyboard.KeyboardEmoticonActivity;

/**
 * The app's router: each open method starts one screen with the extras that screen reads.
 */
public class Navigator {
    private static final String KEYBOARD_ID = "keyboard.id";
    private static final String KEYBOARD_INFO = "keyboard_info";

    /** Set while a playing video is handed over to the next screen. */
    private static boolean videoTransition;

    public static void setVideoTransition(boolean transition) {
        videoTransition = transition;
    }

    /** Whether the screen being left must keep its video playing for the next one. */
    public static boolean shouldKeepPlaying() {
        return videoTransition;
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity (a service, the application) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Keyboards

    public static void openKeyboard(Context context, String keyboardId) {
        Intent intent = new Intent(context, KeyboardDesActivity.class);
        intent.putExtra(KEYBOARD_ID, keyboardId);
        start(context, intent);
    }

    public static void openKeyboard(Context context, LuckyKeyboardInfo keyboard) {
        openKeyboard(context, keyboard.id);
    }

    public static void openKeyboardDetail(Context context, String keyboardId) {
        openKeyboard(context, keyboardId);
    }

    public static void openKeyboardDetail(Context context, LuckyKeyboardInfo keyboard) {
        openKeyboard(context, keyboard.id);
    }

    public static void openKeyboardDetail(Context context, KeyboardInfo keyboard) {
        Intent intent = new Intent(context, KeyboardDesActivity.class);
        intent.putExtra(KEYBOARD_INFO, keyboard);
        start(context, intent);
    }

    /** The keyboard editor. */
    public static void openKeyboardDetail(Context context, String keyboardId, int updatedAt,
                                          boolean isEdit, boolean isNew, boolean isDanger) {
        Intent intent = new Intent(context, EditKeyboardActivity.class);
        intent.putExtra(EditKeyboardActivity.EXTRA_KEYBOARD_ID, keyboardId);
        intent.putExtra(EditKeyboardActivity.EXTRA_UPDATE_AT, updatedAt);
        intent.putExtra(EditKeyboardActivity.EXTRA_IS_EDIT, isEdit);
        intent.putExtra(EditKeyboardActivity.EXTRA_IS_NEW, isNew);
        intent.putExtra(EditKeyboardActivity.EXTRA_IS_DANGER, isDanger);
        start(context, intent);
    }

    /** The keyboards of a tag, or of a user when tagId is empty. */
    public static void openKeyboardList(Context context, String tagId, String userId, String title) {
        Intent intent = new Intent(context, KeyboardTagListActivity.class);
        intent.putExtra(KeyboardTagListActivity.EXTRA_TAG_ID, tagId);
        intent.putExtra(KeyboardTagListActivity.EXTRA_USER_ID, userId);
        intent.putExtra(KeyboardTagListActivity.EXTRA_TAG_NAME, title);
        start(context, intent);
    }

    public static void openTopic(Context context, String tagId, String userId, String title) {
        openKeyboardList(context, tagId, userId, title);
    }

    public static void openTag(Context context, String tagId, String userId, String title) {
        openKeyboardList(context, tagId, userId, title);
    }

    public static void openUserKeyboards(Context context, String tagId, String userId, String title) {
        openKeyboardList(context, tagId, userId, title);
    }

    public static void openEmotionPicture(Context context) {
        start(context, new Intent(context, KeyboardEmoticonActivity.class));
    }

    // Users

    /** The user's profile; the logged-in user's own one for their id. */
    public static void openUserProfile(Context context, String userId) {
        if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
            start(context, new Intent(context, MyProfileActivity.class));
            return;
        }
        Intent intent = new Intent(context, ProfileOtherActivity.class);
        intent.putExtra(ProfileOtherActivity.USER_ID_EXTRA, userId);
        start(context, intent);
    }

    /** The last argument tells where the tap came from; the profile screen reads no such extra. */
    public static void openUserProfile(Context context, String userId, int from) {
        openUserProfile(context, userId);
    }

    public static void openUserPage(Context context, String userId) {
        openUserProfile(context, userId);
    }

    public static void openUserHome(Context context, String userId) {
        openUserProfile(context, userId);
    }

    public static void toUserProfile(Context context, String userId) {
        openUserProfile(context, userId);
    }

    /** type 0: whom the user follows, 1: the user's fans. */
    public static void openFollowList(Context context, String userId, int type) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra(FollowActivity.EXTRA_USER_ID, userId);
        intent.putExtra(FollowActivity.EXTRA_TYPE, type);
        start(context, intent);
    }

    public static void openRelationList(Context context, String userId, int type) {
        openFollowList(context, userId, type);
    }

    /** page 0: recent visitors, 1: footprints. */
    public static void openVisitorPage(Context context, int page) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(HistoryActivity.EXTRA_CURRENT_PAGE, page);
        start(context, intent);
    }

    public static void openEditUserInfo(Context context) {
        start(context, new Intent(context, SBEditProfileActivity.class));
    }

    // Chat

    /**
     * The conversation screen reads the target and title from the data address, and the page extra
     * (0 greets the target once).
     */
    public static void openChat(Context context, String targetId, String title, int page) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.setData(uri);
        intent.putExtra(ConversationActivity.EXTRA_INTENT_PAGE, page);
        start(context, intent);
    }

    public static void openPublicServiceChat(Context context, String targetId, String title, int page) {
        openChat(context, targetId, title, page);
    }

    public static void startConversation(Context context, String targetId, String title, int page) {
        openChat(context, targetId, title, page);
    }

    // Comments and votes

    public static void openCommentDetail(Context context, String commentId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(CommentDetailActivity.b, commentId);
        start(context, intent);
    }

    public static void openComment(Context context, String commentId) {
        openCommentDetail(context, commentId);
    }

    /** Who voted for the option. */
    public static void openVoteDetail(Context context, String voteId) {
        Intent intent = new Intent(context, VoteListActivity.class);
        intent.putExtra(VoteListActivity.EXTRA_VOTE_ID, voteId);
        start(context, intent);
    }

    // Games

    /**
     * The info screen of a bound game: its own screen for the two games that have one, the
     * general game editor for the others. The last argument tells where the tap came from; the
     * screens read no such extra.
     */
    public static void openGameInfo(Context context, GameInfo gameInfo, int from) {
        String name = gameInfo.game != null && gameInfo.game.name != null ? gameInfo.game.name.trim() : "";
        Intent intent;
        if (name.equals("荒野行动")) {
            intent = new Intent(context, AddHuangYeInfoActivity.class);
            intent.putExtra(AddHuangYeInfoActivity.EXTRA_HUANGYE_INFO, gameInfo);
        } else if (name.equals("王者荣耀")) {
            intent = new Intent(context, AddNongyaoInfoActivity.class);
            intent.putExtra(AddNongyaoInfoActivity.EXTRA_NONGYAO_INFO, gameInfo);
        } else {
            intent = new Intent(context, GameAddActivity.class);
            intent.putExtra(GameAddActivity.EXTRA_GAME, gameInfo.game);
            intent.putExtra(GameAddActivity.EXTRA_GAME_INFO, gameInfo);
        }
        start(context, intent);
    }

    public static void openGame(Context context, GameInfo gameInfo, int from) {
        openGameInfo(context, gameInfo, from);
    }

    /** Adds the game, or edits the user's entry of it when it is added already. */
    public static void openGameDetail(Context context, Game game, boolean added) {
        Intent intent = new Intent(context, GameAddActivity.class);
        intent.putExtra(GameAddActivity.EXTRA_GAME, game);
        intent.putExtra(GameAddActivity.EXTRA_ONLY_ID_UPDATE, added);
        start(context, intent);
    }

    /** A user's entry of a game; lookSelf when the user looks at their own. */
    public static void openGameDetail(Context context, Game game, String userId, boolean lookSelf) {
        Intent intent = new Intent(context, GamePreviewActivity.class);
        intent.putExtra(GamePreviewActivity.GAME_EXTRA_KEY, game);
        intent.putExtra(GamePreviewActivity.USER_ID_EXTRA_KEY, userId);
        intent.putExtra(GamePreviewActivity.LOOK_SELF_EXTRA_KEY, lookSelf);
        start(context, intent);
    }

    public static void gotoGameEdit(Context context, Game game, GameInfo gameInfo, boolean onlyIdUpdate) {
        Intent intent = new Intent(context, GameAddActivity.class);
        intent.putExtra(GameAddActivity.EXTRA_GAME, game);
        intent.putExtra(GameAddActivity.EXTRA_GAME_INFO, gameInfo);
        intent.putExtra(GameAddActivity.EXTRA_ONLY_ID_UPDATE, onlyIdUpdate);
        start(context, intent);
    }
}
