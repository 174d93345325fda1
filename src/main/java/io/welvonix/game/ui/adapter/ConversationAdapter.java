/*
 * Subclasses the imported conversation list adapter without changing anything. Both overridden
 * hooks only pass their arguments to the parent, so rows are created and bound as the base adapter
 * does.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationAdapter extends ConversationListAdapter {
    public ConversationAdapter(Context context) {
        super(context);
    }

    /**
     * Returns whatever view the parent creates for this position.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context,position,group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v,position,data);
    }
}
