/*
 * Checks that MyKeyboardActivity's add button creates a keyboard owned by the signed-in user on a
 * local ReplacementServer and starts the editor for it. startServer seeds the server, points the
 * app at it, inserts a user and signs that user in, so each test starts signed in. settleUntil
 * alternates main-looper idling with short sleeps until a condition holds or five seconds pass.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/** One's own keyboards (J10): the add button makes a keyboard on the server and opens its editor. */
@RunWith(RobolectricTestRunner.class)
public class MyKeyboardActivityTest {
    private ReplacementServer server;
    /**
     * Id of the user startServer signs in. Keyboards are matched to it by user_id.
     */
    private long me;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        JsonObject user = new JsonObject();
        user.addProperty("name", "maker");
        // Inserted straight into the store. The returned row carries the id the table assigned.
        me = server.store.table("users").insert(user).get("id").getAsLong();
        UserSession.setToken(server.store.newToken(me));
        UserSession.setUserId(String.valueOf(me));
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Does not fail on timeout. It stops after five seconds and idles once more, and the test's
     * own assertions then report what is missing.
     */
    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addButtonCreatesAKeyboardOfTheUserAndOpensItsEditor() throws Exception {
        MyKeyboardActivity activity = Robolectric.buildActivity(MyKeyboardActivity.class).setup().get();
        settleUntil(() -> activity.findViewById(R.id.img_add_keyboard) != null);
        activity.findViewById(R.id.img_add_keyboard).performClick();
        // Both must be seen: the user's keyboard row on the server and a started intent. peek
        // leaves the intent in place for getNextStartedActivity below.
        settleUntil(() -> !server.store.table("keyboards").where(k -> k.get("user_id").getAsLong() == me).isEmpty()
                && shadowOf(activity).peekNextStartedActivity() != null);

        List<JsonObject> mine = server.store.table("keyboards").where(k -> k.get("user_id").getAsLong() == me);
        // Exactly one keyboard, so a single click did not create two.
        assertEquals(1, mine.size());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals("io.welvonix.game.ui.activity.EditKeyboardActivity", editor.getComponent().getClassName());
        // The editor gets the new keyboard's id as a string extra under this key.
        assertEquals(mine.get(0).get("id").getAsString(), editor.getStringExtra("keyboard.detail.activity.id"));
    }
}
