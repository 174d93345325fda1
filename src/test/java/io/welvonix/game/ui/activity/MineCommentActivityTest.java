/*
 * Drives MineCommentActivity and the unread-comment API against a fresh ReplacementServer for each
 * test. The server's address reaches the app through a system property. Helpers insert users,
 * posts and comments straight into the server's store, and the tests sign a user in through
 * UserSession. Each test then either builds the activity or calls the API client directly. waitFor
 * advances the main looper and sleeps in turn until a condition holds, so callbacks posted to the
 * main thread run while the test thread waits.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.UnreadMsgInfo;
import io.welvonix.game.model.request.MessageInfoBody;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.UserSession;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;

/** The mine tab's comment list shows the user's comments; a comment on his post is an unread notification until read. */
@RunWith(RobolectricTestRunner.class)
public class MineCommentActivityTest {
    /**
     * Seeded from the default seed in startServer and stopped in stopServer. The helpers read and
     * write its store directly.
     */
    private ReplacementServer server;
    /**
     * Set only by the list test and still null in the unread test, which is why teardown checks it
     * first.
     */
    private ActivityController<MineCommentActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        // Points the app at this server through the property. stopServer clears it so a later test
        // does not see a stale address.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            // Ends the activity's lifecycle before the server stops, so the activity is not left
            // running against a closed server.
            controller.pause().stop().destroy();
        }
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Synchronizes on the store, the same monitor the other tests take when touching it. Returns
     * the id the table assigned to the new row.
     */
    private long insert(String table, JsonObject row) {
        synchronized (server.store) {
            return server.store.table(table).insert(row).get("id").getAsLong();
        }
    }

    private long user(String name) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        return insert("users", user);
    }

    /**
     * Adds a level 1 comment with an empty url list, stamped with the store's current time, and
     * returns its id.
     */
    private long comment(long postId, long userId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", userId);
        comment.addProperty("content", text);
        comment.add("urls", new JsonArray());
        comment.addProperty("level", 1);
        comment.addProperty("created_at", server.store.now());
        return insert("comments", comment);
    }

    /**
     * Gives up with an AssertionError after 20 seconds. Each round advances the main looper's
     * clock by 20 ms and then sleeps 20 ms of real time, so work posted from other threads can
     * arrive and then run on the main thread.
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

    /**
     * Counts Comment items whose content equals text exactly. Any other item type in the adapter
     * is skipped.
     */
    private static int shown(BaseRVAdapter adapter, String text) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Comment && text.equals(((Comment) item).content)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Creates a post of type 3 owned by userId, with a text content object, and returns its id for
     * comment rows to point at.
     */
    private long post(long userId) {
        JsonObject content = new JsonObject();
        content.addProperty("text", "hello");
        JsonObject post = new JsonObject();
        post.addProperty("user_id", userId);
        post.addProperty("post_type", 3);
        post.add("content", content);
        post.addProperty("created_at", server.store.now());
        return insert("posts", post);
    }

    @Test
    public void listsOnlyTheSignedInUsersComments() throws Exception {
        // Both users comment on bob's post, so only the comment author separates the two rows.
        long alice = user("alice");
        long bob = user("bob");
        long postId = post(bob);
        comment(postId, alice, "mine");
        comment(postId, bob, "not mine");
        // Signs in as alice with a token the store issued for her id, before the screen is built.
        UserSession.setToken(server.store.newToken(alice));
        UserSession.setUserId(String.valueOf(alice));

        controller = Robolectric.buildActivity(MineCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCommentActivity.class)).setup();
        BaseRVAdapter adapter = (BaseRVAdapter) ((RecyclerView) controller.get().findViewById(R.id.list_rv)).getAdapter();

        // Waiting for exactly one "mine" row first means the response has been applied. Checking
        // only that "not mine" is absent could pass before anything loaded.
        waitFor(() -> shown(adapter, "mine") == 1);
        assertEquals(0, shown(adapter, "not mine"));
    }

    /**
     * Asks for the unread count through the app's own API client and waits until onSuccess stores
     * it. -1 is the "no answer yet" marker; a failed request never reaches onSuccess, so the wait
     * ends in the timeout error.
     */
    private int unread() throws InterruptedException {
        final int[] got = {-1};
        RetrofitClient.getDefaultClient().getApiService().getChannelUnread(2, "comment")
                .subscribe(new ApiSubscriber<UnreadMsgInfo>() {
                    @Override
                    protected void onSuccess(UnreadMsgInfo info) {
                        got[0] = info.amount;
                    }
                });
        waitFor(() -> got[0] >= 0);
        return got[0];
    }

    @Test
    public void aCommentOnMyPostIsUnreadUntilMarkedRead() throws Exception {
        long alice = user("alice");
        long bob = user("bob");
        // Here alice owns the post. Bob's comment is expected to count as unread for her and her
        // own reply "thanks" is not, so the expected count is 1.
        long postId = post(alice);
        comment(postId, bob, "nice");
        comment(postId, alice, "thanks");
        UserSession.setToken(server.store.newToken(alice));
        UserSession.setUserId(String.valueOf(alice));

        assertEquals(1, unread());
        final boolean[] done = {false};
        // Marks the same channel and type read. The second count is fetched only after onSuccess
        // shows the server answered.
        RetrofitClient.getDefaultClient().getApiService()
                .markNotificationsRead(RequestBodies.createJsonBody(new MessageInfoBody(2, "comment")))
                .subscribe(new ApiSubscriber<okhttp3.ResponseBody>() {
                    @Override
                    protected void onSuccess(okhttp3.ResponseBody body) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
        assertEquals(0, unread());
    }
}
