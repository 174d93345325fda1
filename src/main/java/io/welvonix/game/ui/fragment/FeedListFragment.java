/*
 * Builds one channel's list and keeps it in step with a FeedPresenter made for that channel.
 * loadData wires the list, a RecycleViewFeedHelper and the upload manager, then starts a first
 * refresh. From then on the helper asks for pages through onPageRefresh and onPageLoad, and the
 * presenter answers through showFeeds, appendFeeds, showCachedFeeds and the error callbacks. Event
 * bus handlers run on the main thread and restart the list from the top when an event names this
 * page's channel. Publish events are acted on only by the page created with type 0.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabRefreshEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.ui.adapter.FeedAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.LoadState;
import io.welvonix.game.ui.base.RV.RecycleViewFeedHelper;
import io.welvonix.game.ui.holder.FeedUploadManager;
import io.welvonix.game.ui.presenter.FeedPresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.BannerFeedView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One channel page of the home tab: a pull to refresh brings newer posts in at the top, scrolling
 * to the end loads older ones. Re-tapping its title or the home tab, or tapping its "last seen here"
 * row, refreshes it; the recommend page shows the upload of a post being published and puts the
 * post on top when it is done.
 */
public class FeedListFragment extends BaseFragment<FeedPresenter> implements BannerFeedView, RecycleViewFeedHelper.FeedListener {
    /**
     * Keys for the two arguments newInstance stores; handleArguments reads them back under the
     * same keys.
     */
    private static final String TYPE_KEY = "io.welvonix.game.ui.fragment.feed.list.type";
    private static final String CHANNEL_KEY = "io.welvonix.game.ui.fragment.feed.list.channel";

    RecyclerView listRv;
    SwipeRefreshLayout listSrf;

    /**
     * Only a page created with type 0 acts on PublishEvent; every other value makes onPublishEvent
     * return at once.
     */
    private int type;
    /**
     * Never null once handleArguments has run. Its id and name may still be null, so the event
     * handlers check them before comparing.
     */
    private Channel channel;
    /**
     * adapter, feedHelper and uploadManager stay null until loadData runs, which is why
     * refreshFromTop and onPublishEvent test for null.
     */
    private FeedAdapter adapter;
    private RecycleViewFeedHelper feedHelper;
    private FeedUploadManager uploadManager;

    /** Type 0 is the recommend channel, 1 any other channel. */
    public static FeedListFragment newInstance(int type, Channel channel) {
        FeedListFragment fragment = new FeedListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        args.putSerializable(CHANNEL_KEY, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY);
            channel = (Channel) getArguments().getSerializable(CHANNEL_KEY);
        }
        // A missing argument bundle or channel falls back to an empty Channel, so createPresenter
        // and the handlers always have an object to read.
        if (channel == null) {
            channel = new Channel();
        }
    }

    @Override
    protected FeedPresenter createPresenter() {
        // The presenter keeps the channel given here, so channel must already be set when this
        // runs.
        return new FeedPresenter(this, channel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_list;
    }

    @Override
    protected void loadData() {
        listRv = (RecyclerView) getRootView().findViewById(R.id.list_rv);
        listSrf = (SwipeRefreshLayout) getRootView().findViewById(R.id.list_srf);
        adapter = new FeedAdapter(getActivity());
        feedHelper = new RecycleViewFeedHelper(getActivity(), listRv, adapter, new LinearLayoutManager(getActivity()), listSrf, this);
        // Upload progress is drawn into this fragment's own root view.
        uploadManager = new FeedUploadManager(getActivity(), (ViewGroup) getRootView());
        // The first load goes through the same refresh path as a pull to refresh.
        feedHelper.onRefresh();
    }

    /** As a pull to refresh: the helper skips it while a refresh runs. */
    private void refreshFromTop() {
        if (feedHelper != null) {
            // Jumps to the top first, so the newer posts the refresh brings in are in view.
            listRv.scrollToPosition(0);
            feedHelper.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTopEvent(TabTopEvent event) {
        // Title re-tap: the intent string must match exactly, and the event's tabId must equal
        // this channel's id.
        if ("io.welvonix.game.model.event.feed.fresh.event.load.top.event".equals(event.intent) && channel.id != null && channel.id.equals(event.tabId)) {
            refreshFromTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBottomEvent(TabBottomEvent event) {
        // Home-tab re-tap: this event is matched on the channel name, not the id.
        if ("io.welvonix.game.model.event.tab.event.home.request.refresh".equals(event.intent) && channel.name != null && channel.name.equals(event.channel.name)) {
            refreshFromTop();
        }
    }

    /** A tap on the "last seen here" row, which carries its page's tab id. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefreshEvent(TabRefreshEvent event) {
        // Refreshes only the page whose id equals the channel code the tapped row carried.
        if (channel.id != null && channel.id.equals(event.getChannelCode())) {
            refreshFromTop();
        }
    }

    /** The publish page goes back to the recommend page (HomeFragment), which shows the upload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishEvent(PublishEvent event) {
        // uploadManager is assigned last in loadData, so once it is non-null, adapter and listRv
        // are also set.
        if (type != 0 || uploadManager == null) {
            return;
        }
        switch (event.intent) {
            // Progress updates and stops both redraw the upload view from the same status object.
            case "io.welvonix.game.model.event.publish.feed.upload.status":
            case "io.welvonix.game.model.event.publish.feed.upload.stop":
                uploadManager.showUpload(event.postUploadStatus);
                // On status value 2 the finished post goes first. The identity check against item
                // 0 stops a second status-2 event for the same FeedInfo object from adding it
                // twice.
                if (event.postUploadStatus.status == 2 && event.feedInfo != null && adapter.getItem(0) != event.feedInfo) {
                    adapter.prependItem(event.feedInfo);
                    // The whole list is redrawn after the prepend; then the view scrolls up so the
                    // new post shows.
                    adapter.notifyDataSetChanged();
                    listRv.scrollToPosition(0);
                }
                break;
            case "io.welvonix.game.model.event.publish.feed.upload.delete":
                // A deleted upload only has its progress view removed. The list is left as it is.
                uploadManager.removeUpload(event.postUploadStatus);
                break;
        }
    }

    @Override
    public void onPageLoad(int pageIndex) {
        // pageIndex is not passed on; the presenter is only told to load the next page.
        presenter.loadNext();
    }

    @Override
    public void onPageRefresh(int pageIndex) {
        // A refresh hands its page index to the presenter.
        presenter.loadFeed(pageIndex);
    }

    @Override
    public void showBanners(List<BannersDetailData> banners) {
    }

    /** A refresh's page (the newest posts) replaces the ones shown; none shows the empty row. */
    @Override
    public void showFeeds(List<FeedInfo> feeds) {
        // The footer is set before the data is replaced: null or an empty list gives the empty
        // state, anything else clears the footer.
        feedHelper.setFooterState(feeds == null || feeds.isEmpty() ? LoadState.STATE_EMPTY : LoadState.STATE_NONE);
        feedHelper.refreshData(feeds);
    }

    @Override
    public void appendFeeds(List<FeedInfo> feeds) {
        // A null or empty older page marks the end of the list. The list is still handed to
        // appendData.
        if (feeds == null || feeds.size() == 0) {
            feedHelper.setFooterState(LoadState.STATE_NO_MORE);
        }
        feedHelper.appendData(feeds);
    }

    @Override
    public void showCachedFeeds(List<FeedInfo> feeds) {
        // Cached posts replace the shown ones without touching the footer, which keeps the state
        // the last request left.
        feedHelper.refreshData(feeds);
    }

    @Override
    public void showHttpError(HttpException e) {
        // An HTTP failure ends the refresh with its error flag set. A null exception or empty
        // message ends it silently.
        feedHelper.finishRefresh(true);
        if (e != null && !TextUtils.isEmpty(e.message)) {
            UiUtils.showToast(e.message);
        }
    }

    @Override
    public void showError(String msg) {
        // A plain error ends a load-more and shows the error footer, with a toast only for a
        // non-empty message.
        feedHelper.finishLoadMore(true);
        feedHelper.setFooterState(LoadState.STATE_ERROR);
        if (!TextUtils.isEmpty(msg)) {
            UiUtils.showToast(msg);
        }
    }

    @Override
    public void hideLoading() {
        // Ends a refresh with the error flag false, the counterpart of the true passed on an HTTP
        // failure.
        feedHelper.finishRefresh(false);
    }

    @Override
    public void showItems(List items) {
        // A raw list from the presenter replaces the shown data the same way a refresh does.
        feedHelper.refreshData(items);
    }
}
