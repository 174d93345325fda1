package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.RV.BaseModel;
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

import stubserver.ReplacementServer;

/** A comment's page shows the comment with its replies; a reply sent there is threaded under it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    private ReplacementServer server;
    private ActivityController<CommentDetailActivity> controller;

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

    private JsonObject comment(long postId, long userId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", userId);
        comment.addProperty("content", text);
        comment.add("urls", new JsonArray());
        comment.addProperty("created_at", server.store.now());
        return comment;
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

    private List<JsonObject> replies(long rootId) {
        synchronized (server.store) {
            return server.store.table("comments").where(r -> r.has("root_comment_id") && r.get("root_comment_id").getAsLong() == rootId);
        }
    }

    @Test
    public void replyIsThreadedUnderItsComment() throws Exception {
        JsonObject alice = new JsonObject();
        alice.addProperty("name", "alice");
        long aliceId = insert("users", alice);
        JsonObject bob = new JsonObject();
        bob.addProperty("name", "bob");
        long bobId = insert("users", bob);
        JsonObject content = new JsonObject();
        content.addProperty("text", "hello");
        JsonObject post = new JsonObject();
        post.addProperty("user_id", aliceId);
        post.addProperty("post_type", 3);
        post.add("content", content);
        post.addProperty("created_at", server.store.now());
        long postId = insert("posts", post);
        JsonObject top = comment(postId, aliceId, "first!");
        top.addProperty("level", 1);
        long topId = insert("comments", top);
        JsonObject reply = comment(postId, bobId, "agreed");
        reply.addProperty("level", 2);
        reply.addProperty("root_comment_id", topId);
        reply.addProperty("target_comment_id", topId);
        insert("comments", reply);
        UserSession.setToken(server.store.newToken(bobId));
        UserSession.setUserId(String.valueOf(bobId));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.b, String.valueOf(topId));
        controller = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        CommentDetailActivity activity = controller.get();
        BaseRVAdapter adapter = (BaseRVAdapter) ((RecyclerView) activity.findViewById(R.id.comment_son_recycler)).getAdapter();

        waitFor(() -> adapter.getItemCount() >= 2 && adapter.getItem(1) instanceof SonComment);
        assertEquals("first!", ((Comment) adapter.getItem(0)).content);
        assertEquals("agreed", ((SonComment) adapter.getItem(1)).content);

        ((EditText) activity.findViewById(R.id.comment_son_add_comment)).setText("me too");
        activity.findViewById(R.id.comment_son_send_message).performClick();
        waitFor(() -> replies(topId).size() == 2);
        JsonObject sent = replies(topId).get(1);
        assertEquals("me too", sent.get("content").getAsString());
        assertEquals(bobId, sent.get("user_id").getAsLong());
        assertEquals(topId, sent.get("target_comment_id").getAsLong());
        waitFor(() -> adapter.getItem(1) instanceof Comment);
        assertEquals("me too", ((Comment) adapter.getItem(1)).content);
    }
}
