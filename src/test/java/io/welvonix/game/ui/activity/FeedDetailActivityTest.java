package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.utils.UserSession;

import java.util.List;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** A post opened from the feed shows with its comments; a comment typed under it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {
    private ReplacementServer server;
    private ActivityController<FeedDetailActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    private long insert(String table, JsonObject row) {
        return server.store.table(table).insert(row).get("id").getAsLong();
    }

    private static JsonObject user(String name) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        return user;
    }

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

    private static boolean shows(BaseRVAdapter adapter, String commentText) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Comment && commentText.equals(((Comment) item).content)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> comments() {
        synchronized (server.store) {
            return server.store.table("comments").all();
        }
    }

    @Test
    public void postShowsWithItsCommentsAndACommentIsSentButAnEmptyOneIsNot() throws Exception {
        long alice = insert("users", user("alice"));
        long bob = insert("users", user("bob"));
        JsonObject content = new JsonObject();
        content.addProperty("text", "hello");
        JsonObject post = new JsonObject();
        post.addProperty("user_id", alice);
        post.addProperty("post_type", 3);
        post.add("content", content);
        post.addProperty("created_at", server.store.now());
        long postId = insert("posts", post);
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", alice);
        comment.addProperty("content", "first!");
        comment.add("urls", new JsonArray());
        comment.addProperty("level", 1);
        comment.addProperty("created_at", server.store.now());
        insert("comments", comment);
        UserSession.setToken(server.store.newToken(bob));
        UserSession.setUserId(String.valueOf(bob));

        FeedInfo feed = new FeedInfo();
        feed.id = String.valueOf(postId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("feed.detail.activity.feed.info", feed);
        controller = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup();
        FeedDetailActivity activity = controller.get();
        BaseRVAdapter adapter = (BaseRVAdapter) ((RecyclerView) activity.findViewById(R.id.feed_detail_recycler)).getAdapter();

        waitFor(() -> shows(adapter, "first!"));
        FeedInfo shown = (FeedInfo) adapter.getItem(0);
        assertEquals("hello", shown.content.text);
        assertEquals("alice", shown.user.name);

        EditText input = (EditText) activity.findViewById(R.id.feed_detail_comment_et);
        input.setText("   ");
        activity.findViewById(R.id.feed_detail_send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments().size());

        input.setText("nice post");
        activity.findViewById(R.id.feed_detail_send_tv).performClick();
        waitFor(() -> comments().size() == 2 && shows(adapter, "nice post"));
        JsonObject sent = comments().get(1);
        assertEquals("nice post", sent.get("content").getAsString());
        assertEquals(bob, sent.get("user_id").getAsLong());
        assertEquals(1, sent.get("level").getAsInt());
        assertTrue(input.getText().toString().isEmpty());
    }
}
