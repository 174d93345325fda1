/*
 * Hosts a page that shows either a game-choosing list or a row of channel pages under a tab strip,
 * depending on whether the user has added a game. refresh picks the mode and runs on first load,
 * whenever the page becomes visible, and on login or logout. showGameChooseList puts a
 * GameChooseListFragment into gameListFl. showChannelPages rebuilds channels from cached JSON, the
 * tab navigator and one SharpFragment per channel. The channels list is read by the pager
 * listener, the tab adapter and the event handlers, so it must be loaded before any of them use
 * it.
 */
package io.welvonix.game.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.ChangePageEvent;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.model.event.TabTopEvent;
import io.welvonix.game.ui.activity.FilterActivity;
import io.welvonix.game.ui.adapter.ChannelAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切磋页面
 */
public class SharpContainerFragment extends BaseFragment {

    @Bind(R.id.tab_sharp_mi)
    MagicIndicator tabSharpMi;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.filter_iv)
    ImageView filterIv;
    @Bind(R.id.game_list_fl)
    FrameLayout gameListFl;

    /**
     * Filled only by loadChannelsFromCache, which clears and refills this same list rather than
     * replacing it, so everything reading the field sees the current channels.
     */
    private List<Channel> channels = new ArrayList<>();
    private List<BaseFragment> fragments;
    private ChannelAdapter adapter;
    /**
     * True while the game-choose list is on screen; refresh uses it to post a reload event instead
     * of replacing the child again, and the bottom-tab handler forwards nothing while it is set.
     */
    private boolean gameListShowing = false;

    public static SharpContainerFragment newInstance() {
        SharpContainerFragment fragment = new SharpContainerFragment();
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sharp_container;
    }

    @Override
    protected void loadData() {
        refresh();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * With a game added, the pages are built only while the game list is still visible, so later
     * visibility changes do not rebuild the pager; without one, the choose list is created once
     * and later calls just post a reload event to it.
     */
    public void refresh() {
        if (UserSession.hasAddedGame()) {
            if (gameListFl.getVisibility() == View.VISIBLE) {
                showChannelPages();
            }
        } else {
            if (!gameListShowing) {
                showGameChooseList();
            } else {
                EventBus.getDefault().post(new GameEvent("io.welvonix.game.model.event.GameEvent.game.choose.list.refresh"));
            }
        }
    }

    /**
     * Replaces whatever child is in gameListFl with a new GameChooseListFragment;
     * commitAllowingStateLoss lets this run from event handlers even after the activity state has
     * been saved.
     */
    private void showGameChooseList() {
        gameListShowing = true;
        gameListFl.setVisibility(View.VISIBLE);
        gameListFl.removeAllViews();
        getChildFragmentManager().beginTransaction().replace(R.id.game_list_fl, GameChooseListFragment.newInstance(1,"")).commitAllowingStateLoss();
    }

    /**
     * Switches to channel mode: hides the game list, then rebuilds channels from cache, the tab
     * navigator, a fresh fragment list and a new adapter.
     */
    private void showChannelPages() {
        gameListShowing = false;
        gameListFl.setVisibility(View.GONE);
        gameListFl.removeAllViews();
        loadChannelsFromCache();
        setupTabIndicator();
        fragments = new ArrayList<>();
        for (Channel channel : channels) {
            fragments.add(SharpFragment.newInstance(channel));
        }
        adapter = new ChannelAdapter(fragments, channels, getChildFragmentManager());
        vpContent.setAdapter(adapter);
        // An offscreen limit equal to the channel count keeps every channel page alive; with 5
        // channels, up to 5 pages may be kept on each side, more than exist, so no list is
        // destroyed while swiping.
        vpContent.setOffscreenPageLimit(channels.size());
        // Each selection stores the channel's sensors_key as the global second string unless it is
        // empty, then sends a page view with whatever value is stored by then.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String key = channels.get(position).sensors_key;
                if (!TextUtils.isEmpty(key)) {
                    GlobalState.setSecondString(key);
                }
                SensorsTracker.trackPvTogetherTopbar(activity, GlobalState.getSecondString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not fired for the initial page 0, so its key is stored here directly;
        // no page view is tracked for that first page.
        if (channels != null && channels.size() > 0) {
            String key = channels.get(0).sensors_key;
            if (!TextUtils.isEmpty(key)) {
                GlobalState.setSecondString(key);
            }
        }
    }

    /**
     * Parses the cached tab JSON into Channel objects; when Gson returns null, channels stays
     * empty, which gives zero tabs and zero pages.
     */
    private void loadChannelsFromCache() {
        Gson gson = new Gson();
        String json = CacheUtils.getString("io.welvonix.game.cache.sharp.tab");

        channels.clear();

        List<Channel> cacheChannels = gson.fromJson(json, new TypeToken<List<Channel>>() {
        }.getType());

        if (cacheChannels != null) {
            channels.addAll(cacheChannels);
        }
    }

    /**
     * Builds the tab strip from channels and binds it to vpContent so that tab and page selection
     * follow each other.
     */
    private void setupTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a scaling view with 16 sp bold text and 9 dp side padding, gray
                // when idle and black when selected.
                SimplePagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(GameApp.getColorById(R.color.global_text_gray));
                pagerTitleView.setSelectedColor(GameApp.getColorById(R.color.global_text_black));
                pagerTitleView.setText(channels.get(index).name);
                pagerTitleView.setPadding(UIUtil.dip2px(context, 9.0), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 9.0), UIUtil.dip2px(context, 0));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                pagerTitleView.getPaint().setFakeBoldText(true);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected posts a TabTopEvent carrying
                        // that channel's id, which the SharpFragment with the same id uses to
                        // scroll to the top and reload.
                        if (index == vpContent.getCurrentItem()) {

                            //向子频道发送 刷新频道事件
                            TabTopEvent topEvent = new TabTopEvent("io.welvonix.game.model.event.feed.fresh.event.load.top.sharp");
                            topEvent.tabId = channels.get(index).id;
                            EventBus.getDefault().post(topEvent);
                        }
                        vpContent.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setMode(2);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 3.0));
                // The indicator is a fixed 15 dp by 3 dp drawable that moves with an accelerating
                // start and a decelerating end.
                indicator.setDrawableWidth(UIUtil.dip2px(context, 15.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setIndicatorDrawable(GameApp.getDrawableById(R.drawable.bg_indicator_primary));
                return indicator;
            }
        });
        tabSharpMi.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabSharpMi, vpContent);
    }

    @OnClick({R.id.filter_iv})
    public void onViewClicked(View view) {
        // Passes FilterActivity the current page index and the tab strip's horizontal scroll, for
        // example page 2 with scrollX 120, so it can open at the same tab position; fade_in is
        // used for both enter and exit.
        switch (view.getId()) {
            case R.id.filter_iv:
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("io.welvonix.game.ui.activity.filter.pos", vpContent.getCurrentItem());
                intent.putExtra("io.welvonix.game.ui.activity.filter.scroll.x", tabSharpMi.getScrollX());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                break;
        }
    }

    /**
     * 事件处理
     *
     * @param event 页面转换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evnetPage(ChangePageEvent event) {
        // Only the game-list-to-sharp intent is handled; it switches straight to channel pages
        // without checking hasAddedGame.
        switch (event.intent) {
            case "io.welvonix.game.model.event.game.list.to.sharp":
                showChannelPages();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventLogin(LoginEvent event) {
        // Login and logout both re-run refresh, so the mode is chosen again for the new session
        // state.
        switch (event.intent) {
            case "io.welvonix.game.model.event.login.event.IN":
            case "io.welvonix.game.model.event.login.event.OUT":
                refresh();
                break;
        }
    }

    /**
     * 将刷新事件转发给当前频道
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventEvent(TabBottomEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.tab.event.sharp.choose.refresh":
                int pos = vpContent.getCurrentItem();
                // Forwarding needs the channel pages to be showing and pos to lie inside channels;
                // with 3 channels, pos 2 passes because 2 >= 2, but pos 3 does not. The re-posted
                // event carries the channel, so only the SharpFragment whose channel name matches
                // reacts.
                if (!gameListShowing && channels != null && channels.size() - 1 >= pos) {
                    TabBottomEvent tabEvent = new TabBottomEvent("io.welvonix.game.model.event.tab.event.bottom.sharp.tab_message");
                    tabEvent.channel = channels.get(pos);
                    EventBus.getDefault().post(tabEvent);
                }
                break;
        }
    }
}
