/*
 * Shows a centered dialog of fixed width that describes one ClipKeyboardData entry with its icon,
 * name and description. The constructor fills the views from the data and keeps only its id. The
 * open button passes that id to Navigator.openKeyboard and then dismisses the dialog. The cancel
 * button only dismisses it. Touches outside the dialog do not close it.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.ClipKeyboardData;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;

public class EnterKeyboardDialog extends Dialog {

    private Context context;
    /**
     * This is the only value kept from the data, because the open handler needs nothing else.
     */
    private String keyboardId;

    public EnterKeyboardDialog(@NonNull Context context, ClipKeyboardData data) {
        super(context, R.style.voice_record_dialog);
        this.context = context;
        this.keyboardId = data.id;
        // The content is set in the constructor, before onCreate runs, so the views already exist
        // when the click listeners are bound below.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_enter_keyboard, null);
        ImageView icon = (ImageView) contentView.findViewById(R.id.dialog_enter_icon_iv);
        TextView nameTv = (TextView) contentView.findViewById(R.id.dialog_enter_name_tv);
        TextView desTv = (TextView) contentView.findViewById(R.id.dialog_enter_des_tv);
        ImageLoader2.loadRoundedImage(context, data.icon, icon, 5, R.mipmap.icon_keyboard_default);
        nameTv.setText(data.name);
        desTv.setText(data.description);
        setContentView(contentView);
        bindClickListeners(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside touches are ignored, so the dialog closes through its buttons or the back key.
        setCanceledOnTouchOutside(false);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.voice_record_dialog);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The width is fixed at 287 dp converted to pixels, so the dialog keeps the same physical
        // size on any screen density. The height keeps the window's own value.
        attributes.width = UiUtils.dpToPx(287);
        getWindow().setAttributes(attributes);
    }

    private void bindClickListeners(View contentView) {
        contentView.findViewById(R.id.dialog_enter_open_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before dismiss, using the Context passed to the constructor.
                Navigator.openKeyboard(context, keyboardId);
                dismiss();
            }
        });

        contentView.findViewById(R.id.dialog_enter_cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
