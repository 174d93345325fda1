/*
 * Shows a paged, pull-to-refresh list of notifications for one channel, which is passed in through
 * the fragment arguments. newInstance stores the channel and onCreate reads it back. loadData
 * builds the list helper and starts the first refresh; the helper then calls onPageLoad, which
 * asks FollowPresenter2 for a page, and the ResultView methods showResult and showError take the
 * reply. Login, bottom-tab and top-tab events delivered on the main thread reload or clear the
 * list.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.view.ResultView;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.ui.presenter.ChannelPresenter;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.ui.adapter.MineNotificationAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.base.RV.RecycleViewSmoothHelper;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.holder.FooterMessageHolder;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment implements ResultView<List<NotificationContainer>>, RecycleViewHelper.PageListener {
    /**
     * Bundle key shared by newInstance and onCreate; both must use this same constant, or
     * getSerializable finds nothing and channel stays null.
     */
    private static final String CHANNEL_KEY = "io.welvonix.game.ui.fragment。channel";
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSRF;
    /**
     * Null until loadData runs, which is why each event handler checks it before use.
     */
    private RecycleViewHelper recycleHelper;
    private Channel channel;
    /**
     * Created in loadData and read by showResult, so showResult relies on loadData having run
     * first.
     */
    private FooterMessageHolder footerHolder;
    private MineNotificationAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // onPageLoad casts presenter to FollowPresenter2, which matches the type initJoinPoints2
        // returns here.
        return initJoinPoints2();
    }

    public static NotificationFragment newInstance(Channel channel) {
        NotificationFragment fragment = new NotificationFragment();

        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_KEY, channel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was not built through newInstance, channel stays null and is passed on
        // as null to the presenter calls.
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(CHANNEL_KEY);
        }
    }

    protected FollowPresenter2 initJoinPoints2() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void loadData() {
        footerHolder = new FooterMessageHolder(getActivity(), null);
        adapter = new MineNotificationAdapter(getActivity());

        // Passing this as the PageListener makes every page request from the helper arrive in
        // onPageLoad.
        recycleHelper = new RecycleViewSmoothHelper(activity, listRv, adapter, new LinearLayoutManager(getActivity()), listSRF, this);
        recycleHelper.setFooter(footerHolder);
        // The footer is set before onRefresh so it is already attached when the first page
        // arrives.
        recycleHelper.onRefresh();
        // The channel shown counts as read.
        new ChannelPresenter(null).postChannelInfo(channel);
    }

    public void showResult(List<NotificationContainer> followContainers) {
        // Hands the footer the list's current measured height before the footer state changes.
        footerHolder.setEmptyHeight(listRv.getMeasuredHeight());
        // A page with fewer than 20 items is the last one
        if (followContainers.size() < 20) {
            // State 1 marks the last page and 0 means more may follow; 12 items give 1, while a
            // final page of exactly 20 still gets 0.
            recycleHelper.setFooterState(1);
        } else {
            recycleHelper.setFooterState(0);
        }

        recycleHelper.setData(followContainers);
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
        // Passes false here, while PhraseFragment and RecommendFragment pass true.
        recycleHelper.finishRequest(false);
    }

    /**
     * Forwards the helper's page number and size together with this fragment's channel.
     */
    @Override
    public void onPageLoad(int currentPage, int pageSize) {
        ((FollowPresenter2) presenter).loadNotifications(currentPage, pageSize, channel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventLogin(LoginEvent event) {
        // adapter and recycleHelper are both assigned in loadData, so both are null only before it
        // has run.
        if (adapter == null && recycleHelper == null) {
            return;
        }

        // Any intent string other than the two below is ignored.
        switch (event.intent) {
            case "io.welvonix.game.model.event.login.event.IN":
                recycleHelper.onRefresh();
                break;
            case "io.welvonix.game.model.event.login.event.OUT":
                // The cast fixes which setData signature receives the null, which clears the shown
                // list after logout.
                recycleHelper.setData((List<NotificationContainer>) null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTabEvent(TabBottomEvent event) {
        if (recycleHelper == null) {
            return;
        }

        switch (event.intent) {
            case "io.welvonix.game.model.event.tab.event.message.bottom.tab_message":
                // Skips the reload while a request is in flight; otherwise it scrolls to the top
                // first so the refreshed list starts in view.
                if (!recycleHelper.isLoading() && GlobalState.getCurrentPage() > 0) {
                    listRv.scrollToPosition(0);
                    recycleHelper.onRefresh();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTabTopEvent(TabTopEvent event) {
        if (recycleHelper == null) {
            return;
        }

        switch (event.intent) {
            case "io.welvonix.game.model.event.feed.fresh.event.load.top.message":
                // Only the fragment whose channel id equals the event's tabId reloads, so the
                // other channel lists ignore the event.
                if (!recycleHelper.isLoading() && event.tabId.equals(channel.id)) {
                    listRv.scrollToPosition(0);
                    recycleHelper.onRefresh();
                }
                break;
        }
    }
}
