/*
 * Collects a name for a keyboard in a full-width dialog and hands it to an OnNameConfirmListener.
 * The constructor inflates the layout, onCreate sizes the window, binds the views and installs the
 * click handlers, and show opens the soft keyboard on the name field. Confirm checks the text and
 * calls the listener without dismissing, while cancel hides the keyboard and dismisses.
 */
package io.welvonix.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

/**
 * 输入键盘名称的对话框
 */
public class KeyboardAddDialog extends Dialog {

    /**
     * Assigned in onCreate, so it stays null until the dialog is first shown.
     */
    private EditText nameEdit;
    private OnNameConfirmListener listener;


    public KeyboardAddDialog(Context context, OnNameConfirmListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_add_dialog, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        TextView cancel = (TextView) findViewById(R.id.keyboard_add_dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.keyboard_add_dialog_confirm);
        TextView content = (TextView) findViewById(R.id.keyboard_add_dialog_content);
        TextView title = (TextView) findViewById(R.id.keyboard_add_dialog_title);
        nameEdit = (EditText) findViewById(R.id.keyboard_add_dialog_edit);
        nameEdit.setHint("我的版本");
        title.setText(R.string.name_a_keyboard);
        content.setText(R.string.name_keyboard_alert);
        cancel.setOnClickListener(v -> {
            if (nameEdit != null) {
                KeyboardUtil.hideKeyboard(nameEdit, getContext());
            }
            dismiss();
        });
        // Confirm keeps the dialog open after either error toast and after success, so closing it
        // after a valid name is up to the listener.
        confirm.setOnClickListener(v -> {
            String newName = StringUtils2.trimOrEmpty(nameEdit.getText().toString());
            if (newName.equals("")) {
                UiUtils.showToastOnUiThread(UiUtils.getString3(R.string.input_is_empty));
            } else if (newName.length() > 8){
                UiUtils.showToastOnUiThread(UiUtils.getString3(R.string.phrase_is_limited_eight));
            } else {
                KeyboardUtil.hideKeyboard(nameEdit, getContext());
                listener.onConfirm(newName);
            }
        });

    }

    public void show() {
        super.show();
        // Dialog.show creates the dialog on first use, so onCreate has normally set nameEdit by
        // this point.
        if (nameEdit != null) {
            KeyboardUtil.showKeyboard(nameEdit, getContext());
        }
    }

    public interface OnNameConfirmListener {
        void onConfirm(String name);
    }

}
