/*
 * Tests the keyboard tab and a keyboard's detail screen against the TestServer's keyboards,
 * keyboard_comments, keyboard_commits and keyboard_refs tables. Each test signs in first and
 * blanks one stored preference. Helpers select a channel page by title in the tab's ViewPager and
 * find its RecommendFragment by the Channel argument. They wait for the list to show a card and
 * flatten view trees into their TextView texts, so assertions can look names up. Lists are laid
 * out in a tall 720x4000 box so cards further down get bound too. Detail screens come from intents
 * the tab started, or from one built by hand with a keyboard.id extra.
 */
package io.welvonix.game.ui.fragment;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.ui.activity.KeyboardDesActivity;
import io.welvonix.game.ui.activity.KeyboardTagListActivity;
import io.welvonix.game.ui.activity.MyKeyboardActivity;
import io.welvonix.game.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The keyboard tab (J09): a channel's cards, a keyboard's detail with comments and statements, share, topic chip. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardFragmentTest {
    @Rule
    public TestServer web = new TestServer();
    /**
     * Id of the user signed in by signIn; checked as the owner of comments and used to seed refs.
     */
    private long me;

    @Before
    public void signIn() throws Exception {
        me = web.login("玩家");
        PreferenceUtils.putString("keyboardid_v1.5.0", "");
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First row whose name matches exactly; it throws if the seed has none, so callers pass seeded
     * names only.
     */
    private long keyboard(String name) {
        return web.server.store.table("keyboards").where(k -> name.equals(k.get("name").getAsString())).get(0)
                .get("id").getAsLong();
    }

    /**
     * Depth-first walk that collects each TextView's text, including subclasses such as EditText
     * and Button, in layout order. Any other ViewGroup is descended into.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    /** The keyboard tab's cards of the channel named so, once loaded. */
    private RecyclerView cards(KeyboardFragment tab, String channel) throws Exception {
        ViewPager pager = tab.getView().findViewById(R.id.vp_content);
        // The pager must have its three channel pages before titles can be matched.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles may be null and are compared as strings. Selecting the matching page makes
            // the ViewPager create its fragment before the search below.
            if (channel.equals(pager.getAdapter().getPageTitle(i) == null ? null : pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
            }
        }
        RecommendFragment page = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The page is matched by the name in its "param" Channel argument, not by pager index,
            // since neighbouring pages are created too.
            if (f instanceof RecommendFragment && channel.equals(((Channel) f.getArguments().getSerializable("param")).name)) {
                page = (RecommendFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.list_rv);
        // Each keyboard name checked in these tests contains 键盘, so any such text means the page
        // has loaded cards.
        waitFor(() -> shows(list, "键盘"));
        return list;
    }

    /** Lays the list out and tells whether some text in it contains the given one. */
    private static boolean shows(View list, String text) {
        layout(list);
        for (String t : texts(list, new ArrayList<>())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private KeyboardFragment openTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardFragment tab = new KeyboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static void send(String text) {
        // Writes into the latest dialog's input field, then clicks its send layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.keyboard_des_dialog_et)).setText(text);
        dialog.findViewById(R.id.keyboard_des_dialog_l).performClick();
    }

    private KeyboardDesActivity detail(long id) throws Exception {
        // The id is sent as a string extra, the same form the card click sends.
        Intent intent = new Intent().setClassName("io.welvonix.game", KeyboardDesActivity.class.getName())
                .putExtra("keyboard.id", String.valueOf(id));
        KeyboardDesActivity des = Robolectric.buildActivity(KeyboardDesActivity.class, intent).setup().get();
        TextView author = des.findViewById(R.id.activity_keyboard_des_author_tv);
        // A non-empty author line is the sign that the detail has loaded from the server.
        waitFor(() -> author.getText().length() > 0);
        return des;
    }

    @Test
    public void aCardOpensTheDetailWhereTheUserCommentsAddsAStatementAndSharesTheLink() throws Exception {
        KeyboardFragment tab = openTab();
        RecyclerView list = cards(tab, "聊天");
        assertTrue(texts(list, new ArrayList<>()).contains("聊天键盘"));
        assertTrue(!texts(list, new ArrayList<>()).contains("默认键盘")); // another channel's
        // The first child is the first card, the one for 聊天键盘, whose id the started intent must
        // carry.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(KeyboardDesActivity.class.getName(), next.getComponent().getClassName());
        long id = keyboard("聊天键盘");
        assertEquals(String.valueOf(id), next.getStringExtra("keyboard.id"));

        KeyboardDesActivity des = Robolectric.buildActivity(KeyboardDesActivity.class, next).setup().get();
        TextView author = des.findViewById(R.id.activity_keyboard_des_author_tv);
        waitFor(() -> author.getText().length() > 0);
        assertEquals("作者： 官方", author.getText().toString());

        // Comments tab: write one.
        TextView count = des.findViewById(R.id.activity_keyboard_des_comment_count_tv);
        // The count label starts at zero for a fresh keyboard; it rises to one only after the
        // server stores the comment.
        waitFor(() -> "共0条".contentEquals(count.getText()));
        tap(des, R.id.activity_keyboard_des_bottom_tv);
        send("好用");
        waitFor(() -> "共1条".contentEquals(count.getText()));
        // where(m -> true) returns every row, and the one comment is the first.
        JsonObject comment = web.server.store.table("keyboard_comments").where(m -> true).get(0);
        assertEquals(me, comment.get("user_id").getAsLong());
        assertEquals(id, comment.get("keyboard_id").getAsLong());
        RecyclerView comments = des.findViewById(R.id.activity_keyboard_des_comment_recycler);
        layout(comments);
        assertTrue(texts(comments, new ArrayList<>()).contains("好用"));

        // Statements tab: propose one.
        tap(des, R.id.activity_keyboard_des_message_tv);
        tap(des, R.id.activity_keyboard_des_bottom_tv);
        send("集合打龙");
        RecyclerView statements = des.findViewById(R.id.activity_keyboard_des_recycler);
        waitFor(() -> statements.getAdapter().getItemCount() == 1);
        JsonObject statement = web.server.store.table("keyboard_commits").where(m -> true).get(0);
        assertEquals("集合打龙", statement.get("content").getAsString());
        assertEquals(0, statement.get("status").getAsInt());

        // Share: the link copied is the server's share address of this keyboard.
        tap(des, R.id.activity_keyboard_des_share_iv);
        // The share sheet is a DialogFragment found by its tag; its link button copies to the
        // clipboard.
        DialogFragment share = (DialogFragment) des.getSupportFragmentManager().findFragmentByTag("PublishDialog");
        share.getView().findViewById(R.id.link).performClick();
        ClipboardManager clip = (ClipboardManager) des.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the server's base URL and the keyboard's id.
        assertEquals(web.server.baseUrl() + "share/keyboards/" + id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theHotChannelListsTheKeyboardsOfEveryChannel() throws Exception {
        RecyclerView list = cards(openTab(), "热门");
        // The hot channel must list keyboards from both the default and the chat channels.
        waitFor(() -> shows(list, "默认键盘") && shows(list, "聊天键盘"));
    }

    @Test
    public void theTopicChipListsThatTopicsKeyboardsOnly() throws Exception {
        KeyboardFragment tab = openTab();
        RecyclerView list = cards(tab, "聊天");
        // The topic chip on the first card opens the tag list for that card's topic.
        list.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(KeyboardTagListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tagId"));

        Activity tags = Robolectric.buildActivity(KeyboardTagListActivity.class, next).setup().get();
        RecyclerView shown = tags.findViewById(R.id.list_rv);
        waitFor(() -> shows(shown, "聊天键盘"));
        // The tag list shows the chat keyboard but not the default one.
        assertTrue(!texts(shown, new ArrayList<>()).contains("默认键盘"));
    }

    @Test
    public void theOrderToggleSwitchesBetweenMostUsedAndNewestFirst() throws Exception {
        // A second chat keyboard with used_count 1 and an updated_at 100 past the store's clock,
        // making it the newest. The first assert shows 聊天键盘 heading the default order; after the
        // toggle this one must head it.
        JsonObject fresh = new JsonObject();
        fresh.addProperty("name", "新聊天键盘");
        fresh.addProperty("keyboard_type", 0);
        fresh.addProperty("status", 1);
        fresh.addProperty("used_count", 1);
        fresh.addProperty("topic_id", "2");
        fresh.addProperty("user_id", 0);
        fresh.addProperty("updated_at", web.server.store.now() + 100);
        web.server.store.table("keyboards").insert(fresh);

        KeyboardFragment tab = openTab();
        RecyclerView list = cards(tab, "聊天");
        waitFor(() -> shows(list, "新聊天键盘"));
        assertEquals("聊天键盘", ((TextView) list.getChildAt(0).findViewById(R.id.tv_keyboard_title)).getText().toString());

        tab.getView().findViewById(R.id.l_new_hot).performClick();
        // Waits both for the list to show cards again and for its first card to become the new
        // keyboard.
        waitFor(() -> shows(list, "键盘") && "新聊天键盘".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_keyboard_title)).getText()));
    }

    @Test
    public void aStatementTheServerRefusesShowsItsMessageAndIsNotKept() throws Exception {
        KeyboardDesActivity des = detail(keyboard("聊天键盘"));
        tap(des, R.id.activity_keyboard_des_message_tv);
        tap(des, R.id.activity_keyboard_des_bottom_tv);
        // The text is longer than the 50 characters the toast names, so the server refuses it.
        send("这一句话足足有五十一个字这一句话足足有五十一个字这一句话足足有五十一个字这一句话足足有五十一个字这一句话足");
        waitFor(() -> "语句不能超过50个字".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves no statement row on the server.
        assertTrue(web.server.store.table("keyboard_commits").where(m -> true).isEmpty());
    }

    @Test
    public void usingAKeyboardAlreadyAddedOnTheServerOpensMineAndAddsNoSecondEntry() throws Exception {
        long id = keyboard("聊天键盘");
        // A ref from this user to the keyboard, with seen_at taken from the keyboard's updated_at,
        // marks it as already added.
        JsonObject ref = new JsonObject();
        ref.addProperty("user_id", me);
        ref.addProperty("keyboard_id", id);
        ref.add("seen_at", web.server.store.table("keyboards").get(id).get("updated_at"));
        web.server.store.table("keyboard_refs").insert(ref);

        KeyboardDesActivity des = detail(id);
        tap(des, R.id.activity_keyboard_des_user_btn_l);
        // Using the keyboard closes the detail and opens the user's own keyboards; the server
        // still holds a single ref for it.
        waitFor(des::isFinishing);
        assertEquals(MyKeyboardActivity.class.getName(), shadowOf(des).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, web.server.store.table("keyboard_refs").where(r -> r.get("keyboard_id").getAsLong() == id).size());
    }
}
