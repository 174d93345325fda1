package io.welvonix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;

/**
 * The app's router: each open method starts one screen with the extras that screen reads.
 */
public class Navigator {
    /**
     * Extra key read by KeyboardDesActivity and KeyboardUnavailableActivity; renaming it here
     * alone stops them finding the id.
     */
    private static final String KEYBOARD_ID = "keyboard.id";
    private static final String KEYBOARD_INFO = "keyboard_info";

    /** Set while a playing video is handed over to the next screen. */
    private static boolean videoTransition;

    /**
     * A plain static field, read and written without synchronization; the screens set and read it
     * on the main thread.
     */
    public static void setVideoTransition(boolean transition) {
        videoTransition = transition;
    }

    /** Whether the screen being left must keep its video playing for the next one. */
    public static boolean shouldKeepPlaying() {
        return videoTransition;
    }

    /**
     * The intent for a screen, named by its class so that the router needs none of the screens to
     * build with it.
     */
    private static Intent screen(Context context, String className) {
        // Screens are named by string, so a renamed or moved activity fails only at run time, with
        // ActivityNotFoundException from startActivity.
        return new Intent().setClassName(context, className);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity (a service, the application) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Web pages

    public static void openWebPage(Context context, String url, String title) {
        // WebPageActivity reads the "url" and "title" extras.
        Intent intent = screen(context, "io.welvonix.game.ui.activity.WebPageActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void openWeb(Context context, String url, String title) {
        openWebPage(context, url, title);
    }

    public static void openShareUrl(Context context, String url, String title) {
        openWebPage(context, url, title);
    }

    /**
     * The page opens with an empty title.
     */
    public static void openLink(Context context, String url) {
        openWebPage(context, url, "");
    }

    // Keyboards

    public static void openKeyboard(Context context, String keyboardId) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.KeyboardDesActivity");
        intent.putExtra(KEYBOARD_ID, keyboardId);
        start(context, intent);
    }

    public static void openKeyboard(Context context, LuckyKeyboardInfo keyboard) {
        // A null keyboard throws NullPointerException here.
        openKeyboard(context, keyboard.id);
    }

    public static void openKeyboardDetail(Context context, String keyboardId) {
        openKeyboard(context, keyboardId);
    }

    public static void openKeyboardDetail(Context context, LuckyKeyboardInfo keyboard) {
        openKeyboard(context, keyboard.id);
    }

    /**
     * Same screen as openKeyboard, but it gets the whole object under KEYBOARD_INFO instead of an
     * id under KEYBOARD_ID.
     */
    public static void openKeyboardDetail(Context context, KeyboardInfo keyboard) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.KeyboardDesActivity");
        intent.putExtra(KEYBOARD_INFO, keyboard);
        start(context, intent);
    }

    /** The keyboard editor. */
    public static void openKeyboardDetail(Context context, String keyboardId, int updatedAt,
                                          boolean isEdit, boolean isNew, boolean isDanger) {
        // EditKeyboardActivity reads these five keys; isDanger goes under "keyboard.is.danger",
        // outside the "keyboard.detail.activity" prefix.
        Intent intent = screen(context, "io.welvonix.game.ui.activity.EditKeyboardActivity");
        intent.putExtra("keyboard.detail.activity.id", keyboardId);
        intent.putExtra("keyboard.detail.activity.update.at", updatedAt);
        intent.putExtra("keyboard.detail.activity.edit", isEdit);
        intent.putExtra("keyboard.detail.activity.new", isNew);
        intent.putExtra("keyboard.is.danger", isDanger);
        start(context, intent);
    }

    /** Why a keyboard cannot be shown to someone other than its owner. */
    public static final int UNAVAILABLE_BANNED = 1;
    /**
     * Passed to openKeyboardUnavailable as its reason and put under the "reason" extra.
     */
    public static final int UNAVAILABLE_LOW_GRADE = 2;

    /** The notice that a keyboard is unavailable (banned, or graded too low). */
    public static void openKeyboardUnavailable(Context context, int reason, String keyboardId) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.KeyboardUnavailableActivity");
        intent.putExtra("reason", reason);
        intent.putExtra(KEYBOARD_ID, keyboardId);
        start(context, intent);
    }

    /** The keyboards of a tag, or of a user when tagId is empty. */
    public static void openKeyboardList(Context context, String tagId, String userId, String title) {
        // The title is put under "tagName". Both ids are always put, so one of them may be empty
        // or null.
        Intent intent = screen(context, "io.welvonix.game.ui.activity.KeyboardTagListActivity");
        intent.putExtra("tagId", tagId);
        intent.putExtra("userId", userId);
        intent.putExtra("tagName", title);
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
        start(context, screen(context, "io.welvonix.game.ui.activity.keyboard.KeyboardEmoticonActivity"));
    }

    // Users

    /** The user's profile; the logged-in user's own one for their id. */
    public static void openUserProfile(Context context, String userId) {
        // A null or empty id always opens the other-user screen. Calling equals on userId avoids
        // failing when the session holds no id.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
            start(context, screen(context, "io.welvonix.game.ui.activity.MyProfileActivity"));
            return;
        }
        Intent intent = screen(context, "io.welvonix.game.ui.activity.ProfileOtherActivity");
        intent.putExtra("io.welvonix.game.ui.activity.ProfileOtherActivity.user.id", userId);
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
        // Values other than 0 and 1 are passed on as they are.
        Intent intent = screen(context, "io.welvonix.game.ui.activity.FollowActivity");
        intent.putExtra("io.welvonix.game.ui.activity.follow.user.id", userId);
        intent.putExtra("io.welvonix.game.ui.activity.follow.type", type);
        start(context, intent);
    }

    public static void openRelationList(Context context, String userId, int type) {
        openFollowList(context, userId, type);
    }

    /** page 0: recent visitors, 1: footprints. */
    public static void openVisitorPage(Context context, int page) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.HistoryActivity");
        intent.putExtra("io.welvonix.game.ui.activity.HistoryActivity.current.page", page);
        start(context, intent);
    }

    public static void openEditUserInfo(Context context) {
        start(context, screen(context, "io.welvonix.game.ui.activity.SBEditProfileActivity"));
    }

    /**
     * A user's posts: the posts list (list 0) for that user. The last argument tells where the tap
     * came from; the list screen reads no such extra.
     */
    public static void openUserFeeds(Context context, String userId, int from) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.MineFeedListActivity");
        // Always list 0, the user's posts.
        intent.putExtra("io.welvonix.game.ui.activity.mine.feed.list", 0);
        intent.putExtra("io.welvonix.game.ui.activity.mine.feed.user.id", userId);
        start(context, intent);
    }

    public static void openFeedList(Context context, String userId, int from) {
        openUserFeeds(context, userId, from);
    }

    /** The profile's row of post pictures: every picture opens that user's posts. */
    public static void openSharpPage(Context context, String userId, int from) {
        openUserFeeds(context, userId, from);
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
        Intent intent = screen(context, "io.welvonix.game.ui.activity.ConversationActivity");
        intent.setData(uri);
        intent.putExtra("ConversationActivity.intent.page", page);
        start(context, intent);
    }

    public static void openPublicServiceChat(Context context, String targetId, String title, int page) {
        // Also opens a private conversation, the same as openChat.
        openChat(context, targetId, title, page);
    }

    public static void startConversation(Context context, String targetId, String title, int page) {
        openChat(context, targetId, title, page);
    }

    // Posts

    public static void openFeedDetail(Context context, FeedInfo feed) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.FeedDetailActivity");
        intent.putExtra("feed.detail.activity.feed.info", feed);
        start(context, intent);
    }

    public static void openPost(Context context, FeedInfo feed) {
        openFeedDetail(context, feed);
    }

    public static void openPostDetail(Context context, FeedInfo feed) {
        openFeedDetail(context, feed);
    }

    // Comments and votes

    public static void openCommentDetail(Context context, String commentId) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.CommentDetailActivity");
        intent.putExtra("io.welvonix.game.ui.activity.comment.son.comment.id", commentId);
        start(context, intent);
    }

    public static void openComment(Context context, String commentId) {
        openCommentDetail(context, commentId);
    }

    /** Who voted for the option. */
    public static void openVoteDetail(Context context, String voteId) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.VoteListActivity");
        intent.putExtra("io.welvonix.game.ui.activity.vote.id", voteId);
        start(context, intent);
    }

    // Games

    /**
     * The info screen of a bound game: its own screen for the two games that have one, the
     * general game editor for the others. The last argument tells where the tap came from; the
     * screens read no such extra.
     */
    public static void openGameInfo(Context context, GameInfo gameInfo, int from) {
        // A null game or name becomes "", and surrounding spaces are trimmed. Such a game goes to
        // the general editor, with a null game extra if game is null.
        String name = gameInfo.game != null && gameInfo.game.name != null ? gameInfo.game.name.trim() : "";
        Intent intent;
        // The name must match one of these two strings exactly after trimming; any other spelling
        // falls through to the general editor.
        if (name.equals("荒野行动")) {
            intent = screen(context, "io.welvonix.game.ui.activity.AddHuangYeInfoActivity");
            intent.putExtra("io.welvonix.game.huangye.info", gameInfo);
        } else if (name.equals("王者荣耀")) {
            intent = screen(context, "io.welvonix.game.ui.activity.AddNongyaoInfoActivity");
            intent.putExtra("io.welvonix.game.nongyao.info", gameInfo);
        } else {
            intent = screen(context, "io.welvonix.game.ui.activity.GameAddActivity");
            intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.game", gameInfo.game);
            intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.game.info", gameInfo);
        }
        start(context, intent);
    }

    public static void openGame(Context context, GameInfo gameInfo, int from) {
        openGameInfo(context, gameInfo, from);
    }

    /** Adds the game, or edits the user's entry of it when it is added already. */
    public static void openGameDetail(Context context, Game game, boolean added) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.GameAddActivity");
        intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.game", game);
        // The added flag goes under "only.id.update", the same key gotoGameEdit uses for
        // onlyIdUpdate.
        intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.only.id.update", added);
        start(context, intent);
    }

    /** A user's entry of a game; lookSelf when the user looks at their own. */
    public static void openGameDetail(Context context, Game game, String userId, boolean lookSelf) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.GamePreviewActivity");
        intent.putExtra("io.welvonix.game.ui.activity.GamePreviewActivity.game", game);
        intent.putExtra("io.welvonix.game.ui.activity.GamePreviewActivity.user.id", userId);
        intent.putExtra("io.welvonix.game.ui.activity.GamePreviewActivity.look.self", lookSelf);
        start(context, intent);
    }

    public static void gotoGameEdit(Context context, Game game, GameInfo gameInfo, boolean onlyIdUpdate) {
        Intent intent = screen(context, "io.welvonix.game.ui.activity.GameAddActivity");
        intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.game", game);
        intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.game.info", gameInfo);
        intent.putExtra("io.welvonix.game.ui.activity.GameAddActivity.only.id.update", onlyIdUpdate);
        start(context, intent);
    }
}
