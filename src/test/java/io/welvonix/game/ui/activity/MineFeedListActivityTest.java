/*
 * Opens the mine tab's entries the way a user does, from MainActivity, and checks the screens they
 * start against the TestServer rule. openFromMineTab switches the pager to the mine page and
 * clicks an entry. It then builds whichever activity the recorded intent names, so the tests
 * follow the app's real navigation. items and texts flatten an adapter into the FeedInfo texts the
 * assertions compare. Collection and comment rows are inserted straight into the store.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.adapter.NewsAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The mine tab's lists: my posts, my collections, and a comment deleted from my comments. */
@RunWith(RobolectricTestRunner.class)
public class MineFeedListActivityTest {
    /**
     * Supplies the server, login, user and post helpers, and the waitFor used throughout.
     */
    @Rule
    public TestServer web = new TestServer();

    /**
     * Stamps created_at with the store's clock on the passed row, which changes the caller's
     * object. Then inserts the row under the store lock and returns the assigned id.
     */
    private long insert(String table, JsonObject row) {
        Store store = web.server.store;
        synchronized (store) {
            row.addProperty("created_at", store.now());
            return store.table(table).insert(row).get("id").getAsLong();
        }
    }

    /** The activity the mine tab's entry opens. */
    private Activity openFromMineTab(int entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Waits until the pager reports page 4, the page the mine tab selects, before clicking the
        // entry.
        TestServer.waitFor(() -> ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem() == 4);
        main.findViewById(entry).performClick();
        // Robolectric only records the started intent. The target class is read from it by name
        // and built with that same intent, so its extras reach the new screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /**
     * Keeps, in adapter order, the text of each FeedInfo that has content. Every other item is
     * dropped.
     */
    private static List<String> texts(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof FeedInfo && ((FeedInfo) item).content != null) {
                out.add(((FeedInfo) item).content.text);
            }
        }
        return out;
    }

    private static List<Object> items(BaseRVAdapter adapter) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(adapter.getItem(i));
        }
        return out;
    }

    @Test
    public void myPostsAndMyCollectionsListWhatTheServerHolds() throws Exception {
        long me = web.login("alice");
        long bob = web.user("bob");
        // Two posts by alice and one by bob. Alice collects bob's post, so the collections list
        // differs from her own posts.
        web.post(me, "first");
        web.post(me, "second");
        long bobs = web.post(bob, "bob's");
        JsonObject mark = new JsonObject();
        mark.addProperty("user_id", me);
        mark.addProperty("target_type", "post");
        mark.addProperty("target_id", bobs);
        insert("collections", mark);

        Activity posts = openFromMineTab(R.id.user_feed_tv);
        RecyclerView news = (RecyclerView) posts.findViewById(R.id.rv_news);
        // Waits for both posts, then expects the later-inserted "second" ahead of "first".
        TestServer.waitFor(() -> texts(((NewsAdapter) news.getAdapter()).getData()).size() == 2);
        assertEquals(Arrays.asList("second", "first"), texts(((NewsAdapter) news.getAdapter()).getData()));
        // Text posts are drawn as text rows, with their text.
        TestServer.waitFor(() -> news.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            View row = news.findViewHolderForAdapterPosition(i).itemView;
            // A positive height shows the row was laid out, not only bound.
            assertTrue(row.getHeight() > 0);
            assertEquals(i == 0 ? "second" : "first", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }

        Activity collects = openFromMineTab(R.id.user_collect_tv);
        BaseRVAdapter list = (BaseRVAdapter) ((RecyclerView) collects.findViewById(R.id.list_rv)).getAdapter();
        // Only bob's post is collected, so exactly one text is expected.
        TestServer.waitFor(() -> texts(items(list)).size() == 1);
        assertEquals("bob's", texts(items(list)).get(0));
    }

    @Test
    public void aCommentDeletedIsGoneFromTheListAndTheServer() throws Exception {
        long me = web.login("alice");
        long postId = web.post(web.user("bob"), "hello");
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", me);
        comment.addProperty("content", "mine");
        comment.add("urls", new JsonArray());
        comment.addProperty("level", 1);
        // Alice's comment on bob's post. Its id is kept to check the server copy afterwards.
        long commentId = insert("comments", comment);

        Activity comments = openFromMineTab(R.id.user_comment_tv);
        RecyclerView rv = (RecyclerView) comments.findViewById(R.id.list_rv);
        BaseRVAdapter adapter = (BaseRVAdapter) rv.getAdapter();
        // Both must hold: the comment has loaded, and its row is laid out, because the delete icon
        // is reached through the view holder.
        TestServer.waitFor(() -> items(adapter).stream().anyMatch(i -> i instanceof Comment)
                && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_iv).performClick();
        // Delete first shows a confirmation dialog, and the positive button confirms it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list and the server are checked separately. The adapter must drop the comment, and
        // the table must no longer return the row by its id.
        TestServer.waitFor(() -> items(adapter).stream().noneMatch(i -> i instanceof Comment));
        synchronized (web.server.store) {
            assertEquals(null, web.server.store.table("comments").get(commentId));
        }
    }
}
