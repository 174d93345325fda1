/*
 * Opens profiles the way the app's router does: each started intent is captured from the shadows
 * and built into an activity by a controller kept for teardown. The tests wait for the server's
 * answers to reach the views, then compare what is displayed or stored. They cover the name and
 * its placement, the follow and visit rows, the follow and fan counts, and the lists on the follow
 * screen. A last test checks that routing to the session's own id goes to the own-profile screen
 * instead.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.adapter.MyStatusPagerAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * Every controller built by open is kept here and destroyed in teardown, in build order.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the captured intent targets a different component than the class about to
        // be built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** As from an avatar: the router opens the user's profile, shown once the user has come. */
    private ProfileOtherActivity openProfile(long user) throws InterruptedException {
        // The router is called with the application context, so its started intent is read back
        // from the application shadow.
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), String.valueOf(user));
        ProfileOtherActivity activity = open(ProfileOtherActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView name = (TextView) activity.findViewById(R.id.activity_other_profile_name_tv);
        // The name is filled in only after the user arrives from the server.
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }


    /** The names on the follow screen's page the profile's row opens. */
    private List<String> listOpenedBy(Activity profile, int row) throws Exception {
        // A zero-height row has not been laid out, so clicking it would test a row that cannot be
        // seen.
        assertTrue(profile.findViewById(row).getHeight() > 0);
        profile.findViewById(row).performClick();
        FollowActivity follows = open(FollowActivity.class, shadowOf(profile).getNextStartedActivity());
        ViewPager pager = (ViewPager) follows.findViewById(R.id.follow_vp);
        // The page read is the pager's current item, the one the clicked row selected.
        View page = ((MyStatusPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        BaseRVAdapter list = (BaseRVAdapter) ((RecyclerView) page.findViewById(R.id.list_rv)).getAdapter();
        List<String> names = new ArrayList<>();
        // Each pass rebuilds the list from scratch, skipping items that are not PostUser, and the
        // wait ends once any name is present.
        waitFor(() -> {
            names.clear();
            for (int i = 0; i < list.getItemCount(); i++) {
                if (list.getItem(i) instanceof PostUser) {
                    names.add(((PostUser) list.getItem(i)).name);
                }
            }
            return !names.isEmpty();
        });
        return names;
    }

    @Test
    public void profileShowsTheUserAndFollowingReachesTheServer() throws Exception {
        // A second user is created first; the logged-in user's id is then expected as the
        // follower.
        long other = web.user("Alice");
        long me = web.login("Me");

        ProfileOtherActivity activity = openProfile(other);
        TextView name = (TextView) activity.findViewById(R.id.activity_other_profile_name_tv);
        assertEquals("Alice", name.getText().toString());
        // The cover banner leaves room for the profile under it, within the window.
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue(name.getHeight() > 0);
        assertTrue(at[1] + name.getHeight() <= activity.getWindow().getDecorView().getHeight());

        activity.findViewById(R.id.activity_other_profile_follow_iv).performClick();
        // The follow request completes asynchronously, so the table is polled.
        waitFor(() -> !web.server.store.table("follows").all().isEmpty());
        JsonObject follow = web.server.store.table("follows").all().get(0);
        assertEquals(me, follow.get("follower").getAsLong());
        assertEquals(other, follow.get("followee").getAsLong());
        // The visit was recorded for the visitors page of the user seen.
        waitFor(() -> !web.server.store.table("visits").all().isEmpty());
        assertEquals(other, web.server.store.table("visits").all().get(0).get("user_id").getAsLong());
    }

    @Test
    public void followsAndFansAreCountedAndListedApart() throws Exception {
        long alice = web.user("Alice");
        // The profile user gets one follower and two followees, so the counts must read 2 follows
        // and 1 fan.
        web.follow(web.user("Bob"), alice);
        web.follow(alice, web.user("Carol"));
        web.follow(alice, web.user("Dave"));
        web.login("Me");

        ProfileOtherActivity profile = openProfile(alice);
        TextView follows = (TextView) profile.findViewById(R.id.activity_other_profile_follow_count_tv);
        TextView fans = (TextView) profile.findViewById(R.id.activity_other_profile_fans_count_tv);
        waitFor(() -> follows.getText().length() > 0 && fans.getText().length() > 0);
        assertEquals("2", follows.getText().toString());
        assertEquals("1", fans.getText().toString());

        // The followees are expected in reverse order of following: the later follow is listed
        // first.
        assertEquals(Arrays.asList("Dave", "Carol"), listOpenedBy(profile, R.id.other_profile_follow_ll));
        assertEquals(Arrays.asList("Bob"), listOpenedBy(profile, R.id.other_profile_fans_ll));
    }

    @Test
    public void ownIdOpensMyProfile() {
        // When the session id equals the requested id, the router starts the own-profile screen
        // rather than the other-user one.
        UserSession.setUserId("7");
        io.welvonix.game.utils.Navigator.openUserProfile(RuntimeEnvironment.getApplication(), "7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("MyProfileActivity"));
    }
}
