/*
 * Exercises the search screen's keyboard and user tabs against the test server. Before each test a
 * user logs in and the activity is built. Helpers find a tab's fragment in the support fragment
 * manager, look up views in it, type into the search view without submitting, and read a tip's
 * words from its first child. The tests wait for the list, the tag list or a tip to show, then
 * check its contents, what a click starts, and that a blank query sends nothing. One test swaps
 * the keyboard page's presenter so the topic answer can be handed in after the keyboards.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.ui.fragment.SearchKeyboardFragment;
import io.welvonix.game.ui.fragment.SearchUserFragment;
import io.welvonix.game.ui.presenter.KeyboardSearchPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The search screen's two tabs ask the server for keyboards and for users. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private SearchActivity activity;

    @Before
    public void openScreen() {
        web.login("Me");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the class, and fails the test when none is attached
     * yet.
     */
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View tab(Class<? extends Fragment> type, int id) {
        return page(type).getView().findViewById(id);
    }

    /**
     * Passing false sets the text without submitting, so any search must be started by the text
     * change itself.
     */
    private void type(String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, false);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** The words a tip shows. */
    private static String tip(View v) {
        // Assumes the tip is a ViewGroup whose first child is the TextView holding its words.
        return ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
    }

    @Test
    public void bothTabsShowWhatTheServerFinds() throws Exception {
        type("聊天");
        RecyclerView keyboards = (RecyclerView) tab(SearchKeyboardFragment.class, R.id.list_rv);
        // Both checks are needed: the list container must be shown and at least one row laid out.
        waitFor(() -> shown(tab(SearchKeyboardFragment.class, R.id.list_srf)) && keyboards.getChildCount() > 0);
        TextView title = keyboards.getChildAt(0).findViewById(R.id.tv_keyboard_title);
        assertEquals("聊天键盘", title.getText().toString());
        keyboards.getChildAt(0).performClick();
        // A found keyboard opens its detail screen.
        assertEquals(KeyboardDesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsonObject alice = new JsonObject();
        alice.addProperty("name", "Alice");
        // The user row is written straight into the server store before switching to the user tab.
        web.server.store.table("users").insert(alice);
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
        type("ali");
        RecyclerView users = (RecyclerView) tab(SearchUserFragment.class, R.id.recyclerView);
        waitFor(() -> shown(tab(SearchUserFragment.class, R.id.list_srf)) && users.getAdapter().getItemCount() > 0);
        assertTrue(users.getAdapter().getItemCount() <= 2); // Alice, and a footer at most
    }

    @Test
    public void noResultShowsTheEmptyTip() throws Exception {
        type("没有这个键盘");
        waitFor(() -> shown(tab(SearchKeyboardFragment.class, R.id.layout_search_tip_empty)));
        assertEquals("没有找到相关的键盘或主题哦~", tip(tab(SearchKeyboardFragment.class, R.id.layout_search_tip_empty)));

        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
        type("nobody");
        waitFor(() -> shown(tab(SearchUserFragment.class, R.id.layout_search_tip_empty)));
        assertEquals("没有找到相关的用户哦~", tip(tab(SearchUserFragment.class, R.id.layout_search_tip_empty)));
    }

    @Test
    public void keyboardsFoundStayWhenTheEmptyTopicAnswerComesSecond() throws Exception {
        SearchKeyboardFragment page = page(SearchKeyboardFragment.class);
        // The topic request is held back; its answer is handed in after the keyboards have come.
        ReflectionHelpers.setField(page, "presenter", new KeyboardSearchPresenter(page) {
            @Override
            public void loadTags(String key) {
            }
        });
        type("默认");
        RecyclerView keyboards = (RecyclerView) tab(SearchKeyboardFragment.class, R.id.list_rv);
        waitFor(() -> shown(tab(SearchKeyboardFragment.class, R.id.list_srf)) && keyboards.getChildCount() > 0);
        // The real topic answer is fetched synchronously through the blocking first call and must
        // be empty for this query.
        List<FKeyboardTag> topics = RetrofitClient.getDefaultClient().getApiService().getKeyboardTags("默认").toBlocking().first();
        assertTrue(topics.isEmpty());
        // An empty topic answer arriving after the keyboards must neither hide the list nor show
        // the empty tip.
        page.showTags(topics);
        assertTrue(shown(tab(SearchKeyboardFragment.class, R.id.list_srf)));
        assertFalse(shown(tab(SearchKeyboardFragment.class, R.id.layout_search_tip_empty)));
    }

    @Test
    public void aTopicMatchedByNoKeyboardShowsItsTagWhichOpensItsKeyboards() throws Exception {
        type("日常");
        RecyclerView tags = (RecyclerView) tab(SearchKeyboardFragment.class, R.id.list_tag_rv);
        // no keyboard: the list goes; the topic's tag stays in sight
        waitFor(() -> !shown(tab(SearchKeyboardFragment.class, R.id.list_srf)) && tags.isShown() && tags.getChildCount() > 0);
        assertEquals("# 日常聊天", ((TextView) tags.getChildAt(0).findViewById(R.id.tag_tv)).getText().toString());
        // Clicking a tag opens that topic's keyboard list screen.
        tags.getChildAt(0).performClick();
        assertEquals(KeyboardTagListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyQueryIsNotSentAndShowsTheDefaultTip() throws Exception {
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(1);
        type("me");
        RecyclerView users = (RecyclerView) tab(SearchUserFragment.class, R.id.recyclerView);
        // A first real search completes before the server stops, so the blank query afterwards has
        // shown results to clear.
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        web.server.stop(); // a request now would fail and show an error
        // Whitespace-only text counts as an empty query.
        type("   ");
        waitFor(() -> shown(tab(SearchUserFragment.class, R.id.layout_search_tip_default)));
        // Another 500 ms of looper time lets any delayed work run, so the default tip must still
        // show, the list must be gone and no toast may have appeared.
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(shown(tab(SearchUserFragment.class, R.id.layout_search_tip_default)));
        assertEquals("搜索用户", tip(tab(SearchUserFragment.class, R.id.layout_search_tip_default)));
        assertEquals(View.GONE, tab(SearchUserFragment.class, R.id.list_srf).getVisibility());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
