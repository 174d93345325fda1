/*
 * Stores the login session in preferences: the id, token, names, avatar, uid and two flags, plus a
 * separate anonymous id and token. saveUser writes everything a login returns, saveProfile
 * refreshes only the profile fields, and logout2 blanks the login fields and logs out of RongIM.
 * Each getter falls back to an empty string, false or 0 when nothing is stored. isLoggedIn needs
 * both a token and an id, whereas requireLogin checks only the token and opens the login screen
 * when it is missing.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.content.Intent;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.activity.LoginDialogActivity;
import io.rong.imkit.RongIM;

public class UserSession {
    /**
     * These are preference keys; renaming one loses whatever was saved under the old name.
     */
    private static final String loginIdKey = "USER_LOGIN_STATE_ID";
    private static final String loginTokenKey = "USER_LOGIN_STATE_TOKEN";
    private static final String loginNameKey = "USER_LOGIN_STATE_NAME";
    private static final String loginHeadKey = "USER_LOGIN_STATE_HEAD";
    private static final String loginNewNameKey = "USER_LOGIN_STATE_NEW_NAME";
    private static final String anonyIdKey = "USER_ANONY_STATE_ID";
    private static final String anonyTokenKey = "USER_ANONY_STATE_TOKEN";

    private static final String hasAddedGameKey = "user_has_added_game";
    private static final String comprehensiveKey = "user_comprehensive";
    private static final String uidKey = "USER_UID";



    /**
     * The server's name goes to the new-name key, not the key that setName and getName use.
     */
    public static void saveUser(PostUser user) {
        setUserId(user.id);
        setToken(user.access_token);
        setAvatarUrl(user.avatar_url);
        setNewName(user.name);
        setHasAddedGame(user.has_added_game);
        setComprehensive(user.comprehensive);
        setUid(user.uid);
    }

    /**
     * Leaves the id, token and added-game flag untouched, so the session itself is unchanged.
     */
    public static void saveProfile(PostUser user) {
        setAvatarUrl(user.avatar_url);
        setNewName(user.name);
        setComprehensive(user.comprehensive);
        setUid(user.uid);
    }

    /**
     * The uid and the anonymous id and token are left as they are.
     */
    public static void logout2() {
        setUserId("");
        setToken("");
        setAvatarUrl("");
        setNewName("");
        setHasAddedGame(false);
        setComprehensive(false);

        RongIM.getInstance().logout();
    }

    public static void setHasAddedGame(boolean hasAddedGame) {
        PreferenceUtils.put(hasAddedGameKey, hasAddedGame);
    }

    public static boolean hasAddedGame() {
        return PreferenceUtils.get(hasAddedGameKey, false);
    }

    /** Marks the stored user data as stale after a change made on the server (a game bound). */
    public static void setNeedRefresh(boolean needRefresh) {
        PreferenceUtils.put("user_need_refresh", needRefresh);
    }

    public static void setComprehensive(boolean comprehensive) {
        PreferenceUtils.put(comprehensiveKey, comprehensive);
    }

    public static boolean isComprehensive() {
        return PreferenceUtils.get(comprehensiveKey, false);
    }

    public static String getUserId() {
        return PreferenceUtils.get(loginIdKey, "");
    }

    /**
     * Removes every hyphen, then the surrounding spaces: " ab-cd-12" becomes "abcd12".
     */
    public static String getTrimmedUserId() {
        return PreferenceUtils.get(loginIdKey, "").replace("-", "").trim();
    }

    public static String getToken() {
        // Reads the same key as loginTokenKey, written here as a literal.
        return PreferenceUtils.get("USER_LOGIN_STATE_TOKEN", "");
    }

    public static void setToken(String token) {
        PreferenceUtils.put(loginTokenKey, token);
    }

    public static void setName(String vale) {
        PreferenceUtils.put(loginNameKey, vale);
    }

    public static void setNewName(String newName) {
        PreferenceUtils.put(loginNewNameKey, newName);
    }

    public static String getNewName() {
        return PreferenceUtils.get(loginNewNameKey, "");
    }

    public static void setUid(long uid) {
        PreferenceUtils.put(uidKey, uid);
    }

    public static long getUid() {
        // A result of 0 means no uid has been saved.
        return PreferenceUtils.get(uidKey, 0l);
    }


    public static void setAvatarUrl(String avatarUrl) {
        PreferenceUtils.put(loginHeadKey, avatarUrl);
    }

    public static String getAvatarUrl() {
        return PreferenceUtils.get(loginHeadKey, "");
    }

    public static String getName() {
        return PreferenceUtils.get(loginNameKey, "");
    }

    public static void setUserId(String userId) {
        PreferenceUtils.put(loginIdKey, userId);
    }

    public static boolean isLoggedIn() {
        // A token without an id, or an id without a token, counts as logged out.
        return !getToken().isEmpty() && !getUserId().isEmpty();
    }

    public static boolean hasToken() {
        return !PreferenceUtils.get(loginTokenKey, "").isEmpty();
    }

    /**
     * Returns true when a token is present. Otherwise it starts LoginDialogActivity and returns
     * false; the user id is not checked.
     */
    public static boolean requireLogin(Context context) {
        boolean isLoggedIn = true;
        if (getToken() == null || getToken().isEmpty()) {
            Intent intent = new Intent(context, LoginDialogActivity.class);
            // The context may not be an Activity, and starting an activity from another kind of
            // context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    public static void setAnonyToken(String token) {
        PreferenceUtils.put(anonyTokenKey, token);
        com.a.b.a_2.b("anony", new Object[]{"save:  ***"});
    }

    public static void setAnonyId(String id) {
        PreferenceUtils.put(anonyIdKey, id);
    }

    public static String getAnonyToken() {
        return PreferenceUtils.get(anonyTokenKey, "");
    }

    public static String getAnonyId() {
        return PreferenceUtils.get(anonyIdKey, "");
    }
}
