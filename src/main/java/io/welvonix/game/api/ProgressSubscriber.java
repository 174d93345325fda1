package io.welvonix.game.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * An ApiSubscriber that shows a progress dialog, with the given text, from its start until the
 * call ends, and a failure's message as a toast. Cancelling the dialog unsubscribes, so the call's
 * result is dropped.
 */
public abstract class ProgressSubscriber<T> extends ApiSubscriber<T> {
    private final Context context;
    private final String text;
    private ProgressDialog dialog;
    private boolean cancelable = true;
    private boolean showErrorToast = true;

    public ProgressSubscriber(Context context) {
        this(null, context);
    }

    public ProgressSubscriber(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    @Override
    public void onStart() {
        try {
            dialog = new ProgressDialog(context);
            // A null text shows just "...", and any other text is followed by "...".
            dialog.setMessage(text == null ? "..." : text + "...");
            dialog.setCancelable(cancelable);
            // Cancelling the dialog unsubscribes, so no later callback reaches the subclass.
            dialog.setOnCancelListener(d -> cancel());
            dialog.show();
        } catch (RuntimeException e) {
            // no window to show it in (a non-activity context): the call goes on without it
            dialog = null;
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before the toast and the callbacks, so it never stays up after a
        // failure.
        dismiss();
        HttpException error = ApiErrorConverter.toHttpException(e);
        if (showErrorToast && error.message != null) {
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show();
        }
        // onError(HttpException) runs first, then onFailure, with the same converted error.
        onError(error);
        onFailure(error);
    }

    /** Whether the dialog can be cancelled, which drops the call; it can by default. */
    public ProgressSubscriber<T> setCancelable(boolean cancelable) {
        // This is read only in onStart, so set it before subscribing.
        this.cancelable = cancelable;
        return this;
    }

    /** Whether a failure's message is shown as a toast; it is by default. */
    public ProgressSubscriber<T> setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    protected void onError(HttpException e) {
    }

    /** Drops the call and closes the dialog. */
    public void cancel() {
        dismiss();
        // The guard keeps a second cancel, or a cancel after the call ended, from unsubscribing
        // again.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so any later dismiss does nothing.
        dialog = null;
    }
}
