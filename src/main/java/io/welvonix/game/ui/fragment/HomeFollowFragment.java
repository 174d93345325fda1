/*
 * Pages the follow timeline. loadData builds a RecycleViewHelper over a FeedAdapter and starts a
 * refresh. The helper then asks for pages through onPageLoad with a page number and size,
 * FollowPresenter2 fetches them, and the reply comes back through showResult or showError. A full
 * page keeps the loading footer so the next scroll asks again, while a short page ends the list.
 * Event bus events on the main thread restart the list from the top when they name this page's
 * channel.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.ui.adapter.FeedAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.LoadState;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.FollowPresenter2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.ResultView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The follow page of the home tab: the timeline of posts by the users one follows, paged.
 * Re-tapping its title or the home tab refreshes it.
 */
public class HomeFollowFragment extends BaseFragment<FollowPresenter2> implements ResultView<List>, RecycleViewHelper.PageListener {
    /**
     * Argument key written by newInstance and read by handleArguments.
     */
    private static final String CHANNEL_KEY = "io.welvonix.game.ui.fragment.home.follow.channel";

    RecyclerView listRv;
    SwipeRefreshLayout listSrf;

    /**
     * Stays null if no argument was given; both event handlers check for that before comparing.
     */
    private Channel channel;
    private RecycleViewHelper recycleHelper;

    public static HomeFollowFragment newInstance(Channel channel) {
        HomeFollowFragment fragment = new HomeFollowFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_KEY, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(CHANNEL_KEY);
        }
    }

    @Override
    protected FollowPresenter2 createPresenter() {
        return new FollowPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    protected void loadData() {
        listRv = (RecyclerView) getRootView().findViewById(R.id.list_rv);
        listSrf = (SwipeRefreshLayout) getRootView().findViewById(R.id.list_srf);
        recycleHelper = new RecycleViewHelper(getActivity(), listRv, new FeedAdapter(getActivity()), new LinearLayoutManager(getActivity()), listSrf, this);
        // Text shown when the timeline is empty: the people one follows have not posted anything
        // yet.
        recycleHelper.setEmptyText("关注的人还没有发布内容");
        recycleHelper.onRefresh();
    }

    private void refreshFromTop() {
        // Unlike the channel pages, this skips the restart while the helper reports a request in
        // progress.
        if (recycleHelper != null && !recycleHelper.isLoading()) {
            listRv.scrollToPosition(0);
            recycleHelper.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTopEvent(TabTopEvent event) {
        // Title re-tap: matched on channel id against the event's tabId.
        if ("io.welvonix.game.model.event.feed.fresh.event.load.top.event".equals(event.intent) && channel != null && channel.id.equals(event.tabId)) {
            refreshFromTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBottomEvent(TabBottomEvent event) {
        // Home-tab re-tap: matched on channel name against the event's channel.
        if ("io.welvonix.game.model.event.tab.event.home.request.refresh".equals(event.intent) && channel != null && channel.name.equals(event.channel.name)) {
            refreshFromTop();
        }
    }

    @Override
    public void onPageLoad(int page, int size) {
        // Page and size go to the presenter unchanged.
        presenter.loadHomeFollows(page, size);
    }

    @Override
    public void showResult(List result) {
        // A page of at least PAGE_SIZE items keeps the loading footer so scrolling asks for more;
        // a shorter page or null shows no more. If PAGE_SIZE were 10, 10 items go on and 9 end the
        // list.
        if (result != null && result.size() >= RecycleViewHelper.PAGE_SIZE) {
            recycleHelper.setFooterState(LoadState.STATE_LOADING);
        } else {
            recycleHelper.setFooterState(LoadState.STATE_NO_MORE);
        }
        // The footer is set before the data, so the helper sees the new state when it shows the
        // page.
        recycleHelper.setData(result);
    }

    @Override
    public void showError(String msg) {
        // Ends the request with its error flag set; a toast follows only for a non-empty message.
        recycleHelper.finishRequest(true);
        if (!TextUtils.isEmpty(msg)) {
            UiUtils.showToast(msg);
        }
    }
}
