/*
 * Builds an AlertDialog with a text field and shows it as soon as build() runs. Its title, content
 * and button labels come from the Builder. The constructor copies the builder's values and shows
 * the dialog at once, so every setter has to be called before build(). Cancel notifies the
 * listener, hides the keyboard and dismisses the dialog. Confirm checks the entered text and
 * passes it, together with the open dialog, to the listener.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.KeyboardUtil;

public class EditCustomDialog {

    private Context context;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private Listener listener;

    private EditCustomDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.content = builder.content;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.listener = builder.listener;
        // The dialog is shown here, so it is already on screen when build() returns. There is no
        // separate show method.
        showDialog();
    }

    private void showDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.keyboard_add_dialog, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_confirm);
        TextView contentTv = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_content);
        TextView titleTv = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_title);
        final EditText edit = (EditText) inflate.findViewById(R.id.keyboard_add_dialog_edit);
        titleTv.setText(title);
        contentTv.setText(content);
        cancel.setText(cancelText);
        confirm.setText(confirmText);

        // The dialog is created empty. The inflated layout is attached after show() below, because
        // an AlertDialog installs its own content while it is being shown and would replace
        // anything set earlier.
        final Dialog dialog = new AlertDialog.Builder(context).create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                KeyboardUtil.hideKeyboard(edit, context);
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = StringUtils2.trimOrEmpty(edit.getText().toString());
                // Rejected input shows a toast and leaves the dialog open with the keyboard up.
                // Only text that passes both checks reaches the listener.
                if (TextUtils.isEmpty(s)) {
                    UiUtils.showToast(UiUtils.getString3(R.string.phrase_is_empty));
                    return;
                }
                // The limit counts String.length on the value from trimOrEmpty. A 16-character
                // entry shows the toast and returns, while 15 characters pass.
                if (s.length() > 15) {
                    UiUtils.showToast(UiUtils.getString3(R.string.phrase_is_limited_fifty));
                    return;
                }
                KeyboardUtil.hideKeyboard(edit, context);
                // The dialog is not dismissed here. The listener receives it and decides when to
                // close it, so a listener that never calls dismiss leaves it open.
                listener.onConfirm(s, dialog);
            }
        });

        dialog.show();
        dialog.setContentView(inflate);

        // allow the EditText inside the AlertDialog to bring up the soft keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // This is requested after the window flag is cleared, so the field can take input focus
        // and the keyboard can appear.
        KeyboardUtil.showKeyboard(edit, context);

    }

    public interface Listener {
        /**
         * Receives the checked text and the dialog, which is still showing.
         */
        void onConfirm(String content, Dialog dialog);

        void onCancel();
    }

    /**
     * The setters return the builder for chaining and check nothing. Every build() call creates
     * and shows a new dialog.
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

        public EditCustomDialog build() {
            return new EditCustomDialog(this);
        }
    }
}
