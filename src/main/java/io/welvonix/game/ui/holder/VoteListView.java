/*
 * Draws a read-only list of poll options into a LinearLayout. Each option becomes an inflated row,
 * with a 1-pixel line before every row except the first. If any option is marked voted, every row
 * shows its text with a count, and the voted one gets a color chosen by its position. Otherwise
 * each row shows only centered plain text on gray. The rows have no click handling.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.Vote;

import java.util.List;

public class VoteListView {
    private final TextView contentTv;
    private final TextView numTv;
    private Context context;
    private LinearLayout optionContainer;
    private FeedInfo feed;

    public VoteListView(Context context) {
        this.context = context;
        LinearLayout optionView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_vote, null);
        contentTv = (TextView) optionView.findViewById(R.id.vote_content_tv);
        numTv = (TextView) optionView.findViewById(R.id.vote_num_tv);
    }

    /**
     * Appends to the container without clearing it. Only the server's voted flag counts here, and
     * a single voted option switches all rows to the results look.
     */
    public void bindVotes(List<Vote> votes, FeedInfo feed, LinearLayout container) {
        this.optionContainer = container;
        this.feed = feed;

        int votedCount = 0;
        for (Vote vote : votes) {
            votedCount = vote.voted ? (votedCount + 1) : votedCount;
        }
        for (int i = 0; i < votes.size(); i++) {
            addOption(i, votedCount > 0, votes.get(i));
        }
    }

    private void addOption(int index, boolean voted, Vote vote) {
        LinearLayout optionView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_vote, null);
        TextView contentTv = (TextView) optionView.findViewById(R.id.vote_content_tv);
        TextView numTv = (TextView) optionView.findViewById(R.id.vote_num_tv);
        // The unvoted look sets gravity, size, typeface, color and padding explicitly on the
        // freshly inflated row.
        if (!voted) {
            numTv.setVisibility(View.GONE);
            contentTv.setText(vote.content + "");
            contentTv.setGravity(Gravity.CENTER);
            contentTv.setTextSize(14);
            contentTv.setTypeface(null,Typeface.NORMAL);
            contentTv.setTextColor(GameApp.a(R.color.txt_vote));
            contentTv.setPadding(0,0,0,0);
            optionView.setBackgroundColor(GameApp.a(R.color.mine_page_gray));

        } else {
            contentTv.setText(vote.content);
            // The count reads, for example, 12/票.
            numTv.setText(vote.vote_count + "/票");
            if (vote.voted) {
                // Colors follow row position and four are defined, so a voted option at index 4 or
                // above keeps the inflated row's own background.
                switch (index) {
                    case 0:
                        optionView.setBackgroundColor(GameApp.a(R.color.item_vote_1));
                        break;
                    case 1:
                        optionView.setBackgroundColor(GameApp.a(R.color.item_vote_2));
                        break;
                    case 2:
                        optionView.setBackgroundColor(GameApp.a(R.color.item_vote_3));
                        break;
                    case 3:
                        optionView.setBackgroundColor(GameApp.a(R.color.item_vote_4));
                        break;
                }
            } else {
                optionView.setBackgroundColor(GameApp.a(R.color.mine_page_gray));
            }
        }

        // A separator goes before every row except the first, so n options add 2n − 1 children; 3
        // options give row, line, row, line, row.
        if (index != 0) {
            TextView lineView = new TextView(context);
            lineView.setBackgroundColor(GameApp.a(R.color.line_hor));
            // The height is in pixels, not dp.
            lineView.setHeight(1);
            optionContainer.addView(lineView);
        }
        optionContainer.addView(optionView);
    }
}
