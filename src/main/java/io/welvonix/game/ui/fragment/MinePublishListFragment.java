/*
 * Shows a feed list whose source is picked by a mode read from the arguments: a cached channel
 * feed refreshed from the network, a user's own posts under a profile header row, or a follow
 * list. Data comes from the presenter through the view callbacks into mNewsList, which the adapter
 * renders. Every path changes that list in place and then calls notifyDataSetChanged.
 * Pull-to-refresh, tab re-clicks and EventBus events all lead back to the presenter, and the
 * completion paths stop the refresh spinner and may tell the tab bar the refresh ended. The
 * adapter and loadData read fields that initData fills, so initData has to run first.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.BottomBarItem;
import com.chaychan.uikit.TipView;
import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.chaychan.uikit.refreshlayout.GameRefreshViewHolder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.welvonix.game.R;
import io.welvonix.game.api.MyNetException;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.NewsRecord;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.DetailCloseEvent;
import io.welvonix.game.model.event.FollowedEvent;
import io.welvonix.game.model.event.ShareSuccessEvent;
import io.welvonix.game.model.event.TabRefreshCompletedEvent;
import io.welvonix.game.model.event.TabRefreshEvent;
import io.welvonix.game.ui.adapter.NewsAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.presenter.NewsListPresenter;
import io.welvonix.game.ui.view.RecyclerViewDivider;
import io.welvonix.game.utils.JumpActivity;
import io.welvonix.game.utils.ListUtils;
import io.welvonix.game.utils.NetWorkUtils;
import io.welvonix.game.utils.NewsRecordHelper;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.lNewsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePublishListFragment extends BaseFragment<NewsListPresenter> implements lNewsListView, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_news)
    RecyclerView mRvNews;
    @Bind(R.id.empty_view)
    RelativeLayout mEmptyView;

    /**
     * Key for the cached records, for matching incoming events to this list, and for the
     * comparison in initData against the second channel_code entry.
     */
    private String mChannelCode;
    private int mChannelType;
    private String mUserInfoID;
    /**
     * The cached page record now shown; loadData sets it and onLoadMoreRequested replaces it with
     * earlier pages as the user scrolls down.
     */
    private NewsRecord mPostRecord;//可以是post也可以是peiple 暂时就用post吧
    protected NewsAdapter mNewsAdapter;
    /**
     * The adapter is built on this exact list object, so it must be changed in place and never
     * reassigned.
     */
    private List<FeedInfo> mNewsList = new ArrayList<>();
    private Gson mGson = new Gson();
    private RotateAnimation mRotateAnimation;
    private long startTime;
    /**
     * Set by a tab re-click and cleared once the completion event is posted, so each click yields
     * at most one TabRefreshCompletedEvent.
     */
    private boolean isClickTabRefreshing;
    private boolean isHomeTabRefresh;
    private boolean isVideoList;
    /**
     * Mode that drives loadData, the result handling and load-more: 0 is the cached channel feed,
     * 1 and 2 are a user's post lists, 4 is the follow list.
     */
    private int mFromType;
    /**
     * Header row put at the top of the list in mode 1; onUpDateUserInfo fills its user.
     */
    private FeedInfo mUserInfo = new FeedInfo();
    /**
     * Child fragment placed into the empty view when the follow list fails to load.
     */
    private HomeFollowUserFragment mThroghFragment;
    private boolean isFollowChannel;
    private boolean mEnterType;


    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void initView(View rootView) {
        // With this delegate, a pull-down calls onBGARefreshLayoutBeginRefreshing, which asks the
        // presenter for data.
        mRefreshLayout.setDelegate(this);
        mRvNews.setLayoutManager(new LinearLayoutManager(activity));
        GameRefreshViewHolder refreshViewHolder = new GameRefreshViewHolder(activity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.background_gray);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initData() {
        mChannelType = getArguments().getInt("video_type");
        mChannelCode = getArguments().getString("channelCode");
        isVideoList = getArguments().getBoolean("isVideoList", false);
        mUserInfoID = getArguments().getString("user_id"); //获取关注的用户的id

        mFromType = getArguments().getInt("from_tyoe", 0);
        mEnterType = getArguments().getBoolean("type", false);

        // The mode from the arguments is overridden to 4 when this channel equals the second entry
        // of channel_code. Modes 4 and 1 both turn off pull-down refresh.
        String[] channelCodes = UiUtils.getStringArray2(R.array.channel_code);
        if (mChannelCode.equals(channelCodes[1])) {
            mFromType = 4;
            mRefreshLayout.setPullDownRefreshEnable(false);
        }
        if (mFromType == 1) {
            mRefreshLayout.setPullDownRefreshEnable(false);
        }
        // Type 1 is what the item click handler and onUpDateUserInfo test to recognise the header
        // row.
        mUserInfo.type = 1;
    }

    @Override
    public void initListeners() {

        /**
         * 类 参数名 参数说明 备注 FeedPost type 类型 如果等于 1，是用户信息数据 如果等于 2，为消息提示数据
         */
        mNewsAdapter = new NewsAdapter(activity, mChannelCode, isVideoList, mNewsList, mEnterType);
        mRvNews.setAdapter(mNewsAdapter);//处理itemivew的ui
        mRvNews.addItemDecoration(new RecyclerViewDivider(getContext(), 1, 3,
                getResources().getColor(R.color.background)));
        // 处理点击每个文章
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedInfo post = mNewsList.get(position);
                if (post.type != 1) { // 不是用户本身信息点击才跳转
                    JumpActivity.newsDes(getContext(), post);
                }
            }
        });
        // Loading more is handled by the adapter, which calls onLoadMoreRequested when the list
        // end is reached.
        mNewsAdapter.setEnableLoadMore(true);
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);

        //处理滑动监听
        mRvNews.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a player in state 2 is checked. Its adapter position is compared with the
                // visible range.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) JCVideoPlayerManager
                            .getCurrentJcvd();
                    if (videoPlayer.currentState == 2) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvNews
                                .getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager
                                .findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // 正在播放的视频滑出可见区域时释放
                        if (firstVisibleItemPosition > videoPlayer.getPosition() || lastVisibleItemPosition < videoPlayer.getPosition()) {
                            JCVideoPlayer.releaseAllVideos();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        //用于从本地读取内存
        switch (mFromType) {
            // Without a cached record, this asks the server and stops at the inner break. With
            // one, it falls through into default and shows the cache.
            case 0:
                mPostRecord = NewsRecordHelper.getLastNewsRecord(mChannelCode);
                if (mPostRecord == null) {//无缓存的数据 需要从网上加载
                    mPostRecord = new NewsRecord();
                    presenter.setNewsList(mChannelCode); //需要从服务器那区消息
                    stateView.showContent();
                    break;
                }
            default:
                List<FeedInfo> newsList = NewsRecordHelper.convertToNewsList(mPostRecord
                        .getJson());//获取数据 取出本来的数据 缓存问题
                // In mode 1 the profile header is shown above the parsed items.
                if (mFromType == 1) {
                    newsList.add(0, mUserInfo); //加上第一条 用户信息type = 1
                }
                mNewsList.addAll(newsList);
                mNewsAdapter.notifyDataSetChanged(); //更新ui
                stateView.showContent();
                // A cache saved one minute or more ago starts a refresh. Example: saved 90 000 ms
                // ago, so 90 000 >= 60 000 and beginRefreshing runs the delegate.
                if (System.currentTimeMillis() - mPostRecord.getTime() >= 60000L) {
                    mRefreshLayout.beginRefreshing();
                    break;
                }
                break;
            case 1:
            case 2:
                // Profile and posts are requested together; onUpDateUserInfo and
                // onGetNewsListSuccess each handle one reply.
                presenter.getUserInfo(mUserInfoID);
                presenter.setMyList(mUserInfoID);
                break;
            case 4:
                presenter.getFollowList();
                break;
        }

    }

    @Override
    public void onGetNewsListSuccess(List<FeedInfo> posts, String tipInfo) {

        // Every successful reply ends the spinner, whatever started it.
        mRefreshLayout.endRefreshing();
        // The completion event is posted here only for home-tab refreshes; onError posts it
        // without this check.
        if (isHomeTabRefresh) {
            postRefreshCompletedEvent();
        }
        if (ListUtils.isNullOrEmpty(posts)) {
            UiUtils.showToast(UiUtils.getString3(R.string.no_news_now) + "  数量 0");
        }
        //没有引导语
        if (!posts.isEmpty() && TextUtils.isEmpty(posts.get(0).content.text)) {
            posts.remove(0);
        }

        switch (mFromType) { // 数据处理
            case 0:
                // Removes the type-2 marker left by an earlier refresh, so only one marker stays
                // in the list.
                if (!mNewsList.isEmpty()) {
                    Iterator<FeedInfo> iterator = mNewsList.iterator();
                    while (iterator.hasNext()) {
                        FeedInfo post = iterator.next();
                        if (post.type == 2) {
                            iterator.remove();
                        }
                    }
                }
                // Saved before the marker is added, so the cache holds only server items.
                NewsRecordHelper.save(mChannelCode, mGson.toJson(posts));
                if (!posts.isEmpty()) {
                    FeedInfo mine = new FeedInfo();
                    mine.type = 2;
                    // The marker goes before the last new item. Example: items a, b, c become a,
                    // b, marker, c.
                    posts.add(posts.size() - 1, mine);
                    //统计事件
                    HashMap<String, String> map = new HashMap<>();
                    map.put("show", "");
                    MobclickAgent.onEvent(getContext(), "ac_read_remind_click", map);
                }
                // The new batch goes above what is already shown, so the newest items are at the
                // top.
                mNewsList.addAll(0, posts);
                if (tipInfo != null) {
                    mTipView.show(tipInfo);
                }
                stateView.showContent();
                break;
            case 1:
                if (mFromType == 1) {
                    mNewsList.add(0, mUserInfo);
                }//如果加上 还需要判空 有无重复的 我发布的也在里面
            case 2: //我的主页
                // Adds a post only when no item already in the list has the same id. Example: list
                // ids 7 and 9, incoming 9 and 12, so only 12 is appended.
                for (int i = 0; i < posts.size(); i++) {
                    int tag = 0;
                    for (int j = 0; j < mNewsList.size(); j++) {
                        if (posts.get(i).id.equals(mNewsList.get(j).id)) {
                            tag++;
                        }
                    }
                    if (tag == 0) {
                        mNewsList.add(posts.get(i));
                    }

                }
                break;
            case 4:
                // Follow results are appended without any id check; onFollowed clears the list
                // before asking again.
                mNewsList.addAll(posts);
                break;
        }
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFollowListSuccess(List<FeedInfo> newList, boolean hasMore) {

    }

    @Override
    public void onUpDateUserInfo(PostUser userInfo) {
        mUserInfo.user = userInfo;
        //再去遍历一次更新用户信息点赞数
        for (FeedInfo post : mNewsList) {
            // Each type-1 row gets the new user, so the header reflects the fresh profile data.
            if (post.type == 1) {
                post.user = userInfo;
                mNewsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);

        // startTime is set when modes 4 or 0 become visible, and read when they hide to report how
        // long the tab stayed on screen.
        if (isVisible) {
            //关注
            if (mFromType == 4) {
                HashMap<String, String> map = new HashMap<>();
                map.put("enter", "");
                MobclickAgent.onEvent(getContext(), "recommend_topbar", map);
                //事件统计
                startTime = System.currentTimeMillis();
                //推荐
            } else if (mFromType == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("enter", "");
                MobclickAgent.onEvent(getContext(), "followed_topbar", map);
                //事件统计
                startTime = System.currentTimeMillis();
            }

        } else {
            //关注
            if (mFromType == 4) {
                // Elapsed milliseconds since the tab became visible, sent as a string value.
                long endTime = System.currentTimeMillis() - startTime;

                HashMap<String, String> map = new HashMap<>();
                map.put("rfollowed_topbar", String.valueOf(endTime));
                MobclickAgent.onEvent(getContext(), "tab_stay_time", map);


                //推荐
            } else if (mFromType == 0) {
                long endTime = System.currentTimeMillis() - startTime;
                HashMap<String, String> map = new HashMap<>();
                map.put("recommend_topbar", String.valueOf(endTime));
                MobclickAgent.onEvent(getContext(), "tab_stay_time", map);
            }
        }
    }

    @Override
    public void onError(MyNetException e) {
        mTipView.show();
        // The retry view replaces the list only when nothing is shown; otherwise the old items
        // stay under the tip.
        if (ListUtils.isNullOrEmpty(mNewsList)) {
            stateView.showRetry();
        }
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        // Tells the tab bar the refresh ended even on failure, so its loading icon can stop.
        postRefreshCompletedEvent();
    }


    @Override
    public void onFollowError() {
        mEmptyView.setVisibility(View.VISIBLE);

        // A new child fragment is added on each call into the same container.
        mThroghFragment = new HomeFollowUserFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.empty_view, mThroghFragment).commit();
        if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
        postRefreshCompletedEvent();

    }

    /**
     * Posts only when a tab re-click started the refresh, then resets the flag so later refreshes
     * post nothing.
     */
    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //统计
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            mTipView.show();
            if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus
                    .REFRESHING) {
                mRefreshLayout.endRefreshing();
            }
            return;
        } else {
            if (mFromType == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("refresh_pulldown", "");
                MobclickAgent.onEvent(getContext(), "recommend_topbar", map);
            } else if (mFromType == 4) {
                HashMap<String, String> map = new HashMap<>();
                map.put("refresh_pulldown", "");
                MobclickAgent.onEvent(getContext(), "followed_topbar", map);
            }

            // The presenter gets the mode, channel and user id and answers through
            // onGetNewsListSuccess or onError.
            presenter.getNewsList(mFromType, mChannelCode, mUserInfoID);
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves loading more to the adapter listener set in initListeners.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Modes 1, 2 and 4 have no further pages, so the adapter is told the end is reached.
        switch (mFromType) {
            case 1:
            case 2:
                mNewsAdapter.loadMoreEnd();
                break;
            case 4:
                mNewsAdapter.loadMoreEnd();
                break;
            default:
                //向上加载 以前加载的东西
                if (mPostRecord.getPage() == 0 || mPostRecord.getPage() == 1) { //大于一说明有预先的存在
                    mNewsAdapter.loadMoreEnd();
                    break;
                }
                // Fetches the cached record saved before the current page; null means the cache
                // has no more.
                NewsRecord preNewsRecord = NewsRecordHelper.getPreNewsRecord(mChannelCode, mPostRecord.getPage());

                if (preNewsRecord == null) { // 确定没有数据了 就可以停止加载
                    mNewsAdapter.loadMoreEnd();
                    break;
                }
                mPostRecord = preNewsRecord; // 比如初始加载5个 减一页是3
                long startTime = System.currentTimeMillis();
                final List<FeedInfo> newsList = NewsRecordHelper.convertToNewsList(mPostRecord.getJson());
                long endTime = System.currentTimeMillis();
                // Items appear no sooner than one second after the request. Example: parsing takes
                // 200 ms, so they are added after a delay of 800 ms.
                if (endTime - startTime <= 1000) {
                    UiUtils.postDelayed2(new Runnable() {
                        @Override
                        public void run() {
                            mNewsAdapter.loadMoreComplete();
                            mNewsList.addAll(newsList);
                            mNewsAdapter.notifyDataSetChanged();
                        }
                    }, (int) (1000L - (endTime - startTime)));
                }
        }
    }


    /**
     * 类 参数名 参数说明 备注 TabRefreshEvent 返回 ActivityMain 中重新点击刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TabRefreshEvent event) {
        Log.d("feedlist", String.format("onRefreshEvent: onRefresh"));
        //可复用 前提是选定一个页面之后不能变化为另一个页面 否则都会进入该方法
        if (event.getChannelCode().equals(mChannelCode) && mRefreshLayout
                .getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING) {
            if (!NetWorkUtils.isNetworkAvailable(activity)) {
                mTipView.show();
            } else {
                isClickTabRefreshing = true;
                if (event.getBottomBarItem() != null && event.isHomeTab()) { //旋转状态
                    BottomBarItem bottomBarItem = event.getBottomBarItem();
                    bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                    bottomBarItem.setStatus(true);
                    // The animation is created once and reused: a full turn about its centre every
                    // 800 ms, repeating until it is stopped.
                    if (mRotateAnimation == null) {
                        mRotateAnimation = new RotateAnimation(0, 360,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotateAnimation.setDuration(800);
                        mRotateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    ImageView bottomImageView = bottomBarItem.getImageView();
                    bottomImageView.setAnimation(mRotateAnimation);//旋转状态
                    bottomImageView.startAnimation(mRotateAnimation);//旋转状态
                }
                // Kept so onGetNewsListSuccess knows whether to post the completion event.
                isHomeTabRefresh = event.isHomeTab();
                mRvNews.scrollToPosition(0);

                // Scrolling to the top first makes the refresh header visible while it loads.
                mRefreshLayout.beginRefreshing();
            }
        }
    }

    /**
     * 类 参数名 参数说明 备注 DetailCloseEvent 状态更新 点赞 点踩 刷新
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        // Sticky, so an event posted before this fragment registered is still delivered. The
        // position is an index into mNewsList.
        if (event.getChannelCode().equals(mChannelCode)) {
            int position = event.getPosition();
            int commentCount = event.getCommentCount();
            FeedInfo news = mNewsList.get(position);
            news.comment_count = commentCount;
            if (news.content != null) {
                int progress = event.getProgress();
                news.content.progress = progress;
            }
            mNewsList.set(position, news);
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFollowed(FollowedEvent event) {
        // Only the follow list reloads on a follow; the list is cleared first because mode 4
        // results are appended.
        if (mFromType == 4) {
            mNewsList.clear();
            presenter.getFollowList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareSuccessEvent event) {
        // The adapter finds the shared item by its id and updates it.
        mNewsAdapter.notifyShareSuccess(event.getId());
    }
}
