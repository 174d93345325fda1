/*
 * Drives the app end to end against the test server. A logged-in user opens the sharp tab of the
 * main screen and taps a named game in the recommendations grid. The editor activity that this
 * starts is built from the captured intent. The test then plays the picture picker's part by
 * handing back a one-item result, opens the rank dialog once the game's segment has loaded, and
 * saves. Finally it reads the server's game_stats table to check that a single row was stored with
 * the rank and one uploaded picture.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.fragment.GameChooseListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A recommended game of the sharp tab opens the game editor: a picture and a rank from the game's
 * segment are saved as the user's stats of that game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAddActivityTest {
    /**
     * Decoded once when the class loads; these bytes are written to a temporary file whose path is
     * handed back as the picked picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Rule
    public TestServer web = new TestServer();

    /**
     * Runs every task queued on the main looper, so work that a click posts (a dialog, a started
     * activity) has happened before the next step looks for it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecommendedGameSavedWithPictureAndRankIsTheUsersGame() throws Exception {
        // The id returned for the logged-in user is what the game_stats rows are filtered by at
        // the end.
        long me = web.login("alice");
        // Granted before any screen is built, so permission checks made while picking a picture
        // find them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_sharp).performClick();
        // The adapter's page at index 1 is taken as the sharp tab's fragment; its list fragment is
        // added later, hence the wait that follows.
        Fragment tab = ((MainTabAdapter) ((ViewPager) main.findViewById(R.id.main_vp)).getAdapter()).getItem(1);
        TestServer.waitFor(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GameChooseListFragment));
        // The first child fragment is taken to be the list fragment just waited for.
        RecyclerView list = (RecyclerView) tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_rv);
        // the recommendations row: a grid of the games, the most played first
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && ((RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_choose_rv)).getChildCount() == 4);
        RecyclerView grid = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.game_choose_rv);
        // Every tile is checked and the last one whose name matches is kept; if none matches, name
        // stays null and the click below throws, failing the test.
        TextView name = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView n = (TextView) grid.getChildAt(i).findViewById(R.id.game_name_tv);
            if ("英雄联盟".equals(n.getText().toString())) {
                name = n;
            }
        }
        name.performClick();
        // Consumes the intent the tap started, so the editor is built with the same extras the app
        // put on it.
        Intent open = shadowOf(main).getNextStartedActivity();
        GameAddActivity add = Robolectric.buildActivity(GameAddActivity.class, open).setup().get();

        add.findViewById(R.id.add_game_pic_fl).performClick();
        idle();
        // Idling first lets the frame's click start the picker; the recorded request pairs the
        // picker's intent with its request code, which receiveResult needs to route the result
        // back.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCompressPath(picture.getAbsolutePath());
        media.setPictureType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the editor's onActivityResult with RESULT_OK and the one-item list, as the picker
        // would on return.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        // the rank picker offers the game's segment once it has loaded
        int shown = ShadowDialog.getShownDialogs().size();
        // Each poll clicks the rank field again and idles; a dialog only counts once the
        // shown-dialog count grows past the value taken beforehand, so a dialog shown earlier
        // can't satisfy the wait.
        TestServer.waitFor(() -> {
            add.findViewById(R.id.add_game_grade_tv).performClick();
            idle();
            return ShadowDialog.getShownDialogs().size() > shown;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog as shown, without choosing another entry, must apply the rank to
        // the field before it is read.
        idle();
        assertEquals("青铜", ((TextView) add.findViewById(R.id.add_game_grade_tv)).getText().toString());
        add.findViewById(R.id.add_game_save_tv).performClick();

        // The store is read only after the editor finishes, which the save click leads to.
        TestServer.waitFor(add::isFinishing);
        List<JsonObject> stats;
        // The rows are collected while holding the store's monitor and checked after it is
        // released.
        synchronized (web.server.store) {
            stats = web.server.store.table("game_stats").where(s -> s.get("user_id").getAsLong() == me);
        }
        // Exactly one row for this user: the tapped game, stored as id "4", with the chosen rank
        // as the first stats entry and one upload URL for the one picture sent.
        assertEquals(1, stats.size());
        assertEquals("4", stats.get(0).get("game_id").getAsString());
        assertEquals("青铜", stats.get(0).getAsJsonArray("game_stats").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, stats.get(0).getAsJsonObject("game_data").getAsJsonArray("upload_urls").size());
    }
}
