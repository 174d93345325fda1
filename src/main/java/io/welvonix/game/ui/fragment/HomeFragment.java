/*
 * Hosts the home screen: a ViewPager of feed pages, one per channel, with a MagicIndicator title
 * strip above it, plus a floating add-game menu and a publish button. Channels are built first
 * (two fixed entries, then any cached list), and pages are created from them in the same order.
 * afterViewCreated attaches both to the pager and opens index 1. As GameSearchView it receives the
 * user's games from UserGamesPresenter into gameInfos, which the add-menu buttons search by game
 * name. EventBus messages on the main thread switch pages, forward refresh requests, reload games
 * and toggle the publish button, whose visibility depends on currentPage and showFollowUser
 * together.
 */
package io.welvonix.game.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.widget.PhotoPopupWindow;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.view.GameSearchView;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.ui.presenter.UserGamesPresenter;
import io.welvonix.game.ui.activity.PostImageActivity;
import io.welvonix.game.ui.adapter.ChannelAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.view.video.VideoPlayerHolder;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.ScaleTransitionPagerTitleView;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements PhotoPopupWindow.OnItemClickListener, GameSearchView {

    @Bind(R.id.iv_operation)
    ImageView ivAddChannel;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    @Bind(R.id.tab_main_mi)
    MagicIndicator tabMainMi;
    @Bind(R.id.container_tab_rl)
    RelativeLayout containerTabRl;
    @Bind(R.id.layout_game_binder)
    View mLayoutGameBinder;
    @Bind(R.id.layout_float_add)
    View mLayoutAddGame;
    @Bind(R.id.iv_add_game)
    View mAddGame;
    @Bind(R.id.iv_add_huangye)
    View mAddHuangye;
    @Bind(R.id.iv_add_nongyao)
    View mAddNongyao;
    @Bind(R.id.iv_add_cancel)
    View mAddcancel;
    @Bind(R.id.home_root_view)
    ViewGroup homeRootView;
    @Bind(R.id.publish_post_iv)
    ImageView publishPostIv;

    /**
     * Index i here matches index i in pages and in the title strip; 0 is the follow channel, 1 the
     * recommend channel, and later entries come from the cache.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Filled in buildPages in the same order as channels and handed to ChannelAdapter.
     */
    private List<BaseFragment> pages = new ArrayList<>();
    /**
     * The user's games as last delivered by showGames; it stays empty until the presenter answers,
     * and the add-menu clicks treat an empty list as a cue to load again.
     */
    private List<GameInfo> gameInfos = new ArrayList<>();
    Intent postIntent;

    /**
     * Last index reported by onPageSelected; updatePublishVisibility reads it together with
     * showFollowUser.
     */
    private int currentPage;
    /**
     * Set from TabTopEvent; when true while page 0 is showing, the publish button is hidden.
     */
    private boolean showFollowUser;

    @Override
    protected UserGamesPresenter createPresenter() {
        return new UserGamesPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {

    }

    /**
     * loadChannels must run before buildPages, since pages are created by walking channels;
     * running this twice would append the defaults and the cached list again.
     */
    @Override
    public void initListeners() {
        loadChannels();
        buildPages();
        hideGameBinder();
    }


    /**
     * 隐藏游戏绑定布局
     */
    private void hideGameBinder() {
        mLayoutGameBinder.setVisibility(View.GONE);
    }

    /**
     * 加载默认频道和缓存的频道
     */
    private void loadChannels() {
        // The two fixed channels go first, so the follow channel sits at index 0 and recommend at
        // index 1; onPageSelected and afterViewCreated rely on those positions.
        Channel channel = new Channel();
        channel.name = "关注";
        channel.id = "关注";
        channels.add(channel);
        Channel channel1 = new Channel();
        channel1.name = "推荐";
        channel1.id = "";
        channels.add(channel1);
        String channelJson = CacheUtils.getString("io.welvonix.game.cache.tab");
        Gson gson = new Gson();
        List<Channel> cacheChannels = gson.fromJson(channelJson, new TypeToken<List<Channel>>() {
        }.getType());
        // When the parse yields null, for example with nothing cached, only the two fixed channels
        // remain.
        if (cacheChannels != null) {
            channels.addAll(cacheChannels);
        }
    }

    private void buildPages() {
        // Pages are picked by channel name, not position. The recommend name gets a feed list of
        // type 0, the follow name a follow page, and every other channel a feed list of type 1 for
        // that channel.
        for (Channel channel : channels) {
            if (channel.name.equals("推荐")) {
                pages.add(FeedListFragment.newInstance(0, channel));
            } else if (channel.name.equals("关注")) {
                pages.add(HomeFollowFragment.newInstance(channel));
            } else {
                pages.add(FeedListFragment.newInstance(1, channel));
            }
        }
    }

    @Override
    public void afterViewCreated() {
        setupMagicIndicator();
        ChannelAdapter channelAdapter = new ChannelAdapter(pages, channels, getChildFragmentManager());
        mVpContent.setAdapter(channelAdapter);
        // A limit equal to the channel count keeps every page alive once created, so switching
        // tabs does not rebuild a page or lose its state.
        mVpContent.setOffscreenPageLimit(channels.size());
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updatePublishVisibility();
                // Indexes 0 and 1 map to fixed labels because the two fixed channels always sit
                // there; a cached channel with an empty sensors_key leaves the previous label in
                // GlobalState.
                if (position == 0) {
                    GlobalState.setLastString("followed_topbar");
                } else if (position == 1) {
                    GlobalState.setLastString("recommend_topbar");
                } else {
                    String channelKey = channels.get(position).sensors_key;
                    if (!TextUtils.isEmpty(channelKey)) {
                        GlobalState.setLastString(channelKey);
                    }
                }
                // Both players are released on every page change, so a video from the page being
                // left does not keep playing.
                VideoPlayerHolder.releaseCurrentPlayer();
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 默认打开推荐
        mVpContent.setCurrentItem(1);
    }

    /**
     * Builds the title strip: one ScaleTransitionPagerTitleView per channel, gray when idle and
     * black when selected, 16sp bold with 9dp side padding, over an indicator drawable 15dp wide
     * and 3dp high.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(GameApp.getAppColor(R.color.global_text_gray));
                scaleTransitionPagerTitleView.setSelectedColor(GameApp.getAppColor(R.color.global_text_black));
                scaleTransitionPagerTitleView.setText(channels.get(position).name);
                scaleTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 9), UIUtil.dip2px(context, 0),
                        UIUtil.dip2px(context, 9), UIUtil.dip2px(context, 0));
                scaleTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                TextPaint paint = scaleTransitionPagerTitleView.getPaint();
                paint.setFakeBoldText(true);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already showing posts a scroll-to-top refresh
                        // carrying that channel's id, and setCurrentItem then changes nothing;
                        // tapping another tab only switches pages.
                        if (position == mVpContent.getCurrentItem()) {
                            TabTopEvent topRefresh = new TabTopEvent("io.welvonix.game.model.event.feed.fresh.event.load.top.event");
                            topRefresh.tabId = channels.get(position).id;
                            EventBus.getDefault().post(topRefresh);
                        }
                        mVpContent.setCurrentItem(position);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator simplePagerIndicator = new CommonPagerIndicator(context);
                simplePagerIndicator.setMode(2);
                simplePagerIndicator.setDrawableHeight(UIUtil.dip2px(context, 3));
                simplePagerIndicator.setDrawableWidth(UIUtil.dip2px(context, 15));
                simplePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                simplePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                simplePagerIndicator.setIndicatorDrawable(GameApp.getAppDrawable(R.drawable.bg_indicator_primary));
                return simplePagerIndicator;
            }
        });
        tabMainMi.setNavigator(commonNavigator);
        // ViewPagerHelper.bind keeps the indicator in step with pager scrolling, so the titles and
        // the pager move together.
        ViewPagerHelper.bind(tabMainMi, mVpContent);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // The divider is an uncolored ColorDrawable reporting a 40dp width, which puts 40dp of
        // empty space between neighboring titles without drawing anything.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 40);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishEvent(PublishEvent event) {
        // Each of these publish intents moves the pager to index 1, the recommend page; other
        // intents are ignored.
        switch (event.intent) {
            case "io.welvonix.game.model.event.publish.feed":
            case "io.welvonix.game.model.event.publish.keyboard":
            case "io.welvonix.game.model.event.publish.feed.upload.start":
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishEvent(TabBottomEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.tab.event.home.choose.refresh":
                int currentItem = mVpContent.getCurrentItem();
                // The bounds check keeps channels.get from failing. For example, with 3 channels
                // and item 2, 3 - 1 >= 2 holds and the refresh request goes out carrying
                // channels[2].
                if (channels != null && channels.size() - 1 >= currentItem) {
                    TabBottomEvent tabBottomEvent = new TabBottomEvent("io.welvonix.game.model.event.tab.event.home.request.refresh");
                    tabBottomEvent.channel = channels.get(currentItem);
                    EventBus.getDefault().post(tabBottomEvent);
                }
                break;
        }
    }

    @OnClick({R.id.iv_operation, R.id.iv_add_game, R.id.iv_add_cancel, R.id.iv_add_huangye, R.id.iv_add_nongyao, R.id.publish_post_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the menu while no games are cached also asks the presenter to load them, so
            // the game buttons can find them on a later tap.
            case R.id.iv_add_game:
                if (gameInfos == null || gameInfos.size() == 0) {
                    ((UserGamesPresenter) presenter).loadUserGames();
                }
                // The menu toggles on its current visibility, and INVISIBLE matches neither
                // branch. Because hideAddMenu sets GONE only when its animation ends, the view
                // still reads VISIBLE while it fades out.
                int visibility = mLayoutAddGame.getVisibility();
                if (visibility == View.GONE) {
                    showAddMenu();
                } else if (visibility == View.VISIBLE) {
                    hideAddMenu();
                }
                SensorsTracker.trackClickActivity(getContext(), "cp");
                break;
            case R.id.iv_add_cancel:
                hideAddMenu();
                break;
            // When requireLogin returns true, the cached games are scanned for the first entry
            // whose game name equals the literal below. An entry with an id and at least one stat
            // opens its share page; one without them opens the game info page with 3. The return
            // skips the reload below, which runs only when no entry matches.
            case R.id.iv_add_huangye:
                if (UserSession.requireLogin(getContext())) {
                    if (gameInfos != null && gameInfos.size() > 0) {
                        for (int i = 0; i < gameInfos.size(); i++) {
                            GameInfo gameInfo = gameInfos.get(i);
                            if (gameInfo != null && gameInfo.game != null && gameInfo.game.name != null) {
                                if (gameInfo.game.name.equals("荒野行动")) {
                                    if (!TextUtils.isEmpty(gameInfo.id) && gameInfo.game_stats != null && gameInfo.game_stats.size() > 0) {
                                        Navigator.openShareUrl(getContext(), gameInfo.share_url, gameInfo.game.name);
                                        SensorsTracker.trackEnterActivity(getContext(), "huangyexingdong");
                                    } else {
                                        Navigator.openGameInfo(getContext(), gameInfo, 3);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    ((UserGamesPresenter) presenter).loadUserGames();
                }
                break;
            // Same flow as the branch above, for the other game name and tracking label.
            case R.id.iv_add_nongyao:
                if (UserSession.requireLogin(getContext())) {
                    if (gameInfos != null && gameInfos.size() > 0) {
                        for (int i = 0; i < gameInfos.size(); i++) {
                            GameInfo gameInfo = gameInfos.get(i);
                            if (gameInfo != null && gameInfo.game != null && gameInfo.game.name != null) {
                                if (gameInfo.game.name.equals("王者荣耀")) {
                                    if (!TextUtils.isEmpty(gameInfo.id) && gameInfo.game_stats != null && gameInfo.game_stats.size() > 0) {
                                        Navigator.openShareUrl(getContext(), gameInfo.share_url, gameInfo.game.name);
                                        SensorsTracker.trackEnterActivity(getContext(), "wangzherongyao");
                                    } else {
                                        Navigator.openGameInfo(getContext(), gameInfo, 3);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    ((UserGamesPresenter) presenter).loadUserGames();
                }
                break;
            case R.id.iv_operation:
            // Both the top operation icon and the floating publish button open the post screen the
            // same way.
            case R.id.publish_post_iv:
                openPostImage();
                break;
        }
    }

    /**
     * requestEach emits one result per permission, and reduce ANDs them. For example, storage
     * granted and camera denied gives true && false = false, which shows the denial toast. The
     * publish click is tracked right away, whatever the later permission result.
     */
    private void openPostImage() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // 存储和相机权限都授予时才打开发布页
        rxPermissions.requestEach(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA").flatMap(permission -> Observable.just(permission.granted)).reduce((aBoolean, aBoolean2) -> {
            return aBoolean && aBoolean2;
        }).subscribe(aBoolean -> {
            if (aBoolean) {
                // Type 1 is passed for this entry path; onItemClick passes 2 or 3 instead.
                postIntent = new Intent(getContext(), PostImageActivity.class);
                postIntent.putExtra("io.welvonix.game.open.next.type", 1);
                getContext().startActivity(postIntent);
            } else {
                UiUtils.showToast("获取相机权限被拒绝");
            }
        });
        SensorsTracker.trackClickPublish(getContext());
    }

    /**
     * 隐藏加号菜单
     */
    private void hideAddMenu() {
        // The menu is set GONE only in onAnimationEnd so float_out plays on a visible view; hiding
        // it first would cut the animation off.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutAddGame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutAddGame.startAnimation(animation);
    }

    /**
     * 显示加号菜单
     */
    private void showAddMenu() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_in);
        // Visibility is set right after starting float_in, so the menu is on screen for the whole
        // animation.
        mLayoutAddGame.startAnimation(animation);
        mLayoutAddGame.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGames(List<GameInfo> games) {
        // Replaces rather than appends, so repeated loads after game events do not duplicate
        // entries.
        if (gameInfos.size() > 0) {
            gameInfos.clear();
        }
        gameInfos.addAll(games);
    }

    @Override
    public void showError(String msg) {
        UiUtils.showToast(msg);
    }

    /**
     * Adding, updating or deleting a game, or a list refresh, all lead to the same reload, keeping
     * gameInfos current for the add-menu buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGame(GameEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.GameEvent.addGameSuccess":
                ((UserGamesPresenter) presenter).loadUserGames();
                break;
            case "io.welvonix.game.model.event.GameEvent.updateGameSuccess":
                ((UserGamesPresenter) presenter).loadUserGames();
                break;
            case "io.welvonix.game.model.event.GameEvent.gameListFresh":
                ((UserGamesPresenter) presenter).loadUserGames();
                break;
            case "io.welvonix.game.model.event.GameEvent.delGameSuccess":
                ((UserGamesPresenter) presenter).loadUserGames();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTab(TabTopEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.tab.top.show.follow.user":
                showFollowUser = event.showUser;
                updatePublishVisibility();
                break;
        }
    }

    /**
     * Hidden only on the follow page (index 0) while showFollowUser is true; on any other page, or
     * with the flag false, the button shows.
     */
    private void updatePublishVisibility() {
        if (currentPage == 0 && showFollowUser) {
            publishPostIv.setVisibility(View.GONE);
        } else {
            publishPostIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), PostImageActivity.class);
        intent.putExtra("io.welvonix.game.open.next.type", position == 0 ? 2 : 3);
        startActivity(intent);
    }
}
