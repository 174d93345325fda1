/*
 * Drives the post composer under Robolectric against the in-process test server, then checks both
 * the server's stored posts and the home feed's views. Each test builds its own activity and
 * upload service through controllers held in fields, so teardown can destroy whatever was created.
 * Posts are read from the server store under its lock. The first test submits blank text and then
 * real text, polling the main looper until a post row appears. The second starts from the home
 * tab, waits for the feed page to show an existing post, publishes, and follows the upload row
 * until the new post replaces it at the top.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.fragment.FeedListFragment;
import io.welvonix.game.ui.service.UploadService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * A text post written in the composer goes through the upload service to the server; an empty one is
 * refused. Published from the home tab, its upload shows on the feed page, then the post tops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostImageActivityTest {
    @Rule
    public TestServer web = new TestServer();
    /**
     * A field is set only once a test builds that component, so any that stay null are skipped in
     * teardown.
     */
    private ActivityController<PostImageActivity> controller;
    private ServiceController<UploadService> service;
    private ActivityController<MainActivity> main;

    /**
     * Each activity goes through pause and stop before destroy, so its lifecycle ends in the
     * normal order; the service is destroyed last.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Takes the store's monitor so this read cannot interleave with any writer that also locks the
     * store.
     */
    private List<JsonObject> posts() {
        synchronized (web.server.store) {
            return web.server.store.table("posts").all();
        }
    }

    @Test
    public void textPostIsCreatedAndAnEmptyOneIsRefused() throws Exception {
        // The returned id is compared below with the stored post's user_id.
        long alice = web.login("alice");
        service = Robolectric.buildService(UploadService.class).create();

        controller = Robolectric.buildActivity(PostImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostImageActivity.class)).setup();
        PostImageActivity activity = controller.get();
        EditText text = (EditText) activity.findViewById(R.id.post_text);

        // Whitespace-only text counts as empty: the click must raise the refusal toast and leave
        // the posts table empty.
        text.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        // Running the queued main-thread work makes the toast exist before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择要发布的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts().size());

        text.setText("my first post");
        activity.findViewById(R.id.submit).performClick();
        // The upload finishes off the main thread, so each pass advances the main looper 20 ms and
        // also sleeps 20 ms of real time, giving up after 20 seconds; the size assertion then
        // reports a timeout as a failure.
        long end = System.currentTimeMillis() + 20000;
        while (posts().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, posts().size());
        JsonObject post = posts().get(0);
        assertEquals("my first post", post.getAsJsonObject("content").get("text").getAsString());
        assertEquals(alice, post.get("user_id").getAsLong());
        // A text-only post is stored with post_type 3 here, whereas the picture test expects 1.
        assertEquals(3, post.get("post_type").getAsInt());
        // Submitting hands the work over and closes the composer.
        assertTrue(activity.isFinishing());
    }

    /**
     * The first item may be an upload row rather than a FeedInfo, which is why callers check its
     * type before reading an id.
     */
    private static Object top(RecyclerView list) {
        return ((BaseRVAdapter) list.getAdapter()).getItem(0);
    }

    @Test
    public void aPostPublishedFromTheHomeTabShowsItsUploadOnTheFeedThenTopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long alice = web.login("alice");
        // An earlier post is created on the server so the feed has a known top item before
        // publishing.
        String older = String.valueOf(web.post(alice, "older"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab is page 0 of the main pager; its feed page is a child fragment that appears
        // later, hence the wait before looking it up.
        Fragment home = ((MainTabAdapter) ((ViewPager) main.get().findViewById(R.id.main_vp)).getAdapter()).getItem(0);
        waitFor(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeedListFragment && f.getView() != null));
        Fragment page = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FeedListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_rv);
        // The page counts as ready only once the older post is its top item.
        waitFor(() -> top(list) instanceof FeedInfo && older.equals(((FeedInfo) top(list)).id));

        // The composer and the upload service are started through intents; the test reads each
        // intent from the shadows and builds the component itself.
        home.getView().findViewById(R.id.iv_operation).performClick();
        shadowOf(getMainLooper()).idle();
        controller = Robolectric.buildActivity(PostImageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        PostImageActivity activity = controller.get();
        service = Robolectric.buildService(UploadService.class, shadowOf(activity).getNextStartedService()).create();
        ((EditText) activity.findViewById(R.id.post_text)).setText("just published");
        ViewGroup pageView = (ViewGroup) page.getView();
        // The server holds the post back until the page has shown its upload, near its end.
        synchronized (web.server.store) {
            // This thread holds the store lock for the whole wait, so the row must reach progress
            // 90 and show the uploading status before the post can be stored.
            activity.findViewById(R.id.submit).performClick();
            waitFor(() -> pageView.findViewById(R.id.post_feed_progress_pb) != null
                    && ((ProgressBar) pageView.findViewById(R.id.post_feed_progress_pb)).getProgress() == 90);
            assertEquals(app.getString(R.string.upload_ing), ((TextView) pageView.findViewById(R.id.post_feed_status_tv)).getText().toString());
            // The row is on top of the page, above its list.
            assertTrue(pageView.getChildAt(0).findViewById(R.id.post_feed_status_tv) != null);
        }
        // Once the lock is released, both the second stored row and the removal of the upload row
        // from the page are awaited.
        waitFor(() -> posts().size() == 2 && pageView.findViewById(R.id.post_feed_status_tv) == null);
        // The id comes from the second row, the first being the older post created above.
        String created = posts().get(1).get("id").getAsString();
        BaseRVAdapter adapter = (BaseRVAdapter) list.getAdapter();
        // The new post must sit above the older one, with no upload row left in the adapter's
        // first two places.
        assertEquals(Arrays.asList(created, older), Arrays.asList(((FeedInfo) adapter.getItem(0)).id, ((FeedInfo) adapter.getItem(1)).id));
        assertEquals("just published", ((FeedInfo) adapter.getItem(0)).content.text);
    }
}
