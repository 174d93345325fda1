/*
 * Drives the sharp tab of the main screen under Robolectric against a per-test TestServer, whose
 * store the tests seed and check directly. Every direct read or write of that store is done while
 * holding the store's monitor. sharpTab builds the splash screen, waits for the cached tab setup
 * and only then builds MainActivity. child, tapGame, word and players then find child fragments
 * and RecyclerView rows, so each test can act on screen and wait for the server-side effect.
 */
package io.welvonix.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.Sharp;
import io.welvonix.game.ui.activity.FilterActivity;
import io.welvonix.game.ui.activity.LoginDialogActivity;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.activity.SplashActivity;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The sharp tab: with no game added it offers the games; a game added there opens the sparring list
 * of the players of games, which the filter screen narrows.
 */
@RunWith(RobolectricTestRunner.class)
public class SharpContainerFragmentTest {
    /**
     * JUnit makes a new instance of this class for each test method, so each test gets its own
     * TestServer and store.
     */
    @Rule
    public TestServer web = new TestServer();

    /**
     * Seeds one user row, then a user_games row that links the new id to gameId. It returns the id
     * that the insert assigned. Gender is stored as the given int; the first test relies on 1
     * being the value the male filter choice keeps and 2 one it drops.
     */
    private long player(String name, int gender, String gameId) {
        Store store = web.server.store;
        synchronized (store) {
            JsonObject user = new JsonObject();
            user.addProperty("name", name);
            user.addProperty("gender", gender);
            long id = store.table("users").insert(user).get("id").getAsLong();
            JsonObject game = new JsonObject();
            game.addProperty("user_id", id);
            game.addProperty("game_id", gameId);
            game.addProperty("created_at", store.now());
            store.table("user_games").insert(game);
            return id;
        }
    }

    /**
     * Counts user_games rows for the user; the tests poll it to see a tap reach the server, not
     * just change the screen.
     */
    private int games(long userId) {
        synchronized (web.server.store) {
            return web.server.store.table("user_games").where(g -> g.get("user_id").getAsLong() == userId).size();
        }
    }

    /** The main screen after the start has cached the tabs, on its sharp tab. */
    private SharpContainerFragment sharpTab() throws Exception {
        // The splash screen must run first: the cached tab setup is read when MainActivity is
        // built, so waiting for the cache to mention v1/people keeps the sharp tab from being
        // built without it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitFor(() -> CacheUtils.getString("io.welvonix.game.cache.sharp.tab").contains("v1/people"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_sharp).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
        // Pager index 1 is taken as the sharp tab, matching the tab clicked just above.
        return (SharpContainerFragment) ((MainTabAdapter) pager.getAdapter()).getItem(1);
    }

    /**
     * Waits until a child fragment of the type exists, then returns the first match. null is only
     * reached if that fragment went away between the wait and the loop.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) throws Exception {
        TestServer.waitFor(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The chooser and the sparring list both keep their rows in R.id.list_rv, so one helper serves
     * both.
     */
    private static BaseRVAdapter list(Fragment f) {
        return (BaseRVAdapter) ((RecyclerView) f.getView().findViewById(R.id.list_rv)).getAdapter();
    }

    /**
     * Only Game rows count, so header or other row types are skipped. -1 means no row has that
     * name yet, which is why tapGame waits for a result of 0 or more.
     */
    private static int position(BaseRVAdapter adapter, String gameName) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Game && gameName.equals(((Game) adapter.getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the add/remove button of a game's row as shown on screen. */
    private static void tapGame(Fragment f, String gameName) throws Exception {
        // The rows may load after the fragment shows, hence the first wait.
        BaseRVAdapter adapter = list(f);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.list_rv);
        TestServer.waitFor(() -> position(adapter, gameName) >= 0);
        int at = position(adapter, gameName);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and its holder awaited before the click.
        rv.scrollToPosition(at);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(at) != null);
        rv.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_game_list_add_del_iv).performClick();
    }

    /** The word the game's row shows with its add/remove button. */
    private static String word(Fragment f, String gameName) {
        // This does no waiting: it assumes tapGame has already brought the row on screen.
        // Otherwise position gives -1 or the holder is null, and the call throws.
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.list_rv);
        View row = rv.findViewHolderForAdapterPosition(position(list(f), gameName)).itemView;
        return ((TextView) row.findViewById(R.id.item_game_list_add_del_tv)).getText().toString();
    }

    /**
     * Keeps the list order and any repeats, which lets the paging test detect the same player
     * loaded twice.
     */
    private static List<String> players(BaseRVAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Sharp) {
                names.add(((Sharp) adapter.getItem(i)).user.name);
            }
        }
        return names;
    }

    @Test
    public void aGameAddedOpensTheSparringListWhichTheFilterNarrows() throws Exception {
        // alice is the viewer; bob and carol play different games and differ in gender, so only
        // the gender filter tells them apart.
        long me = web.login("alice");
        player("bob", 1, "1");
        player("carol", 2, "2");
        SharpContainerFragment tab = sharpTab();
        GameChooseListFragment choose = child(tab, GameChooseListFragment.class);
        TextView count = (TextView) choose.getView().findViewById(R.id.find_people_num_tv);

        tapGame(choose, "王者荣耀");
        TestServer.waitFor(() -> games(me) == 1);
        // The count view shows how many games alice has added; it must reach 1 before the find
        // button is pressed.
        TestServer.waitFor(() -> "1".equals(count.getText().toString()));
        choose.getView().findViewById(R.id.find_people_btn_tv).performClick();

        SharpFragment sharps = child(tab, SharpFragment.class);
        // Both players are listed even though carol plays another game, and alice herself never
        // is.
        TestServer.waitFor(() -> players(list(sharps)).size() == 2);

        tab.getView().findViewById(R.id.filter_iv).performClick();
        // Robolectric only records the started intent, so the filter screen is built by hand from
        // that same intent.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), open.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, open).setup().get();
        RadioGroup genders = (RadioGroup) filter.findViewById(R.id.container_gender_rg);
        RadioButton male = null;
        // Picks the radio button by its label. If none matches, male stays null and the click
        // throws.
        for (int i = 0; i < genders.getChildCount(); i++) {
            if ("男".equals(((RadioButton) genders.getChildAt(i)).getText().toString())) {
                male = (RadioButton) genders.getChildAt(i);
            }
        }
        male.performClick();
        filter.findViewById(R.id.enter_filter_tv).performClick();

        // Confirming the filter makes the sparring list reload; only bob remains.
        TestServer.waitFor(() -> players(list(sharps)).size() == 1);
        assertEquals("bob", players(list(sharps)).get(0));
    }

    @Test
    public void theSparringListsEndBringsTheNextPlayers() throws Exception {
        long me = web.login("alice");
        // 22 players, enough to need more than one page, so scrolling to the end has something to
        // load.
        for (int i = 0; i < 22; i++) {
            player("p" + i, 1, "1");
        }
        SharpContainerFragment tab = sharpTab();
        GameChooseListFragment choose = child(tab, GameChooseListFragment.class);
        tapGame(choose, "王者荣耀");
        TestServer.waitFor(() -> games(me) == 1);
        choose.getView().findViewById(R.id.find_people_btn_tv).performClick();

        SharpFragment sharps = child(tab, SharpFragment.class);
        TestServer.waitFor(() -> players(list(sharps)).size() >= 10);
        // Size after the first page, so the wait below detects the next page arriving.
        int first = players(list(sharps)).size();
        ((RecyclerView) sharps.getView().findViewById(R.id.list_rv)).smoothScrollBy(0, 100000);
        TestServer.waitFor(() -> players(list(sharps)).size() > first);
        // Together with the next line: 22 distinct names and 22 rows means no player was repeated
        // across pages and none was missing.
        assertEquals(22, new HashSet<>(players(list(sharps))).size());
        assertEquals(22, players(list(sharps)).size());
    }

    @Test
    public void aGameAddedThenRemovedIsGoneFromTheServer() throws Exception {
        long me = web.login("alice");
        SharpContainerFragment tab = sharpTab();
        GameChooseListFragment choose = child(tab, GameChooseListFragment.class);
        TextView count = (TextView) choose.getView().findViewById(R.id.find_people_num_tv);

        tapGame(choose, "荒野行动");
        // Waits for both the server row and the on-screen count, so the label check below reads
        // the updated row.
        TestServer.waitFor(() -> games(me) == 1 && "1".equals(count.getText().toString()));
        assertEquals("移除", word(choose, "荒野行动"));
        tapGame(choose, "荒野行动");
        // Removal must delete the user_games row, bringing both the server count and the shown
        // count back to 0.
        TestServer.waitFor(() -> games(me) == 0 && "0".equals(count.getText().toString()));
        assertEquals("添加", word(choose, "荒野行动"));
        // with no game the button leads nowhere: the games stay shown
        choose.getView().findViewById(R.id.find_people_btn_tv).performClick();
        TestServer.waitFor(() -> true);
        // The game list container still being visible shows the find button did not switch to the
        // sparring list.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.game_list_fl).getVisibility());
    }

    @Test
    public void aSignedOutTapAsksForLoginAndAddsNothing() throws Exception {
        // No login here, so a tap must not reach the server as a real add.
        SharpContainerFragment tab = sharpTab();
        GameChooseListFragment choose = child(tab, GameChooseListFragment.class);

        tapGame(choose, "王者荣耀");
        TestServer.waitFor(() -> true);
        // The login dialog is the next activity started after the tap.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LoginDialogActivity.class.getName(), open.getComponent().getClassName());
        // The store is read under its lock, as in the helpers; an empty user_games table shows
        // nothing was added.
        synchronized (web.server.store) {
            assertEquals(0, web.server.store.table("user_games").all().size());
        }
    }
}
