// Stand-in for RongCloud IM's io.rong.imkit.fragment.ConversationListFragment (the conversation
// list the app embeds and extends), written from the app's calls; part of the local IM replacement
// in stubs/io/rong. Lists the stored conversations of the types named in the list URI, latest
// first with unread counts; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable reload = this::reload;

    /** rong://{package}/conversationlist?{type name}=...: the types to list (all when null). */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The adapter of the list; a subclass may give its own. */
    protected ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongIM.init(context);
        ListView list = new ListView(context);
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation c = adapter.getItem(position);
            RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(),
                    c.getConversationTargetId(), c.getUIConversationTitle());
        });
        RongIMClient.getInstance().addChangeListener(reload);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        if (adapter == null) {
            return;
        }
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) {
                rows.add(new UIConversation(c));
            }
        }
        adapter.setData(rows);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(reload);
        adapter = null;
        super.onDestroyView();
    }
}
