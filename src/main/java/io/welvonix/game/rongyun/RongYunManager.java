package io.welvonix.game.rongyun;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The app's side of the chat: connects with the token from the app server (GET v1/token), tells the
 * IM who the current user is and keeps the names and avatars it shows.
 */
public class RongYunManager {
    private static final String TAG = "RongYunManager";
    private static final String PREFS = "io.welvonix.game.rongyun";
    private static final String KEY_TOKEN = "token";

    /** Connects with a token from the app server and keeps it for the next start. */
    public static void connect(String token) {
        Context context = UiUtils.getContext();
        // Init comes first, so the connect below has an initialised IM.
        RongIM.init(context);
        // Saved before connecting, so even a rejected token is reused on the next start.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
        // The callbacks only log; nothing here reconnects or clears the saved token.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.w(TAG, "chat token rejected");
            }

            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "chat connected");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w(TAG, "chat connect failed: " + errorCode);
            }
        });
    }

    /** At start: takes the signed-in user and connects again with the token kept from the last connect. */
    public static void connect(PostUser user) {
        // Runs even without a saved token, so the user info is set either way.
        refreshUserInfo(user);
        String token = UiUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        // No saved token, e.g. on the first start: nothing connects until connect(String) is
        // called.
        if (!TextUtils.isEmpty(token)) {
            connect(token);
        }
    }

    public static void setUserId(String userId) {
        // Goes through RongIMClient, not RongIM, and does not call init first.
        RongIMClient.getInstance().setCurrentUserId(userId);
    }

    /** After connect and setUserId: the current user's name and avatar from the session. */
    public static void init() {
        RongIM.init(UiUtils.getContext());
        String userId = UserSession.getUserId();
        // A signed-out session has no user id; nothing is set then.
        if (!TextUtils.isEmpty(userId)) {
            RongIM.getInstance().setCurrentUserInfo(userInfo(userId, UserSession.getName(), UserSession.getAvatarUrl()));
        }
    }

    /** The signed-in user, as just loaded from the app server. */
    public static void refreshUserInfo(PostUser user) {
        // A null user or id sets nothing and skips init as well.
        if (user != null && user.id != null) {
            RongIM.init(UiUtils.getContext());
            RongIM.getInstance().setCurrentUserInfo(userInfo(user.id, user.name, user.avatar_url));
        }
    }

    /** Another user, as just loaded from the app server: the name and avatar their conversation shows. */
    public static void updateUserInfo(PostUser user) {
        // Unlike refreshUserInfo this does not call init; it relies on an earlier one.
        if (user != null && user.id != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo(user.id, user.name, user.avatar_url));
        }
    }

    public static void updateUser(PostUser user) {
        updateUserInfo(user);
    }

    /** The conversation with receiverId is on screen: its messages count as read. */
    public static void refreshConversation(String receiverId) {
        // Private conversations only; a group with the same id keeps its unread count.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, receiverId);
    }

    private static UserInfo userInfo(String id, String name, String avatarUrl) {
        // An empty avatar gives a null portrait rather than an empty Uri.
        return new UserInfo(id, name, TextUtils.isEmpty(avatarUrl) ? null : Uri.parse(avatarUrl));
    }
}
