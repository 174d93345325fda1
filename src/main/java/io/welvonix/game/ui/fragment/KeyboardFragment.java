/*
 * Hosts the keyboard home screen: a ViewPager with one RecommendFragment page per Channel, a
 * MagicIndicator tab strip, a search bar, shortcut buttons and a new/hot sort toggle. loadData
 * sizes the two shortcut images, then fills channels from the cache, or on a cache miss leaves the
 * pager to be built when showChannels delivers them. channels and fragments are read by index from
 * the adapter, the tab titles and the page listener, and fragments is built from channels in the
 * same order. Presenter callbacks set the search bar text and the red dot, while EventBus tab
 * events and the sort toggle forward to the pages through onItemRemoved.
 */
package io.welvonix.game.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.view.ChannelView;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.ui.presenter.KeyboardPresenter;
import io.welvonix.game.ui.activity.MyKeyboardActivity;
import io.welvonix.game.ui.activity.SearchActivity;
import io.welvonix.game.ui.activity.SkinActivity;
import io.welvonix.game.ui.adapter.ChannelAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.CommonPagerIndicator;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.ScaleTransitionPagerTitleView;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChannelView so the presenter can push channels, messages and update status back into
 * this screen.
 */
public class KeyboardFragment extends BaseFragment<KeyboardPresenter> implements ChannelView {
    /**
     * These view fields are filled during bind and nulled on unbind, so they are usable only while
     * the fragment's view exists.
     */
    @Bind(R.id.vp_content)
    ViewPager mViewPager;
    @Bind(R.id.search_content_tv)
    TextView searchContentTV;
    @Bind(R.id.tab_keyboard)
    MagicIndicator mTabKeyboard;
    /**
     * Red dot on the my-keyboard button, shown by setSelected when the presenter reports a
     * positive count.
     */
    @Bind(R.id.view_red_point)
    View viewRedPoint;
    @Bind(R.id.tv_type_new)
    TextView tvTypeNew;
    @Bind(R.id.tv_type_hot)
    TextView tvTypeHot;
    @Bind(R.id.emotion_picture_iv)
    ImageView mEmotionPictureIv;
    @Bind(R.id.keyboard_skin_iv)
    ImageView mKeyboardSkinIv;
    private List<BannersDetailData> banners = new ArrayList<>();
    /**
     * 0 means hot order and 1 means newest order, matching the "hot" and "time" labels tracked in
     * onChangeOrder; it starts at 0.
     */
    private int sortOrder;
    /**
     * Tab source, appended to by loadCachedChannels and showChannels and never cleared.
     */
    private List<Channel> channels = new ArrayList<>();
    /**
     * Holds one RecommendFragment per channel in channel order, so a tab or page index picks its
     * fragment directly.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected KeyboardPresenter createPresenter() {
        return new KeyboardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyboard;
    }

    @Override
    protected void loadData() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmotionPictureIv.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mEmotionPictureIv.getLayoutParams();
        // Width is 97/375 of the screen width in integer math; on a 1080 px wide screen that is
        // 1080*97/375 = 279 px.
        layoutParams.width = DisplayUtils.getScreenWidth(activity) *97/375;
        // Height keeps the 97:58 proportion of the width: 279*58/97 = 166 px for the example
        // above.
        layoutParams.height = layoutParams.width * 58 /97;
        mEmotionPictureIv.setLayoutParams(layoutParams);

        // The skin image gets the same width and height as the emotion image.
        layoutParams2.width = layoutParams.width;
        layoutParams2.height = layoutParams.height;
        mKeyboardSkinIv.setLayoutParams(layoutParams2);
        loadCachedChannels();
        // These presenter loads run whether or not the channels came from the cache.
        presenter.loadKeyboards(UserSession.getUserId(), 1, 199, getContext());
        presenter.loadSearchData();
    }

    /**
     * Builds pages, tab titles and the adapter from the current channels, so it must run after
     * channels has been filled, because every count comes from that list.
     */
    private void initViewPager() {
        createFragments();
        initMagicIndicator();
        final ChannelAdapter adapter = new ChannelAdapter(fragments, channels, getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // An off-screen limit equal to the channel count keeps every page's fragment alive once
        // created, so swiping back does not rebuild it.
        mViewPager.setOffscreenPageLimit(channels.size());
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected channel's name for tracking; position indexes channels, so
                // it matches the tab shown.
                SensorsTracker.trackKeyboardTopbar(channels.get(position).name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Errors are ignored and the screen keeps whatever it already shows.
     */
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showMessage(String msg) {
        searchContentTV.setText(msg);
    }

    @Override
    public void setSelected(int payload) {
        // Any positive payload shows the red dot; zero or a negative value hides it with
        // INVISIBLE, which keeps its layout space.
        if (payload > 0) {
            viewRedPoint.setVisibility(View.VISIBLE);
        } else {
            viewRedPoint.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Appends rather than replaces, then builds the pager from the whole list.
        this.channels.addAll(channels);
        initViewPager();
    }

    private void loadCachedChannels() {
        // The cached channel list is stored as JSON under this key.
        String cachedData = CacheUtils.getString("io.welvonix.game.cache.keyboard.tab");
        // The anonymous TypeToken subclass keeps the generic List<Channel> type, so Gson builds
        // Channel objects instead of maps.
        List<Channel> cachedChannels = new Gson().fromJson(cachedData, new TypeToken<List<Channel>>() {
        }.getType());
        // A null or empty cached list counts as a miss.
        if (cachedChannels != null && cachedChannels.size() > 0) {
            this.channels.addAll(cachedChannels);
            initViewPager();
        } else {
            // On a cache miss the pager is not built here; it waits until channels arrive through
            // showChannels.
            presenter.loadChannels();
        }
    }

    private void createFragments() {
        for (Channel item : channels) {
            // Each page is a RecommendFragment for its channel, appended in channel order.
            fragments.add(RecommendFragment.newInstance(item));
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Count and titles are read from channels each time the navigator asks.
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
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 10), UIUtil.dip2px(context, 0));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so tab titles are 16 sp.
                simplePagerTitleView.setTextSize(2, 16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the page and asks that page's fragment to
                        // refresh; the cast holds because createFragments adds only
                        // RecommendFragment pages.
                        mViewPager.setCurrentItem(index);
                        ((RecommendFragment) fragments.get(index)).refreshIfReady();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                // The indicator is a 15 x 3 dp drawable that accelerates away from the old tab and
                // decelerates into the new one.
                indicator.setMode(2);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 3d));
                indicator.setDrawableWidth(UIUtil.dip2px(context, 15));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setIndicatorDrawable(GameApp.getDrawableById(R.drawable.bg_indicator_primary));
                return indicator;
            }
        });
        mTabKeyboard.setNavigator(commonNavigator);
        // Links the tab strip to the pager so swipes move the indicator and the selected title.
        ViewPagerHelper.bind(mTabKeyboard, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update status is requested on each resume, but only when a login token is present.
        if (!TextUtils.isEmpty(UserSession.getToken()))
           refreshChannels();
    }

    private void refreshChannels() {
        presenter.loadUpdateStatus();
    }

    @OnClick({R.id.emotion_picture_iv, R.id.keyboard_skin_iv, R.id.layout_search, R.id.iv_my_keyboard, R.id.tv_keyboard_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_keyboard: //跳转自定义界面
                // Opening the my-keyboard screen while the red dot is showing also clears the
                // update status through the presenter.
                if (viewRedPoint.getVisibility() == View.VISIBLE) {
                    presenter.clearUpdateStatus();
                }
                startActivity(new Intent(getContext(), MyKeyboardActivity.class));
                break;
            case R.id.layout_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                SensorsTracker.trackClickSearch("keyboard");
                break;
            case R.id.keyboard_skin_iv:
                openSkinWithPermission();
                break;
            case R.id.tv_keyboard_change:
                SensorsTracker.trackChangeInputMethod();
                // isFind stays true until an enabled input method from this app's package is seen,
                // so true ends up meaning none was found.
                boolean isFind = true;
                List<InputMethodInfo> mInputMethodProperties = ((InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();

                for (InputMethodInfo imi : mInputMethodProperties) {
                    // If this app's input method is enabled, the system picker is shown so the
                    // user can switch to it.
                    if (UiUtils.getContext().getPackageName().equals(imi.getPackageName())) {
                        ((InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                        isFind = false;
                    }
                }
                if (isFind) {
                    // Otherwise the input method settings screen is opened so it can be enabled
                    // there; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not
                    // an activity.
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UiUtils.getContext().startActivity(intent);
                }
                break;
            case R.id.emotion_picture_iv: //跳转表情包
                SensorsTracker.trackManageEmoticon("app");
                Navigator.openEmotionPicture(activity);
                break;
        }
    }

    @SuppressLint("CheckResult")
    protected void openSkinWithPermission() {
        // requestEach emits one Permission per requested name; each is mapped to its granted flag
        // and reduce ANDs them together, so a single refusal makes the result false.
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap((Permission permission) -> Observable.just(permission.granted))
                .reduce((BiFunction<Boolean, Boolean, Boolean>) (aBoolean, aBoolean2) -> aBoolean && aBoolean2)
                .subscribe((Consumer<Boolean>) aBoolean -> {

                    // The skin screen opens only when every requested permission was granted;
                    // otherwise a toast is shown instead.
                    if (aBoolean) {
                        openActivity(SkinActivity.class);
                        SensorsTracker.trackClickSkin();
                    } else {
                        UiUtils.showToast("获取文件读写权限失败,请打开文件读写权限");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabClickEvent(TabBottomEvent tabHomeEvent) {
        // Reacts only to the keyboard bottom-tab intent; the bounds check skips the call while
        // there are no pages, for example before channels load, when the current item is 0 and
        // fragments is empty.
        if (TextUtils.equals("io.welvonix.game.model.event.tab.event.message.bottom.keyboard", tabHomeEvent.intent)
                && mViewPager.getCurrentItem() < fragments.size()) {
            RecommendFragment recommendFragment = (RecommendFragment) fragments.get(mViewPager.getCurrentItem());
            // Sends 0 to the current page only, unlike the sort toggle, which updates every page.
            recommendFragment.onItemRemoved(0);
        }
    }

    @OnClick({R.id.l_new_hot})
    public void onChangeOrder(View view) {
        switch (view.getId()) {
            case R.id.l_new_hot:
                // On top of the binder's debouncing listener, fast repeat taps are dropped here so
                // the order cannot flip twice in quick succession.
                if (!UiUtils.isFastDoubleClick()) {
                    // Starting from 0, the first tap sets 1, highlights new and sends 1 to every
                    // page; the next tap sets 0 again, highlights hot and sends 0.
                    if (sortOrder == 0) {
                        sortOrder = 1;
                        tvTypeHot.setTextColor(GameApp.getColorById(R.color.color_c1c1c1));
                        tvTypeNew.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                        // Every page is told, not just the visible one, so all tabs share the same
                        // order.
                        for (int i = 0; i < fragments.size(); i++) {
                            RecommendFragment recommendFragment = (RecommendFragment) fragments.get(i);
                            recommendFragment.onItemRemoved(1);
                        }
                        SensorsTracker.trackKeyboardSort("time");
                    } else {
                        sortOrder = 0;
                        tvTypeHot.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                        tvTypeNew.setTextColor(GameApp.getColorById(R.color.color_c1c1c1));
                        for (int i = 0; i < fragments.size(); i++) {
                            RecommendFragment recommendFragment = (RecommendFragment) fragments.get(i);
                            recommendFragment.onItemRemoved(0);
                        }
                        SensorsTracker.trackKeyboardSort("hot");
                    }

                }
                break;
        }
    }
}
