/*
 * Search screen with a query box over two pager tabs, one for keyboards and one for users, each
 * backed by a fragment. initViews builds the fragment list, the tab strip and the pager, and on
 * each page change it resets the query hint and tracks a tab event. initData sends each query edit
 * through a 200 ms debounce to whichever fragment is current when it arrives. The fragment list is
 * shared state: its order fixes tab positions 0 and 1, the title lookup and the navigator count.
 * So fragments, tabTitles and the switch in onPageSelected must stay in step.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.fragment.SearchKeyboardFragment;
import io.welvonix.game.ui.fragment.SearchUserFragment;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.view.ErrorView;
import io.welvonix.game.weight.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class SearchActivity extends BaseActivity {
    /**
     * Filled once in initViews; each index is a pager position and a tabTitles index.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Bind(R.id.search_view)
    SearchView searchView;
    @Bind(R.id.tab_search)
    MagicIndicator tabSearch;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public void initViews() {
        // An empty or null stored string falls back to the built-in keyboard hint; the same choice
        // is repeated whenever page 0 is selected.
        if (TextUtils.isEmpty(GlobalState.getSixthString())) {
            searchView.setQueryHint("请输入想要搜索的键盘名称、ID或主题名");
        } else {
            searchView.setQueryHint(GlobalState.getSixthString());
        }
        // Reaches the support SearchView's inner text field through the library's id, to set its
        // text to 14sp.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextSize(14);
        fragments.add(SearchKeyboardFragment.newInstance());
        fragments.add(SearchUserFragment.newInstance());
        // Tabs are built after both fragments are added, because the navigator adapter takes its
        // count from fragments.
        initTabs();
        MainTabAdapter adapter = new MainTabAdapter(fragments, getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not rebuild the other one.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.setCurrentItem(0);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If the box held text, clearing it goes through the query listener from initData.
                // An empty query then reaches the newly selected fragment after the debounce.
                searchView.setQuery("", false);
                // Positions other than 0 and 1 match no case and leave the hint as it was.
                switch (position) {
                    case 0:
                        if (TextUtils.isEmpty(GlobalState.getSixthString())) {
                            searchView.setQueryHint("请输入想要搜索的键盘名称、ID或主题名");
                        } else {
                            searchView.setQueryHint(GlobalState.getSixthString());
                        }
                        SensorsTracker.trackSearchTopbar("keyboard");
                        break;
                    case 1:
                        searchView.setQueryHint("搜索用户");
                        SensorsTracker.trackSearchTopbar("user");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Indexed by tab position; it needs at least as many entries as fragments, or getTitleView
     * runs past its end.
     */
    private String[] tabTitles = {"键盘", "用户"};

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode shares the strip's width among the tabs instead of letting the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(GameApp.getColorById(R.color.global_text_gray));
                simplePagerTitleView.setSelectedColor(GameApp.getColorById(R.color.global_text_black));
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 15), UIUtil.dip2px(context, 0));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpContent.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setMode(2);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 3));
                // Half the screen width matches one of the two equal tabs when the strip spans the
                // screen.
                indicator.setDrawableWidth(DisplayUtils.getScreenWidth(context) / 2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setIndicatorDrawable(GameApp.getDrawableById(R.drawable.bg_indicator_primary));
                return indicator;
            }
        });
        tabSearch.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator; the other direction
        // is handled by each title's click listener.
        ViewPagerHelper.bind(tabSearch, vpContent);
    }

    @Override
    public void initData() {
        PublishSubject<String> subject = PublishSubject.create();

        // Debounced query text is handed to the fragment of the current tab
        addSubscription(subject
                .debounce(200, TimeUnit.MILLISECONDS)
                .switchMap(s -> Observable.just(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onKeywordChanged((String) o);
                    }

                    public void onKeywordChanged(String You) {

                        // The target is looked up when the value is delivered, not when it is
                        // typed. So typing "abc" and swiping to the user tab within 200 ms sends
                        // "abc" to position 1. The cast needs every fragment in the list to
                        // implement ErrorView.
                        int position = vpContent.getCurrentItem();
                        ((ErrorView) fragments.get(position)).showError3(You);
                    }
                }));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's own handling; results come only
                // from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change is pushed after trimOrEmpty, empty ones included, so clearing the
                // box also reaches the current fragment.
                newText = StringUtils2.trimOrEmpty(newText);
                subject.onNext(newText);
                return false;
            }
        });
    }

    @OnClick(R.id.search_cancel_tv)
    public void onViewClicked() {
        // Cancel leaves the screen the same way as the back key.
        onBackPressed();
    }
}
