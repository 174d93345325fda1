/*
 * Opens CommentDetailActivity for a top comment that already has one reply in the TestServer store
 * and checks the thread: the top comment comes first as a Comment, the reply next as a SonComment.
 * Text sent from the screen must create a reply by the logged-in user whose root and target are
 * the top comment, after which the list shows it at position 1 as a Comment. After each test the
 * screen's lifecycle is wound down.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A comment's page shows the comment with its replies; a reply sent there is threaded under it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private ActivityController<CommentDetailActivity> controller;

    @After
    public void closeScreen() {
        // Only when a test opened the screen; pause, stop and destroy run in the order Android
        // uses.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private List<JsonObject> replies(long rootId) {
        synchronized (web.server.store) {
            // Rows without root_comment_id are top-level comments and are skipped before the id is
            // read.
            return web.server.store.table("comments").where(r -> r.has("root_comment_id") && r.get("root_comment_id").getAsLong() == rootId);
        }
    }

    @Test
    public void replyIsThreadedUnderItsComment() throws Exception {
        // The author is added with web.user and the replier with web.login; the sent reply must
        // carry the replier's id.
        long aliceId = web.user("alice");
        long postId = web.post(aliceId, "hello");
        long topId = web.server.store.table("comments").insert(web.comment(postId, aliceId, "first!", 1)).get("id").getAsLong();
        long bobId = web.login("bob");
        JsonObject reply = web.comment(postId, bobId, "agreed", 2);
        // Both ids point at the top comment, which makes this a direct reply in its thread.
        reply.addProperty("root_comment_id", topId);
        reply.addProperty("target_comment_id", topId);
        web.server.store.table("comments").insert(reply);

        // The top comment's id travels as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.b, String.valueOf(topId));
        controller = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        CommentDetailActivity activity = controller.get();
        BaseRVAdapter adapter = (BaseRVAdapter) ((RecyclerView) activity.findViewById(R.id.comment_son_recycler)).getAdapter();

        // Polls until the stored reply has loaded at position 1.
        waitFor(() -> adapter.getItemCount() >= 2 && adapter.getItem(1) instanceof SonComment);
        assertEquals("first!", ((Comment) adapter.getItem(0)).content);
        assertEquals("agreed", ((SonComment) adapter.getItem(1)).content);

        ((EditText) activity.findViewById(R.id.comment_son_add_comment)).setText("me too");
        activity.findViewById(R.id.comment_son_send_message).performClick();
        // Two replies under the top comment: the stored one and the one just sent, which comes
        // second.
        waitFor(() -> replies(topId).size() == 2);
        JsonObject sent = replies(topId).get(1);
        assertEquals("me too", sent.get("content").getAsString());
        assertEquals(bobId, sent.get("user_id").getAsLong());
        assertEquals(topId, sent.get("target_comment_id").getAsLong());
        // After sending, position 1 becomes a Comment holding the new text.
        waitFor(() -> adapter.getItem(1) instanceof Comment);
        assertEquals("me too", ((Comment) adapter.getItem(1)).content);
    }
}
