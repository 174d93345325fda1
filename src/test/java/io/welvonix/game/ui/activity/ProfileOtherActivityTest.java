package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.utils.UserSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another user's profile opened from an avatar shows that user; following them reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOtherActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private ActivityController<ProfileOtherActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void profileShowsTheUserAndFollowingReachesTheServer() throws Exception {
        long other = web.user("Alice");
        long me = web.login("Me");

        // As from an avatar: the router opens the other user's profile.
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), String.valueOf(other));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileOtherActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ProfileOtherActivity.class, intent).setup();
        ProfileOtherActivity activity = controller.get();

        TextView name = (TextView) activity.findViewById(R.id.activity_other_profile_name_tv);
        waitFor(() -> "Alice".contentEquals(name.getText()));

        activity.findViewById(R.id.activity_other_profile_follow_iv).performClick();
        waitFor(() -> !web.server.store.table("follows").all().isEmpty());
        JsonObject follow = web.server.store.table("follows").all().get(0);
        assertEquals(me, follow.get("follower").getAsLong());
        assertEquals(other, follow.get("followee").getAsLong());
        // The visit was recorded for the visitors page of the user seen.
        waitFor(() -> !web.server.store.table("visits").all().isEmpty());
        assertEquals(other, web.server.store.table("visits").all().get(0).get("user_id").getAsLong());
    }

    @Test
    public void ownIdOpensMyProfile() {
        UserSession.setUserId("7");
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), "7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("MyProfileActivity"));
    }
}
