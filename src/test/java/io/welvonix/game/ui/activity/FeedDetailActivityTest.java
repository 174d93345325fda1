package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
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
import org.robolectric.shadows.ShadowToast;

/** A post opened from the feed shows with its comments; a comment typed under it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private ActivityController<FeedDetailActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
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
        synchronized (web.server.store) {
            return web.server.store.table("comments").all();
        }
    }

    @Test
    public void postShowsWithItsCommentsAndACommentIsSentButAnEmptyOneIsNot() throws Exception {
        long alice = web.user("alice");
        long postId = web.post(alice, "hello");
        web.server.store.table("comments").insert(web.comment(postId, alice, "first!", 1));
        long bob = web.login("bob");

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
