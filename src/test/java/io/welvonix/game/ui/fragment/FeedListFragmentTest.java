/*
 * Opens the real MainActivity through StartRun against a TestServer whose store the tests fill
 * directly, then drives the home tab's feed pages. Each check compares the ids an adapter holds.
 * The helpers find a page among the home fragment's child fragments, a channel title by its text,
 * and a row after scrolling it into view. shownIds reads only FeedInfo items, so other rows are
 * skipped and a FeedInfo with a null id shows up as null. closeAll runs after each test, so
 * screens from one test don't stay open into the next.
 */
package io.welvonix.game.ui.fragment;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.StartRun;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's recommend page lists the server's posts newest first, loads the older ones when
 * scrolled to its end, keeps a like across a pull to refresh, and its "last seen here" row refreshes it;
 * an empty page says so; a re-tapped title or home tab refreshes the page shown; a picture post shows
 * its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListFragmentTest {
    /**
     * A local server that the app's requests reach. Tests insert users and posts into its store
     * and read likes back from it.
     */
    @Rule
    public TestServer web = new TestServer();

    @After
    public void closeScreens() {
        StartRun.closeAll();
    }

    /** The main screen, opened on its home tab. */
    private static HomeFragment home() throws Exception {
        Activity main = StartRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Page 0 of the main pager's adapter is taken as the home tab; the cast fails if it is
        // anything else.
        return (HomeFragment) ((MainTabAdapter) ((ViewPager) main.findViewById(R.id.main_vp)).getAdapter()).getItem(0);
    }

    private static <T extends Fragment> T page(Fragment home, Class<T> type) throws Exception {
        // Waits until a child fragment of that type exists and has a view, then returns the first
        // fragment of that type.
        waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.list_rv);
    }

    /** A channel's title in the home tab's strip. */
    private static View title(View view, String name) {
        // Depth-first search that returns the first TextView whose text equals the name exactly.
        // It returns null if none does, and the caller's click then fails.
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = title(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row at the position as the list shows it. */
    private static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView only has holders for laid-out rows, so the position is scrolled into view
        // before its holder is looked up.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Flings the list to its end, as a finger does, and waits for it to stop. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // The distance is far more than any list here holds, so the scroll ends at the bottom. The
        // wait then holds until the list is idle.
        list.smoothScrollBy(0, 100000);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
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
    public void homePageLoadsOlderPostsOnScrollKeepsALikeAcrossRefreshAndRefreshesFromItsLastSeenRow() throws Exception {
        stubserver.Store store = web.server.store;
        JsonObject user = new JsonObject();
        user.addProperty("name", "Alice");
        long userId = store.table("users").insert(user).get("id").getAsLong();
        List<String> newestFirst = new ArrayList<>();
        // Twelve posts with rising created_at values. Each id is put at the front, so the list
        // ends up newest first, and twelve posts fill one page of ten plus two more.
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
        // Makes the app's keyboard the default input method and the only enabled one before
        // launching.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "io.welvonix.game/.imf.KeyboardIME");
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("io.welvonix.game", "io.welvonix.game.imf.KeyboardIME", "keyboard", null)));
        Activity launcher = StartRun.launch();
        // Opens whatever activity the launcher started next.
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
        // The first load shows the newest ten posts.
        assertEquals(newestFirst.subList(0, 10), shownIds(list));

        // Scrolling to the end asks for more: the two older posts follow, none shown twice.
        scrollToEnd(list);
        waitFor(() -> shownIds(list).size() >= 12);
        assertEquals(newestFirst, shownIds(list));

        // A signed-in user likes the newest post; a pull to refresh shows the newest page once, still liked.
        UserSession.setUserId(String.valueOf(userId));
        UserSession.setToken(store.newToken(userId));
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        // A holder for row 0 is created and bound outside the list, so its like button can be
        // clicked without any scrolling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.praise_pv).performClick();
        assertEquals("已赞", ((TextView) row.itemView.findViewById(R.id.iv_praise_tv)).getText().toString());
        // Polls up to 100 times, 50 ms apart, for the like to reach the server's store.
        for (int i = 0; i < 100 && store.table("likes").all().isEmpty(); i++) {
            StartRun.settle(50);
        }
        assertEquals(newestFirst.get(0), store.table("likes").all().get(0).get("target_id").getAsString());
        // The refresh is called on the page directly, and the test then lets 1.5 seconds of work
        // run.
        page.onPageRefresh(2);
        StartRun.settle(1500);
        assertEquals(newestFirst.subList(0, 10), shownIds(list));
        assertTrue(((FeedInfo) ((BaseRVAdapter) list.getAdapter()).getItem(0)).liked);

        // Past the server's last post the page the first load kept follows its "last seen here" row;
        // a tap on that row shows the newest page again.
        scrollToEnd(list);
        waitFor(() -> shownIds(list).size() == 12);
        scrollToEnd(list);
        // The last-seen row is the only entry that shownIds reports as null.
        waitFor(() -> shownIds(list).contains(null));
        row(list, shownIds(list).indexOf(null)).performClick();
        waitFor(() -> shownIds(list).equals(newestFirst.subList(0, 10)));
    }

    @Test
    public void anEmptyPageSaysSoAndAReTappedTitleOrHomeTabRefreshesThePageShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long alice = web.user("alice");
        long bob = web.login("bob");
        web.follow(bob, alice);
        HomeFragment home = home();
        RecyclerView recommend = list(page(home, FeedListFragment.class));

        // No post yet: the page's one row says so.
        waitFor(() -> recommend.getAdapter().getItemCount() == 1);
        TextView empty = (TextView) row(recommend, 0).findViewById(R.id.item_empty_tv);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The single row is the empty view, and it shows the app's no-more message.
        assertEquals(app.getString(R.string.comm_no_have_more), empty.getText().toString());

        String first = String.valueOf(web.post(alice, "first"));
        // Tapping the title that is already selected refreshes its page, so the new post appears.
        title(home.getView(), "推荐").performClick();
        waitFor(() -> shownIds(recommend).equals(Collections.singletonList(first)));
        String second = String.valueOf(web.post(alice, "second"));
        // Tapping the home tab while it is already shown also refreshes the current page.
        home.getActivity().findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> shownIds(recommend).equals(Arrays.asList(second, first)));

        title(home.getView(), "关注").performClick();
        RecyclerView follows = list(page(home, HomeFollowFragment.class));
        // On the follow page the publish button is visible.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.publish_post_iv).getVisibility());
        waitFor(() -> shownIds(follows).equals(Arrays.asList(second, first)));
        String third = String.valueOf(web.post(alice, "third"));
        title(home.getView(), "关注").performClick();
        waitFor(() -> shownIds(follows).equals(Arrays.asList(third, second, first)));
        String fourth = String.valueOf(web.post(alice, "fourth"));
        home.getActivity().findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> shownIds(follows).equals(Arrays.asList(fourth, third, second, first)));
    }

    @Test
    public void aPicturePostShowsItsPicturesInItsRow() throws Exception {
        JsonObject content = new JsonObject();
        // The picture URLs are stored as bare file names.
        content.add("urls", new com.google.gson.Gson().toJsonTree(Arrays.asList("a.png", "b.png")));
        JsonObject post = new JsonObject();
        post.addProperty("user_id", web.user("alice"));
        post.addProperty("post_type", 1);
        post.add("content", content);
        post.addProperty("created_at", web.server.store.now());
        web.server.store.table("posts").insert(post);

        RecyclerView recommend = list(page(home(), FeedListFragment.class));
        waitFor(() -> shownIds(recommend).size() == 1);
        BaseRVAdapter pictures = (BaseRVAdapter) ((RecyclerView) row(recommend, 0).findViewById(R.id.photolist)).getAdapter();
        assertEquals(2, pictures.getItemCount());
        // The bare names come back resolved against the server's files path.
        assertEquals(web.server.baseUrl() + "files/a.png", ((PicData) pictures.getItem(0)).url);
        assertEquals(web.server.baseUrl() + "files/b.png", ((PicData) pictures.getItem(1)).url);
    }
}
