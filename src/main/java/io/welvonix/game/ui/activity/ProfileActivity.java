/*
 * Shows the posts of one user, whose id comes from the Intent, in a paged list with
 * pull-to-refresh. initListeners builds a FeedAdapter and RecycleViewHelper and starts the first
 * refresh. The helper asks for each page through onPageLoad, UserFeedPresenter loads it, and
 * showItems hands the rows back to the helper. Video players are released when a playing row
 * scrolls off screen and when the screen pauses, and login or logout events reload the list.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;
import io.welvonix.game.view.BaseModelListView;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.presenter.UserFeedPresenter;
import io.welvonix.game.ui.adapter.FeedAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.view.video.VideoPlayerHolder;
import io.welvonix.game.utils.Navigator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示用户发表的内容
 */

public class ProfileActivity extends BaseActivity implements BaseModelListView, RecycleViewHelper.PageListener {

    /**
     * When the extra is absent, userId stays null and is passed as such to loadFeeds.
     */
    public static final String EXTRA_USER_ID = "io.welvonix.game.ui.activity.ProfileActivity.user.id";


    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.tip_view)
    TipView tipView;

    private FeedAdapter feedAdapter;
    private LinearLayoutManager layoutManager;
    private RecycleViewHelper recycleHelper;
    private String userId;

    @Override
    protected BasePresenter createPresenter() {
        return createProfilePresenter();
    }

    protected UserFeedPresenter createProfilePresenter() {
        return new UserFeedPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        setTitle2("他人发表", "");
        // Read before the helper is built, because the onRefresh call below already triggers
        // onPageLoad with this id.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);

        feedAdapter = new FeedAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        // The activity is passed as the PageListener, so refreshes and page requests come back to
        // onPageLoad.
        recycleHelper = new RecycleViewHelper(this, listRv, feedAdapter, layoutManager, listSrf, this);
        recycleHelper.setEmptyText("这个人还没有投稿");
        recycleHelper.onRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        //视频滚动播放器监听
        listRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer player = (JZVideoPlayer) view.findViewById(R.id.video_player);
                // Releases only when the detached row's player holds the data source now playing
                // and the current player's currentScreen is not 2; other detached rows leave
                // playback alone.
                if (player != null && JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())
                        && cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null && cn.jzvd.JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
                    VideoPlayerHolder.releaseCurrentPlayer();
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onPageLoad(int pageIndex, int pageSize) {
        ((UserFeedPresenter) presenter).loadFeeds(userId, pageIndex, pageSize);
    }

    @Override
    public void showItems(List<BaseModel> models) {
        // Fewer than 5 rows, or null, sets footer state 1, otherwise 0; for example, a page of 3
        // rows gives 1.
        if (models == null || models.size() < 5)
            recycleHelper.setFooterState(1);
        else
            recycleHelper.setFooterState(0);
        // Receives the list as is, including null.
        recycleHelper.setData(models);
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Runs on the main thread; only the OUT and IN intents reload from the start, and any other
     * intent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (event.intent.equals("io.welvonix.game.model.event.login.event.OUT")
                || event.intent.equals("io.welvonix.game.model.event.login.event.IN")) {
            recycleHelper.onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when JZVideoPlayer.backPress() returns false. Otherwise the library
        // keeps the back press.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Players keep running across the pause only when Navigator.shouldKeepPlaying says so;
        // otherwise both release calls run before super.onPause.
        if (!Navigator.shouldKeepPlaying()) {
            VideoPlayerHolder.releaseCurrentPlayer();
            JZVideoPlayer.releaseAllVideos();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
