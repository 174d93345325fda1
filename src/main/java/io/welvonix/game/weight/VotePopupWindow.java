/*
 * Popup window for the vote options of a post. The constructor passes its context to initView,
 * which inflates the vote layout as content and sets the window to fill its parent both ways.
 * initView also makes the window take focus, dismiss on outside touches and draw no background
 * drawable.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.welvonix.game.R;

/**
 * 发帖中的投票选项添加
 */
public class VotePopupWindow extends PopupWindow {
    private Context context;
    private View contentRoot;

    EditText titleEdit;
    LinearLayout optionsContainer;
    EditText option1Edit;
    FrameLayout option1Container;
    EditText option2Edit;
    FrameLayout option2Container;
    EditText option3Edit;

    TextView deadlineView;

    View anchorView;

    public VotePopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        contentRoot = LayoutInflater.from(context).inflate(R.layout.view_publish_vote, null);
        setContentView(contentRoot);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so its text fields can take input focus, while touches outside still
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // With a null background the popup draws nothing behind the inflated layout, so only the
        // layout's own background shows.
        setBackgroundDrawable(null);
    }

}
