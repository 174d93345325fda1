package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.UserSession;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;

/** Another user's profile opened from an avatar shows that user; following them reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOtherActivityTest {
    private ReplacementServer server;
    private ActivityController<ProfileOtherActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserSession.logout2();
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    private long user(String name) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        return server.store.table("users").insert(user).get("id").getAsLong();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void profileShowsTheUserAndFollowingReachesTheServer() throws Exception {
        long me = user("Me");
        long other = user("Alice");
        UserSession.setUserId(String.valueOf(me));
        UserSession.setToken(server.store.newToken(me));

        // As from an avatar: the router opens the other user's profile.
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), String.valueOf(other));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileOtherActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ProfileOtherActivity.class, intent).setup();
        ProfileOtherActivity activity = controller.get();

        TextView name = (TextView) activity.findViewById(R.id.activity_other_profile_name_tv);
        waitFor(() -> "Alice".contentEquals(name.getText()));

        activity.findViewById(R.id.activity_other_profile_follow_iv).performClick();
        waitFor(() -> !server.store.table("follows").all().isEmpty());
        JsonObject follow = server.store.table("follows").all().get(0);
        assertEquals(me, follow.get("follower").getAsLong());
        assertEquals(other, follow.get("followee").getAsLong());
        // The visit was recorded for the visitors page of the user seen.
        waitFor(() -> !server.store.table("visits").all().isEmpty());
        assertEquals(other, server.store.table("visits").all().get(0).get("user_id").getAsLong());
    }

    @Test
    public void ownIdOpensMyProfile() {
        UserSession.setUserId("7");
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), "7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("MyProfileActivity"));
    }
}
