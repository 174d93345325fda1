// Stand-in for RongCloud IM's io.rong.imkit.RongIM, written from the app's calls. It fronts the
// local replacement in io.rong.imlib.RongIMClient (messages, conversations and blacklist kept in
// SQLite on the device); nobody answers on the other side.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * RongCloud's IMKit takes RongIM.SentMessageErrorCode in onSent, but this class hands it
 * RongIMClient.ErrorCode. IMKit's connect returns the RongIMClient, but this one returns nothing.
 */
public class RongIM {

    /** Sees each message before it is sent (null cancels it) and after. */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, RongIMClient.ErrorCode errorCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * pushContent and pushData are ignored here. In RongCloud's IMKit they set the notification
     * shown to a recipient who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        OnSendMessageListener listener = sendMessageListener;
        Message toSend = listener == null ? message : listener.onSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (listener != null) listener.onSent(m, null);
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (listener != null) listener.onSent(m, errorCode);
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIMClient.getInstance().getBlacklistStatus(userId, callback);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /** Keeps the name and avatar shown for userId in the conversation screens. */
    public void refreshUserInfoCache(UserInfo info) {
        RongIMClient.getInstance().refreshUserInfo(info);
    }

    /** The user that sends from this device. */
    public void setCurrentUserInfo(UserInfo info) {
        RongIMClient.getInstance().setCurrentUserId(info == null ? null : info.getUserId());
        refreshUserInfoCache(info);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the app's conversation screen (the activity that takes rong://{package}/conversation/{type}). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        init(context);
        if (!TextUtils.isEmpty(title) && targetId != null) {
            UserInfo known = RongIMClient.getInstance().getUserInfo(targetId);
            refreshUserInfoCache(new UserInfo(targetId, title, known == null ? null : known.getPortraitUri()));
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
