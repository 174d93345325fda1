/*
 * Shows one channel's paged list. The channel arrives in the arguments, a SharpPresenter built for
 * it fetches pages, and RecycleViewHelper drives refresh and load-more through onPageLoad. Results
 * come back through showResult or showError, which update the tip view and tell the helper how to
 * finish. The filter, top-tab and bottom-tab handlers each act only when the event names this
 * fragment's channel, then scroll to the top and refresh.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.FilterEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.model.response.SharpResponse;
import io.welvonix.game.ui.presenter.SharpPresenter;
import io.welvonix.game.ui.adapter.SharpAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.view.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切磋列表显示页面
 */
public class SharpFragment extends BaseFragment implements ResultView<SharpResponse>, RecycleViewHelper.PageListener {

    public static final String CHANNEL_ARG_KEY = "io.welvonix.game.ui.fragment.sharp.channel";

    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.tip_view)
    TipView tipView;

    private SharpAdapter adapter;
    private RecycleViewHelper recycleHelper;
    private SharpPresenter presenter;
    private Channel channel;
    private boolean filterRefresh;

    /**
     * The channel is stored as a Serializable argument so it survives the fragment being
     * recreated; handleArguments reads it back.
     */
    public static SharpFragment newInstance(Channel channel) {
        SharpFragment fragment = new SharpFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_ARG_KEY, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(CHANNEL_ARG_KEY);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on handleArguments having set channel already; the presenter is registered
        // through addReleasable so the base fragment handles its release.
        presenter = new SharpPresenter(this, channel);
        addReleasable(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    protected void loadData() {
        // The channel's filter state is updated before the first request, because onPageLoad reads
        // it back through getSharpFilter(channel.id).
        GlobalState.updateSharpFilter(channel);
        adapter = new SharpAdapter(getActivity());
        recycleHelper = new RecycleViewHelper(activity, listRv, adapter
                , new LinearLayoutManager(getActivity()), listSrf, this);
        recycleHelper.onRefresh();
    }

    /**
     * The server message is shown only for page 1. A page with fewer than 4 items sets footer
     * state 1 and one with 4 or more sets state 0, so 3 items give 1 and 10 give 0. An empty page
     * finishes the request with false and sets no data.
     */
    @Override
    public void showResult(SharpResponse result) {
        List newData = new ArrayList<>();
        newData.addAll(result.data);
        if (recycleHelper.getPageIndex() == 1) {
            tipView.a(result.message + "");
        }
        if (newData != null && newData.size() > 0) {
            if (newData.size() < 4) {
                if (recycleHelper.getPageIndex() == 1) {
                }
                recycleHelper.setFooterState(1);
                recycleHelper.setData(newData);
            } else {
                if (recycleHelper.getPageIndex() == 1) {
                }
                recycleHelper.setFooterState(0);
                recycleHelper.setData(newData);
            }
        } else {
            if (recycleHelper.getPageIndex() == 1) {
            }
            recycleHelper.finishRequest(false);
        }
    }

    /**
     * Shows the error text and finishes the request with true, the opposite flag from the
     * empty-result case.
     */
    @Override
    public void showError(String msg) {
        tipView.a(msg + "");
        recycleHelper.finishRequest(true);
    }

    @Override
    public void onPageLoad(int pageIndex, int pageSize) {
        // Passes filterRefresh, which only eventFilter sets, along with the channel's stored
        // filter; page 1 is tracked as pulldown and any later page as loadmore.
        presenter.loadSharps(filterRefresh, GlobalState.getSharpFilter(channel.id), pageIndex, pageSize);
        if (pageIndex > 1) {
            SensorsTracker.trackTogetherRefresh(getContext(), "loadmore");
        } else {
            SensorsTracker.trackTogetherRefresh(getContext(), "pulldown");
        }
    }

    /**
     * 事件处理
     *
     * @param event 切磋筛选事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFilter(FilterEvent event) {
        // Matches tab_id against this channel's id, so filter changes made for other channels are
        // ignored.
        if (channel != null && event.sharpFilterBody.tab_id.equals(channel.id)) {
            switch (event.intent) {
                case "io.welvonix.game.model.event.filter.sharp":
                    filterRefresh = true;
                    listRv.scrollToPosition(0);
                    recycleHelper.onRefresh();
                    break;
            }
        }
    }

    /**
     * 事件处理
     *
     * @param event 顶部tab事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTabTopEvent(TabTopEvent event) {
        // Only the fragment whose channel id equals the tapped tab's id scrolls up and reloads.
        if (channel != null && event.tabId.equals(channel.id)) {
            switch (event.intent) {
                case "io.welvonix.game.model.event.feed.fresh.event.load.top.sharp":
                    //将recycle列表返回到顶部
                    listRv.scrollToPosition(0);
                    recycleHelper.onRefresh();
                    SensorsTracker.trackTogetherRefresh(getContext(), "topbar");
                    break;
            }
        }
    }

    /**
     * 事件处理
     *
     * @param event 底部tab事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(TabBottomEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.tab.event.bottom.sharp.tab_message":
                //将recycle列表返回到顶部
                if (recycleHelper != null && channel != null && !recycleHelper.isLoading() && channel.name.equals(event.channel.name)) {
                    listRv.scrollToPosition(0);
                    recycleHelper.onRefresh();
                    SensorsTracker.trackTogetherRefresh(getContext(), "bottom");
                }
                break;
        }
    }
}
