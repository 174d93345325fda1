// Stand-in for RongCloud IM's io.rong.imkit.fragment.ConversationFragment (the chat screen body,
// extended by the app), written from the app's calls; part of the local IM replacement in
// stubs/io/rong. Built in code: the stored messages of one conversation above an input bar
// (RongExtension, id rc_extension) whose send button stores and sends a text message.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Each row shows only the message's content text, coloured and aligned by whether the current user
 * sent it, with no avatar, name, time or picture. RongCloud's fragment draws each message type
 * with its own view.
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private final Runnable reload = this::reload;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongIM.init(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<Message>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(getContext());
                Message m = getItem(position);
                String me = RongIMClient.getInstance().getCurrentUserId();
                boolean mine = (me == null ? "" : me).equals(m.getSenderUserId());
                int pad = dp(8);
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(mine ? Gravity.END : Gravity.START);
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(mine ? 0xFFD6ECFF : 0xFFF0F0F0);
                tv.setText(m.getContent() == null ? "" : m.getContent().getContent());
                return tv;
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RongExtension extension = new RongExtension(context);
        // The input bar gets the id only when the app's resources define rc_extension. Without
        // that resource the bar has no id, so a subclass can't find it with findViewById as it can
        // in RongCloud's layout.
        int id = context.getResources().getIdentifier("rc_extension", "id", context.getPackageName());
        if (id != 0) {
            extension.setId(id);
        }
        extension.getSendButton().setOnClickListener(v -> send(extension));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addChangeListener(reload);
        Uri u = uri;
        if (u == null && getActivity() != null && getActivity().getIntent() != null) {
            u = getActivity().getIntent().getData();
        }
        initFragment(u);
    }

    /** Reads the conversation type (last path segment) and targetId of rong://{package}/conversation/{type}. */
    protected void initFragment(Uri uri) {
        if (uri == null) {
            return;
        }
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        reload();
    }

    private void send(RongExtension extension) {
        String text = extension.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null || targetId == null) {
            return;
        }
        extension.getInputEditText().setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    private void reload() {
        if (adapter == null || conversationType == null || targetId == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(reload);
        adapter = null;
        super.onDestroyView();
    }
}
