/*
 * Builds and at once shows an alert dialog with one or two buttons, using a custom layout. Callers
 * fill an AccountDialog.Builder with a context, texts and a listener. build() passes the builder
 * to the private constructor, which copies its fields and calls buildDialog, so creating the
 * object is what displays the dialog. Each button click calls the matching listener method and
 * then dismisses the dialog.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.welvonix.game.R;

public class AccountDialog {
    private String title;
    private String message;
    private String firstButtonText;
    private String secondButtonText;

    private DialogListener listener;
    private Context context;

    private AccountDialog(Builder builder) {
        context = builder.context;
        message = builder.message;
        firstButtonText = builder.firstButtonText;
        listener = builder.listener;
        // Title and second-button text stay null unless set. When null, those views are left as
        // the layout inflates them, and the second button gets no click handler.
        if (builder.title != null)
            title = builder.title;
        if (builder.secondButtonText != null)
            secondButtonText = builder.secondButtonText;
        buildDialog();

    }

    private void buildDialog() {
        // The layout is inflated with a null parent because it is attached later through
        // setContentView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.account_dialog, null);
        TextView firstButton = (TextView) dialogView.findViewById(R.id.account_dialog_first_button);
        TextView secondButton = (TextView) dialogView.findViewById(R.id.account_dialog_second_button);
        View verticalView = dialogView.findViewById(R.id.account_dialog_vertical_line);
        TextView contentView = (TextView) dialogView.findViewById(R.id.account_dialog_content);
        TextView titleView = (TextView) dialogView.findViewById(R.id.account_dialog_title);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (secondButtonText != null) {
            secondButton.setVisibility(View.VISIBLE);
            verticalView.setVisibility(View.VISIBLE);
            secondButton.setText(secondButtonText);
        }
        contentView.setText(message);
        firstButton.setText(firstButtonText);
        // The dialog is declared final so that both click handlers can capture it and dismiss it.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before build, because both handlers call it without a
                // null check.
                listener.onFirstButtonClick();
                dialog.dismiss();
            }
        });

        if (secondButtonText != null) {
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSecondButtonClick();
                    dialog.dismiss();
                }
            });
        }
        // show() runs before setContentView. An AlertDialog installs its default content when
        // first shown, so setting the custom view afterwards replaces that default.
        dialog.show();
        dialog.setContentView(dialogView);
    }

    /**
     * Collects the dialog settings. Every setter returns this so calls can be chained, and any
     * field left unset stays null.
     */
    public static class Builder {
        private String title;
        private String message;
        private String firstButtonText;
        private String secondButtonText;
        private DialogListener listener;
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFirstButtonText(String firstButtonText) {
            this.firstButtonText = firstButtonText;
            return this;
        }

        public Builder setSecondButtonText(String secondButtonText) {
            this.secondButtonText = secondButtonText;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AccountDialog build() {
            return new AccountDialog(this);
        }

    }

    /**
     * onSecondButtonClick is only reachable when a second button text was given.
     */
    public interface DialogListener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }
}
