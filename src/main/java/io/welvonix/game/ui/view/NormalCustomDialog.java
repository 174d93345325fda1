/*
 * Shows a confirmation dialog whose title, content and two button labels come from a Builder, and
 * displays it as soon as build() runs. The constructor copies the builder's values and shows the
 * dialog at once, so setters called after build() have no effect. Each button calls its listener
 * method first and then dismisses the dialog. Closing it with the back key dismisses it without
 * calling either method. The Dialog is never handed to the caller.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.welvonix.game.R;

public class NormalCustomDialog {

    private Context context;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private Listener listener;

    private NormalCustomDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.content = builder.content;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.listener = builder.listener;
        // The dialog appears here, during build().
        showDialog();
    }

    private void showDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.remind_dialog, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.remind_dialog_cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.remind_dialog_confirm);
        TextView contentTv = (TextView) inflate.findViewById(R.id.remind_dialog_content);
        TextView titleTv = (TextView) inflate.findViewById(R.id.remind_dialog_title);

        titleTv.setText(title);
        contentTv.setText(content);
        cancel.setText(cancelText);
        confirm.setText(confirmText);

        // The dialog is created empty. The inflated view is installed after show(), because an
        // AlertDialog sets up its own content while it is being shown.
        final Dialog dialog = new AlertDialog.Builder(context).create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing. Unlike the
                // text-entry dialog, confirm here closes the dialog itself.
                listener.onCancel();
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(inflate);

    }

    /**
     * Neither method takes arguments, and the dialog is dismissed right after either one returns.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The setters return the builder for chaining. The title, content and button labels go
     * straight to setText, and nothing is checked.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String confirmText;
        private String cancelText;
        private Listener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog.
         */
        public NormalCustomDialog build() {
            return new NormalCustomDialog(this);
        }
    }
}
