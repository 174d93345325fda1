/*
 * Dialog that asks the user for a keyboard name. Cancel hides the soft keyboard and closes the
 * dialog. Confirm checks the trimmed text and hands a valid name to the listener. show() opens the
 * soft keyboard on the edit field once that field exists.
 */
package io.welvonix.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

public class NameKeyboardDialog extends Dialog {

    /**
     * Receives the accepted name; confirm calls it without dismissing the dialog, so closing it
     * afterwards is up to the listener.
     */
    private OnNameKListener listener;
    /**
     * Stays null until onCreate runs, which is why show() and the cancel handler check it.
     */
    private EditText edit;

    public interface  OnNameKListener{
        void onConfirm(String name);
    }

    public NameKeyboardDialog(Context context, OnNameKListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_add_dialog, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as
        // its content.
        lp.width = -1;
        lp.height = -2;
        getWindow().setAttributes(lp);

        TextView cancel = (TextView) findViewById(R.id.keyboard_add_dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.keyboard_add_dialog_confirm);
        TextView content = (TextView) findViewById(R.id.keyboard_add_dialog_content);
        TextView title = (TextView) findViewById(R.id.keyboard_add_dialog_title);
        edit = (EditText) findViewById(R.id.keyboard_add_dialog_edit);

        String hint = "我的版本";
        edit.setHint(hint);
        title.setText(R.string.name_a_keyboard);
        content.setText(R.string.name_keyboard_alert);

        cancel.setOnClickListener(v -> {
            if (edit != null) {
                KeyboardUtil.hideKeyboard(edit, getContext());
            }
            dismiss();
        });

        confirm.setOnClickListener(v -> {
            String name = edit.getText().toString();
            name = StringUtils2.trimOrEmpty(name);
            // A name that is empty after StringUtils2.trimOrEmpty, or longer than 8 characters,
            // only shows a toast and leaves the dialog open; a name of 8 characters passes, and
            // one of 9 does not.
            if (name.equals("")) {
                UiUtils.showToastOnUiThread(UiUtils.getString3(R.string.input_is_empty));
            } else if (name.length() > 8) {
                UiUtils.showToastOnUiThread(UiUtils.getString3(R.string.phrase_is_limited_eight));
            } else {
                KeyboardUtil.hideKeyboard(edit, getContext());
                listener.onConfirm(name);
            }
        });
    }

    @Override
    public void show() {
        // super.show() is called first because it runs onCreate on the first show, and that
        // assigns edit before the keyboard is requested.
        super.show();
        if (edit != null) {
           KeyboardUtil.showKeyboard(edit,getContext());
        }
    }


}
