/*
 * Dialog that shows the keyboard-sharing layout pinned to the bottom of the screen and closes when
 * the user touches outside it. The content view is set in the constructor, while the window is
 * placed and sized in onCreate, which runs when the dialog is first shown.
 */
package io.welvonix.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import io.welvonix.game.R;

public class BottomDialog extends Dialog {

    public BottomDialog(@NonNull Context context) {
        super(context,R.style.share_key);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_share_keyboard,null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The display's full pixel width makes the dialog span the screen edge to edge, while its
        // height follows the content.
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);     //设置生效
    }
}
