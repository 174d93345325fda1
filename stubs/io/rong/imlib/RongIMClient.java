// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient, written from the app's calls. A small
// local replacement: connecting takes the token the app got from its own server; messages,
// conversations and unread counts live in a SQLite store on the device (LocalStore); the blacklist
// is the IM service's, kept by the replacement server (im/blacklist, the same list that the app
// server's GET v1/blacklist gives). Nobody answers on the other side.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.welvonix.game.app.ServerUrls;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIMClient {

    public enum ErrorCode {
        /** connect was not called with a token (or logout came after it). */
        NOT_CONNECTED,
        /** The local store failed. */
        UNKNOWN
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token was empty. */
        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-network");
        t.setDaemon(true);
        return t;
    });
    private LocalStore store;
    private Context app;
    private String token;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Opens the local store of the application; later calls with the same application keep it. */
    public static synchronized void init(Context context) {
        if (context != null && (INSTANCE.store == null || INSTANCE.app != context.getApplicationContext())) {
            if (INSTANCE.store != null) {
                INSTANCE.store.close();
            }
            INSTANCE.app = context.getApplicationContext();
            INSTANCE.store = new LocalStore(INSTANCE.app);
        }
    }

    /** Takes the token; the callback gets the current user's id (see setCurrentUserId). */
    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            INSTANCE.post(() -> {
                if (callback != null) callback.onTokenIncorrect();
            });
            return;
        }
        INSTANCE.token = token;
        INSTANCE.post(() -> {
            // The callback gets whatever setCurrentUserId last set, null before that; the real SDK
            // checks the token with its server and reports the user it belongs to.
            if (callback != null) callback.onSuccess(INSTANCE.currentUserId);
        });
        INSTANCE.changed();
    }

    public boolean isConnected() {
        return token != null && store != null;
    }

    /** Whose messages and blacklist are read and written. */
    public void setCurrentUserId(String userId) {
        currentUserId = userId;
        changed();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        token = null;
        currentUserId = null;
        changed();
    }

    /** Stores the message as sent by the current user and reports it sent. */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (!isConnected()) {
            post(() -> {
                if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
            });
            return;
        }
        try {
            store.insertMessage(owner(), message, false);
        } catch (RuntimeException e) {
            post(() -> {
                if (callback != null) callback.onError(message, ErrorCode.UNKNOWN);
            });
            return;
        }
        // Both callbacks fire together here, whereas the real SDK reports success only after its
        // server accepts the message.
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
        changed();
    }

    /** The conversation with targetId, or null when it holds no message. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                ResultCallback<Conversation> callback) {
        if (store == null) {
            post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        List<Conversation> found = store.conversations(owner(), type, targetId == null ? "" : targetId);
        Conversation conversation = found.isEmpty() ? null : found.get(0);
        post(() -> callback.onSuccess(conversation));
    }

    /** All conversations of the current user, latest first (read on the calling thread). */
    public List<Conversation> getConversationList() {
        return store == null ? new ArrayList<>() : store.conversations(owner(), null, null);
    }

    /** The messages of one conversation, oldest first (read on the calling thread). */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        return store == null ? new ArrayList<>() : store.messages(owner(), type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (store == null) {
            post(() -> {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
            });
            return;
        }
        store.clearMessages(owner(), type, targetId == null ? "" : targetId);
        post(() -> {
            if (callback != null) callback.onSuccess(true);
        });
        changed();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (store != null && targetId != null) {
            store.clearUnread(owner(), type, targetId);
            changed();
        }
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        setBlacklisted(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        setBlacklisted(userId, false, callback);
    }

    private void setBlacklisted(String userId, boolean blacklisted, OperationCallback callback) {
        blacklist(blacklisted ? "POST" : "DELETE", userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        blacklist("GET", userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess(new JsonParser().parse(body).getAsJsonObject().get("in_blacklist").getAsBoolean()
                        ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /** The IM service's blacklist call for userId, with the connect token, off the main thread. */
    private void blacklist(String method, String userId, ResultCallback<String> callback) {
        String sentToken = token;
        if (!isConnected() || userId == null) {
            post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        network.execute(() -> {
            String body = null;
            try {
                HttpUrl url = HttpUrl.parse(ServerUrls.getServerUrl(0)).newBuilder().addPathSegments("im/blacklist")
                        .addQueryParameter("user_id", userId).build();
                Request request = new Request.Builder().url(url).header("the_access_token", sentToken)
                        .method(method, "POST".equals(method) ? RequestBody.create(null, new byte[0]) : null).build();
                try (Response response = http.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                }
            } catch (IOException | RuntimeException e) {
                body = null;
            }
            String answer = body;
            post(() -> {
                if (answer != null) callback.onSuccess(answer);
                else callback.onError(ErrorCode.UNKNOWN);
            });
        });
    }

    public void refreshUserInfo(UserInfo info) {
        if (store != null && info != null && info.getUserId() != null) {
            store.putUser(info);
            changed();
        }
    }

    public UserInfo getUserInfo(String userId) {
        return store == null || userId == null ? null : store.user(userId);
    }

    /** Run on the main thread after each change of the stored data. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        post(() -> {
            for (Runnable r : changeListeners) r.run();
        });
    }

    private String owner() {
        return currentUserId == null ? "" : currentUserId;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
