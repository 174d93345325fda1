/*
 * Shows two FollowFragment pages for the user id passed in the intent, under a tab strip whose
 * titles switch pages when tapped. initIndicator builds the tabs and binds the MagicIndicator to
 * followVp, and initViewPager fills the pager. Tab index i and page index i must describe the same
 * entry, so the titles list and the fragments list have to stay in the same order. Taps on the
 * search and blacklist views open those screens and record tracking events.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.ui.adapter.MyStatusPagerAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.fragment.FollowFragment;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.utils.SensorsTracker;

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

public class ContactsActivity extends BaseActivity {

    /**
     * Intent extra key for the user id that initViewPager passes to both fragments; without the
     * extra, both receive null.
     */
    public static final String a = "io.welvonix.game.ui.activity.user.id";

    @Bind(R.id.tab_main_mi)
    MagicIndicator tabMainMi;
    @Bind(R.id.follow_vp)
    ViewPager followVp;

    private MyStatusPagerAdapter statusPagerAdapter;
    private String userId;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen only hosts the two fragments.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override public void initViews() {
        super.initViews();
        // initIndicator runs first, so the navigator is bound to followVp before the pager
        // receives its adapter.
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        userId = getIntent().getStringExtra(a);
        List<BaseFragment> baseFragments = new ArrayList<>();
        // newInstance gets 1 for page 0 and 0 for page 1; these positions line up with titles 0
        // and 1 in initIndicator.
        baseFragments.add(FollowFragment.newInstance(userId, 1));
        baseFragments.add(FollowFragment.newInstance(userId, 0));
        statusPagerAdapter = new MyStatusPagerAdapter(getSupportFragmentManager(), baseFragments);
        followVp.setAdapter(statusPagerAdapter);
    }

    private void initIndicator() {
        final List<String> titles = new ArrayList<>();
        titles.add("关注");
        titles.add("粉丝");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, not from the pager, so the titles and fragments
                // lists must have the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is gray when idle and black when selected, bold 16sp text with 15dp
                // side padding; tapping it moves followVp to the same index.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(GameApp.getColorById(R.color.global_text_gray));
                colorTransitionPagerTitleView.setSelectedColor(GameApp.getColorById(R.color.global_text_black));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 15d), UIUtil.dip2px(context, 0d),
                        UIUtil.dip2px(context, 15d), UIUtil.dip2px(context, 0d));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        followVp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 15dp by 3dp drawable bar whose leading edge accelerates and trailing edge
                // decelerates (factor 1.6) as it slides between tabs.
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setMode(2);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 3d));
                indicator.setDrawableWidth(UIUtil.dip2px(context, 15d));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setIndicatorDrawable(GameApp.getDrawableById(R.drawable.bg_indicator_primary));
                return indicator;
            }
        });
        tabMainMi.setNavigator(commonNavigator);
        // ViewPagerHelper.bind feeds the pager's scroll and selection events to the indicator,
        // keeping swipes and tab taps in step.
        ViewPagerHelper.bind(tabMainMi, followVp);
    }

    @OnClick({R.id.layout_search, R.id.tv_black_list})
    public void onLayoutClick(View v){
        // The view id picks the screen to open, and each start is followed by its own tracking
        // call.
        switch (v.getId()) {
            case R.id.layout_search:
                // Search is tracked with the label friends_list.
                Intent intent1 = new Intent(this,SearchPersonActivity.class);
                startActivity(intent1);

                //统计
                SensorsTracker.trackClickSearch("friends_list");
            break;
            case R.id.tv_black_list:
                Intent intent = new Intent(this, BlackListActivity.class);
                startActivity(intent);
                //统计
                SensorsTracker.trackPvBlacklist();
                break;
        }
    }
}
