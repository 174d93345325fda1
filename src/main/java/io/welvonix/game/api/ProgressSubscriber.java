package io.welvonix.game.api;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * An ApiSubscriber that shows a progress dialog, with the given text, from its start until the
 * call ends. Cancelling the dialog unsubscribes, so the call's result is dropped.
 */
public abstract class ProgressSubscriber<T> extends ApiSubscriber<T> {
    private final Context context;
    private final String text;
    private ProgressDialog dialog;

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
            dialog.setMessage(text == null ? "..." : text + "...");
            dialog.setCancelable(true);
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
        dismiss();
        HttpException error = ApiErrorConverter.toHttpException(e);
        onError(error);
        onFailure(error);
    }

    protected void onError(HttpException e) {
    }

    /** Drops the call and closes the dialog. */
    public void cancel() {
        dismiss();
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
