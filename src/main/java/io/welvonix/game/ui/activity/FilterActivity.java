/*
 * Shows a channel filter screen. initListeners reads the selected position from the intent and a
 * channel list stored as JSON in CacheUtils. It then builds a tab strip over every channel and
 * puts a single FilterFragment for the selected channel into the pager. If no list can be read,
 * the screen backs out at once. Back presses and taps on the filter icon or root layout go through
 * onBackPressed, which asks the fragment to close its filter rather than finishing directly;
 * finish adds a fade transition.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.ui.adapter.ChannelAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.fragment.FilterFragment;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.weight.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 分类筛选页面
 */

public class FilterActivity extends BaseActivity {

    /**
     * Horizontal scroll offset for the tab strip, applied last in initIndicator so the strip opens
     * at the caller's offset.
     */
    public static final String EXTRA_SCROLL_X = "io.welvonix.game.ui.activity.filter.scroll.x";
    /**
     * Index into the cached channel list of the channel to show; defaults to 0.
     */
    public static final String EXTRA_POS = "io.welvonix.game.ui.activity.filter.pos";

    @Bind(R.id.tab_sharp_mi)
    MagicIndicator tabSharpMi;
    @Bind(R.id.content_vp)
    ViewPager contentVp;

    private ChannelAdapter adapter;
    private int position;
    private List<Channel> channels;
    /**
     * Holds only one fragment, the selected channel's, even though the adapter also receives the
     * full channel list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private FilterFragment filterFragment;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        position = getIntent().getIntExtra(EXTRA_POS, 0);

        // Gson returns null when the stored string is null or empty, which leads to the branch
        // that exits.
        String channelStr = CacheUtils.getString("io.welvonix.game.cache.sharp.tab");
        channels = new Gson().fromJson(channelStr, new TypeToken<List<Channel>>() {
        }.getType());

        if (channels != null) {
            initIndicator();

            // position must be a valid index into channels, or get throws.
            filterFragment = FilterFragment.newInstance(channels.get(position));
            fragments.add(filterFragment);
            adapter = new ChannelAdapter(fragments, channels, getSupportFragmentManager());
            contentVp.setAdapter(adapter);
        } else {
            // filterFragment is still null here, so onBackPressed falls through to finish.
            onBackPressed();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The strip is not connected to the pager here and its titles get no click listener; its
     * selection and scroll come only from the intent values.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(GameApp.getColorById(R.color.global_text_gray));
                simplePagerTitleView.setSelectedColor(GameApp.getColorById(R.color.global_text_black));
                simplePagerTitleView.setText(channels.get(index).name);
                // 9dp of horizontal padding per title and none vertically.
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 9), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 9), UIUtil.dip2px(context, 0));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Same settings as FollowActivity's indicator: a 15x3dp drawable that accelerates
                // at the start and decelerates at the end.
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setMode(2);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 3));
                indicator.setDrawableWidth(UIUtil.dip2px(context, 15));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setIndicatorDrawable(GameApp.getDrawableById(R.drawable.bg_indicator_primary));
                return indicator;
            }
        });

        tabSharpMi.setNavigator(commonNavigator);
        tabSharpMi.a(position);
        // The scroll offset is applied after the navigator is set, so there is content to scroll.
        tabSharpMi.scrollTo(getIntent().getIntExtra(EXTRA_SCROLL_X, 0), 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after super.finish replaces the default exit
        // animation with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // When a fragment exists, closing is left to its closeFilter, and this method does not
        // finish the activity itself.
        if (filterFragment != null) {
            filterFragment.closeFilter();
        } else {
            finish();
        }
    }

    @OnClick({R.id.filter_iv, R.id.root_rl, R.id.mask_mi_v})
    public void onViewClicked(View view) {
        // filter_iv and root_rl share one branch, so both act exactly like the back key.
        switch (view.getId()) {
            case R.id.filter_iv:
            case R.id.root_rl:
                onBackPressed();
                break;
        }
    }
}
