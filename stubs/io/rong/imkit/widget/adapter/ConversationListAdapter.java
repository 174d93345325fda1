// Stand-in for RongCloud IM's io.rong.imkit.widget.adapter.ConversationListAdapter, written from
// the app's calls (it is extended by the app); part of the local IM replacement in stubs/io/rong.
// Rows are built in code: title with unread count, last message and time.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * Keeps its own copy of the list passed to setData and redraws on each call. getView reuses a
 * passed row or builds one whose tag holds the title and content TextViews, which bindView then
 * casts and fills, so an overriding newView must set that same tag.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> data = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UIConversation> conversations) {
        data.clear();
        data.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(context, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView content = new TextView(context);
        content.setTextColor(Color.DKGRAY);
        content.setSingleLine(true);
        row.addView(title);
        row.addView(content);
        row.setTag(new TextView[]{title, content});
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        int unread = data.getUnReadMessageCount();
        views[0].setText(unread > 0 ? data.getUIConversationTitle() + " (" + unread + ")" : data.getUIConversationTitle());
        views[1].setText(DateUtils.formatDateTime(context, data.getUIConversationTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE) + "  " + data.getConversationContent());
    }
}
