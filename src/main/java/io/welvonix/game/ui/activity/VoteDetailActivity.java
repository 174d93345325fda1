/*
 * Shows the vote details of one feed in a paged, pull-to-refresh list. The feed id arrives as an
 * intent extra, RecycleViewHelper requests pages through onPageLoad, and the activity forwards
 * them to VotePresenter. The presenter reports back through showResult or showError.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.ui.adapter.VoteDetailAdapter;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.VotePresenter;
import io.welvonix.game.view.ResultView;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailActivity extends BaseActivity implements ResultView<List<Vote>>, RecycleViewHelper.PageListener {
    public static final String EXTRA_FEED_ID = "io.welvonix.game.ui.activity.vote.feed.id";
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;

    public String feedId;

    private RecycleViewHelper helper;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here. Because the return type is VotePresenter, any override must
     * also return one, which the cast in onPageLoad relies on.
     */
    protected VotePresenter newPresenter() {
        return new VotePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle2("投票详情", "");
        // The feed id is read before the helper is built and refreshed, so page requests carry it.
        feedId = getIntent().getStringExtra(EXTRA_FEED_ID);
        helper = new RecycleViewHelper(this, listRv, new VoteDetailAdapter(this), new LinearLayoutManager(this), listSrf, this);
        helper.onRefresh();
    }


    @Override
    public void showResult(List<Vote> votes) {
        List<Vote> displayVote = new ArrayList<>();
        for (int i = 0; i < votes.size(); i++) {
            Vote vote = votes.get(i);
            // Every vote gets its index in the full response before filtering, so kept items keep
            // their original positions. For votes A (no latest votes) and B (two), only B is
            // shown, with _option_position 1.
            vote._option_position = i;
            if (vote.latest_votes.size() > 0) {
                displayVote.add(votes.get(i));
            }
        }
        // The footer is set to state 3 for every result, whatever its size.
        helper.setFooterState(3);
        helper.setData(displayVote);
    }

    @Override
    public void showError(String errorMsg) {
        helper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int page, int pageSize) {
        ((VotePresenter) presenter).loadVotes(feedId, page, pageSize);
    }
}
