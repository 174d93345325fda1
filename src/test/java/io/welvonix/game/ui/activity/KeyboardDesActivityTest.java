/*
 * Exercises the keyboard detail screen against a fresh ReplacementServer for each test, built from
 * the default seed. startServer publishes the server's address, inserts a user and logs the app in
 * as that user with a store-issued token, and clears the stored in-use keyboard. stopServer
 * removes the address and stops the server. Each test finds a seeded keyboard by name, opens the
 * detail activity with its id as a string extra, and uses settleUntil or waitFor so the server's
 * answers reach the main thread. Only then does it check views, started intents or the store's
 * rows.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;

/** A keyboard's detail (J09): shown from the server, and "use" adds it to the user's keyboards once. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDesActivityTest {
    /**
     * Replaced in every startServer, so each test sees only its own seed data and writes.
     */
    private ReplacementServer server;
    /**
     * The inserted user's id; refs filters keyboard_refs by it.
     */
    private long me;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        // Port 0 lets the system pick a free port; baseUrl carries whichever one was chosen.
        server.start(0);
        // Cleared again in stopServer, so a later test never reads a stopped server's address.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        JsonObject user = new JsonObject();
        user.addProperty("name", "tester");
        // insert returns the stored row, including the id the store assigned.
        me = server.store.table("users").insert(user).get("id").getAsLong();
        UserSession.setToken(server.store.newToken(me));
        UserSession.setUserId(String.valueOf(me));
        // An empty value leaves no keyboard marked as in use when a test starts.
        PreferenceUtils.putString("keyboardid_v1.5.0", "");
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Alternates draining the main looper with 20 ms sleeps so background replies can post their
     * results, for up to 5000 ms (about 250 passes); a final idle runs anything posted after the
     * last check. It returns quietly on timeout, leaving the following assertion to fail.
     */
    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All rows tying this test's user to the given keyboard; the use test expects the count to
     * stay at 1.
     */
    private List<JsonObject> refs(long keyboard) {
        return server.store.table("keyboard_refs").where(r -> r.get("user_id").getAsLong() == me
                && r.get("keyboard_id").getAsLong() == keyboard);
    }

    @Test
    public void detailShowsTheKeyboardAndUseAddsItToMineOnce() throws Exception {
        // get(0) throws if the seed holds no keyboard of that name.
        JsonObject chat = server.store.table("keyboards").where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0);
        long id = chat.get("id").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardDesActivity.class)
                .putExtra("keyboard.id", String.valueOf(id));
        ActivityController<KeyboardDesActivity> controller =
                Robolectric.buildActivity(KeyboardDesActivity.class, intent).setup();
        KeyboardDesActivity activity = controller.get();
        TextView author = (TextView) activity.findViewById(R.id.activity_keyboard_des_author_tv);
        // A non-empty author line shows the detail has arrived from the server.
        settleUntil(() -> author.getText().length() > 0);
        assertEquals("作者： 官方", author.getText().toString());

        activity.findViewById(R.id.activity_keyboard_des_user_btn_l).performClick();
        // Using the keyboard finishes the detail screen; the wait lets the server's write land
        // before refs is counted.
        settleUntil(() -> activity.isFinishing());
        assertEquals(1, refs(id).size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyKeyboardActivity.class.getName(), next.getComponent().getClassName());

        // Using it again (the same version) adds nothing more.
        PreferenceUtils.putString("keyboardid_v1.5.0", "");
        // Reopening with the same intent, after clearing the in-use value again, checks that a
        // repeat use still finishes the screen without adding a second ref row.
        ActivityController<KeyboardDesActivity> again =
                Robolectric.buildActivity(KeyboardDesActivity.class, intent).setup();
        TextView author2 = (TextView) again.get().findViewById(R.id.activity_keyboard_des_author_tv);
        settleUntil(() -> author2.getText().length() > 0);
        again.get().findViewById(R.id.activity_keyboard_des_user_btn_l).performClick();
        settleUntil(() -> again.get().isFinishing());
        assertEquals(1, refs(id).size());
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void anotherUsersBannedKeyboardOpensTheUnavailableScreen() throws Exception {
        JsonObject chat = server.store.table("keyboards").where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0);
        // The stored row is changed in place, so the server reports this keyboard with status 3.
        chat.addProperty("status", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardDesActivity.class)
                .putExtra("keyboard.id", chat.get("id").getAsString());
        KeyboardDesActivity activity = Robolectric.buildActivity(KeyboardDesActivity.class, intent).setup().get();
        // The detail screen finishes on its own and hands over to the unavailable screen, whose
        // reason text is then checked.
        settleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardUnavailableActivity.class.getName(), next.getComponent().getClassName());
        TextView reason = (TextView) Robolectric.buildActivity(KeyboardUnavailableActivity.class, next).setup().get()
                .findViewById(R.id.keyboard_unavailable_tv);
        assertEquals("该键盘因违规已被封禁", reason.getText().toString());
    }

    /** The text of the list's first row, once the list has laid it out in its own height. */
    private static String rowText(RecyclerView list) throws InterruptedException {
        // Waits on laid-out children rather than adapter items, since the row's view is read right
        // after.
        waitFor(() -> list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_keyboard_des_content_tv)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as StartRun's
    public void theCommentsAndStatementsShowInTheirLists() throws Exception {
        long id = server.store.table("keyboards").where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0)
                .get("id").getAsLong();
        // One row per table, both with status 1 and the current store time, linked to the keyboard
        // and this user; the comment and the commit get different texts, so each list's first row
        // can be told apart.
        for (String table : new String[]{"keyboard_comments", "keyboard_commits"}) {
            JsonObject row = new JsonObject();
            row.addProperty("keyboard_id", id);
            row.addProperty("user_id", me);
            row.addProperty("content", table.equals("keyboard_comments") ? "好用" : "集合打龙");
            row.addProperty("status", 1);
            row.addProperty("created_at", server.store.now());
            server.store.table(table).insert(row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardDesActivity.class)
                .putExtra("keyboard.id", String.valueOf(id));
        KeyboardDesActivity activity = Robolectric.buildActivity(KeyboardDesActivity.class, intent).setup().get();
        assertEquals("好用", rowText(activity.findViewById(R.id.activity_keyboard_des_comment_recycler)));

        // Switching to the message tab brings up the second list, whose first row must be the
        // commit.
        activity.findViewById(R.id.activity_keyboard_des_message_tv).performClick();
        assertEquals("集合打龙", rowText(activity.findViewById(R.id.activity_keyboard_des_recycler)));
    }
}
