/*
 * Binds stats for game "1" through AddNongyaoInfoActivity, opened from the home tab: the test
 * grants storage and camera permissions, waits for MainActivity's shortcut to start the screen,
 * feeds two screenshots back as the picker's results, checks three positions, types a nick name
 * and confirms. It then reads the TestServer store and expects one game_stats row holding the
 * name, two positions and two upload URLs, plus two rows in files.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;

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

/**
 * The home tab's game shortcut for the game with its own screen: two screenshots, at most two
 * positions and a nick name, stored as the game's stats on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNongyaoInfoActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Rule
    public TestServer web = new TestServer();

    private List<JsonObject> rows(String table) {
        // The read is made under the store's lock.
        synchronized (web.server.store) {
            return web.server.store.table(table).all();
        }
    }

    private static void pick(Activity activity, int button) throws Exception {
        // The button launches the picker for a result; idling the main looper lets that launch run
        // before it is fetched.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A new temporary PNG for each pick, so the two screenshots are separate files.
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setPictureType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the picked list under extra_result_media with RESULT_OK, the way the picker
        // answers; the second idle lets the screen handle the result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenshotsPositionsAndNameBoundFromTheHomeTabAreStored() throws Exception {
        long me = web.login("alice");
        JsonObject game = new JsonObject();
        game.addProperty("user_id", me);
        game.addProperty("game_id", "1");
        game.addProperty("created_at", web.server.store.now());
        synchronized (web.server.store) {
            web.server.store.table("user_games").insert(game);
        }
        // Granted before any screen opens, so checks for these permissions pass while picking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_add_game).performClick();
        Intent[] open = {null};
        // Retried, as in the other shortcut test, until MainActivity starts a screen.
        TestServer.waitFor(() -> {
            main.findViewById(R.id.iv_add_nongyao).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            open[0] = shadowOf(main).getNextStartedActivity();
            return open[0] != null;
        });
        assertEquals(AddNongyaoInfoActivity.class.getName(), open[0].getComponent().getClassName());

        AddNongyaoInfoActivity bind = Robolectric.buildActivity(AddNongyaoInfoActivity.class, open[0]).setup().get();
        // One screenshot for each layout: base info first, then war info.
        pick(bind, R.id.layout_add_base_info);
        pick(bind, R.id.layout_add_war_info);
        LinearLayout positions = (LinearLayout) bind.findViewById(R.id.rg_position);
        // Children 0, 2 and 4 are checked in that order; the limit of two lets only the first two
        // stay checked.
        for (int i : new int[]{0, 2, 4}) {
            ((CheckBox) positions.getChildAt(i)).setChecked(true);
        }
        // at most two positions: the third stays unchecked
        assertFalse(((CheckBox) positions.getChildAt(4)).isChecked());
        ((EditText) bind.findViewById(R.id.et_name)).setText("alice007");
        bind.findViewById(R.id.btn_confirm).performClick();

        TestServer.waitFor(bind::isFinishing);
        List<JsonObject> stats = rows("game_stats");
        assertEquals(1, stats.size());
        JsonObject data = stats.get(0).getAsJsonObject("game_data");
        assertEquals("alice007", data.get("nick_name").getAsString());
        // Checked children 0 and 2 are stored as positions 1 and 3, each index plus one.
        assertEquals("[1,3]", data.get("positions").toString());
        // One URL for each screenshot, and each upload leaves one row in the files table.
        assertEquals(2, data.getAsJsonArray("upload_urls").size());
        assertEquals(2, rows("files").size());
    }
}
