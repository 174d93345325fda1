package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.ui.service.UploadService;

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

/** A text post written in the composer goes through the upload service to the server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PostImageActivityTest {
    @Rule
    public TestServer web = new TestServer();
    private ActivityController<PostImageActivity> controller;
    private ServiceController<UploadService> service;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    private List<JsonObject> posts() {
        synchronized (web.server.store) {
            return web.server.store.table("posts").all();
        }
    }

    @Test
    public void textPostIsCreatedAndAnEmptyOneIsRefused() throws Exception {
        long alice = web.login("alice");
        service = Robolectric.buildService(UploadService.class).create();

        controller = Robolectric.buildActivity(PostImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostImageActivity.class)).setup();
        PostImageActivity activity = controller.get();
        EditText text = (EditText) activity.findViewById(R.id.post_text);

        text.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择要发布的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts().size());

        text.setText("my first post");
        activity.findViewById(R.id.submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (posts().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, posts().size());
        JsonObject post = posts().get(0);
        assertEquals("my first post", post.getAsJsonObject("content").get("text").getAsString());
        assertEquals(alice, post.get("user_id").getAsLong());
        assertEquals(3, post.get("post_type").getAsInt());
        assertTrue(activity.isFinishing());
    }
}
