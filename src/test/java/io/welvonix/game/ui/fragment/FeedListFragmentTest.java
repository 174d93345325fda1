package io.welvonix.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.StartRun;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's recommend page lists the server's posts newest first, loads the older ones after them,
 * and keeps a like across a pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListFragmentTest {
    @Before
    public void startServer() throws Exception {
        StartRun.startServer();
    }

    @After
    public void stopServer() {
        StartRun.closeAll();
        UserSession.logout2();
        StartRun.stopServer();
    }

    private static stubserver.ReplacementServer server() throws Exception {
        java.lang.reflect.Field f = StartRun.class.getDeclaredField("server");
        f.setAccessible(true);
        return (stubserver.ReplacementServer) f.get(null);
    }

    private static List<String> shownIds(RecyclerView list) {
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FeedInfo) {
                ids.add(((FeedInfo) item).id);
            }
        }
        return ids;
    }

    @Test
    public void homePageListsPostsLoadsOlderOnesAndKeepsALikeAcrossRefresh() throws Exception {
        stubserver.Store store = server().store;
        JsonObject user = new JsonObject();
        user.addProperty("name", "Alice");
        long userId = store.table("users").insert(user).get("id").getAsLong();
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("user_id", userId);
            post.addProperty("post_type", 3);
            JsonObject content = new JsonObject();
            content.addProperty("text", "post " + i);
            post.add("content", content);
            post.addProperty("created_at", 1000 + i);
            newestFirst.add(0, store.table("posts").insert(post).get("id").getAsString());
        }

        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "io.welvonix.game/.imf.KeyboardIME");
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("io.welvonix.game", "io.welvonix.game.imf.KeyboardIME", "keyboard", null)));
        Activity launcher = StartRun.launch();
        Activity main = StartRun.open(StartRun.nextStarted(launcher));
        StartRun.settle(2000);

        ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
        Fragment home = ((MainTabAdapter) pager.getAdapter()).getItem(0);
        FeedListFragment page = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (page == null && f instanceof FeedListFragment) {
                page = (FeedListFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_rv);
        assertEquals(newestFirst.subList(0, 10), shownIds(list));

        // Scrolling to the end asks for more: the two older posts follow, none shown twice.
        page.onPageLoad(1);
        StartRun.settle(1500);
        assertEquals(newestFirst, shownIds(list));

        // A signed-in user likes the newest post; a pull to refresh shows the newest page once, still liked.
        UserSession.setUserId(String.valueOf(userId));
        UserSession.setToken(store.newToken(userId));
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.praise_pv).performClick();
        for (int i = 0; i < 100 && store.table("likes").all().isEmpty(); i++) {
            StartRun.settle(50);
        }
        assertEquals(newestFirst.get(0), store.table("likes").all().get(0).get("target_id").getAsString());
        page.onPageRefresh(2);
        StartRun.settle(1500);
        assertEquals(newestFirst.subList(0, 10), shownIds(list));
        assertTrue(((FeedInfo) ((BaseRVAdapter) list.getAdapter()).getItem(0)).liked);
    }
}
