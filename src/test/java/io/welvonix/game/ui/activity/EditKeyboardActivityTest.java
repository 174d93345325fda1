/*
 * These tests drive the keyboard editor screens through Robolectric and check every change twice:
 * in the TestServer's keyboards table via row(), and again after reopen() has cleared GlobalState
 * and the cache, so the editor must reload from the server. Keyboards are either built through the
 * UI (newKeyboard, addCategory, addScene, addPhrase) or inserted directly by myKeyboard for the
 * signed-in user. UI steps go through tap, which idles the main looper after each click. Screen
 * changes go through next or started, which read the activity start queue that Robolectric
 * records. Child screens are built by hand from the recorded intent, and their results are fed
 * back with receiveResult.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.KeyboardAdapter;
import io.welvonix.game.ui.adapter.keyboard.ItemTouchHelperCallback;
import io.welvonix.game.ui.adapter.keyboard.SessionAdapter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Making and editing one's own keyboard (J10): every change reaches the server and is there on reload. */
@RunWith(RobolectricTestRunner.class)
public class EditKeyboardActivityTest {
    /**
     * Image bytes that are written to the cache dir and returned from the picker as the chosen
     * cover.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Rule
    public TestServer web = new TestServer();
    /**
     * Id of the user logged in before each test; myKeyboard stores it as the user_id of the
     * keyboards it inserts.
     */
    private long me;

    @Before
    public void signIn() {
        me = web.login("maker");
    }

    /**
     * Reads under the store's lock and returns a deep copy, so the test holds a snapshot that
     * later server writes don't change. If the row was deleted, get returns null and deepCopy
     * throws.
     */
    private JsonObject row(String id) {
        synchronized (web.server.store) {
            return web.server.store.table("keyboards").get(Long.parseLong(id)).deepCopy();
        }
    }

    /** Types into the latest EditKeyboardDialog and confirms. */
    private static void answerDialog(String text) {
        // Idles first so that a dialog shown by the preceding tap already exists when
        // getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    /** A click; ButterKnife takes the next one only after the main looper ran. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's swipe menu item, hidden until a finger's swipe to the left uncovers it. */
    private static View swiped(View row, int item) {
        View menuItem = row.findViewById(item);
        // The item must start hidden, so the later isShown check proves the swipe uncovered it.
        assertFalse(menuItem.isShown());
        View swipe = row.findViewById(R.id.swipe_menu_layout);
        // The gesture starts 5 px inside the right edge. For a width of 1000, the four events land
        // at x 995, 695, 395 and 95, at times at, at+50, at+100 and at+150.
        float x = swipe.getWidth() - 5;
        float y = swipe.getHeight() / 2f;
        long at = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(at, at + 50 * i, actions[i], x - 300 * i, y, 0);
            swipe.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        // Gives the swipe layout 500 ms of looper time to settle open before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(menuItem.isShown());
        return menuItem;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Waits because a screen may be started from a network callback. getNextStartedActivity
        // then consumes the intent, and setup drives the new activity through create, start and
        // resume.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last screen of the given type started (earlier starts stay in the same queue). */
    private static Intent started(Activity from, String type) {
        Intent found = null;
        // Drains the whole queue and keeps the last match, so later calls see only starts made
        // after this one. Returns null when no start matches.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type)) {
                found = i;
            }
        }
        return found;
    }

    /** Creates a keyboard from the my-keyboards screen and opens its editor. */
    private EditKeyboardActivity newKeyboard() throws InterruptedException {
        MyKeyboardActivity list = Robolectric.buildActivity(MyKeyboardActivity.class).setup().get();
        // The add button is looked up by polling, since it may not exist the moment setup returns.
        waitFor(() -> list.findViewById(R.id.img_add_keyboard) != null);
        tap(list.findViewById(R.id.img_add_keyboard));
        EditKeyboardActivity editor = next(list, EditKeyboardActivity.class);
        // The editor sets its list adapter only once the keyboard is loaded, so this marks the
        // screen as ready.
        waitFor(() -> ((RecyclerView) editor.findViewById(R.id.rv_content)).getAdapter() != null);
        return editor;
    }

    /** The editor of a saved keyboard as its detail screen opens it, with nothing held in memory. */
    private EditKeyboardActivity reopen(String id) throws InterruptedException {
        GlobalState.setKeyboardDetail(null);
        // The cache entry for the id is overwritten with an empty string, so any copy the editor
        // finds cannot come from the cache.
        CacheUtils.putString(id, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditKeyboardActivity.class)
                .putExtra(EditKeyboardActivity.EXTRA_KEYBOARD_ID, id)
                .putExtra(EditKeyboardActivity.EXTRA_IS_EDIT, true);
        EditKeyboardActivity editor = Robolectric.buildActivity(EditKeyboardActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) editor.findViewById(R.id.rv_content)).getAdapter() != null);
        return editor;
    }

    private static void addCategory(EditKeyboardActivity editor, String name) throws InterruptedException {
        tap(editor.findViewById(R.id.iv_add_category));
        EditCategoryActivity categories = next(editor, EditCategoryActivity.class);
        // The count is read from GlobalState, which the category screen changes when the dialog is
        // confirmed.
        int before = GlobalState.getKeyboardDetail().getCategories().size();
        tap(categories.findViewById(R.id.add_category));
        answerDialog(name);
        waitFor(() -> GlobalState.getKeyboardDetail().getCategories().size() > before);
        // Finishing the category screen hands control back to the editor for the next step.
        categories.finish();
    }

    private static void addScene(EditKeyboardActivity editor, String name) throws InterruptedException {
        RecyclerView scenes = editor.findViewById(R.id.rv_content);
        // The adapter count before the add; the wait below needs it to grow.
        int before = scenes.getAdapter().getItemCount();
        tap(editor.findViewById(R.id.layout_add_session));
        answerDialog(name);
        waitFor(() -> scenes.getAdapter().getItemCount() > before);
    }

    private static View sceneRow(EditKeyboardActivity editor, int position) {
        RecyclerView scenes = editor.findViewById(R.id.rv_content);
        // Lays the list out at 1000 by 2000 so its rows get view holders.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // itemView would then throw.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1000, 2000);
        return scenes.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void addPhrase(EditKeyboardActivity editor, int scene, String text) throws InterruptedException {
        tap(sceneRow(editor, scene).findViewById(R.id.layout_container));
        EditContentActivity content = next(editor, EditContentActivity.class);
        int before = ((RecyclerView) content.findViewById(R.id.rv_content)).getAdapter().getItemCount();
        tap(content.findViewById(R.id.add_content));
        EditTextActivity write = next(content, EditTextActivity.class);
        ((EditText) write.findViewById(R.id.et_add_text)).setText(text);
        tap(write.findViewById(R.id.tv_save));
        // Saving finishes the writer screen; once it is finishing, the content list must have
        // grown by exactly one.
        waitFor(write::isFinishing);
        assertEquals(before + 1, ((RecyclerView) content.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        content.finish();
    }

    /** A published keyboard of the user on the server: one category with the given scenes, each with one phrase. */
    private String myKeyboard(String name, String... scenes) {
        // Every scene gets one phrase whose name and text are both "<scene>的话", so reload checks
        // can expect, for example, "撤退的话" under "撤退".
        JsonObject k = new JsonObject();
        k.addProperty("name", name);
        k.addProperty("description", "说明");
        k.addProperty("icon", "http://cdn.example/k.png");
        k.addProperty("keyboard_type", 1);
        k.addProperty("status", 1);
        k.addProperty("grade", 0);
        k.addProperty("combo", 0);
        k.addProperty("used_count", 0);
        k.addProperty("user_id", me);
        k.addProperty("topic_id", "1");
        JsonArray sessions = new JsonArray();
        for (String scene : scenes) {
            JsonObject phrase = new JsonObject();
            phrase.addProperty("name", scene + "的话");
            phrase.addProperty("text", scene + "的话");
            JsonArray contents = new JsonArray();
            contents.add(phrase);
            JsonObject session = new JsonObject();
            session.addProperty("name", scene);
            session.add("contents", contents);
            sessions.add(session);
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", "分类");
        category.add("sessions", sessions);
        JsonArray categories = new JsonArray();
        categories.add(category);
        k.add("categories", categories);
        // The timestamps come from the store's own clock, and the insert happens under its lock;
        // the returned id is the store-assigned one, as a string.
        synchronized (web.server.store) {
            k.addProperty("created_at", web.server.store.now());
            k.addProperty("updated_at", web.server.store.now());
            return web.server.store.table("keyboards").insert(k).get("id").getAsString();
        }
    }

    /**
     * Joins the session names of the first category with spaces and trims the trailing one, so
     * scenes 撤退, 开局 and 团战 give "撤退 开局 团战".
     */
    private static String sceneNames(JsonObject keyboard) {
        StringBuilder out = new StringBuilder();
        for (JsonElement s : keyboard.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("sessions")) {
            out.append(s.getAsJsonObject().get("name").getAsString()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void aNewKeyboardGetsACategorySceneAndPhraseThenItsInfoAndIsPublished() throws Exception {
        // Fills this cache key with the server's channel list before the editor opens, blocking
        // until the first emission arrives.
        CacheUtils.putList("io.welvonix.game.cache.keyboard.tab",
                RetrofitClient.getDefaultClient().getApiService().getKeyboardChannels(0).toBlocking().first());
        EditKeyboardActivity editor = newKeyboard();
        // The editor's new keyboard is in GlobalState by now; its id is what row() later looks up.
        String id = GlobalState.getKeyboardDetail().getId();
        addCategory(editor, "开黑");
        addScene(editor, "团战");
        addPhrase(editor, 0, "集合打龙");

        // Saving an unfinished keyboard sends the user to its info first.
        tap(editor.findViewById(R.id.tv_save));
        EditKeyboardInfoActivity info = next(editor, EditKeyboardInfoActivity.class);
        // A non-zero height shows that each of the four info rows is laid out and visible.
        for (int row : new int[]{R.id.layout_name, R.id.layout_cover, R.id.layout_des, R.id.layout_topic}) {
            assertTrue(info.findViewById(row).getHeight() > 0);
        }
        tap(info.findViewById(R.id.layout_name));
        Intent toName = started(info, EditKeyboardNameActivity.class.getName());
        EditKeyboardNameActivity name = Robolectric.buildActivity(EditKeyboardNameActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("五黑");
        tap(name.findViewById(R.id.tv_save));
        // The name screen was built by hand, so its result is delivered to the info screen
        // explicitly, just as the framework would deliver it.
        shadowOf(info).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        tap(info.findViewById(R.id.layout_des));
        Intent toDes = started(info, EditKeyboardDesActivity.class.getName());
        EditKeyboardDesActivity des = Robolectric.buildActivity(EditKeyboardDesActivity.class, toDes).setup().get();
        ((EditText) des.findViewById(R.id.et_description)).setText("开黑喊话");
        tap(des.findViewById(R.id.tv_save));
        shadowOf(info).receiveResult(toDes, shadowOf(des).getResultCode(), shadowOf(des).getResultIntent());

        tap(info.findViewById(R.id.layout_topic));
        Intent toTag = started(info, KeyboardTagActivity.class.getName());
        KeyboardTagActivity tags = Robolectric.buildActivity(KeyboardTagActivity.class, toTag).setup().get();
        RecyclerView tabs = tags.findViewById(R.id.rv_title);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 1000);
        // Tab 1 is tapped; the fragment at index 1 then holds the tag list, which fills
        // asynchronously. Its first tag is picked, and topic_id "1" is asserted later.
        tap(tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag));
        RecyclerView gameTags = tags.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_tag);
        waitFor(() -> gameTags.getAdapter() != null && gameTags.getAdapter().getItemCount() > 0);
        gameTags.measure(0, 0);
        gameTags.layout(0, 0, 1000, 1000);
        tap(gameTags.findViewHolderForAdapterPosition(0).itemView);
        tap(tags.findViewById(R.id.tv_save));
        shadowOf(info).receiveResult(toTag, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Files.write(cover.toPath(), PNG);
        tap(info.findViewById(R.id.layout_cover));
        Intent picker = started(info, "com.luck.picture.lib.PictureSelectorActivity");
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getAbsolutePath());
        media.setCutPath(cover.getAbsolutePath());
        media.setPictureType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the picker's result with a single LocalMedia under "extra_result_media", its
        // path and cut path both pointing at the written file.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        // Saving the info screen finishes it; saving the editor again then publishes, and the
        // editor finishes too.
        tap(info.findViewById(R.id.tv_save));
        waitFor(info::isFinishing);
        tap(editor.findViewById(R.id.tv_save));
        waitFor(editor::isFinishing);

        JsonObject saved = row(id);
        assertEquals("五黑", saved.get("name").getAsString());
        assertEquals("开黑喊话", saved.get("description").getAsString());
        assertEquals("1", saved.get("topic_id").getAsString());
        // An icon under the server's files/ URL shows that the cover was uploaded, not just kept
        // as a local path.
        assertTrue(saved.get("icon").getAsString().startsWith(web.server.baseUrl() + "files/"));
        assertEquals(1, saved.get("status").getAsInt());
        JsonObject category = saved.getAsJsonArray("categories").get(0).getAsJsonObject();
        assertEquals("开黑", category.get("name").getAsString());
        JsonObject scene = category.getAsJsonArray("sessions").get(0).getAsJsonObject();
        assertEquals("团战", scene.get("name").getAsString());
        assertEquals("集合打龙", scene.getAsJsonArray("contents").get(0).getAsJsonObject().get("name").getAsString());

        // The cached copy the input method reads holds the edits, and it is told to reload.
        String cached = CacheUtils.getString(id);
        assertTrue(cached.contains("五黑") && cached.contains("集合打龙"));
        assertTrue(PreferenceUtils.getBoolean("keyboard.change", false));

        // Opened again with nothing in memory or cache, the editor shows what the server holds.
        EditKeyboardActivity again = reopen(id);
        assertEquals("五黑", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("团战", ((TextView) sceneRow(again, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("集合打龙", ((TextView) sceneRow(again, 0).findViewById(R.id.des)).getText().toString());
    }

    @Test
    public void aSceneDraggedToTheTopKeepsItsPlaceAfterReload() throws Exception {
        String id = myKeyboard("排序", "开局", "团战", "撤退");
        EditKeyboardActivity editor = reopen(id);
        RecyclerView scenes = editor.findViewById(R.id.rv_content);
        // Laying the list out first makes view holders exist for rows 0 to 2 before the drag
        // starts.
        sceneRow(editor, 2);
        // A drag of the third row onto the first, as the touch helper reports it.
        ItemTouchHelperCallback drag = new ItemTouchHelperCallback((SessionAdapter) scenes.getAdapter());
        RecyclerView.ViewHolder moving = scenes.findViewHolderForAdapterPosition(2);
        drag.onSelectedChanged(moving, ItemTouchHelper.ACTION_STATE_DRAG);
        // The first move takes the row from position 2 to 1. The list is laid out again so the
        // holder now at position 0 can be found for the second move.
        drag.onMove(scenes, moving, scenes.findViewHolderForAdapterPosition(1));
        sceneRow(editor, 0);
        drag.onMove(scenes, moving, scenes.findViewHolderForAdapterPosition(0));
        sceneRow(editor, 0);
        // clearView ends the drag; the server must then hold the new order, which is polled for.
        drag.clearView(scenes, moving);
        waitFor(() -> sceneNames(row(id)).equals("撤退 开局 团战"));

        EditKeyboardActivity again = reopen(id);
        assertEquals("撤退", ((TextView) sceneRow(again, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("撤退的话", ((TextView) sceneRow(again, 0).findViewById(R.id.des)).getText().toString());
    }

    @Test
    public void anEditedPhraseAndADeletedSceneAreSoAfterReload() throws Exception {
        String id = myKeyboard("修改", "开局", "团战");
        EditKeyboardActivity editor = reopen(id);
        tap(sceneRow(editor, 0).findViewById(R.id.layout_container));
        EditContentActivity content = next(editor, EditContentActivity.class);
        RecyclerView phrases = content.findViewById(R.id.rv_content);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1000, 2000);
        // The first phrase's edit item is hidden until the swipe, and the writer must open
        // prefilled with the seeded "开局的话".
        tap(swiped(phrases.findViewHolderForAdapterPosition(0).itemView, R.id.tv_edit));
        EditTextActivity write = next(content, EditTextActivity.class);
        assertEquals("开局的话", ((EditText) write.findViewById(R.id.et_add_text)).getText().toString());
        ((EditText) write.findViewById(R.id.et_add_text)).setText("稳住");
        tap(write.findViewById(R.id.tv_save));
        waitFor(write::isFinishing);
        content.finish();

        tap(swiped(sceneRow(editor, 1), R.id.tv_delete));
        // Confirms the delete dialog; the server should then be left with only the first scene.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> sceneNames(row(id)).equals("开局"));
        // The edited phrase must also reach the server, as the name of the surviving scene's first
        // content.
        assertEquals("稳住", row(id).getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("sessions")
                .get(0).getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject().get("name").getAsString());

        EditKeyboardActivity again = reopen(id);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        assertEquals("稳住", ((TextView) sceneRow(again, 0).findViewById(R.id.des)).getText().toString());
    }

    @Test
    public void theSecretSwitchReachesTheServerAndIsOnWhenTheInfoIsOpenedAgain() throws Exception {
        String id = myKeyboard("私密", "开局");
        EditKeyboardActivity editor = reopen(id);
        tap(editor.findViewById(R.id.layout_edit_info));
        EditKeyboardInfoActivity info = next(editor, EditKeyboardInfoActivity.class);
        Switch secret = info.findViewById(R.id.secret_switch);
        assertEquals(View.VISIBLE, info.findViewById(R.id.secret_Ll).getVisibility());
        secret.performClick();
        // The has check guards the read, since the seeded row has no is_secret field until the
        // switch is saved.
        waitFor(() -> row(id).has("is_secret") && row(id).get("is_secret").getAsBoolean());

        EditKeyboardActivity again = reopen(id);
        tap(again.findViewById(R.id.layout_edit_info));
        EditKeyboardInfoActivity reopened = next(again, EditKeyboardInfoActivity.class);
        assertTrue(((Switch) reopened.findViewById(R.id.secret_switch)).isChecked());
    }

    @Test
    public void savingAKeyboardWithoutATopicOpensItsInfoNamingTheTopic() throws Exception {
        String id = myKeyboard("缺主题", "开局");
        synchronized (web.server.store) {
            // Removing topic_id from the stored row makes the keyboard incomplete, which blocks
            // saving.
            web.server.store.table("keyboards").get(Long.parseLong(id)).remove("topic_id");
        }
        EditKeyboardActivity editor = reopen(id);
        tap(editor.findViewById(R.id.tv_save));
        next(editor, EditKeyboardInfoActivity.class);
        // Saving is refused: the info screen opens and the toast names the missing topic.
        assertEquals("请完成主题的设置后再保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheKeyboardInUseRemovesItFromTheListAndTheServerAndAnotherIsUsed() throws Exception {
        String doomed = myKeyboard("要删的", "开局");
        String kept = myKeyboard("留着的", "开局");
        // Marks the doomed keyboard as the one in use under this preference key.
        PreferenceUtils.putString("keyboardid_v1.5.0", doomed);
        MyKeyboardActivity list = Robolectric.buildActivity(MyKeyboardActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("要删的", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_keyboard_title)).getText().toString());

        // The long click opens the row's popup. Its listener is called directly with the delete
        // item, and the confirmation dialog is then accepted.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            synchronized (web.server.store) {
                // The store is read under its lock; a null row means the server deleted the
                // keyboard.
                return web.server.store.table("keyboards").get(Long.parseLong(doomed)) == null;
            }
        });
        // The list must have refreshed so that its first item is no longer the deleted keyboard.
        waitFor(() -> rows.getAdapter().getItemCount() > 0
                && !((LuckyKeyboardInfo) ((KeyboardAdapter) rows.getAdapter()).getItem(0)).id.equals(doomed));
        String now = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        // The in-use preference must now name some other keyboard, not be empty and not still be
        // the deleted one.
        assertTrue(!now.isEmpty() && !now.equals(doomed));

        MyKeyboardActivity reloaded = Robolectric.buildActivity(MyKeyboardActivity.class).setup().get();
        RecyclerView again = reloaded.findViewById(R.id.list_rv);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 1);
        boolean keptShown = false;
        // Only LuckyKeyboardInfo items are checked: none may be the deleted keyboard, and the kept
        // one must appear.
        for (int i = 0; i < again.getAdapter().getItemCount(); i++) {
            Object item = ((KeyboardAdapter) again.getAdapter()).getItem(i);
            if (item instanceof LuckyKeyboardInfo) {
                String shown = ((LuckyKeyboardInfo) item).id;
                assertTrue(!shown.equals(doomed));
                keptShown |= shown.equals(kept);
            }
        }
        assertTrue(keptShown);
    }

    @Test
    public void aBlankNameIsRefusedAndNothingIsReturned() {
        // The screen opens with an existing name, which the test replaces with spaces only.
        EditKeyboardNameActivity name = Robolectric.buildActivity(EditKeyboardNameActivity.class,
                new Intent().putExtra("keyboardInfo.name", "五黑")).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("   ");
        tap(name.findViewById(R.id.tv_save));
        assertEquals("请输入键盘名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!name.isFinishing());
        // No result was set, so the code stays RESULT_CANCELED, the default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
    }
}
