/*
 * Renders a feed's poll options into a LinearLayout, one inflated row per option, and handles a
 * tap that casts a vote. bindVotes decides once whether the user has already voted. addOption then
 * shows either bare option text or counts with progress bars. A tap on an unvoted row goes to
 * submitVote, which updates the counts locally, animates every row's bar and sends the vote to the
 * server. A local record kept through DataPreUtils counts votes that the server flags do not yet
 * show. Rows that show results open the vote detail screen.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.event.VoteEvent;
import io.welvonix.game.model.request.VoteBody;
import io.welvonix.game.ui.activity.VoteDetailActivity;
import io.welvonix.game.utils.DataPreUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.weight.ProgressAnimation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedVoteManager {
    private Context context;
    private LinearLayout voteContainer;
    /**
     * When true, each local vote also posts a VoteEvent carrying the updated feed on the default
     * EventBus.
     */
    private boolean postEvent;
    private FeedInfo feed;
    /**
     * Holds the list given to bindVotes. refreshOtherOptions reads it by row position, so its
     * order must match the order the rows were added.
     */
    private List<Vote> votes;

    public FeedVoteManager(Context context) {
        this(context, false);
    }

    public FeedVoteManager(Context context, boolean postEvent) {
        this.context = context;
        this.postEvent = postEvent;
    }

    /**
     * Appends rows to the container without clearing it, so any rows already there stay.
     */
    public void bindVotes(List<Vote> votes, FeedInfo feed, LinearLayout container) {
        this.voteContainer = container;
        this.votes = votes;
        this.feed = feed;

        // Only votedCount > 0 matters. An option the server marks voted adds 2 and one known only
        // from the local record adds 1; either way, every row switches to the results layout.
        int votedCount = 0;
        for (Vote vote : votes) {
            if (vote.voted) {
                votedCount = votedCount + 1;
            }
            if (vote.voted || DataPreUtils.getVoted(vote.id)) {
                votedCount = votedCount + 1;
            }
        }
        // Row i is built from votes index i, which refreshOtherOptions and the click handlers rely
        // on.
        for (int i = 0; i < votes.size(); i++) {
            addOption(i, votedCount > 0, votes.get(i));
        }
    }

    private void addOption(int index, boolean voted, Vote vote) {
        LinearLayout optionView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_feed_vote, null);
        TextView contentTv = (TextView) optionView.findViewById(R.id.vote_content_tv);
        TextView numTv = (TextView) optionView.findViewById(R.id.vote_num_tv);
        ProgressBar voteBar = (ProgressBar) optionView.findViewById(R.id.vote_progress);
        // The bar shows this option's count as a share of the feed's total.
        int max = feed.total_vote_count;
        int progress = vote.vote_count;
        if (!voted) {
            numTv.setVisibility(View.GONE);
            contentTv.setText(vote.content + "");
        } else {
            contentTv.setText(vote.content);
            numTv.setVisibility(View.VISIBLE);
            if (vote.voted) {
                numTv.setText(vote.vote_count + "票");
                voteBar.setProgressDrawable(GameApp.b(R.drawable.bg_vote_progress_on));
            } else if (DataPreUtils.getVoted(vote.id)) {
                numTv.setText((vote.vote_count + 1) + "票");
                voteBar.setProgressDrawable(GameApp.b(R.drawable.bg_vote_progress_on));
                progress = progress + 1;
                max = max + 1;
            } else {
                numTv.setText(vote.vote_count + "票");
                voteBar.setProgressDrawable(GameApp.b(R.drawable.bg_vote_progress));
            }

            // Totals under 100 are scaled by 100 without changing the ratio, so 3 of 7 becomes 300
            // of 700 and the bar gets finer steps.
            if (max < 100) {
                progress = progress * 100;
                max = max * 100;
            }
            voteBar.setMax(max);
            voteBar.setProgress(progress);
        }

        voteContainer.addView(optionView);
        // Once results are shown, a tap opens the detail screen; otherwise it votes for this
        // option. The voted flag is captured at bind time.
        if (feed != null) {
            optionView.setOnClickListener(v -> {
                if (voted) {
                    openVoteDetail();
                } else {
                    submitVote(vote, index, voteBar, optionView, numTv);
                }
            });
        }
    }

    /**
     * Updates the model first: the local record, the option count, the feed total and the voted
     * flag all change before the request is sent. The success and failure callbacks are empty, so
     * the displayed counts stay as set here whatever the server returns.
     */
    private void submitVote(Vote vote, int index, ProgressBar voteBar, LinearLayout optionView, TextView numTv) {
        // Writing the local record lets a later bind show this vote even if the server data does
        // not include it yet.
        DataPreUtils.putVoted(vote.id, true);
        vote.vote_count = vote.vote_count + 1;
        feed.total_vote_count = feed.total_vote_count + 1;
        vote.voted = true;

        if (postEvent) {
            VoteEvent voteEvent = new VoteEvent("io.welvonix.game.model.event.vote.event");
            voteEvent.feedInfo = feed;

            EventBus.getDefault().post(voteEvent);
        }

        numTv.setVisibility(View.VISIBLE);
        numTv.setText(vote.vote_count + "票");
        int max = feed.total_vote_count;
        int progress = vote.vote_count;
        // Applies the same ×100 scaling as addOption; the feed total already includes this vote.
        if (max < 100) {
            max = feed.total_vote_count * 100;
            progress = vote.vote_count * 100;
        }
        voteBar.setProgressDrawable(GameApp.b(R.drawable.bg_vote_progress_on));
        voteBar.setMax(max);
        // The bar animates from 0 up to the new value over 500 ms.
        ProgressAnimation animation = new ProgressAnimation(voteBar, 0, progress);
        animation.setDuration(500);
        voteBar.startAnimation(animation);
        // Replacing the listener means a second tap on this row opens the detail screen instead of
        // voting again.
        optionView.setOnClickListener(v -> openVoteDetail());
        // The other rows must switch to results too, because the total changed and their earlier
        // listeners would otherwise still submit votes.
        refreshOtherOptions(index, voteContainer);
        if (vote != null && vote.id != null) {
            SensorsTracker.trackVotePost(context, vote.id);
        }
        VoteBody voteBody = new VoteBody(vote.id);
        RetrofitClient.getDefaultClient().getApiService()
                .postVote(feed.id, RequestBodies.createJsonBody(voteBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Vote>() {
            @Override
            public void onSuccess(Vote model) {

            }

            @Override
            public void onFailure(HttpException o) {

            }
        });
    }

    /**
     * Walks the container's children by position and skips the row just voted. Every other row
     * gets its count, a detail-opening listener and a bar animated against the new total. Each
     * child is assumed to be an option row at the same index as in votes. Any exception, such as a
     * child that is not a LinearLayout, ends the loop silently and leaves the remaining rows
     * unchanged.
     */
    private void refreshOtherOptions(int index, LinearLayout container) {
        try {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                if (index != i) {
                    LinearLayout optionView = (LinearLayout) container.getChildAt(i);
                    TextView contentTv = (TextView) optionView.findViewById(R.id.vote_content_tv);
                    TextView numTv = (TextView) optionView.findViewById(R.id.vote_num_tv);
                    ProgressBar voteBar = (ProgressBar) optionView.findViewById(R.id.vote_progress);
                    optionView.setOnClickListener(v -> openVoteDetail());
                    if (votes != null && votes.size() > i) {
                        Vote vote = votes.get(i);
                        contentTv.setText(vote.content);
                        numTv.setVisibility(View.VISIBLE);
                        numTv.setText(vote.vote_count + "票");
                        int max = feed.total_vote_count;
                        int progress = vote.vote_count;
                        if (max < 100) {
                            max = feed.total_vote_count * 100;
                            progress = vote.vote_count * 100;
                        }
                        voteBar.setMax(max);
                        ProgressAnimation animation = new ProgressAnimation(voteBar, 0, progress);
                        animation.setDuration(500);
                        voteBar.startAnimation(animation);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads feed.id, so bindVotes must have set feed before any row is tapped.
     */
    private void openVoteDetail() {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("io.welvonix.game.ui.activity.vote.feed.id", feed.id);
        context.startActivity(intent);
    }
}
