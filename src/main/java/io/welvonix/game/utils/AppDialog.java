/*
 * An AlertDialog subclass whose protected constructors only forward to the support AlertDialog
 * ones, so it can be created only by subclasses or from within this package.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

public class AppDialog extends AlertDialog {
    protected AppDialog(@NonNull Context context) {
        super(context);
    }

    protected AppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AppDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
