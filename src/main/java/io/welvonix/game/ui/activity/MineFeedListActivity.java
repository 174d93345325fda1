/*
 * Shows either the posts of a user or the signed-in user's collections, chosen by an int extra.
 * For collections it builds a paged list whose pages FollowPresenter2 loads through onPageLoad,
 * and the results come back through showResult. For posts it only hosts MinePublishListFragment,
 * which it configures through arguments. The extra is read again in each place it is needed, so
 * the layout and the setup always agree.
 */
package io.welvonix.game.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.welvonix.game.R;
import io.welvonix.game.ui.adapter.FeedAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.fragment.MinePublishListFragment;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.ResultView;

import java.util.List;

/**
 * A user's posts (extra 0, in MinePublishListFragment) or collections (extra 1, paged).
 */
public class MineFeedListActivity extends BaseActivity implements ResultView<List>, RecycleViewHelper.PageListener {
    /**
     * Value 1 selects collections; any other value, or no extra (read as 0), selects posts.
     */
    public static final String EXTRA_TYPE = "io.welvonix.game.ui.activity.mine.feed.list";
    /** Whose posts; the signed-in user's without it. */
    public static final String EXTRA_USER_ID = "io.welvonix.game.ui.activity.mine.feed.user.id";
    private RecycleViewHelper helper;

    /**
     * Reads the intent each time; getLayoutId runs in onCreate before initListeners, and both get
     * the same answer.
     */
    private boolean isCollect() {
        return getIntent().getIntExtra(EXTRA_TYPE, 0) == 1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        // Collections mode needs the list and refresh views; posts mode needs the fragment
        // container.
        return isCollect() ? R.layout.base_activity_list : R.layout.base_activity_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (isCollect()) {
            setTitle2("我的收藏", null);
            RecyclerView listRv = (RecyclerView) findViewById(R.id.list_rv);
            SwipeRefreshLayout listSrf = (SwipeRefreshLayout) findViewById(R.id.list_srf);
            // The adapter is not kept, because this mode handles no row events.
            helper = new RecycleViewHelper(this, listRv, new FeedAdapter(this), new LinearLayoutManager(this), listSrf, this);
            helper.onRefresh();
        } else {
            setTitle2("我的发布", null);
            MinePublishListFragment fragment = new MinePublishListFragment();
            Bundle args = new Bundle();
            // The fragment gets the first entry of the channel code array.
            args.putString("channelCode", UiUtils.getStringArray2(R.array.channel_code)[0]);
            String userId = getIntent().getStringExtra(EXTRA_USER_ID);
            // A missing user id extra falls back to the signed-in user.
            args.putString("user_id", userId != null ? userId : UserSession.getUserId());
            // This key and its value are passed to the fragment exactly as written.
            args.putInt("from_tyoe", 2);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.base_content_fl, fragment).commit();
        }
    }

    /**
     * The helper is set only in collections mode, and that is where the page requests that lead
     * here are made.
     */
    @Override
    public void showResult(List collects) {
        // a full page of 20 means more may follow
        helper.setFooterState(collects != null && collects.size() >= 20 ? 0 : 1);
        helper.setData(collects);
    }

    @Override
    public void showError(String msg) {
        helper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int page, int pageSize) {
        ((FollowPresenter2) presenter).loadCollects(page, pageSize);
    }
}
