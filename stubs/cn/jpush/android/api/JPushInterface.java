// Stand-in for JPush (cn.jpush.android.api.JPushInterface), written from the app's calls. A push
// service, so a plain stand-in: it keeps the alias it was given (in this process) and pushes nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.d("JPushInterface", "alias #" + sequence + ": " + newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.d("JPushInterface", "alias #" + sequence + " deleted");
    }
}
