/*
 * Builds the five tab fragments in the same order as TABS and keeps the pager and the bottom bar
 * in step both ways: a bar tap moves the pager, and a page change marks the bar. The unread badge
 * reads its number from GlobalState. The NotificationPresenter callback, the login events and
 * onResume all end in initMessage or in a fresh unread request. Login and logout events restart or
 * clear this state.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.fragment.HomeFragment;
import io.welvonix.game.ui.fragment.KeyboardFragment;
import io.welvonix.game.ui.fragment.MsgFragment;
import io.welvonix.game.ui.fragment.SharpContainerFragment;
import io.welvonix.game.ui.fragment.UserInfoFragment;
import io.welvonix.game.ui.presenter.MainPresenter;
import io.welvonix.game.ui.presenter.NotificationPresenter;
import io.welvonix.game.view.IMainView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: home, sharp, keyboard, message and mine tabs in a pager with a bottom bar. A tap
 * on the tab already shown tells its fragment; the extra go_keyboard=1 opens the keyboard tab; the
 * message tab shows the unread notification count.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {
    /**
     * Index i here must match fragment i in the pager, RESELECTED[i] and KEYBOARD_TAB. Reordering
     * one means reordering all of them.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_sharp, R.id.main_tab_keyboard,
            R.id.main_tab_msg, R.id.main_tab_mine};
    /** What a tap on the tab already shown posts, by tab; the mine tab has none. */
    private static final String[] RESELECTED = {
            "io.welvonix.game.model.event.tab.event.home.choose.refresh",
            "io.welvonix.game.model.event.tab.event.sharp.choose.refresh",
            "io.welvonix.game.model.event.tab.event.message.bottom.keyboard",
            "io.welvonix.game.model.event.tab.event.message.bottom.tab_message",
            null};
    /**
     * The position of KeyboardFragment in the fragment list built in initViews.
     */
    private static final int KEYBOARD_TAB = 2;
    private ViewPager pager;
    private TextView msgBadge;
    private NotificationPresenter notifications;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initViews() {
        pager = (ViewPager) findViewById(R.id.main_vp);
        msgBadge = (TextView) findViewById(R.id.main_msg_badge);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(SharpContainerFragment.newInstance());
        fragments.add(new KeyboardFragment());
        fragments.add(MsgFragment.newInstance());
        fragments.add(new UserInfoFragment());
        pager.setAdapter(new MainTabAdapter(fragments, getSupportFragmentManager()));
        // A limit equal to the page count keeps all five fragments alive, so switching tabs never
        // recreates them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // The loop index is copied into a final local so the click lambda can capture it.
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(v -> onTabClick(tab));
        }
        // The pager starts on page 0 without calling onPageSelected, so the first tab is marked by
        // hand.
        markTab(0);
        // This runs after the listener is added, so a go_keyboard jump also marks the keyboard
        // tab.
        openRequestedTab(getIntent());
        presenter.getUnReadMessage();
        // onResume calls loadUnreadCount on this field, so it must be set here before the first
        // resume.
        notifications = new NotificationPresenter(this::initMessage);
        addPresenter(notifications);
        notifications.registerRongYun();
    }

    /** Back on the main screen (from the notifications, say): the unread count, which the messages tab follows, is read again. */
    @Override
    protected void onResume() {
        super.onResume();
        notifications.loadUnreadCount();
    }

    private void onTabClick(int tab) {
        // A tap on another tab jumps there without animation and lets onPageSelected mark it. A
        // tap on the shown tab posts its RESELECTED intent, except on mine, whose entry is null.
        if (tab != pager.getCurrentItem()) {
            pager.setCurrentItem(tab, false);
        } else if (RESELECTED[tab] != null) {
            EventBus.getDefault().post(new TabBottomEvent(RESELECTED[tab]));
        }
    }

    private void markTab(int position) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
        }
    }

    private void openRequestedTab(Intent intent) {
        if (intent.getIntExtra("go_keyboard", 0) == 1) {
            pager.setCurrentItem(KEYBOARD_TAB, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means later getIntent calls see its extras rather than the launch
        // intent's.
        setIntent(intent);
        openRequestedTab(intent);
    }

    /** The main screen is the task's root: an edge swipe does not close it. */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initMessage() {
        // With a count of 3 the badge shows "3" and is visible; with 0 it is hidden.
        int count = GlobalState.getCurrentPage();
        msgBadge.setText(String.valueOf(count));
        msgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(TabBottomEvent event) {
        // Every other TabBottomEvent intent is ignored, including the reselect intents this
        // activity posts.
        if ("io.welvonix.game.model.event.tab.event.message.do.init.msg".equals(event.intent)) {
            presenter.getUnReadMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event.intent) {
            // On login the unread count is fetched again and the chat listener registered again.
            case "io.welvonix.game.model.event.login.event.IN":
                presenter.getUnReadMessage();
                notifications.registerRongYun();
                break;
            // On logout the count is zeroed first, so initMessage hides the badge.
            case "io.welvonix.game.model.event.login.event.OUT":
                GlobalState.setCurrentPage(0);
                initMessage();
                break;
        }
    }
}
