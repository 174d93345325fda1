/*
 * Tests the sticker presenter against a ReplacementServer started on a free port for each test,
 * with a user added directly to its store and that user's token placed in UserSession. The
 * presenter reports through an anonymous EmoticonDataView that appends every pack it shows to
 * shown, so the tests wait on the size of that list, one entry per round trip; any message passed
 * to showMessage fails the test. The second test copies the skin resources first, then builds the
 * input method service and opens its sticker panel to read the first tab's text and colour.
 * waitFor pumps the main looper between short sleeps, because replies come back on the main
 * thread.
 */
package io.welvonix.game.ui.keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.imf.KeyboardIME;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.view.keyboard.EmoticonDataView;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/**
 * The user's stickers are added, sorted and deleted on the server, and a reload shows that order;
 * the keyboard's sticker panel shows the chosen pack.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {
    private ReplacementServer server;
    /**
     * One entry per showEmoticon call, in call order; the tests index into it by the number of
     * calls made so far.
     */
    private final List<KeyboardEmoticon> shown = new ArrayList<>();

    private final EmoticonDataView view = new EmoticonDataView() {
        @Override
        public void showEmoticon(KeyboardEmoticon emoticon) {
            shown.add(emoticon);
        }

        @Override
        public void clearChosen() {
        }

        @Override
        public void showMessage(String message) {
            // Any error the presenter reports fails the test straight away, with the presenter's
            // message.
            throw new AssertionError(message);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        // Port 0 lets the server take a free port, and baseUrl() then gives the address the app is
        // pointed at.
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        JsonObject user = new JsonObject();
        user.addProperty("name", "alice");
        long id;
        // The store is locked while the user and token are written, since the server's threads use
        // it too.
        synchronized (server.store) {
            id = server.store.table("users").insert(user).get("id").getAsLong();
            UserSession.setToken(server.store.newToken(id));
        }
    }

    @After
    public void stopServer() {
        // The token and the address are cleared so no later test reaches this stopped server.
        UserSession.setToken("");
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Each pass idles the main looper for 20 ms and sleeps for 20 ms, so replies get delivered,
     * and the wait gives up with an error after 20 seconds.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static String urls(KeyboardEmoticon emoticon) {
        StringBuilder out = new StringBuilder();
        for (EmoticonData d : emoticon.data) {
            out.append(d.url).append(' ');
        }
        // The urls are joined with single spaces and the trailing space is trimmed, so a pack
        // reads as one comparable string.
        return out.toString().trim();
    }

    @Test
    public void addedStickersAreSortedAndDeletedAndTheOrderIsKeptOnReload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonPresenter presenter = new EmoticonPresenter(view);

        // Three urls uploaded to pack "1" come back as one shown pack, in upload order.
        presenter.uploadEmoticons(activity, "1", new String[]{"http://cdn/a.gif", "http://cdn/b.gif", "http://cdn/c.gif"});
        waitFor(() -> shown.size() == 1);
        KeyboardEmoticon added = shown.get(0);
        assertEquals("http://cdn/a.gif http://cdn/b.gif http://cdn/c.gif", urls(added));

        String a = added.data.get(0).id;
        String c = added.data.get(2).id;
        // The presenter's names are the first commit's: deleteEmoticons moves to the top, sortEmoticons deletes.
        presenter.deleteEmoticons(activity, "1", new String[]{c, a});
        waitFor(() -> shown.size() == 2);
        // The ids c and a, passed in that order, put c and then a ahead of b.
        assertEquals("http://cdn/c.gif http://cdn/a.gif http://cdn/b.gif", urls(shown.get(1)));

        presenter.sortEmoticons(activity, "1", new String[]{a}, 1);
        waitFor(() -> shown.size() == 3);

        presenter.loadEmoticon(activity, "1");
        waitFor(() -> shown.size() == 4);
        // The final reload shows c then b, and the store holds only those two rows.
        assertEquals("http://cdn/c.gif http://cdn/b.gif", urls(shown.get(3)));
        synchronized (server.store) {
            assertEquals(2, server.store.table("emoticon_data").all().size());
        }
    }

    /** The input method's sticker panel draws the chosen pack in the skin's chosen colours: the default skin's white tag word. */
    @Test
    public void theKeyboardsStickerPanelDrawsTheChosenPackInTheSkinsChosenColours() throws Exception {
        AtomicBoolean copied = new AtomicBoolean();
        // The skin resources must be in place before the keyboard view is built, so the test waits
        // for onSuccess.
        new ResourceDownloader().downloadSkinResources(new FileManager.Callback() {
            @Override
            public void onSuccess() {
                copied.set(true);
            }

            @Override
            public void onFailure(String reason) {
                throw new AssertionError(reason);
            }
        });
        waitFor(copied::get);

        KeyboardIME ime = Robolectric.buildService(KeyboardIME.class).create().get();
        EditorInfo chat = new EditorInfo();
        chat.packageName = "org.example.chat";
        // The editor info is set on the service's field directly, as if a field in a chat app had
        // focus.
        ReflectionHelpers.setField(ime, "mInputEditorInfo", chat);
        View keyboard = ime.onCreateInputView();
        keyboard.findViewById(R.id.service_keyboard_emoj_iv).performClick();
        RecyclerView tabs = keyboard.findViewById(R.id.chooseTabRv);
        waitFor(() -> tabs.getAdapter().getItemCount() == 1);
        // An exact 1080-pixel width and a layout pass create the tab's view holder, which can only
        // then be read.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tabs.layout(0, 0, 1080, tabs.getMeasuredHeight());
        TextView chosen = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tab_iv);
        assertEquals("我的表情", chosen.getText().toString());
        assertEquals(Color.WHITE, chosen.getCurrentTextColor());
    }
}
