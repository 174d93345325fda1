/*
 * Shows two pages of FollowFragment lists for one user, with a two-title tab strip above them.
 * initViews builds the strip first and binds it to the pager, then initPager reads the user id and
 * starting page from the intent and installs the fragments. Tab taps and pager swipes stay in
 * step: each title sets the pager's item when clicked, and ViewPagerHelper passes pager scrolls to
 * the strip.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.ui.adapter.MyStatusPagerAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.fragment.FollowFragment;
import io.welvonix.game.utils.CommonPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FollowActivity extends BaseActivity {

    /**
     * Index of the page to open on: 0, the default, is the first title's page and 1 the second.
     */
    public static final String EXTRA_TYPE = "io.welvonix.game.ui.activity.follow.type";
    /**
     * Passed unchanged to both fragments; if the extra is absent it is null.
     */
    public static final String EXTRA_USER_ID = "io.welvonix.game.ui.activity.follow.user.id";
    @Bind(R.id.tab_main_mi)
    MagicIndicator tabMainMi;
    @Bind(R.id.follow_vp)
    ViewPager followVp;

    private MyStatusPagerAdapter pagerAdapter;
    private String userId;
    private int type;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initViews() {
        super.initViews();

        initIndicator();
        initPager();
    }

    private void initPager() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);

        List<BaseFragment> fragments = new ArrayList<>();
        // Fragment order matches the titles list: index 0 pairs with 关注 and index 1 with 粉丝, and
        // the two differ only in the int argument, 1 then 0.
        fragments.add(FollowFragment.newInstance(userId, 1));
        fragments.add(FollowFragment.newInstance(userId, 0));

        pagerAdapter = new MyStatusPagerAdapter(getSupportFragmentManager(), fragments);
        followVp.setAdapter(pagerAdapter);
        // ViewPager clamps an out-of-range EXTRA_TYPE to the nearest valid page.
        followVp.setCurrentItem(type);
    }

    private void initIndicator() {
        // getCount uses this list's size, so the two titles must stay in step with the two
        // fragments added in initPager.
        List<String> titles = new ArrayList<>();
        titles.add("关注");
        titles.add("粉丝");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(GameApp.getColorById(R.color.global_text_gray));
                simplePagerTitleView.setSelectedColor(GameApp.getColorById(R.color.global_text_black));
                simplePagerTitleView.setText(titles.get(index));
                // 15dp of horizontal padding, wider than the filter screen's 9dp.
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 15), UIUtil.dip2px(context, 0));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each title jumps to its own page.
                        followVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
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

        tabMainMi.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the strip; this runs before initPager sets
        // the adapter because initViews calls initIndicator first.
        ViewPagerHelper.bind(tabMainMi, followVp);
    }
}
