/*
 * Runs the sticker-pack screen against the TestServer, whose emoticon_data table the tests read
 * and write directly. Rows are seeded with rising positions and read back sorted by position, the
 * order the grid shows. Every grid lookup first lays the window out at 1080x1920 so the fragment's
 * RecyclerView has bound holders. Tile 0 is always the add tile, so a pack of n stickers shows n +
 * 1 items. The first test enters from the keyboard tab and uploads a picked GIF; the others open
 * the screen directly, and one leaves the user signed out.
 */
package io.welvonix.game.ui.activity.keyboard;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.activity.LoginDialogActivity;
import io.welvonix.game.ui.fragment.KeyboardFragment;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.FileUtils;
import io.welvonix.game.utils.UiUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Managing sticker packs (J12): add, delete and move to the top the user's stickers on the server. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEmoticonActivityTest {
    /** A 1x1 GIF. */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /**
     * Supplies the server and its store; web.login signs a user in and returns that user's id.
     */
    @Rule
    public TestServer web = new TestServer();

    /** The bar's double-click guard keeps its last time in a static field, but Robolectric's clock restarts with each test. */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = UiUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // setLong with a null target works because the field is static; 0 makes the first click of
        // each test count as far from any earlier one.
        last.setLong(null, 0);
    }

    private List<JsonObject> stickers() {
        // Reads under the store's monitor, the same one the insert in sticker takes.
        synchronized (web.server.store) {
            List<JsonObject> rows = web.server.store.table("emoticon_data").all();
            rows.sort((a, b) -> Integer.compare(a.get("position").getAsInt(), b.get("position").getAsInt()));
            return rows;
        }
    }

    private List<String> urls() {
        return stickers().stream().map(r -> r.get("url").getAsString()).collect(Collectors.toList());
    }

    /**
     * Each row's position is the current row count, so seeding a, b and c gives positions 0, 1 and
     * 2 and grid tiles 1, 2 and 3. All rows use emoticon_id "1". Returns the id the table
     * assigned.
     */
    private long sticker(long user, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("emoticon_id", "1");
        row.addProperty("user_id", user);
        row.addProperty("url", url);
        row.addProperty("thumbnail", url);
        row.addProperty("position", stickers().size());
        synchronized (web.server.store) {
            return web.server.store.table("emoticon_data").insert(row).get("id").getAsLong();
        }
    }

    private static KeyboardEmoticonActivity open() throws Exception {
        KeyboardEmoticonActivity activity = Robolectric.buildActivity(KeyboardEmoticonActivity.class).setup().get();
        // Done once the grid has at least the add tile, which also means its adapter is set.
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null && grid(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView grid(FragmentActivity activity) {
        // Lays out the whole window, not just the list, so the fragment's RecyclerView is measured
        // and binds holders.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists counts; until then this returns null and waitFor
            // keeps polling.
            if (f instanceof EmoticonDataFragment && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_emoticon);
            }
        }
        return null;
    }

    /** Taps the grid's tile at position (0 is the "add" tile). */
    private static void tap(FragmentActivity activity, int position) {
        RecyclerView grid = grid(activity);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.emoticon_iv).performClick();
        // Idling runs the work the click posted, such as starting the picker or updating
        // selection.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a bar button, then lets ButterKnife's click debounce re-enable and the double-click guard pass. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aPickedStickerIsAddedThenDeletedOnTheServer() throws Exception {
        // Keeps the signed-in user's id to check the uploaded row's owner.
        long me = web.login("alice");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardFragment tab = new KeyboardFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.emotion_picture_iv).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyboardEmoticonActivity.class.getName(), next.getComponent().getClassName());
        KeyboardEmoticonActivity activity = Robolectric.buildActivity(KeyboardEmoticonActivity.class, next).setup().get();
        // One item means only the add tile, since this user has no stickers yet.
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null && grid(activity).getAdapter().getItemCount() == 1);

        // The add tile, which says so, opens the picker; the picked GIF goes up to the upload host and into the pack.
        assertEquals("添加", ((TextView) grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emoticon_add_tv)).getText().toString());
        tap(activity, 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        File gif = File.createTempFile("sticker", ".gif");
        Files.write(gif.toPath(), GIF);
        LocalMedia media = new LocalMedia();
        media.setPath(gif.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        // Two items appear only after the upload and the server insert have both completed.
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 2);
        assertEquals(1, stickers().size());
        assertEquals(me, stickers().get(0).get("user_id").getAsLong());
        synchronized (web.server.store) {
            // The first file row is the upload. Its key must be the sticker's url, and its base64
            // data must decode to the exact GIF bytes picked.
            JsonObject file = web.server.store.table("files").all().get(0);
            assertEquals(file.get("key").getAsString(), stickers().get(0).get("url").getAsString());
            assertArrayEquals(GIF, Base64.getDecoder().decode(file.get("data").getAsString()));
        }

        // Manage mode shows the manage bar; tile 1 is the new sticker, selected before delete.
        click(activity, R.id.tv_manage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manage_l).getVisibility());
        tap(activity, 1);
        click(activity, R.id.tv_delete);
        // After the delete the grid drops back to the add tile alone, the server row is gone, and
        // manage mode has closed.
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 1);
        assertEquals(0, stickers().size());
        assertEquals(View.GONE, activity.findViewById(R.id.manage_l).getVisibility());
    }

    @Test
    public void stickersMovedToTheTopKeepThatOrderAfterAReload() throws Exception {
        long me = web.login("alice");
        sticker(me, "http://cdn/a.gif");
        sticker(me, "http://cdn/b.gif");
        sticker(me, "http://cdn/c.gif");
        KeyboardEmoticonActivity activity = open();

        // Tiles 3 and 2 hold c and b and are tapped in that order. After to-top the server order
        // is c, b, a, so the tap order sets the new top order.
        click(activity, R.id.tv_manage);
        tap(activity, 3);
        tap(activity, 2);
        click(activity, R.id.tv_to_top);
        waitFor(() -> urls().get(0).equals("http://cdn/c.gif"));
        assertEquals("[http://cdn/c.gif, http://cdn/b.gif, http://cdn/a.gif]", urls().toString());

        // Reopened, the grid shows the server's order and caches it under the key the keyboard's emoji panel reads.
        CacheManager.get(activity).put(FileUtils.getCacheKey("1"), new KeyboardEmoticon());
        KeyboardEmoticonActivity again = open();
        waitFor(() -> ((KeyboardEmoticon) CacheManager.get(again).getAsObject(FileUtils.getCacheKey("1"))).data != null);
        KeyboardEmoticon shown = (KeyboardEmoticon) CacheManager.get(again).getAsObject(FileUtils.getCacheKey("1"));
        assertEquals("http://cdn/c.gif http://cdn/b.gif http://cdn/a.gif",
                shown.data.stream().map(d -> d.url).collect(Collectors.joining(" ")));
    }

    @Test
    public void managingNeedsALogin() throws Exception {
        // No login here. Manage must stay hidden, and the login dialog activity is started through
        // the application instead.
        KeyboardEmoticonActivity activity = open();
        click(activity, R.id.tv_manage);
        assertEquals(View.GONE, activity.findViewById(R.id.manage_l).getVisibility());
        assertEquals(LoginDialogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFullPackOpensNoPicker() throws Exception {
        long me = web.login("alice");
        // 99 stickers plus the add tile make 100 items, the cap named by the toast. Tapping add
        // then starts no picker and only shows that toast.
        for (int i = 0; i < 99; i++) {
            sticker(me, "http://cdn/" + i + ".png");
        }
        KeyboardEmoticonActivity activity = open();
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 100);
        tap(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("最多添加100张表情哦~", ShadowToast.getTextOfLatestToast());
    }
}
