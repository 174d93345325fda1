/*
 * Shows the user's blocked-user list. RecycleViewHelper ties together the RecyclerView, a
 * BlackListAdapter, a linear layout manager and the swipe-refresh layout, and it calls back
 * onPageLoad on this activity. That call asks UserListPresenter to load users. The presenter is
 * built with this activity as its UserListView, so the UserListView callbacks showUsers and
 * showError feed the helper.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.adapter.BlackListAdapter;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.UserListPresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.UserListView;

import java.util.List;

public class BlackListActivity extends BaseActivity implements UserListView, RecycleViewHelper.PageListener {

    private RecycleViewHelper recycleViewHelper;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.tip_view)
    TipView tipView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegating to newBlackListPresenter lets a subclass substitute another UserListPresenter
        // without overriding createPresenter.
        return newBlackListPresenter();
    }

    protected UserListPresenter newBlackListPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initListeners() {
        // The helper is created here, and showUsers and showError dereference it, so those
        // callbacks need this method to have run first.
        recycleViewHelper = new RecycleViewHelper(this, listRv, new BlackListAdapter(this),
                new LinearLayoutManager(this), listSrf, this);
        recycleViewHelper.setEmptyText("您的小黑屋还没有人，您很仁慈，观音本观了");
        // Calls the helper's refresh handler directly, so the list loads as soon as the screen
        // opens, without a pull gesture.
        recycleViewHelper.onRefresh();
    }

    /**
     * The cast holds only because createPresenter returns a UserListPresenter; any other presenter
     * type would throw ClassCastException here.
     */
    @Override
    public void onPageLoad(int page, int pageSize) {
        ((UserListPresenter) presenter).loadUsers();
    }

    @Override
    public void showUsers(List<PostUser> users) {
        recycleViewHelper.setData(users);
        recycleViewHelper.setFooterState(1);
    }

    @Override
    public void showError(String error) {
        UiUtils.showToast(error);
        recycleViewHelper.finishRequest(true);
    }
}
