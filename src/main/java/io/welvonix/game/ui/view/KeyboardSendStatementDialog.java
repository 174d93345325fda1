/*
 * Shows a bottom sheet dialog, as wide as the screen, with a text field for a statement to send.
 * Touching outside it closes it. The constructor inflates the layout, binds a watcher that greys
 * or colours the send icon and label according to whether the trimmed text is empty, and asks for
 * the soft keyboard. Tapping send trims the text and hands non-empty text to OnSendListener, then
 * closes the dialog. dismiss is overridden so the keyboard is hidden whenever the dialog closes.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.KeyboardUtil;

public class KeyboardSendStatementDialog extends Dialog {

    private Context context;
    private OnSendListener listener;
    private EditText editText;
    /**
     * When true, the send handler skips the 200-character limit.
     */
    private boolean allowOverLength;

    public KeyboardSendStatementDialog(@NonNull Context context, boolean allowOverLength, OnSendListener listener) {
        super(context, R.style.sheetDialogStyle);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_keyboard_add_text, null);
        this.context = context;
        this.listener = listener;
        this.allowOverLength = allowOverLength;
        setContentView(contentView);

        editText = (EditText) contentView.findViewById(R.id.keyboard_des_dialog_et);
        bindViews(contentView);

        // The keyboard is requested in the constructor, before the dialog has been shown.
        KeyboardUtil.showKeyboard(editText, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);

        getWindow().setWindowAnimations(R.style.sheetDialogStyle);
        getWindow().setGravity(Gravity.BOTTOM);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window width is set to the display width so the sheet spans the screen, and BOTTOM
        // gravity pins it to the lower edge.
        attributes.width = defaultDisplay.getWidth();
        getWindow().setAttributes(attributes);
    }

    private void bindViews(View contentView) {
        final ImageView mSendIv = (ImageView) contentView.findViewById(R.id.keyboard_des_dialog_iv);
        final TextView mSendTv = (TextView) contentView.findViewById(R.id.keyboard_des_dialog_tv);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, matching the trim in the send handler, so
                // the grey state means a tap will do nothing. The watcher only runs after the
                // first edit, so the look before any typing comes from the layout.
                if (s.toString().trim().length() == 0) {
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_des_send_msg_gray, mSendIv);
                    mSendTv.setTextColor(GameApp.getColorById(R.color._00_gray));
                } else {
                    ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_des_send_msg, mSendIv);
                    mSendTv.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                }
            }
        });

        contentView.findViewById(R.id.keyboard_des_dialog_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = editText.getText().toString().trim();
                // With allowOverLength false, 201 trimmed characters show the toast and keep the
                // dialog open. With it true, the same text is sent. Empty text does nothing in
                // either case.
                if (word.length() > 200 && !allowOverLength) {
                    UiUtils.showToast("语句长度不能超过200！");
                } else if (word.length() > 0) {
                    listener.onSend(word);
                    dismiss();
                }
            }
        });

    }

    @Override
    public void dismiss() {
        KeyboardUtil.hideKeyboard(editText, context);
        super.dismiss();
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}
