/*
 * Full-screen popup that shows the vote-publishing layout. init inflates that layout, sizes the
 * popup to match its parent in both directions, and sets its focus and outside-touch behavior.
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

public class VotePopWindow extends PopupWindow {

    private Context mContext;
    /**
     * Root of the inflated vote layout, which is also the popup's content view.
     */
    private View mInflate;

    EditText item1Et;
    EditText item2Et;
    EditText item3Et;
    EditText item4Et;
    TextView voteAddTv;
    FrameLayout vote3Fl;
    FrameLayout vote4Fl;

    View maskV;
    LinearLayout publishVoteLl;

    public VotePopWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mInflate = LayoutInflater.from(context).inflate(R.layout.view_publish_vote, null);
        setContentView(mInflate);
        // Matching the parent in width and height makes the popup cover the whole window it is
        // shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the option fields can take keyboard input; a null background
        // makes the popup transparent.
        setFocusable(true);
        // Touches outside the popup's bounds are delivered to the popup rather than passing
        // through to the window behind it.
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }
}
