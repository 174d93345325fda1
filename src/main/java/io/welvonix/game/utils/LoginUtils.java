/*
 * Reads and writes the signed-in user's token, id, avatar and names as strings in PreferenceUtils
 * under the fixed keys below. A separate anonymous token and id are kept the same way. An account
 * counts as logged in only when both the user token and the user id are non-empty, and logout
 * blanks just those two values.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.content.Intent;

import com.socks.library.KLog;

import io.welvonix.game.ui.activity.LoginDialogActivity;

public class LoginUtils {

    /**
     * These values are the stored preference keys, so changing a value, rather than the constant's
     * name, orphans data already saved under the old key.
     */
    private static final String USER_LOGIN_STATE_TOKEN = "USER_LOGIN_STATE_TOKEN";
    private static final String USER_LOGIN_STATE_USER_ID = "USER_LOGIN_STATE_ID";
    private static final String USER_LOGIN_STATE_HEAD = "USER_LOGIN_STATE_HEAD";
    private static final String USER_LOGIN_STATE_USER_NAME = "USER_LOGIN_STATE_NAME";
    private static final String USER_LOGIN_STATE_USER_NEW_NAME = "USER_LOGIN_STATE_NEW_NAME";
    private static final String USER_ANONY_STATE_TOKEN = "USER_ANONY_STATE_TOKEN";
    private static final String USER_ANONY_STATE_USER_ID = "USER_ANONY_STATE_ID";

    public static String getUserID() {
        return PreferenceUtils.getString(USER_LOGIN_STATE_USER_ID, "");
    }

    public static String getUserIdForJP() {
        // Strips every hyphen, then surrounding whitespace, e.g. " ab-12-cd" becomes "ab12cd".
        return PreferenceUtils.getString(USER_LOGIN_STATE_USER_ID, "").replace("-","").trim();
    }

    public static String getUserToken() {
        return PreferenceUtils.getString(USER_LOGIN_STATE_TOKEN, "");
    }

    public static void saveUserToken(String token) {
        PreferenceUtils.putString(USER_LOGIN_STATE_TOKEN, token);
    }

    public static void saveUserName(String token) {
        PreferenceUtils.putString(USER_LOGIN_STATE_USER_NAME, token);
    }

    public static void saveName(String token) {
        PreferenceUtils.putString(USER_LOGIN_STATE_USER_NEW_NAME, token);
    }

    public static String getName() {
        return PreferenceUtils.getString(USER_LOGIN_STATE_USER_NEW_NAME, "");
    }
    public static void saveUserHead(String token) {
        PreferenceUtils.putString(USER_LOGIN_STATE_HEAD, token);
    }

    public static String getUserHead() {
        return PreferenceUtils.getString(USER_LOGIN_STATE_HEAD, "");
    }


    public static String getUserName() {
        return PreferenceUtils.getString(USER_LOGIN_STATE_USER_NAME, "");
    }

    public static void saveUserID(String token) {
        PreferenceUtils.putString(USER_LOGIN_STATE_USER_ID, token);
    }

    /**
     * Head, names and the anonymous token and id are kept. Storing empty strings here makes
     * isAccountLogin return false.
     */
    public static void logout() {
        saveUserID("");
        saveUserToken("");
    }

    public static boolean isAccountLogin() {
        if (!getUserToken().isEmpty() && !getUserID().isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isGetUserToken() {
        // Unlike isAccountLogin, this checks only the token and ignores the user id.
        if (!PreferenceUtils.getString(USER_LOGIN_STATE_TOKEN, "").isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when a user token is stored. Otherwise it opens LoginDialogActivity in a new
     * task, which works from any Context, and returns false without waiting for the dialog.
     */
    public static boolean executeLogin(Context mActivity) {
        boolean accountLogin = false;
        if (getUserToken() != null && !getUserToken().isEmpty()) {
            accountLogin = true;
        } else {
            Intent intent=new Intent(mActivity, LoginDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
        return accountLogin;
    }

    /**
     * The anonymous pair lives under its own keys, so storing it does not change the result of
     * isAccountLogin.
     */
    public static void saveAnonyToken(String access_token) {
        PreferenceUtils.putString(USER_ANONY_STATE_TOKEN,access_token);
        KLog.d("anony", "save:  "+access_token);
    }
    public static void saveAnonyID(String id) {
        PreferenceUtils.putString(USER_ANONY_STATE_USER_ID,id);
    }

    public static String getAnonyToken() {
      return   PreferenceUtils.getString(USER_ANONY_STATE_TOKEN,"");
    }
    public static String getAnonyID() {
        return   PreferenceUtils.getString(USER_ANONY_STATE_USER_ID,"");
    }

}
