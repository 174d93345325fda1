/*
 * Loads a channel's feed for a BannerFeedView and keeps full pages in CacheUtils so older items
 * can be paged in locally. loadFeed fetches the newest items, saves any response of four or more
 * items as a new numbered page, and stores the raised page count. refresh and loadNext then walk
 * the field page downward from that count for as long as hasCachedPage allows. Otherwise loadNext
 * asks the server for more, sending the requested_at cursor. The tab id selects the server tab and
 * scopes every cache key, and loadBanners fetches banners on its own.
 */
package io.welvonix.game.ui.presenter;

import android.net.Uri;
import android.text.TextUtils;

import io.welvonix.game.api.ApiErrorConverter;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.response.FeedResponse;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.view.BannerFeedView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedPresenter extends BasePresenter<BannerFeedView> {

    /**
     * Set from the last more-feed response's load_from_local; while true, loadNext reads cached
     * pages before asking the server.
     */
    private boolean loadedFromLocal;
    /**
     * Cursor passed to getMoreFeed: the previous response's requested_at, or 0 after a reset or a
     * local-mode response.
     */
    private double lastRequestedAt;
    /**
     * Number of the next cached page to read; starts at the stored count and only goes down as
     * pages are consumed.
     */
    private int page;
    private String tabId;
    private boolean hasMore;
    private Channel channel;
    /**
     * Stored page count as read at the last reset; hasCachedPage measures how far page has moved
     * below it.
     */
    private int cachedPageCount;
    private int cachedPageIndex;
    public FeedPresenter(BannerFeedView view, Channel channel) {
        super(view);
        this.channel = channel;
        // A channel whose name equals this literal uses an empty tab id; every other channel uses
        // its own id, which also keeps its cache keys apart.
        if("推荐".equals(channel.name)) {
            tabId = "";
        } else {
            tabId = channel.id;
        }
        resetCacheState();
    }
    /**
     * Reloads all three counters from the stored count so they agree again, and clears the server
     * paging state; runs at construction and before each save in loadFeed.
     */
    private void resetCacheState() {
        cachedPageCount = CacheUtils.getInt("io.welvonix.game.cache.feed.count.current" + tabId, 0);
        page = cachedPageCount;
        cachedPageIndex = cachedPageCount;
        hasMore = true;
        loadedFromLocal = false;
        lastRequestedAt = 0;
    }
    public void loadFeed(int num) {
        String baseUrl = ServerUrls.getServerUrl(0);
        String path2 = "v1/feed";
        // A target_url overrides the defaults: its scheme and host form the base URL only when
        // both are present, and its path replaces v1/feed.
        if(channel.target_url != null && !TextUtils.isEmpty(channel.target_url)) {
            Uri uri = Uri.parse(channel.target_url);
            if(uri.getHost() != null && uri.getScheme() != null)
                baseUrl = uri.getScheme() + "://" + uri.getHost();
            if(uri.getPath() != null)
                path2 = uri.getPath();
        }
        addSubscription(getApiService(baseUrl).getFeed(path2, tabId)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .map(new Func1<FeedResponse, FeedResponse>() {

                    @Override
                    public FeedResponse call(FeedResponse r) {
                        // Runs on the io thread before delivery. Example: with a stored count of
                        // 2, a 6-item response saves itself as page 3 and stores 3 as the count,
                        // while page and cachedPageCount stay 2 until the next reset; 1 to 3 items
                        // are not saved.
                        if(r != null && r.data != null && r.data.size() > 0) {
                            resetCacheState();
                            if(r.data.size() >= 4) {
                                cachedPageIndex++;
                                CacheUtils.putInt("io.welvonix.game.cache.feed.count.current" + tabId, cachedPageIndex);
                                CacheUtils.putObject("io.welvonix.game.cache.feed.pre" + cachedPageIndex + "." + tabId, r);
                            }
                        }
                        return r;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FeedResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpException error = ApiErrorConverter.toHttpException(e);
                        if (view != null) {
                            view.showHttpError(error);
                        }
                    }

                    @Override
                    public void onNext(FeedResponse r) {
                        if(r == null) {
                            r = new FeedResponse();
                        }
                        if(r.data == null){
                            r.data = new ArrayList<>();
                        }
                        final int loadedCount = r.data.size();
                        if (view != null) {
                            view.showFeeds(r.data);
                        }
                        // A short head page of 1 to 3 items is followed by cached pages appended
                        // beneath it; an empty response adds nothing.
                        if(loadedCount > 0 && loadedCount < 4) {
                            loadCachedPage();
                        }
                    }
                }));
    }
    public void loadNext() {
        if(loadedFromLocal && hasCachedPage()) {
            loadCachedPage();
        }else {
            loadFeedFromServer();
        }
    }
    public void refresh(){
        loadFeedPage(true);
    }
    private void loadCachedPage() {
        loadFeedPage(false);
    }
    private void loadFeedPage(final boolean isRefresh) {
        Observable.just(page)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, FeedResponse>() {
                    @Override
                    public FeedResponse call(Integer integer) {
                        // Reads the field page at run time, not the emitted value; a missing entry
                        // yields an empty response.
                        FeedResponse feedResponse = CacheUtils.getObject("io.welvonix.game.cache.feed.pre" + page + "." + tabId, FeedResponse.class);
                        if(feedResponse == null) {
                            feedResponse = new FeedResponse();
                        }
                        if(feedResponse.data == null) {
                            feedResponse.data = new ArrayList<>();
                        }
                        // A page under 4 items is topped up with the page below it, moving page
                        // down one. Example: with page 3 holding 2 items, page becomes 2 and page
                        // 2's items follow them.
                        if(feedResponse.data.size() < 4) {
                            if(hasCachedPage()) {
                                page--;
                                FeedResponse moreData = CacheUtils.getObject("io.welvonix.game.cache.feed.pre" + page + "." + tabId, FeedResponse.class);
                                if(null != moreData && moreData.data != null) {
                                    feedResponse.data.addAll(moreData.data);
                                }
                            }
                        }
                        return feedResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FeedResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showError("");
                        }
                    }

                    @Override
                    public void onNext(FeedResponse response) {
                        if (view != null) {
                            // A marker item of _show_type 1 leads the list only when appending the
                            // newest cached page unmerged, that is while page still equals
                            // cachedPageCount. After a merge, page is one lower and no marker is
                            // added.
                            if(cachedPageCount == page && !isRefresh && response.data.size() > 0) {
                                FeedInfo feedInfo = new FeedInfo();
                                feedInfo._show_type = 1;
                                feedInfo._tab_id = tabId;
                                response.data.add(0, feedInfo);
                            }
                            // Steps past the page just shown; this and the marker step only run
                            // while a view is attached.
                            page--;
                            if(isRefresh) {
                                view.showCachedFeeds(response.data);
                            }else {
                                view.appendFeeds(response.data);
                            }
                        }
                    }
                });
    }
    private void loadFeedFromServer() {
        String baseUrl2 =  ServerUrls.getServerUrl(0);
        String path2 = "v1/feed";
        if(channel.target_url != null && !TextUtils.isEmpty(channel.target_url)) {
            Uri uri = Uri.parse(channel.target_url);
            if(uri.getHost() != null && uri.getScheme() != null)
                baseUrl2 = uri.getScheme() + "://" + uri.getHost();
            if(uri.getPath() != null)
                path2 = uri.getPath();
        }
        addSubscription(getApiService(baseUrl2).getMoreFeed(path2, lastRequestedAt, tabId)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FeedResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("");
                    }

                    @Override
                    public void onNext(FeedResponse r) {
                        loadedFromLocal = r.load_from_local;
                        hasMore = r.has_more;
                        // In local mode the cursor is cleared; cached pages come first, then
                        // another server request while has_more holds, and only when neither
                        // applies is this response's data appended.
                        if(loadedFromLocal) {
                            lastRequestedAt = 0;
                            if(hasCachedPage()) {
                                loadCachedPage();
                            }else if(hasMore){
                                loadFeedFromServer();
                            }else {
                                view.appendFeeds(r.data);
                            }
                        }else {
                            // requested_at becomes the cursor for the next call; an empty page
                            // falls back to the cache when one is within reach.
                            lastRequestedAt = r.requested_at;
                            if((r.data == null || r.data.size() <= 0) && hasCachedPage()) {
                                loadCachedPage();
                            }else{
                                view.appendFeeds(r.data);
                            }
                        }
                    }
                }));

    }
    public void loadBanners(){
        // Uses the default apiService rather than the channel's base URL; an empty or null banner
        // list leaves the view unchanged.
        Observable<List<BannersDetailData>> observable = apiService.getBanners(1).retryWhen(new RetryWithDelay());
        addSubscription(observable, new ApiSubscriber<List<BannersDetailData>>() {
            @Override
            protected void onSuccess(List<BannersDetailData> data) {
                if (data == null || data.size() == 0) {
                    return;
                } else {
                    view.showBanners(data);
                }
            }

            @Override
            protected void onFailure(HttpException e) {
                view.hideLoading();
            }
        });
    }

    /**
     * True while page is positive and fewer than five pages below cachedPageCount have been
     * consumed. Example: with a count of 10, pages 10 down to 6 qualify and page 5 does not, since
     * 10 - 5 = 5.
     */
    private boolean hasCachedPage() {
        return page > 0 && cachedPageCount - page < 5;
    }
}
