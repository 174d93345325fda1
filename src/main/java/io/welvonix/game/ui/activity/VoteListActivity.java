/*
 * Lists the votes for one vote id as a paged, pull-to-refresh list. RecycleViewHelper asks for
 * pages through onPageLoad, FollowPresenter2 loads them, and results or errors come back through
 * showResult and showError.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.ui.adapter.VoteListAdapter;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.view.ResultView;

import java.util.List;

public class VoteListActivity extends BaseActivity implements ResultView<List<VoteInfo>>, RecycleViewHelper.PageListener {
    public static final String EXTRA_VOTE_ID = "io.welvonix.game.ui.activity.vote.id";
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;

    private String voteId;

    private RecycleViewHelper helper;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The FollowPresenter2 return type keeps the cast in onPageLoad valid for any override.
     */
    protected FollowPresenter2 newPresenter() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Setup happens in initListeners rather than initViews. The id is read before the first
        // refresh so onPageLoad can pass it.
        voteId = getIntent().getStringExtra(EXTRA_VOTE_ID);
        helper = new RecycleViewHelper(this, listRv, new VoteListAdapter(this), new LinearLayoutManager(this), listSrf, this);
        helper.onRefresh();
    }


    @Override
    public void showResult(List<VoteInfo> votes) {
        // A page of 20 or more items sets footer state 0, and anything smaller or null sets 1: 20
        // items gives 0, 19 gives 1.
        if (votes != null && votes.size() >= 20) {
            helper.setFooterState(0);
        } else {
            helper.setFooterState(1);
        }
        helper.setData(votes);
    }

    @Override
    public void showError(String errorMsg) {
        // Errors only end the helper's request with true; the message is not shown.
        helper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int page, int pageSize) {
        ((FollowPresenter2) presenter).loadVotes(voteId, page, pageSize);
    }
}
