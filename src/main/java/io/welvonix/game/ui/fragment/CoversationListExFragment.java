package io.welvonix.game.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.model.entity.UnreadMsgInfo;
import io.welvonix.game.ui.adapter.ConversationAdapter;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The conversation list of the messages tab, with the app's row adapter and a line above the
 * conversations that tells the unread notification count.
 */
public class CoversationListExFragment extends ConversationListFragment {
    private TextView unreadTv;
    private int unread;

    @Override
    protected ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        unreadTv = new TextView(inflater.getContext());
        root.addView(unreadTv);
        // The list takes the height left under the count line (height 0, weight 1), so the count
        // line stays on top and the conversations fill the rest.
        root.addView(super.onCreateView(inflater, container, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A count that came in before the view existed is shown now, because showUnread skips its
        // work while unreadTv is null.
        showUnread();
        return root;
    }

    /** A null info (a channel count finished) keeps the last count. */
    public void showUnreadMessage(UnreadMsgInfo msgInfo) {
        if (msgInfo != null) {
            unread = msgInfo.amount;
        }
        showUnread();
    }

    private void showUnread() {
        if (unreadTv == null) {
            return;
        }
        // A count of zero or less hides the line.
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadTv.setText("未读消息 " + unread);
    }
}
