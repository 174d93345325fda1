package io.welvonix.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

public class EditKeyboardDialog {
    private Context context;
    private String title;
    private String content;
    private int maxLength;
    private Dialog dialog;
    private OnInputListener listener;

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                KeyboardUtil.hideKeyboard(etContent, context);
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                String phrase = StringUtils2.trimOrEmpty(etContent.getText().toString());
                if (TextUtils.isEmpty(phrase)) {
                    UiUtils.showToast(UiUtils.getString3(R.string.phrase_is_empty));
                    return;
                }
                KeyboardUtil.hideKeyboard(etContent, context);
                listener.onInput(phrase);
                dialog.dismiss();
                break;
        }
    }

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.et_content)
    EditText etContent;

    private EditKeyboardDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.content = builder.content;
        this.maxLength = builder.maxLength;
        this.listener = builder.listener;
        showDialog();
    }

    private void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_keyboard_dialog, null);
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvContent.setText(content);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(view);
        // lets the soft keyboard appear for the EditText inside the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        KeyboardUtil.showKeyboard(etContent, context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private int maxLength = 8;
        private OnInputListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setListener(OnInputListener listener) {
            this.listener = listener;
            return this;
        }

        public EditKeyboardDialog build() {
            return new EditKeyboardDialog(this);
        }
    }

    public interface OnInputListener {
        void onInput(String content);
    }
}
