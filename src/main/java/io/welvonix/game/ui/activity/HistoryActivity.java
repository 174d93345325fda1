package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.view.LoadingView;
import io.welvonix.game.view.ResultView;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.presenter.LogoutPresenter;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.ui.adapter.HistoryAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.base.RV.RecycleViewSmoothHelper;
import io.welvonix.game.ui.holder.FooterEmptyHolder;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

/**
 * Lists either recent visitors or the user's own footprint, chosen by the EXTRA_CURRENT_PAGE
 * intent extra; the clear button only appears for the footprint list.
 */
public class HistoryActivity extends BaseActivity implements LoadingView, ResultView<List<PostUser>>, RecycleViewHelper.PageListener {

    /**
     * Intent extra naming the list to show: 0 (also the default when absent) is recent visitors,
     * any other value is the footprint.
     */
    public static final String EXTRA_CURRENT_PAGE = "io.welvonix.game.ui.activity.HistoryActivity.current.page";
    @Bind(R.id.clear_tv)
    TextView clearTv;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    /**
     * Its logout() call is what runs when the user confirms clearing the history.
     */
    private LogoutPresenter historyManager;
    private FollowPresenter2 historyLoader;

    private HistoryAdapter adapter;
    private FooterEmptyHolder footerHolder;
    private RecycleViewHelper listHelper;
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Both presenters report back to this activity, so errors and results from either arrive
        // in showError, showResult and hideLoading.
        historyManager = new LogoutPresenter(this);
        historyLoader = new FollowPresenter2(this);
        addPresenter(historyManager);
        addPresenter(historyLoader);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Read here rather than later because the title, the clear button and onPageLoad all
        // depend on it.
        pageType = getIntent().getIntExtra(EXTRA_CURRENT_PAGE, 0);
        GlobalState.setCountA(pageType);
        // Page type 0 shows recent visitors, any other value the user's own footprint
        if (pageType == 0) {
            setTitle2("最近来访", "");
            clearTv.setVisibility(View.GONE);
            SensorsTracker.trackPvRecentlyVisited();
        } else {
            setTitle2("我的足迹", "");
            clearTv.setVisibility(View.VISIBLE);
            SensorsTracker.trackPvFootprint();
        }
        footerHolder = new FooterEmptyHolder(this, null);
        adapter = new HistoryAdapter(this);
        // From here the helper drives paging and calls onPageLoad with page numbers and sizes; the
        // first page is requested right below.
        listHelper = new RecycleViewSmoothHelper(this, listRv, adapter, new LinearLayoutManager(this), listSrf, this);
        listHelper.setEmptyText(GameApp.getStringById(R.string.history_foot_hint));
        listHelper.setFooter(footerHolder);
        listHelper.onRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        clearTv.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(GameApp.getStringById(R.string.delete_history))
                .setPositiveButton(GameApp.getStringById(R.string.dialog_enter), (dialog, which) -> {
                    historyManager.logout();
                    SensorsTracker.trackCleanFootprint("clean");
                })
                .setNegativeButton(GameApp.getStringById(R.string.dialog_des), (dialog, which) -> SensorsTracker.trackCleanFootprint(SensorsTracker.CANCEL_ACTION))
                .setOnCancelListener(dialog -> SensorsTracker.trackCleanFootprint(SensorsTracker.CANCEL_ACTION))
                .show());
    }

    @Override
    public void showError2(String error) {
        UiUtils.showToast(error);
    }

    /**
     * Called after the clear request finishes, so the list reloads from the first page and shows
     * the emptied history.
     */
    @Override
    public void hideLoading() {
        listHelper.onRefresh();
    }

    @Override
    public void onPageLoad(int page, int pageSize) {
        if (pageType == 0) {
            historyLoader.loadFans(page, pageSize);
        } else {
            historyLoader.loadPostUsers(page, pageSize);
        }
    }

    @Override
    public void showResult(List<PostUser> userList) {
        // Sizes the empty footer to the list's measured height so the empty hint fills the visible
        // area.
        footerHolder.setEmptyHeight(listRv.getMeasuredHeight());
        // A page shorter than 20 items is taken as the last one and sets footer state 1; a full
        // page keeps state 0 so more can load. This only holds while the page size is 20.
        if (userList.size() < 20) listHelper.setFooterState(1);
        else listHelper.setFooterState(0);
        listHelper.setData(userList);
    }

    @Override
    public void showError(String error) {
        UiUtils.showToast(error);
        // Ends the pending request so the refresh spinner and paging stop after a failed load.
        listHelper.finishRequest(true);
    }
}
