/*
 * Robolectric tests that drive the messages tab and its chats against the TestServer rule, then
 * check both what the screens show and what the server's store tables hold. Each test signs a user
 * in on the server, builds screens through open(), which records every controller so close() can
 * tear them all down afterwards, and follows each navigation step with next(), which builds
 * whichever activity the previous one last started. Network and IM work finish off the main
 * thread, so every check that depends on them polls with TestServer.waitFor instead of asserting
 * at once. Tests that need the start configuration run start() first; before that, screens act as
 * if no configuration was received.
 */
package io.welvonix.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.activity.BlackListActivity;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.activity.SplashActivity;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages tab: a chat started from a profile is listed with its last message, notifications are
 * marked read when shown and the tab's count follows, the blacklist set in a chat's details is the one the
 * blacklist screen lists, and the feedback helper and first greetings come from the start configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    /**
     * A fresh server per test: web.login and web.user return the new accounts' numeric ids, and
     * web.server.store exposes the tables the assertions read.
     */
    @Rule
    public TestServer web = new TestServer();
    /**
     * Kept in opening order, so opened.get(0) is the first screen a test opened;
     * myMessagesShownAreMarkedReadAndTheUnreadCountDrops relies on that to reach the main screen's
     * controller.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Queued main-looper work runs first, so callbacks the test triggered complete before
        // their activities are destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist and its resume-time loading has begun when it is returned.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The main screen, signed in, with the IM connected for the user. */
    private MainActivity main(long me) throws Exception {
        // web.login has already stored the session, so the main screen connects the IM client; the
        // wait ends only when the client is connected as this user, whose IM id is the numeric uid
        // as text.
        MainActivity main = open(MainActivity.class, new Intent());
        TestServer.waitFor(() -> RongIMClient.getInstance().isConnected()
                && String.valueOf(me).equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    /** The start from the launcher screen, which keeps the server's configuration (the screen it goes on to is left). */
    private void start() throws Exception {
        Activity splash = open(SplashActivity.class, new Intent());
        // The splash screen finishes after it has fetched the configuration and started the next
        // screen; until then the configuration is not kept.
        TestServer.waitFor(splash::isFinishing);
        // The started intent is taken off the splash's queue without being built, so only the kept
        // configuration carries over into the test.
        shadowOf(splash).getNextStartedActivity();
    }

    /** The screen the activity started last, opened. */
    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so consecutive next() calls on the
        // same activity open consecutive starts rather than the same one twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Explicit intents name their class directly; implicit ones, such as a conversation row's
        // link, are resolved through the package manager to the activity declared for them.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // The original intent is passed on, so the built activity sees the same extras and data it
        // would receive on a device.
        return open(Class.forName(name).asSubclass(Activity.class), intent);
    }

    private static ListView conversationList(MainActivity main) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.layout_msg_container);
        // The message container fragment's root holds the unread line at child 0 and the
        // conversation list at child 1, and both helpers depend on that order.
        return (ListView) ((ViewGroup) list.getView()).getChildAt(1);
    }

    private static TextView unreadLine(MainActivity main) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.layout_msg_container);
        return (TextView) ((ViewGroup) list.getView()).getChildAt(0);
    }

    @Test
    public void aMessageSentInAChatIsListedInItsConversationOnTheMessagesTab() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        MainActivity main = main(me);
        // Tapping the tab commits the fragment asynchronously, which is why the next line waits
        // for it before any chat is opened.
        main.findViewById(R.id.main_tab_msg).performClick();
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_msg_container) != null);

        // The same call with 0 as its last argument is the sparring-card path in
        // aFirstChatFromASparringCardGreetsWithAGreetingOfTheStartConfiguration.
        io.welvonix.game.utils.Navigator.openChat(main, String.valueOf(bob), "bob", 1); // the profile's chat button
        Activity chat = next(main);
        assertEquals("bob", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // bob is not followed yet: the chat offers 关注, which follows him.
        View followBar = chat.findViewById(R.id.layout_follow_tips);
        TestServer.waitFor(() -> followBar.getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.follow_fv).performClick();
        // Success is read from the server: a follows row with alice as follower and bob as
        // followee.
        TestServer.waitFor(() -> !web.server.store.table("follows").where(f -> f.get("follower").getAsLong() == me
                && f.get("followee").getAsLong() == bob).isEmpty());
        RongExtension input = (RongExtension) chat.findViewById(R.id.rc_extension);
        input.getInputEditText().setText("hi bob");
        // The message goes out through the IM client, and the conversation list on the main
        // screen, still open behind the chat, picks it up.
        input.getSendButton().performClick();

        ListView list = conversationList(main);
        // Exactly one conversation: the follow action did not add a second row.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        UIConversation row = (UIConversation) list.getAdapter().getItem(0);
        assertEquals(String.valueOf(bob), row.getConversationTargetId());
        assertEquals("hi bob", row.getConversationContent());

        // A tap on the row opens the chat again, by its rong:// link, with the message in it.
        list.performItemClick(list, 0, 0);
        // The row's intent carries no class name, so next() resolves it by its link; the chat
        // screen hosts the IM conversation fragment under R.id.conversation.
        FragmentActivity again = (FragmentActivity) next(main);
        ListView messages = (ListView) ((ViewGroup) again.getSupportFragmentManager()
                .findFragmentById(R.id.conversation).getView()).getChildAt(0);
        assertEquals("hi bob", ((io.rong.imlib.model.Message) messages.getAdapter().getItem(0)).getContent().getContent());
    }

    @Test
    public void myMessagesShownAreMarkedReadAndTheUnreadCountDrops() throws Exception {
        long me = web.login("alice");
        // bob is a new account, signed up as the server makes one: with its default avatar
        PostUser bob = RetrofitClient.getDefaultClient().getApiService().loginByAuth(1, "bob", "bob-uid", "", "").toBlocking().first();
        long post = web.post(me, "my post");
        // A comment by bob on alice's post becomes one unread notification, which the unread line
        // then shows as a count of 1.
        web.server.store.table("comments").insert(web.comment(post, Long.parseLong(bob.id), "nice", 1));
        MainActivity main = main(me);
        main.findViewById(R.id.main_tab_msg).performClick();
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_msg_container) != null
                && "未读消息 1".equals(unreadLine(main).getText().toString()));

        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.user_msg_tv).performClick();
        // The main screen was the first one opened, so this pauses it as leaving the foreground
        // would; its resume further down is what makes it count again.
        ActivityController<?> mainScreen = opened.get(0).pause();
        FragmentActivity mine = (FragmentActivity) next(main);
        RecyclerView rows = (RecyclerView) mine.getSupportFragmentManager().findFragmentById(R.id.base_content_fl)
                .getView().findViewById(R.id.list_rv);
        // The list fills asynchronously, so the wait also checks that its first item is the
        // notification and not some other row type.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0
                && ((BaseRVAdapter) rows.getAdapter()).getItem(0) instanceof NotificationContainer);
        NotificationContainer shown = (NotificationContainer) ((BaseRVAdapter) rows.getAdapter()).getItem(0);
        assertEquals("nice", shown.notification.content);
        // shown as a comment by bob, with his avatar, which the server serves
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bob", ((TextView) row.findViewById(R.id.notification_des_tv)).getText().toString());
        // A positive height shows that the row was laid out and not collapsed.
        assertTrue(row.getHeight() > 0);
        // The avatar URL is fetched over HTTP; a non-null image means the server returned data
        // ImageIO can decode.
        assertNotNull(javax.imageio.ImageIO.read(new java.net.URL(shown.notification.creator.avatar_url)));
        // Only being shown marks the notification read; nothing in this test asks for it.
        TestServer.waitFor(() -> web.server.store.table("notifications").all().get(0).get("read").getAsBoolean());

        // back on the main screen, the messages tab no longer counts them
        mainScreen.resume();
        TestServer.waitFor(() -> unreadLine(main).getVisibility() == View.GONE);
    }

    /** The details of a chat with bob, from the chat's more button. */
    private Activity chatDetails(MainActivity main, long bob) throws Exception {
        io.welvonix.game.utils.Navigator.openChat(main, String.valueOf(bob), "bob", 1);
        Activity chat = next(main);
        // The details screen is opened from the chat's more button, so it is the chat's started
        // intent that is followed, not the main screen's.
        chat.findViewById(R.id.iv_more).performClick();
        return next(chat);
    }

    @Test
    public void aUserBlacklistedInTheChatDetailsIsListedOnTheBlacklistScreenUntilTakenOff() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        MainActivity main = main(me);
        Activity details = chatDetails(main, bob);
        Switch black = (Switch) details.findViewById(R.id.switch_black);
        // The name appears once the details have loaded; reading the switch before that could see
        // a value that had not been set yet.
        TestServer.waitFor(() -> ((TextView) details.findViewById(R.id.user_name_tv)).getText().toString().equals("bob"));
        assertFalse(black.isChecked());

        black.performClick();
        // Toggling the switch writes to the server, and the wait ends when exactly one blacklist
        // row exists.
        TestServer.waitFor(() -> web.server.store.table("blacklist").all().size() == 1);
        assertEquals(bob, web.server.store.table("blacklist").all().get(0).get("blocked_id").getAsLong());

        BlackListActivity list = open(BlackListActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_rv);
        TestServer.waitFor(() -> ((BaseRVAdapter) rows.getAdapter()).getItemCount() > 0
                && ((BaseRVAdapter) rows.getAdapter()).getItem(0) instanceof io.welvonix.game.model.entity.PostUser);
        BaseRVAdapter adapter = (BaseRVAdapter) rows.getAdapter();
        // The holder is created and bound by hand, so the row's views exist without waiting for a
        // layout pass of the RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        CheckBox box = (CheckBox) row.itemView.findViewById(R.id.black_btn_cb);
        // Every listed user starts checked; unchecking the box takes the user off, which empties
        // the server's table.
        assertTrue(box.isChecked());
        box.performClick();
        TestServer.waitFor(() -> web.server.store.table("blacklist").all().isEmpty());
    }

    @Test
    public void aReportFromTheChatDetailsIsSentOnlyWhenConfirmed() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        MainActivity main = main(me);
        Activity details = chatDetails(main, bob);

        ViewGroup report = (ViewGroup) details.findViewById(R.id.layout_report);
        assertEquals("举报", ((TextView) report.getChildAt(0)).getText().toString());
        // A positive height shows that the report row is laid out and can take the click.
        assertTrue(report.getHeight() > 0);
        report.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        details.findViewById(R.id.layout_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> !web.server.store.table("reports").all().isEmpty());
        assertEquals(1, web.server.store.table("reports").all().size());
        // The report's target is bob, stored as his id in text form.
        assertEquals(String.valueOf(bob), web.server.store.table("reports").all().get(0).get("target_id").getAsString());
    }

    @Test
    public void theFeedbackChatOpensWithTheHelperOfTheStartConfiguration() throws Exception {
        long me = web.login("alice");
        MainActivity main = main(me);
        main.findViewById(R.id.main_tab_msg).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_feed_back).performClick();
        // Before start() there is no kept configuration, so the feedback button only shows this
        // toast and starts no screen.
        TestServer.waitFor(() -> "服务器出小差了～".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        start();
        main.findViewById(R.id.tv_feed_back).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take and open it.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity chat = next(main);
        // The helper's id comes from the seeded configuration's feedback_id and reaches the chat
        // as the targetId query parameter of the intent's data.
        assertEquals(web.server.store.seed("configuration").getAsJsonObject().get("feedback_id").getAsString(),
                chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("66小助手", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        RongExtension input = (RongExtension) chat.findViewById(R.id.rc_extension);
        input.getInputEditText().setText("the keyboard lags");
        input.getSendButton().performClick();
        // The feedback chat's message shows as the only conversation on the messages tab.
        TestServer.waitFor(() -> conversationList(main).getAdapter().getCount() == 1);
        assertEquals("the keyboard lags", ((UIConversation) conversationList(main).getAdapter().getItem(0)).getConversationContent());
    }

    @Test
    public void aFirstChatFromASparringCardGreetsWithAGreetingOfTheStartConfiguration() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        // start() runs before the main screen opens, so the greetings are already kept when the
        // chat is started.
        start();
        MainActivity main = main(me);
        main.findViewById(R.id.main_tab_msg).performClick();
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_msg_container) != null);

        io.welvonix.game.utils.Navigator.openChat(main, String.valueOf(bob), "bob", 0); // a sparring card's chat button
        // The chat is opened only for its effect: a first chat from this path sends a greeting,
        // which then appears as the conversation's last message.
        next(main);
        ListView list = conversationList(main);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        String greeting = ((UIConversation) list.getAdapter().getItem(0)).getConversationContent();
        List<String> greetings = new ArrayList<>();
        web.server.store.seed("configuration").getAsJsonObject().getAsJsonArray("send_msgs").forEach(g -> greetings.add(g.getAsString()));
        // Which greeting is sent is not fixed, so the check is membership in the seeded send_msgs
        // list, with the greeting itself as the failure message.
        assertTrue(greeting, greetings.contains(greeting));
    }
}
