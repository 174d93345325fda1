/*
 * Exercises the keyboard try screen against a fresh ReplacementServer for each test. startServer
 * publishes the server's address, logs in a new user, clears the in-use keyboard and drops the
 * app's cached keyboard copies. The try screen is reached through the detail screen's try button,
 * or opened directly by openTry with a keyboard id. tapSession taps the first phrase key, and
 * chatWords reads back every chat line after the greeting. Two tests first rewrite the seeded
 * keyboard's categories, so the screen shows two categories and a first category with two scenes.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** Trying a keyboard (J13): from the detail's try button, the keyboard's phrase panel sends a phrase into the simulated chat. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTryActivityTest {
    /**
     * New for each test; stopServer clears the address property before stopping it.
     */
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        JsonObject user = new JsonObject();
        user.addProperty("name", "tester");
        long me = server.store.table("users").insert(user).get("id").getAsLong();
        UserSession.setToken(server.store.newToken(me));
        UserSession.setUserId(String.valueOf(me));
        PreferenceUtils.putString("keyboardid_v1.5.0", "");
        // The device's copies of keyboards outlive a test, and every test's server numbers them from 1 again.
        GlobalState.setKeyboardDetail(null);
        ReflectionHelpers.setStaticField(CacheUtils.class, "cache", null);
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Idles the main looper, sleeps 20 ms and repeats for up to 8000 ms, then idles once more; it
     * does not fail on timeout, leaving that to the next assertion.
     */
    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts adapter items, not laid-out children, and gives 0 before an adapter is set, so it can
     * be polled straight after the screen is built.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void aTappedPhraseIsSentIntoTheChat() throws Exception {
        long id = server.store.table("keyboards").where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0).get("id").getAsLong();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeyboardDesActivity.class)
                .putExtra("keyboard.id", String.valueOf(id));
        KeyboardDesActivity detail = Robolectric.buildActivity(KeyboardDesActivity.class, open).setup().get();
        TextView author = (TextView) detail.findViewById(R.id.activity_keyboard_des_author_tv);
        // The try button is pressed only once the detail has loaded, as the author line shows.
        settleUntil(() -> author.getText().length() > 0);
        detail.findViewById(R.id.activity_keyboard_des_try_tv).performClick();
        Intent tryIntent = shadowOf(detail).getNextStartedActivity();
        assertNotNull(tryIntent);
        assertEquals(KeyboardTryActivity.class.getName(), tryIntent.getComponent().getClassName());

        KeyboardTryActivity activity = Robolectric.buildActivity(KeyboardTryActivity.class, tryIntent).setup().get();
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.keyboard_try_chat_list);
        RecyclerView phrases = (RecyclerView) activity.findViewById(R.id.service_keyboard_content_rv);
        // The phrase panel fills from the server asynchronously; this keyboard is expected to have
        // exactly one phrase key.
        settleUntil(() -> count(phrases) > 0);
        assertEquals(1, count(phrases));
        assertEquals(1, count(chat)); // the greeting

        // Measuring, then laying the list out at a fixed 1080×600, makes it bind its rows, so the
        // view holder at position 0 exists to be clicked.
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 600);
        phrases.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Two items means the greeting plus the sent phrase.
        settleUntil(() -> count(chat) == 2);
        assertEquals(2, count(chat));
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 1200);
        // Position 1 is the first line after the greeting.
        TextView sent = (TextView) chat.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_keyboard_try_chat_word_tv);
        assertEquals("早上好", sent.getText().toString());
    }
    /**
     * Skips the detail screen by passing the keyboard id under the try screen's own extra, then
     * waits for its phrase keys and lays the key list out so they can be tapped.
     */
    private KeyboardTryActivity openTry(String name) throws Exception {
        long id = server.store.table("keyboards").where(k -> name.equals(k.get("name").getAsString())).get(0).get("id").getAsLong();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeyboardTryActivity.class)
                .putExtra("keyboard.detail.activity.id", String.valueOf(id));
        KeyboardTryActivity activity = Robolectric.buildActivity(KeyboardTryActivity.class, open).setup().get();
        RecyclerView phrases = (RecyclerView) activity.findViewById(R.id.service_keyboard_content_rv);
        settleUntil(() -> count(phrases) > 0);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 600);
        return activity;
    }

    /**
     * Lays the chat out 4000 px tall so every line gets a view holder, then joins the texts from
     * position 1 on with spaces, leaving out the greeting. With only the greeting it returns an
     * empty string; lines A and B give "A B".
     */
    private static String chatWords(KeyboardTryActivity activity) {
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.keyboard_try_chat_list);
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < count(chat); i++) {
            out.append(((TextView) chat.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_keyboard_try_chat_word_tv)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Lays the keys out again before each tap, as the shown phrase changes after every send, and
     * idles afterwards so the tap is handled and a following tap is accepted.
     */
    private static void tapSession(KeyboardTryActivity activity) {
        RecyclerView phrases = (RecyclerView) activity.findViewById(R.id.service_keyboard_content_rv);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 600);
        phrases.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTapSendsTheSessionsShownPhraseAndShowsTheNextOne() throws Exception {
        KeyboardTryActivity activity = openTry("默认键盘");
        tapSession(activity);
        tapSession(activity);
        tapSession(activity);
        // Three taps on a session of two phrases give the first, the second, then the first again:
        // the shown phrase advances after each send and wraps round.
        assertEquals("大家好 稳住我们能赢 大家好", chatWords(activity));
    }

    @Test
    public void comboModeSendsTheWholeSessionInTurn() throws Exception {
        KeyboardTryActivity activity = openTry("默认键盘");
        ((android.widget.Switch) activity.findViewById(R.id.service_change_quick_switch)).setChecked(true);
        // With combo on, one tap sends the first phrase at once.
        tapSession(activity);
        assertEquals("大家好", chatWords(activity));
        // Advancing the main looper's clock by 2000 ms lets the timed send of the session's next
        // phrase run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertEquals("大家好 稳住我们能赢", chatWords(activity));
    }

    @Test
    public void onlyAKeyboardNotInUseCanBeChosen() throws Exception {
        // Opened while nothing is in use; the in-use value is then set to the chat keyboard's id.
        KeyboardTryActivity other = openTry("默认键盘");
        PreferenceUtils.putString("keyboardid_v1.5.0", String.valueOf(server.store.table("keyboards")
                .where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0).get("id").getAsLong()));
        KeyboardTryActivity inUse = openTry("聊天键盘");
        // Choosing the keyboard already in use leaves its try screen open.
        inUse.findViewById(R.id.keyboard_try_use_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables clicks
        assertFalse(inUse.isFinishing());

        // The other keyboard can be chosen, and choosing it finishes its screen.
        other.findViewById(R.id.keyboard_try_use_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    /** The chat keyboard's try screen, its first category given a second scene and the keyboard a second category. */
    private KeyboardTryActivity openTwoScenesTwoCategories() {
        // Replaces the categories on the stored row, so the server sends this structure. The
        // string relies on Gson's lenient parsing to accept unquoted names and single quotes; each
        // path lists positions down the tree, so '0/1/0' sits under the first category's second
        // scene.
        JsonObject chat = server.store.table("keyboards").where(k -> "聊天键盘".equals(k.get("name").getAsString())).get(0);
        chat.add("categories", new JsonParser().parse("[{id:'9011',name:'问候',sessions:["
                + "{id:'9012',name:'早安',path:'0/0',contents:[{id:'9013',name:'早上好',text:'早上好',path:'0/0/0'}]},"
                + "{id:'9014',name:'晚安',path:'0/1',contents:[{id:'9015',name:'晚安',text:'晚安',path:'0/1/0'}]}]},"
                + "{id:'9016',name:'告别',sessions:[{id:'9017',name:'再见',path:'1/0',contents:[{id:'9018',name:'再见',text:'再见',path:'1/0/0'}]}]}]"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeyboardTryActivity.class)
                .putExtra("keyboard.detail.activity.id", chat.get("id").getAsString());
        // Returns as soon as the screen is set up; callers wait for the lists themselves.
        return Robolectric.buildActivity(KeyboardTryActivity.class, open).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as StartRun's
    public void theSecondSceneKeyIsInSightAndSendsItsPhrase() throws Exception {
        KeyboardTryActivity activity = openTwoScenesTwoCategories();
        RecyclerView keys = (RecyclerView) activity.findViewById(R.id.service_keyboard_content_rv);
        // Two key rows are the two scenes of the first category.
        waitFor(() -> keys.getChildCount() == 2);
        // The second scene's key must end within the list's height on the phone-sized screen, not
        // merely exist out of view.
        assertTrue(keys.getChildAt(1).getBottom() <= keys.getHeight());
        keys.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚安", chatWords(activity));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSecondCategoryShowsItsScenes() throws Exception {
        KeyboardTryActivity activity = openTwoScenesTwoCategories();
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.service_keyboard_category_theme_rv);
        RecyclerView keys = (RecyclerView) activity.findViewById(R.id.service_keyboard_content_rv);
        waitFor(() -> categories.getChildCount() == 2 && keys.getChildCount() == 2);
        // Tapping the second category swaps the keys to its single scene.
        categories.getChildAt(1).performClick();
        waitFor(() -> keys.getChildCount() == 1);
        keys.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再见", chatWords(activity));
    }
}
