/*
 * Follows the home tab's game shortcut end to end against the TestServer rule: a logged-in user
 * with a user_games row for game "2" opens AddHuangYeInfoActivity from MainActivity, types an
 * account and binds it, after which the server's game_stats table holds one row for that user. The
 * test's own reads and writes on the store are made while holding the store's lock.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's game shortcut: an account bound to an added game is kept as its stats on the server. */
@RunWith(RobolectricTestRunner.class)
public class AddHuangYeInfoActivityTest {
    @Rule
    public TestServer web = new TestServer();

    private List<JsonObject> stats(long userId) {
        // Held while filtering, so the read cannot overlap writes made under the same lock.
        synchronized (web.server.store) {
            return web.server.store.table("game_stats").where(s -> s.get("user_id").getAsLong() == userId);
        }
    }

    @Test
    public void anAccountBoundFromTheHomeTabIsStoredAsTheGamesStats() throws Exception {
        long me = web.login("alice");
        JsonObject game = new JsonObject();
        game.addProperty("user_id", me);
        game.addProperty("game_id", "2");
        // Inserted before MainActivity starts, so the row is already there when the screen asks
        // for the user's games.
        game.addProperty("created_at", web.server.store.now());
        synchronized (web.server.store) {
            web.server.store.table("user_games").insert(game);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_add_game).performClick();
        // the shortcut opens the game's screen once the user's games have arrived
        Intent[] open = {null};
        // Each try clicks, runs the main thread's queued work and looks for a started activity;
        // waitFor repeats it until one appears.
        TestServer.waitFor(() -> {
            main.findViewById(R.id.iv_add_huangye).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            open[0] = shadowOf(main).getNextStartedActivity();
            return open[0] != null;
        });
        assertEquals(AddHuangYeInfoActivity.class.getName(), open[0].getComponent().getClassName());

        AddHuangYeInfoActivity bind = Robolectric.buildActivity(AddHuangYeInfoActivity.class, open[0]).setup().get();
        ((EditText) bind.findViewById(R.id.et_account)).setText(" player-42 ");
        // The padded " player-42 " must be stored as "player-42" in game_data.game_identify, so
        // the account is trimmed before it is sent.
        bind.findViewById(R.id.btn_bind).performClick();

        // The screen finishing marks the end of the bind; only then is the row checked.
        TestServer.waitFor(bind::isFinishing);
        assertEquals(1, stats(me).size());
        assertEquals("player-42", stats(me).get(0).getAsJsonObject("game_data").get("game_identify").getAsString());
        // After binding, the screen goes on to start a WebPageActivity.
        assertTrue(shadowOf(bind).getNextStartedActivity().getComponent().getClassName().endsWith("WebPageActivity"));
    }
}
