/*
 * Exercises FeedDetailActivity against the TestServer store: a post opened by its id alone loads
 * itself and its comments into one RecyclerView, a comment can be sent from the screen, a tapped
 * comment opens CommentDetailActivity, and a vote's options open VoteDetailActivity listing each
 * option's voters. Screens the activity starts are picked up from Robolectric's shadow, built by
 * next and kept in opened, and closeScreen winds down the main screen and every opened one after
 * each test. The row helper scrolls and waits, so that a position's view exists before it is
 * clicked or read.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * A post opened from the feed shows with its comments; a comment typed under it reaches the server; a
 * tapped comment opens its own page; a vote's options open the voters of each, and a voter's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private ActivityController<FeedDetailActivity> controller;
    /**
     * Every screen built by next, so the teardown can destroy it too.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreen() {
        if (controller != null) {
            // The main screen goes down first, then each opened screen in the order it was built.
            controller.pause().stop().destroy();
        }
        for (ActivityController<?> next : opened) {
            next.pause().stop().destroy();
        }
    }

    private FeedDetailActivity open(long postId) {
        // Only the id is set; everything else the screen shows has to come from the server.
        FeedInfo feed = new FeedInfo();
        feed.id = String.valueOf(postId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("feed.detail.activity.feed.info", feed);
        controller = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** The row at the position as the list shows it. */
    private static View row(RecyclerView list, int position) throws Exception {
        // A row off screen has no view holder, so the list is scrolled first and then polled until
        // the holder for that position is bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen the activity started last, as Android does. */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Takes the next started intent from the shadow; the class assertion fails the test if the
        // activity opened something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the new screen loads as if the user had
        // arrived on it.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        opened.add(next);
        return next.get();
    }

    private static boolean shows(BaseRVAdapter adapter, String commentText) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Only Comment items count; the post and any other rows are skipped.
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
        // The author exists only in the store; the viewer, whose id must be on the sent comment,
        // logs in as a second user.
        long alice = web.user("alice");
        long postId = web.post(alice, "hello");
        web.server.store.table("comments").insert(web.comment(postId, alice, "first!", 1));
        long bob = web.login("bob");

        FeedDetailActivity activity = open(postId);
        BaseRVAdapter adapter = (BaseRVAdapter) ((RecyclerView) activity.findViewById(R.id.feed_detail_recycler)).getAdapter();

        // Waits until the stored comment is listed; by then position 0 must hold the post as a
        // FeedInfo.
        waitFor(() -> shows(adapter, "first!"));
        FeedInfo shown = (FeedInfo) adapter.getItem(0);
        assertEquals("hello", shown.content.text);
        assertEquals("alice", shown.user.name);

        EditText input = (EditText) activity.findViewById(R.id.feed_detail_comment_et);
        // Only spaces: the screen treats this as empty, shows its toast and sends nothing, so the
        // store still holds one comment.
        input.setText("   ");
        activity.findViewById(R.id.feed_detail_send_tv).performClick();
        // Idling runs the click's queued work, so the toast exists before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments().size());

        input.setText("nice post");
        activity.findViewById(R.id.feed_detail_send_tv).performClick();
        // Waits until the new row is in the store and the list shows it.
        waitFor(() -> comments().size() == 2 && shows(adapter, "nice post"));
        // The new comment is the second row, written by the logged-in viewer at level 1, and the
        // input is emptied after sending.
        JsonObject sent = comments().get(1);
        assertEquals("nice post", sent.get("content").getAsString());
        assertEquals(bob, sent.get("user_id").getAsLong());
        assertEquals(1, sent.get("level").getAsInt());
        assertTrue(input.getText().toString().isEmpty());
    }

    @Test
    public void aTappedCommentOpensItsOwnPage() throws Exception {
        long alice = web.user("alice");
        long postId = web.post(alice, "hello");
        long commentId = web.server.store.table("comments").insert(web.comment(postId, alice, "first!", 1)).get("id").getAsLong();
        web.login("bob");
        FeedDetailActivity activity = open(postId);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.feed_detail_recycler);
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        waitFor(() -> shows(adapter, "first!"));
        // Steps past the post and any other leading rows to the first Comment's position.
        int at = 0;
        while (!(adapter.getItem(at) instanceof Comment)) {
            at++;
        }

        row(list, at).performClick();
        CommentDetailActivity comment = next(activity, CommentDetailActivity.class);
        BaseRVAdapter thread = (BaseRVAdapter) ((RecyclerView) comment.findViewById(R.id.comment_son_recycler)).getAdapter();
        // The comment's page must show the tapped comment first, matched by its id.
        waitFor(() -> thread.getItemCount() > 0 && thread.getItem(0) instanceof Comment);
        assertEquals(String.valueOf(commentId), ((Comment) thread.getItem(0)).id);
    }

    @Test
    public void aVotedOptionOpensTheVotersOfEachOption() throws Exception {
        long alice = web.user("alice");
        long postId = web.post(alice, "which one?");
        long[] options = new long[2];
        for (int i = 0; i < 2; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("post_id", postId);
            option.addProperty("content", i == 0 ? "cats" : "dogs");
            // Two options on the same post: cats at options[0] and dogs at options[1].
            options[i] = web.server.store.table("options").insert(option).get("id").getAsLong();
        }
        // The last voter logs in, so the screen is seen as that voter.
        long[] voters = {web.user("carol"), web.user("dave"), web.login("bob")};
        for (int i = 0; i < 3; i++) {
            JsonObject vote = new JsonObject();
            vote.addProperty("user_id", voters[i]);
            // i / 2 maps voters 0 and 1 to options[0] and voter 2 to options[1]: two votes for
            // cats and one for dogs, the latter being the viewer's.
            vote.addProperty("option_id", options[i / 2]);
            web.server.store.table("votes").insert(vote);
        }
        FeedDetailActivity activity = open(postId);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.feed_detail_recycler);
        waitFor(() -> ((BaseRVAdapter) list.getAdapter()).getItem(0) instanceof FeedInfo);

        LinearLayout optionRows = (LinearLayout) row(list, 0).findViewById(R.id.vote_ll);
        // My vote's bar fills its share of the track, in the colour of a chosen option.
        ProgressBar mine = (ProgressBar) optionRows.getChildAt(1).findViewById(R.id.vote_progress);
        // Child 1 is the dogs row, the viewer's vote; its bar must show a fixed share, not an
        // indeterminate one.
        assertFalse(mine.isIndeterminate());
        ClipDrawable share = (ClipDrawable) ((LayerDrawable) mine.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        // One vote of three, and the clip level runs from 0 to 10000, so 10000 / 3 = 3333.
        assertEquals(10000 / 3, share.getLevel());
        assertEquals(0xFF2B9633, ((GradientDrawable) share.getDrawable()).getColor().getDefaultColor());
        // Tapping the cats row opens the vote details.
        optionRows.getChildAt(0).performClick();
        VoteDetailActivity detail = next(activity, VoteDetailActivity.class);
        RecyclerView votes = (RecyclerView) detail.findViewById(R.id.list_rv);
        // The list must reach three items before any row is read.
        waitFor(() -> votes.getAdapter().getItemCount() == 3);
        View cats = row(votes, 0);
        // The title is the option's label followed by its content.
        assertEquals("选项一 cats", ((TextView) cats.findViewById(R.id.vote_title_tv)).getText().toString());
        RecyclerView catVoters = (RecyclerView) cats.findViewById(R.id.vote_people_rv);
        BaseRVAdapter people = (BaseRVAdapter) catVoters.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < people.getItemCount(); i++) {
            names.add(((VoteInfo) people.getItem(i)).user.name);
        }
        // The two cats voters come out in reverse of the order their votes were inserted:
        // voters[1] first, then voters[0].
        assertEquals(Arrays.asList("dave", "carol"), names);
        // A voter's avatar opens the voter's profile.
        catVoters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vote_avatar_iv).performClick();
        // Position 0 holds voters[1], so the profile intent must carry that voter's id as a
        // string.
        assertEquals(String.valueOf(voters[1]), shadowOf(detail).getNextStartedActivity()
                .getStringExtra("io.welvonix.game.ui.activity.ProfileOtherActivity.user.id"));
        View dogs = row(votes, 1);
        // Dogs has a single voter, the viewer.
        assertEquals(1, ((RecyclerView) dogs.findViewById(R.id.vote_people_rv)).getAdapter().getItemCount());
    }
}
