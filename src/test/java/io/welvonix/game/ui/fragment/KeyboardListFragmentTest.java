/*
 * These tests exercise the older keyboard list and quick-phrase screens against the TestServer.
 * Before each test, three keyboards are inserted directly into the store: a type 0 keyboard with
 * owner 0, an official type 3 keyboard whose id is kept, and a type 2 keyboard with owner 99. The
 * setup also registers the app's KeyboardIME as an enabled input method. Screens are attached to a
 * bare FragmentActivity or built with Robolectric, and settleUntil pumps the main looper until the
 * screen reaches the wanted state. The texts helper then lists every TextView string for the
 * assertions. Other tests call KeyboardRequests directly to check copying from a template and that
 * a non-owner cannot delete.
 */
package io.welvonix.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.ui.adapter.imf.KeyboardListAdapter;
import io.welvonix.game.ui.activity.AddTextActivity;
import io.welvonix.game.ui.activity.PhraseActivity;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.KeyboardRequests;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** The older keyboard screens (J19) against the replacement server: the keyboard list and the quick phrases. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardListFragmentTest {
    @Rule
    public TestServer web = new TestServer();
    /**
     * A shorthand for web.server, set in setup.
     */
    private ReplacementServer server;
    /**
     * Store id of the official type 3 keyboard; the fast-keyboard, copy and delete tests refer to
     * it.
     */
    private long official;

    /**
     * Builds one category with one session holding the given phrases. Ids come from the type:
     * phrase i gets 100*type+i+1, the session 100*type+50, the category 100*type+60. For type 3
     * with "集合" and "撤退" that gives phrases "301" and "302", session "350" and category "360".
     */
    private static JsonObject keyboard(String name, int type, long owner, String... phrases) {
        JsonObject k = new JsonObject();
        k.addProperty("name", name);
        k.addProperty("keyboard_type", type);
        k.addProperty("user_id", owner);
        k.addProperty("updated_at", 1);
        JsonArray contents = new JsonArray();
        for (int i = 0; i < phrases.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(100 * type + i + 1));
            c.addProperty("text", phrases[i]);
            // Each phrase's path is "0/0/<index>", under the session path "0/0".
            c.addProperty("path", "0/0/" + i);
            contents.add(c);
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", String.valueOf(100 * type + 50));
        session.addProperty("name", "常用");
        session.addProperty("path", "0/0");
        session.add("contents", contents);
        JsonArray sessions = new JsonArray();
        sessions.add(session);
        JsonObject category = new JsonObject();
        category.addProperty("id", String.valueOf(100 * type + 60));
        category.addProperty("name", "短语");
        category.add("sessions", sessions);
        JsonArray categories = new JsonArray();
        categories.add(category);
        k.add("categories", categories);
        return k;
    }

    @Before
    public void keyboards() throws Exception {
        server = web.server;
        server.store.table("keyboards").insert(keyboard("本地键盘", 0, 0, "你好"));
        official = server.store.table("keyboards").insert(keyboard("官方键盘", 3, 0, "集合", "撤退")).get("id").getAsLong();
        server.store.table("keyboards").insert(keyboard("别人的键盘", 2, 99, "秘密"));
        Context app = RuntimeEnvironment.getApplication();
        // Makes the shadowed InputMethodManager report the app's own KeyboardIME as enabled.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("io.welvonix.game", "io.welvonix.game.imf.KeyboardIME", "keyboard", null)));
        PreferenceUtils.putBoolean("guideVisible", true);
    }

    /**
     * Unlike a failing wait, this stops silently after 5000 ms; the assertions that follow report
     * the failure instead. The final idle runs anything posted after the last check.
     */
    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth-first and adds the text of every TextView, subclasses included, in
     * child order. It returns the same list it was given.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void listShowsTheKeyboardsOneSeesAndLoadsTheFastKeyboard() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardListFragment fragment = new KeyboardListFragment();
        // commitNow attaches the fragment at once, so getView is available on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.fragment_keyboard_list_keyboards);
        TextView phrase = root.findViewById(R.id.fragment_keyboard_list_simple_phrase);
        // Waits for more than two list rows and for the quick-phrase entry to become clickable,
        // which happens once the official keyboard has loaded.
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2 && phrase.isClickable());
        // Exact 720 by 4000 specs lay out every row, so texts can see their labels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);

        // Banner row, add row, the "my keyboards" title and the local keyboards (the seed's and
        // this one); the official one backs the quick-phrase entry, and another user's own
        // keyboard is not listed.
        int local = server.store.table("keyboards").where(k -> k.get("keyboard_type").getAsInt() == 0).size();
        assertEquals(3 + local, list.getAdapter().getItemCount());
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("本地键盘"));
        assertFalse(shown.toString(), shown.contains("别人的键盘"));
        assertTrue(phrase.isClickable());
        // The cache entry under "fastKeyboardId" holds the official keyboard as JSON. Its first
        // session's second phrase is "撤退".
        FKeyboardDetail fast = new com.google.gson.Gson().fromJson(
                CacheManager.getInstance(activity).getString("fastKeyboardId"), FKeyboardDetail.class);
        assertNotNull(fast);
        assertEquals(String.valueOf(official), fast.getId());
        assertEquals("撤退", fast.getCategories().get(0).getSessions().get(0).getContents().get(1).getText());
    }

    @Test
    public void theAddRowOffersTheLocalKeyboardsAsTemplatesAndMakesACopyOfTheOneTapped() throws Exception {
        long me = web.login("玩家");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardListFragment fragment = new KeyboardListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_keyboard_list_keyboards);
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Clicks each row whose view type is the add row; the template dialog that opens is the
        // latest dialog.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == KeyboardListAdapter.VIEW_TYPE_ADD) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        RecyclerView templates = ShadowDialog.getLatestDialog().findViewById(R.id.create_keyboard_dialog_keyboard_recycler);
        templates.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 720, 2000);
        List<String> offered = texts(templates, new ArrayList<>());
        assertTrue(offered.toString(), offered.contains("本地键盘"));
        assertFalse(offered.toString(), offered.contains("别人的键盘"));

        // Taps the template row for "本地键盘", then confirms the dialog.
        templates.getChildAt(offered.indexOf("本地键盘")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_add_dialog_confirm).performClick();
        // Waits for a keyboard owned by the logged-in user: the copy, named "我的键盘" and carrying
        // the template's phrase.
        settleUntil(() -> server.store.table("keyboards").where(k -> k.get("user_id").getAsLong() == me).size() > 0);
        JsonObject copy = server.store.table("keyboards").where(k -> k.get("user_id").getAsLong() == me).get(0);
        assertEquals("我的键盘", copy.get("name").getAsString());
        assertEquals("你好", copy.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("sessions")
                .get(0).getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aCustomKeyboardIsACopyOfItsTemplateAndOnlyItsOwnerChangesIt() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("name", "玩家");
        // The user is inserted and the session is set by hand here, instead of through web.login.
        long me = server.store.table("users").insert(user).get("id").getAsLong();
        UserSession.setToken(server.store.newToken(me));
        UserSession.setUserId(String.valueOf(me));
        KeyboardRequests requests = new KeyboardRequests(RuntimeEnvironment.getApplication());

        final FKeyboardDetail[] created = new FKeyboardDetail[1];
        // Asks for a type 2 copy of the official keyboard for this user. onError does nothing, so
        // a failure shows up as created staying null and assertNotNull failing.
        requests.loadKeyboard("{\"keyboard_id\":\"" + official + "\",\"keyboard_type\":2,\"name\":\"我的键盘\",\"user_id\":\"" + me + "\"}",
                new KeyboardRequests.DetailResultCallback() {
                    @Override
                    public void onSuccess(FKeyboardDetail detail) {
                        created[0] = detail;
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
        settleUntil(() -> created[0] != null);
        assertNotNull(created[0]);
        assertTrue(created[0].isOwned());
        assertEquals(2, created[0].getKeyboard_type());
        JsonObject stored = server.store.table("keyboards").get(Long.parseLong(created[0].getId()));
        assertEquals(me, stored.get("user_id").getAsLong());
        assertEquals("集合", created[0].getCategories().get(0).getSessions().get(0).getContents().get(0).getText());
        // The copy has its own ids: the template's phrases stay as they were.
        assertFalse("301".equals(created[0].getCategories().get(0).getSessions().get(0).getContents().get(0).getId()));

        // Stays null while the call is pending, becomes "" on success, and holds the message on
        // error.
        final String[] error = new String[1];
        requests.deleteKeyboard(String.valueOf(official), new KeyboardRequests.ClearCallback() {
            @Override
            public void onSuccess() {
                error[0] = "";
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        settleUntil(() -> error[0] != null);
        assertFalse("".equals(error[0]));
        // The official keyboard is not this user's, so the delete must fail and the row must
        // remain.
        assertNotNull(server.store.table("keyboards").get(official));
    }

    @Test
    public void aPhraseAddedOnThePhraseScreenIsSavedInItsSession() throws Exception {
        long me = web.login("玩家");
        // A type 4 keyboard owned by the logged-in user, seeded with one phrase "稳住", which the
        // phrase screen must list.
        JsonObject mine = server.store.table("keyboards").insert(keyboard("我的短语", 4, me, "稳住"));
        PhraseActivity phrases = Robolectric.buildActivity(PhraseActivity.class).setup().get();
        RecyclerView list = phrases.findViewById(R.id.list_rv);
        settleUntil(() -> texts(list, new ArrayList<>()).contains("稳住"));

        phrases.findViewById(R.id.img_add_fast_keyboard).performClick();
        // The add button starts its writer for a result. The test builds that screen from the
        // recorded intent and delivers its result back by hand.
        Intent add = shadowOf(phrases).getNextStartedActivityForResult().intent;
        AddTextActivity write = Robolectric.buildActivity(AddTextActivity.class, add).setup().get();
        ((EditText) write.findViewById(R.id.et_add_text)).setText("撤退");
        write.findViewById(R.id.tv_save).performClick();
        shadowOf(phrases).receiveResult(add, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        JsonArray saved = mine.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("sessions")
                .get(0).getAsJsonObject().getAsJsonArray("contents");
        // The session must grow to two contents, with "撤退" second, and the list must show the new
        // phrase.
        settleUntil(() -> saved.size() == 2 && texts(list, new ArrayList<>()).contains("撤退"));
        assertEquals("撤退", saved.get(1).getAsJsonObject().get("text").getAsString());
        assertTrue(texts(list, new ArrayList<>()).contains("撤退"));
    }
}
