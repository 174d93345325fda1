/*
 * Runs the KeyboardIME input method under Robolectric against a TestServer. It checks phrase
 * sending, pinyin and English typing, panel switching, and cached, offline and bundled keyboards.
 * Every test calls start, which builds the service, injects an Editor as its connection and makes
 * the same start-input calls the platform makes, before any presses or taps. registerDecoders runs
 * first, so the pinyin decoder services the keyboard binds to answer inside the test process. The
 * helpers lay the keyboard's lists out at a fixed width, because a RecyclerView creates no rows
 * before layout, and read each row as its joined texts.
 */
package io.welvonix.game.imf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.imf.pinyin.PinyinDecoderService;
import io.welvonix.game.imf.pinyin.PinyinT9DecoderService;
import io.welvonix.game.imf.skin.KeyboardSkinManager;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.fragment.KeyboardFragment;
import io.welvonix.game.ui.fragment.RecommendFragment;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard as the system runs it: created by its controller, typing into an app's editor. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardIMETest {

    /**
     * A local server that the app's network calls reach. Tests seed its store, log users in and
     * read counters back from it.
     */
    @Rule
    public TestServer web = new TestServer();

    /** The app being typed into: records what the keyboard commits, the keys and actions it sends. */
    static class Editor extends BaseInputConnection {
        /**
         * Commits are appended in order, so a second phrase is checked as the two texts joined.
         */
        final StringBuilder text = new StringBuilder();
        final List<Integer> keys = new ArrayList<>();
        final List<Integer> actions = new ArrayList<>();

        Editor(View view) {
            super(view, false);
        }

        @Override
        public boolean commitText(CharSequence t, int newCursorPosition) {
            text.append(t);
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down events are recorded, so one press counts once even when a key-up
            // follows.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
            return true;
        }

        @Override
        public boolean performEditorAction(int actionCode) {
            actions.add(actionCode);
            return true;
        }
    }

    private KeyboardIME ime;
    private View keyboard;
    private Editor editor;

    /** Each decoder service answers the bind of its own class, as the system binds them. */
    @Before
    public void registerDecoders() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the application context a fresh temporary files directory in each test, so nothing
        // written there carries over to the next.
        ReflectionHelpers.setField(app.getBaseContext(), "mFilesDir", Files.createTempDirectory("t9").toFile());
        // Each decoder service is created and bound once. Its binder is registered with the shadow
        // application, so a later bindService with an intent naming that class receives it.
        IBinder qwerty = Robolectric.buildService(PinyinDecoderService.class).create().get().onBind(new Intent());
        IBinder t9 = Robolectric.buildService(PinyinT9DecoderService.class).create().get().onBind(new Intent());
        ComponentName qwertyName = new ComponentName(app, PinyinDecoderService.class);
        ComponentName t9Name = new ComponentName(app, PinyinT9DecoderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(qwertyName), qwertyName, qwerty);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(t9Name), t9Name, t9);
    }

    /** The keyboard comes up in an editor of the given app: input started, then the view shown. */
    private void start(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        ime = Robolectric.buildService(KeyboardIME.class).create().get();
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        editor = new Editor(new View(app));
        // The connection and editor info that the service reads are set by reflection, because no
        // input framework attaches them in a test.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", editor);
        ReflectionHelpers.setField(ime, "mInputEditorInfo", info);
        // Same order as the platform uses: input starts, then the view is created, then the view
        // is started.
        ime.onStartInput(info, false);
        keyboard = ime.onCreateInputView();
        ime.onStartInputView(info, false);
        // Runs the main looper's queued work, such as posted UI updates, before the test inspects
        // any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pressLetter(String label) {
        // A key is found by its current label, so the keyboard's mode and shift state decide which
        // key matches. For example, "I" only matches while shift is on.
        for (CustomKeyboardKey key : KeyboardSkinManager.getInstance().getKeys()) {
            if (label.equals(key.getKeyLable())) {
                key.performClick();
                return;
            }
        }
        // A label that no key shows fails the test at once, instead of silently pressing nothing.
        throw new AssertionError("no key " + label);
    }

    private void click(int id) {
        keyboard.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list of the keyboard out, a phone screen wide, so that it makes its rows. */
    private RecyclerView list(int id) {
        RecyclerView list = keyboard.findViewById(id);
        // The width is exact and the height unspecified, so the list grows to fit its content and
        // lays out every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The texts a list shows, row by row. */
    private List<String> rows(int id) {
        RecyclerView list = list(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // A row's texts are joined by single spaces and trimmed. For example, a row with a
            // session name and a phrase reads as "name phrase".
            rows.add(row.toString().trim());
        }
        return rows;
    }

    /**
     * Walks the tree depth first. Only TextView nodes add text, so image-only views contribute
     * nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void tapRow(int id, int position) {
        // A position with no laid-out row gives a null holder, and the test fails on it.
        list(id).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject seededKeyboard(String name) {
        // Picks the seeded keyboard by its name. get(0) fails if no keyboard with that name was
        // seeded.
        return web.server.store.table("keyboards").where(k -> name.equals(k.get("name").getAsString())).get(0);
    }

    @Test
    public void aPlayerPicksAKeyboardSendsAPhraseAndTypesPinyinInAChat() throws Exception {
        web.login("小明");
        // The use count is read before the phrase is sent, so the later wait can expect exactly
        // one more.
        int used = seededKeyboard("默认键盘").get("used_count").getAsInt();
        // The same package is used in withAutoSendOffAPhraseIsOnlyTyped, where the setting turns
        // the send action off.
        start("com.tencent.mm");
        // No keyboard of his own yet: the switcher lists the server's basic keyboards.
        TestServer.waitFor(() -> rows(R.id.service_switch_keyboard_rv).size() > 1);
        assertTrue(rows(R.id.service_switch_keyboard_rv).get(0).startsWith("默认键盘"));
        // Choosing the first basic keyboard loads its phrases from the server.
        tapRow(R.id.service_switch_keyboard_rv, 0);

        TestServer.waitFor(() -> rows(R.id.service_keyboard_content_rv).contains("开局 大家好"));
        // Row 0 is the first session's first phrase. Tapping it commits the phrase text and, here,
        // also performs the send action.
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("大家好", editor.text.toString());
        assertEquals(EditorInfo.IME_ACTION_SEND, (int) editor.actions.get(0));
        // The server's count rises after the send. waitFor polls for it because the report is made
        // asynchronously.
        TestServer.waitFor(() -> seededKeyboard("默认键盘").get("used_count").getAsInt() == used + 1);

        // Leaves the phrase panel for the letter panel before any pinyin is typed.
        click(R.id.service_keyboard_switch_mode_iv);
        pressLetter("n");
        pressLetter("i");
        // The first candidate for n-i comes first, with more after it. Choosing it appends to the
        // phrase committed earlier.
        assertEquals("你", rows(R.id.service_keyboard_candidate_rv).get(0));
        assertTrue(rows(R.id.service_keyboard_candidate_rv).size() > 1);
        tapRow(R.id.service_keyboard_candidate_rv, 0);
        assertEquals("大家好你", editor.text.toString());
    }

    /** How many of the keyboard tab's channel pages have cached their keyboard lists (the shown one loads). */
    private static int cachedChannels(KeyboardFragment tab) {
        // Counts the RecommendFragment pages whose channel id has a non-empty string in
        // CacheUtils. Each such page must carry a Channel under "param", or the cast or lookup
        // fails.
        int cached = 0;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendFragment
                    && !CacheUtils.getString(((Channel) page.getArguments().getSerializable("param")).id).isEmpty()) {
                cached++;
            }
        }
        return cached;
    }

    @Test
    public void aKeyboardPickedAfterBrowsingTheKeyboardTabShowsItsPhrases() throws Exception {
        web.login("小明");
        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardFragment tab = new KeyboardFragment();
        app.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until browsing the tab has cached at least one channel, so the keyboard starts
        // with that cache already in place. The switcher and phrases must still load afterwards.
        TestServer.waitFor(() -> cachedChannels(tab) > 0);

        start("com.tencent.mm");
        TestServer.waitFor(() -> rows(R.id.service_switch_keyboard_rv).size() > 1);
        tapRow(R.id.service_switch_keyboard_rv, 0);
        TestServer.waitFor(() -> rows(R.id.service_keyboard_content_rv).contains("开局 大家好"));
    }

    /** A keyboard the app added and downloaded before: in the switch list and its detail cached. */
    private void cacheKeyboard(String id, String detailJson) {
        // Writes the three things the keyboard reads at start: the list of added keyboards, the
        // detail JSON stored under the keyboard's id, and the chosen keyboard's id. The key
        // strings must match the ones the app reads.
        LuckyKeyboardInfo info = new LuckyKeyboardInfo();
        info.id = id;
        info.name = "缓存键盘";
        ArrayList<LuckyKeyboardInfo> list = new ArrayList<>(Collections.singletonList(info));
        CacheManager.get(RuntimeEnvironment.getApplication()).put("keyboardList_v1.5.0", list);
        CacheManager.get(RuntimeEnvironment.getApplication()).put(id, detailJson);
        PreferenceUtils.putString("keyboardid_v1.5.0", id);
    }

    /**
     * Detail template for keyboard 77: one category with one session holding two phrases. The %s
     * slot takes extra top-level fields, such as suffix settings, or nothing at all.
     */
    private static final String EVENING = "{\"id\":\"77\",\"name\":\"缓存键盘\",%s\"categories\":[{\"id\":\"1\","
            + "\"name\":\"常用\",\"sessions\":[{\"id\":\"2\",\"name\":\"问候\",\"contents\":["
            + "{\"id\":\"3\",\"name\":\"晚上好\"},{\"id\":\"4\",\"name\":\"再见\"}]}]}]}";

    @Test
    public void offlineTheCachedKeyboardsPhrasesShowAndSend() {
        web.login("小明");
        cacheKeyboard("77", String.format(EVENING, ""));
        // Points the server at a local port where no test server listens, so the keyboard must
        // work from its cache alone.
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:9/");
        start("org.example.chat");
        // The cached session shows as one row holding its first phrase.
        assertEquals(Collections.singletonList("问候 晚上好"), rows(R.id.service_keyboard_content_rv));
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("晚上好", editor.text.toString());
        // After a tap the row shows the session's next phrase, so the phrases are taken in turn.
        assertEquals("问候 再见", rows(R.id.service_keyboard_content_rv).get(0));
    }

    @Test
    public void withoutAnyKeyboardTheBundledDefaultOneShows() {
        // With no login and no cache, the keyboard falls back to the default it bundles.
        start("org.example.chat");
        assertEquals(Collections.singletonList("打招呼 你好"), rows(R.id.service_keyboard_content_rv));
    }

    @Test
    public void theKeyboardsSuffixIsAddedWhileTheSettingIsOnAndItsCountLasts() {
        // The suffix setting is on, and the keyboard's suffix count is 1. Only the first phrase
        // sent gets the suffix; the second tap adds the bare phrase.
        PreferenceUtils.putBoolean("suffixMe", true);
        cacheKeyboard("77", String.format(EVENING, "\"suffix\":{\"count\":1,\"text\":\"~66\"},"));
        start("org.example.chat");
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("晚上好~66", editor.text.toString());
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("晚上好~66再见", editor.text.toString());
    }

    @Test
    public void aUsedUpSuffixCountIsRefilledAfterAnHour() {
        PreferenceUtils.putBoolean("suffixMe", true);
        // The count is already used up (0), and its time lies two hours back, past the hour after
        // which it refills. The first phrase therefore gets the suffix again.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600000L;
        cacheKeyboard("77", String.format(EVENING, "\"suffix\":{\"count\":1,\"text\":\"~66\"},"
                + "\"suffixCount\":0,\"suffixTime\":" + twoHoursAgo + ","));
        start("org.example.chat");
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("晚上好~66", editor.text.toString());
    }

    @Test
    public void withAutoSendOffAPhraseIsOnlyTyped() {
        // With auto-send off, the phrase is committed but no editor action is performed.
        PreferenceUtils.putBoolean("isAutoSend", false);
        start("com.tencent.mm");
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("你好", editor.text.toString());
        assertTrue(editor.actions.isEmpty());
    }

    @Test
    public void aPhraseIsSentWithTheEditorsOwnAction() {
        start("org.example.chat");
        // imeOptions are changed after start, and the tap reads them at send time. So the search
        // action is performed rather than send.
        ime.getCurrentInputEditorInfo().imeOptions = EditorInfo.IME_ACTION_SEARCH;
        tapRow(R.id.service_keyboard_content_rv, 0);
        assertEquals("你好", editor.text.toString());
        assertEquals(Collections.singletonList(EditorInfo.IME_ACTION_SEARCH), editor.actions);
    }

    /** Lays the keyboard out a phone screen wide; tells whether the key has a size and its word or picture. */
    private boolean shows(int id) {
        // Lays the whole keyboard out at the fixed width. A TextImageView or TextView needs
        // non-empty text, and an ImageView needs a drawable; any other view counts as labelled. In
        // every case the key must also have a non-zero width and height.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keyboard.layout(0, 0, 1080, keyboard.getMeasuredHeight());
        View key = keyboard.findViewById(id);
        boolean labelled = key instanceof TextImageView ? !TextUtils.isEmpty(((TextImageView) key).getText())
                : key instanceof TextView ? !TextUtils.isEmpty(((TextView) key).getText())
                : !(key instanceof ImageView) || ((ImageView) key).getDrawable() != null;
        return labelled && key.getWidth() > 0 && key.getHeight() > 0;
    }

    @Test
    public void theKeyboardStartsOnItsPhrasePanelAndEveryKeyShowsWhatItDoes() {
        start("org.example.chat");
        // Only the phrase panel is visible at start. The other panels and the candidate row are
        // INVISIBLE rather than GONE, so they are still laid out and their keys get a size.
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.keyboard_66_layout_rl).getVisibility());
        for (int hidden : new int[]{R.id.keyboard_normal_rl, R.id.keyboard_66_layout_t9_rl, R.id.keyboard_66_layout_number_rl,
                R.id.keyboard_66_layout_symbol_rl, R.id.keyboard_66_layout_gif_rl, R.id.service_candidate_word_rl}) {
            assertEquals(View.INVISIBLE, keyboard.findViewById(hidden).getVisibility());
        }
        int[] keys = {R.id.service_keyboard_switch_mode_iv, R.id.service_keyboard_input_method_switch_iv,
                R.id.service_keyboard_emoj_iv, R.id.service_candidate_keyboard_collapse, R.id.service_candidate_arrow_more_iv,
                R.id.service_keyboard_nor_shift_sk, R.id.service_keyboard_nor_delete_iv, R.id.service_keyboard_nor_number,
                R.id.service_keyboard_nor_earth_iv, R.id.service_keyboard_nor_symbol_tiv, R.id.service_keyboard_nor_space_tiv,
                R.id.service_keyboard_nor_eng_chinese_eorcs, R.id.service_keyboard_nor_send_tiv,
                R.id.service_keyboard_t9_symbol_tiv, R.id.service_keyboard_t9_number, R.id.service_keyboard_t9_earth_tiv,
                R.id.service_keyboard_t9_space_tiv, R.id.service_keyboard_t9_eng_chinese_eorcs, R.id.service_keyboard_t9_send_tiv,
                R.id.service_keyboard_t9_delete_tiv, R.id.service_keyboard_t9_enter_tiv, R.id.service_keyboard_t9_zero_tiv,
                R.id.service_keyboard_number_delete_tiv, R.id.service_keyboard_number_enter_tiv, R.id.service_keyboard_t9_point_tiv,
                R.id.service_keyboard_number_symbol_tiv, R.id.service_keyboard_number_space_tiv,
                R.id.service_keyboard_number_back_tiv, R.id.service_keyboard_number_send_tiv,
                R.id.service_keyboard_symbol_symbol_back_tv, R.id.service_keyboard_symbol_symbol_delete_iv};
        for (int key : keys) {
            // The resource name is the failure message, so a key that fails is named.
            assertTrue(keyboard.getResources().getResourceEntryName(key), shows(key));
        }
        // The panels lie over each other: the letters take the phrase panel's place.
        assertEquals(keyboard.findViewById(R.id.keyboard_66_layout_rl).getTop(), keyboard.findViewById(R.id.keyboard_normal_rl).getTop());
    }

    @Test
    public void theT9ZeroAndTheNumberPanelsPointAreTyped() {
        start("org.example.chat");
        // Goes to letters, then to T9 via the input-method switch. Zero is typed on T9, then the
        // point on the number panel.
        click(R.id.service_keyboard_switch_mode_iv);
        click(R.id.service_keyboard_input_method_switch_iv);
        click(R.id.service_keyboard_t9_zero_tiv);
        click(R.id.service_keyboard_t9_number);
        click(R.id.service_keyboard_t9_point_tiv);
        assertEquals("0.", editor.text.toString());
    }

    @Test
    public void aSymbolIsTypedAndTheLettersComeBack() {
        start("org.example.chat");
        click(R.id.service_keyboard_switch_mode_iv);
        click(R.id.service_keyboard_nor_symbol_tiv);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.keyboard_66_layout_symbol_rl).getVisibility());
        // The symbol list starts with a full-width comma. Choosing a symbol commits it and brings
        // the letter panel back.
        assertEquals("，", rows(R.id.service_keyboard_symbol_symbol_rv).get(0));
        tapRow(R.id.service_keyboard_symbol_symbol_rv, 0);
        assertEquals("，", editor.text.toString());
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.keyboard_normal_rl).getVisibility());
        assertEquals(View.INVISIBLE, keyboard.findViewById(R.id.keyboard_66_layout_symbol_rl).getVisibility());
    }

    @Test
    public void theSwitchersFooterOpensTheAppOnItsKeyboardTab() throws Exception {
        web.login("小明");
        start("org.example.chat");
        TestServer.waitFor(() -> rows(R.id.service_switch_keyboard_rv).size() > 1);
        RecyclerView switcher = list(R.id.service_switch_keyboard_rv);
        // The adapter's last position is the footer that holds the show-more link.
        switcher.findViewHolderForAdapterPosition(switcher.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.keyboard_switch_keyboard_show_more_tv).performClick();
        // The started intent must target MainActivity with go_keyboard set to 1. The default 0
        // given to getIntExtra makes a missing extra fail the check.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("go_keyboard", 0));
    }

    @Test
    public void englishLettersAndShiftAreCommittedToTheApp() {
        start("org.example.chat");
        // Switches to English first, so letters are committed directly instead of being composed
        // into pinyin. Shift is pressed before the capital and again after it, and each key is
        // looked up by the label it then shows.
        keyboard.findViewById(R.id.service_keyboard_nor_eng_chinese_eorcs).performClick();
        pressLetter("h");
        keyboard.findViewById(R.id.service_keyboard_nor_shift_sk).performClick();
        pressLetter("I");
        keyboard.findViewById(R.id.service_keyboard_nor_shift_sk).performClick();
        pressLetter("i");
        assertEquals("hIi", editor.text.toString());
    }

    @Test
    public void deleteWithAnEmptyCompositionSendsABackspace() {
        start("org.example.chat");
        // With nothing composed, delete sends a DEL key event to the editor instead of changing
        // any text.
        keyboard.findViewById(R.id.service_keyboard_nor_delete_iv).performClick();
        assertEquals(1, editor.keys.size());
        assertEquals(KeyEvent.KEYCODE_DEL, (int) editor.keys.get(0));
        assertEquals("", editor.text.toString());
    }
}
