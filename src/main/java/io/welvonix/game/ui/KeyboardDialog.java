/*
 * Shows a bottom sheet dialog with two buttons and forwards their clicks to a Listener. The
 * constructor inflates the layout and wires the buttons right away. onCreate later sizes the
 * window to the full screen width and 80% of its height.
 */
package io.welvonix.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import io.welvonix.game.R;

public class KeyboardDialog extends Dialog {
    private Listener listener;

    public KeyboardDialog(@NonNull Context context) {
        super(context, R.style.sheetDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_keyboard, null);
        setContentView(view);
        bindButtons(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.sheetDialogStyle);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        // The cast truncates, so a 1920 px tall display gives 1536 and a 1001 px one gives 800.
        p.height = (int) (d.getHeight() * 0.8);
        getWindow().setAttributes(p);
    }

    /**
     * This can be called before or after the dialog is shown, because each click reads the field
     * at the moment it happens.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void bindButtons(View view) {
        view.findViewById(R.id.create_keyboard_dialog_create_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored. Neither handler here dismisses the
                // dialog itself.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.create_keyboard_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
