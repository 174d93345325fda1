// Stand-in for RongCloud IM's io.rong.imkit.RongExtension (the input bar under a conversation),
// written from the app's calls; part of the local IM replacement in stubs/io/rong. A text input
// and a send button; the stand-in has no voice input, so each input bar style shows the same.
package io.rong.imkit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final Button send;
    private InputBar.Style style = InputBar.Style.STYLE_SWITCH_CONTAINER_EXTENSION;

    public RongExtension(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setText("发送");
        addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setInputBarStyle(InputBar.Style style) {
        this.style = style;
    }

    public EditText getInputEditText() {
        return input;
    }

    public Button getSendButton() {
        return send;
    }
}
