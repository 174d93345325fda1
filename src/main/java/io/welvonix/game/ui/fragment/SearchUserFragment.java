/*
 * Shows paged user search results and keeps each listed user's follow state current. A keyword
 * enters through showError3, which trims it, stores it in GlobalState, clears the list and
 * requests page 1 through onPageLoad. The presenter answers through showUsers, which picks the
 * list, the default tip or the empty tip. There is no tag request here, so one empty first page is
 * enough for the empty tip. initView must build the adapter before showError3 or showUsers runs.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.view.ErrorView;
import io.welvonix.game.view.PostUserListView;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.FollowEvent;
import io.welvonix.game.ui.presenter.UserListPresenter2;
import io.welvonix.game.ui.adapter.SearchUserAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserFragment extends BaseFragment implements ErrorView, PostUserListView, RecycleViewHelper.PageListener {

    @Bind(R.id.layout_search_tip_default)
    View mLayoutTipDefault;
    @Bind(R.id.layout_search_tip_empty)
    View mLayoutTipEmpty;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecycleViewHelper recycleHelper;
    private SearchUserAdapter userAdapter;

    /**
     * True while the trimmed keyword is empty, so a late answer shows the default tip instead of
     * users.
     */
    boolean emptyKeyword = false;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user_keyboard;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newUserPresenter();
    }

    protected UserListPresenter2 newUserPresenter() {
        return new UserListPresenter2(this);
    }

    /**
     * Builds the adapter and paging helper once the view exists; every later method relies on
     * both.
     */
    @Override
    public void initView(View view) {
        initAdapter();
    }

    @Override
    protected void loadData() {

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        userAdapter = new SearchUserAdapter(getContext());
        // This fragment is passed as the PageListener, so requests for further pages arrive in
        // onPageLoad.
        recycleHelper = new RecycleViewHelper(getContext(), mRecyclerView, userAdapter, layoutManager, mSwipeRefreshLayout, this);
    }

    private void showResultList() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mLayoutTipDefault.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    private void showEmptyTip() {
        mLayoutTipEmpty.setVisibility(View.VISIBLE);
        mLayoutTipDefault.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    private void showDefaultTip() {
        mLayoutTipDefault.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mLayoutTipEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showError3(String text) {
        // Trimming makes a keyword of only spaces count as empty.
        String newText = StringUtils2.trimOrEmpty(text);
        if (!TextUtils.isEmpty(newText)) {
            emptyKeyword = false;
            // onPageLoad reads this stored keyword for page 1 and every later page.
            GlobalState.setSeventhString(newText);
            // Rows from the previous search are cleared, so the empty check in showUsers sees a
            // count of 0 for a new keyword.
            userAdapter.clearItems();
            userAdapter.notifyDataSetChanged();
            onPageLoad(1, 20);
        } else {
            // Loaded rows are not cleared here; showDefaultTip only hides them.
            emptyKeyword = true;
            showDefaultTip();
        }
    }

    @Override
    public void showUsers(List<PostUser> postUsers) {
        if (emptyKeyword) {
            showDefaultTip();
        } else if (postUsers != null && postUsers.size() == 0) {
            // An empty first page shows the empty tip right away; users are the only result source
            // here. An empty later page only ends paging and keeps the loaded rows.
            if (userAdapter.getItemCount() == 0) {
                showEmptyTip();
            } else {
                recycleHelper.setFooterState(1);
            }
        } else {
            // Example: a page of 12 users is shorter than 20, so it is the last page and sets
            // footer state 1 before its rows are added.
            if (postUsers == null || postUsers.size() < 20) {
                recycleHelper.setFooterState(1);
            }
            recycleHelper.setData(postUsers);
            showResultList();
        }
    }

    /**
     * Runs on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(FollowEvent followEvent) {
        // Only follow events with this exact intent string change the list; all others are
        // ignored.
        if (followEvent.intent.equals("io.welvonix.game.model.event.personal.page.follow")) {
            userAdapter.updateFollowStatus(followEvent.userId, followEvent.isFollow);
        }
    }

    @Override
    public void showError(String text) {
        UiUtils.showToast(text);
    }

    /**
     * Searches the stored keyword rather than a parameter, so paging keeps using the text set by
     * showError3.
     */
    @Override
    public void onPageLoad(int nextPageIndex, int pageSize) {
        ((UserListPresenter2) presenter).loadUsersOnIo(GlobalState.getSeventhString(), nextPageIndex, pageSize);
    }
}
