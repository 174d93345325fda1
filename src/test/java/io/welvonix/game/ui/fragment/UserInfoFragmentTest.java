/*
 * Robolectric tests of the mine tab, the settings screen and the keyboard settings screen, backed
 * by the TestServer rule and by stored preferences that outlast any one screen within a test.
 * Screens are built through open(), followed with next() and torn down by close(), and start()
 * runs the launcher screen so the server's configuration is kept. The logout and update-check
 * tests compare what the server and the session hold before and after a tap, while the switch
 * tests open a second instance of a screen to show that its state was stored rather than held by
 * the view.
 */
package io.welvonix.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.activity.SettingActivity;
import io.welvonix.game.ui.activity.SettingKeyboardActivity;
import io.welvonix.game.ui.activity.SplashActivity;
import io.welvonix.game.ui.activity.WebPageActivity;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.RedPointPrefs;
import io.welvonix.game.utils.UserSession;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab and its settings: logout ends the session on both sides, the update check offers an
 * update only when the start configuration names a newer version, the terms open in the web page, the
 * cache clears, and the keyboard switches are kept where the input method reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    @Rule
    public TestServer web = new TestServer();
    /**
     * Controllers of every screen a test opened, in opening order, so close() can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            // A screen that has already been destroyed is skipped, since destroying it again would
            // take its lifecycle through the same steps a second time.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only explicit intents are followed here: the class name is read from the intent's
        // component, which every start in these tests sets.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The start from the launcher screen, which keeps the server's configuration (the screen it goes on to is left). */
    private void start() throws Exception {
        Activity splash = open(SplashActivity.class, new Intent());
        TestServer.waitFor(splash::isFinishing);
        shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Each call builds a new screen, so a second call reads the stored state afresh;
     * thePlayAndUpdateSwitchesKeepTheirState depends on that.
     */
    private SettingActivity settings() {
        return open(SettingActivity.class, new Intent());
    }

    @Test
    public void aSignedInUserLogsOutFromTheSettingsOfTheMineTab() throws Exception {
        long me = web.login("alice");
        // The token is saved before logout so the server's mapping for it can be checked
        // afterwards.
        String token = UserSession.getToken();
        MainActivity main = open(MainActivity.class, new Intent());
        // The wait for the IM connection makes the later disconnected assertion show that logout
        // ended it, not that it never started.
        TestServer.waitFor(() -> RongIMClient.getInstance().isConnected());
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_des_rl).getVisibility());
        assertEquals("ID " + UserSession.getUid(), ((TextView) main.findViewById(R.id.user_id_tv)).getText().toString());

        main.findViewById(R.id.user_setting_l).performClick();
        Activity settings = next(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_setting_logout).getVisibility());
        settings.findViewById(R.id.activity_setting_logout).performClick();

        // The settings screen finishing is the signal that logout has run to its end.
        TestServer.waitFor(settings::isFinishing);
        // The server no longer maps the old token to any user, so the session ended on both sides.
        assertNull(web.server.store.userOfToken(token));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(RongIMClient.getInstance().isConnected());
        // Back on the still-open main screen, the mine tab has switched from the user's details to
        // the sign-in prompt.
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_des_rl).getVisibility());
        assertTrue(me > 0);
    }

    /**
     * Writes a visit straight into the store with the store's own current time, so the history
     * pages show it as a fresh visit.
     */
    private void visit(long visitor, long user) {
        JsonObject visit = new JsonObject();
        visit.addProperty("user_id", user);
        visit.addProperty("visitor_id", visitor);
        visit.addProperty("created_at", web.server.store.now());
        web.server.store.table("visits").insert(visit);
    }

    /** The first user's row on the history page the mine tab's entry opens. */
    private View firstHistoryRow(MainActivity main, int entry) throws Exception {
        // The entry is tapped on the main screen and the page it starts is opened; the wait also
        // needs the first row laid out, so its views can be read.
        main.findViewById(entry).performClick();
        RecyclerView list = (RecyclerView) next(main).findViewById(R.id.list_rv);
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() > 0 && adapter.getItem(0) instanceof PostUser
                && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorsAndFootprintsShowWhenAndHowOften() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        // Two visits from bob to alice and one from alice to bob: the visitors page counts bob's
        // two visits, and the footprints page lists bob.
        visit(bob, me);
        visit(bob, me);
        visit(me, bob);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View visitor = firstHistoryRow(main, R.id.user_audience_fl);
        assertEquals("bob", text(visitor, R.id.history_user_name_tv));
        assertEquals("刚刚", text(visitor, R.id.history_time_tv));
        assertEquals("第2次来访", text(visitor, R.id.history_count_tv));

        View footprint = firstHistoryRow(main, R.id.user_foot_fl);
        assertEquals("bob", text(footprint, R.id.history_user_name_tv));
        assertEquals("刚刚", text(footprint, R.id.history_time_tv));
    }

    @Test
    public void logoutSignsOutEvenWhenTheServerCannotBeReached() throws Exception {
        web.login("alice");
        SettingActivity settings = settings();
        // The server address is switched only after the settings screen exists, so the logout
        // request cannot reach the test server and the session must still be cleared locally.
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:9/");
        settings.findViewById(R.id.activity_setting_logout).performClick();
        TestServer.waitFor(settings::isFinishing);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void theUpdateCheckOffersAnUpdateOnlyForAVersionNewerThanTheInstalledOne() throws Exception {
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // The red point is stored as shown before the screen opens, so it is visible at first;
        // running the check hides it.
        RedPointPrefs.setRedPointShown(true);
        SettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_setting_red_point).getVisibility());

        settings.findViewById(R.id.activity_setting_check_update).performClick();
        // With no kept configuration, the check reports the app as current.
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.activity_setting_red_point).getVisibility());
        // The looper is idled between checks so each toast's work is done before the next check
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        start(); // the server's newest version is the installed one
        settings.findViewById(R.id.activity_setting_check_update).performClick();
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // The seed's newest version is raised one above the installed versionCode, and start()
        // fetches it again so the app keeps the new configuration.
        web.server.store.seed.getAsJsonObject("configuration").addProperty("newest_version_code", installed + 1);
        start();
        settings.findViewById(R.id.activity_setting_check_update).performClick();
        // The newer version makes the check take the update path, which ends in a different toast
        // from the up-to-date one.
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTermsOpenInTheWebPage() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.usage_term).performClick();
        Activity page = next(settings);
        assertTrue(page instanceof WebPageActivity);
        // The web page screen's content holds the WebView as its first child.
        WebView view = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://site.example/protocol/index.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // A 4096-byte file in the app's cache directory makes the size shown before clearing
        // differ from the one shown after.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = settings();
        TextView size = (TextView) settings.findViewById(R.id.cache_size);
        // The size is filled in asynchronously, so the check waits until some text is shown.
        TestServer.waitFor(() -> size.getText().length() > 0);
        String before = size.getText().toString();

        settings.findViewById(R.id.clear_cache).performClick();
        TestServer.waitFor(() -> !before.equals(size.getText().toString()));
        assertFalse(cached.exists());
        // After clearing, the text equals a fresh measure from CacheUtils.getCacheSize, so the
        // screen shows the new size and not the old one.
        assertEquals(CacheUtils.getCacheSize(), size.getText().toString());
    }

    @Test
    public void thePlayAndUpdateSwitchesKeepTheirState() {
        SettingActivity settings = settings();
        ((Switch) settings.findViewById(R.id.activity_setting_set_play)).setChecked(true);
        ((Switch) settings.findViewById(R.id.activity_setting_set_update)).setChecked(true);
        // A second screen reads both switches back from storage, so setChecked must already have
        // stored them.
        SettingActivity again = settings();
        assertTrue(((Switch) again.findViewById(R.id.activity_setting_set_play)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.activity_setting_set_update)).isChecked());
    }

    @Test
    public void keyboardSwitchesAreKeptWhereTheInputMethodReadsThem() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.privacy_keyboard_setting).performClick();
        Activity keyboard = next(settings);
        assertTrue(keyboard instanceof SettingKeyboardActivity);
        Switch autoSend = (Switch) keyboard.findViewById(R.id.activity_setting_auto_send);
        // Auto-send starts on; once turned off, the preference reads false even though the default
        // passed to the read is true, which shows the value was written.
        assertTrue(autoSend.isChecked());
        autoSend.setChecked(false);
        assertFalse(PreferenceUtils.getBoolean("isAutoSend", true));
        // The suffix row, its switch ("suffixMe") in it, shows only when the start configuration offers it ("suffix").
        assertEquals(View.GONE, keyboard.findViewById(R.id.activity_setting_layout_suffix).getVisibility());
        // The suffix switch is not shown, because its row is gone.
        assertFalse(keyboard.findViewById(R.id.activity_setting_set_suffix).isShown());

        start();
        // A new screen is needed: the row's visibility is chosen from the configuration the screen
        // finds when it is built.
        Activity again = open(SettingKeyboardActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_setting_layout_suffix).getVisibility());
        assertTrue(again.findViewById(R.id.activity_setting_set_suffix).isShown());
        // The auto-send choice turned off on the first screen is still off on this one.
        assertFalse(((Switch) again.findViewById(R.id.activity_setting_auto_send)).isChecked());
        ((Switch) again.findViewById(R.id.activity_setting_set_suffix)).setChecked(true);
        // Turning the suffix switch on stores true under suffixMe, which reads true over the
        // default of false.
        assertTrue(PreferenceUtils.getBoolean("suffixMe", false));
    }
}
