/*
 * Publishes a picture post through the composer and the upload service, then inspects the server's
 * files and posts tables and the publish events sent on the default EventBus. Before each test the
 * class registers itself as a subscriber, and it unregisters in teardown. It keeps every event
 * whose status is not 1, and the shared helper polls until one arrives. One test checks that the
 * stored file bytes, the post and the event's URL all agree. The other points the picker at a file
 * that was never created and expects a failure event with both tables empty.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.ui.service.UploadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** A picture post: the picked picture goes through the Qiniu SDK to the server's upload host, then the post is created with it. */
@RunWith(RobolectricTestRunner.class)
public class PostImagePictureTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Rule
    public TestServer web = new TestServer();
    private ActivityController<PostImageActivity> controller;
    private ServiceController<UploadService> service;
    /**
     * A copy-on-write list, since the bus may deliver on another thread while the polling loop
     * reads it.
     */
    public final List<PublishEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        // Registration must come before any publish so no event is missed; the matching unregister
        // keeps this instance off the shared default bus after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void closeScreen() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Events with status 1 are skipped; the tests expect 2 after a success and 0 after a failure,
     * so the list holds only the outcome.
     */
    @Subscribe
    public void onPublish(PublishEvent event) {
        if (event.postUploadStatus.status != 1) {
            events.add(event);
        }
    }

    private List<JsonObject> rows(String table) {
        synchronized (web.server.store) {
            return web.server.store.table(table).all();
        }
    }

    /** Logs alice in, writes the text, picks the file as the picture picker returns it, and publishes. */
    private void publishPicture(File picture) {
        web.login("alice");
        service = Robolectric.buildService(UploadService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        controller = Robolectric.buildActivity(PostImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostImageActivity.class)).setup();
        PostImageActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.post_text)).setText("a picture");
        // The picker is started for a result; the test requires request code 188 and replays a
        // result carrying the chosen file as a LocalMedia list under the "extra_result_media"
        // extra.
        activity.findViewById(R.id.publish_select_pic_tv).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // Only the path and MIME type are set on the picked entry.
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setPictureType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", picked));

        activity.findViewById(R.id.submit).performClick();
        // Polls for up to 20 seconds, advancing the main looper 50 ms per pass and sleeping as
        // long, so background upload work can post back; an interrupt becomes a test failure
        // because the helper declares no checked exception.
        long end = System.currentTimeMillis() + 20000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Both outcomes close the composer and yield exactly one event whose status is not 1.
        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void pictureIsUploadedAndPostedWithIt() throws Exception {
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), PNG);

        publishPicture(picture);

        PublishEvent done = events.get(0);
        assertEquals(2, done.postUploadStatus.status);
        List<JsonObject> files = rows("files");
        assertEquals(1, files.size());
        String key = files.get(0).get("key").getAsString();
        // The stored data is Base64 text that must decode back to exactly the picked bytes.
        assertArrayEquals(PNG, Base64.getDecoder().decode(files.get(0).get("data").getAsString()));
        JsonObject post = rows("posts").get(0);
        assertEquals(1, post.get("post_type").getAsInt());
        assertEquals("a picture", post.getAsJsonObject("content").get("text").getAsString());
        // The post keeps the bare key of the stored file, while the event's feed entry carries a
        // full URL built from that key.
        assertEquals(key, post.getAsJsonObject("content").getAsJsonArray("urls").get(0).getAsString());
        // The feed loads the picture from the URL the server answered with.
        assertEquals(web.server.baseUrl() + "files/" + key, done.feedInfo.content.urls.get(0));
    }

    @Test
    public void failedUploadIsReportedAndNoPostIsCreated() throws Exception {
        // The picked picture is gone by the time it is sent: the SDK refuses the upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");

        // The file is only named inside the app cache directory and is never written.
        publishPicture(picture);

        assertEquals(0, events.get(0).postUploadStatus.status);
        assertEquals(0, rows("files").size());
        assertEquals(0, rows("posts").size());
    }
}
