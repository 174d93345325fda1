package io.welvonix.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.UserSession;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServer;

/** Test rule: the replacement server in-process, the app pointed at it, a signed-in user, and waiting on the main looper. */
public class TestServer extends ExternalResource {
    /**
     * Public so that tests reach its store, for instance to read a seeded row back.
     */
    public ReplacementServer server;

    /**
     * The statics are reset before the server starts; the property is set last, as the port is
     * known only after start.
     */
    @Override
    protected void before() throws Throwable {
        // A ButterKnife click re-enables clicks by a post to the main looper; a test ending before it ran leaves them off.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The cache outlives a test, and every test's server numbers its rows from 1 again: start each one empty.
        ReflectionHelpers.setStaticField(io.welvonix.game.utils.CacheUtils.class, "cache", null);
        // Global state outlives a test as well: no keyboard detail carries over.
        io.welvonix.game.state.GlobalState.setKeyboardDetail(null);
        // Screens of earlier tests stay registered: a new bus, so that only this test's screens take its events.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        // Port 0 takes any free port, so the URL is read back from the server, never fixed.
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        // Signs the device out so that the next test starts with nobody logged in.
        UserSession.logout2();
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /** A new user on the server; returns its id. */
    public long user(String name) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        // The server answers on its own threads from the same store: hold its lock while
        // inserting.
        synchronized (server.store) {
            return server.store.table("users").insert(user).get("id").getAsLong();
        }
    }

    /** A text post of the user on the server; returns its id. */
    public long post(long userId, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        JsonObject post = new JsonObject();
        post.addProperty("user_id", userId);
        post.addProperty("post_type", 3);
        post.add("content", content);
        synchronized (server.store) {
            post.addProperty("created_at", server.store.now());
            return server.store.table("posts").insert(post).get("id").getAsLong();
        }
    }

    /** A comment of the user under the post, at the given level; returns the row for more fields. */
    public JsonObject comment(long postId, long userId, String text, int level) {
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", postId);
        comment.addProperty("user_id", userId);
        comment.addProperty("content", text);
        comment.add("urls", new JsonArray());
        comment.addProperty("level", level);
        comment.addProperty("created_at", server.store.now());
        return comment;
    }

    /** The first user follows the second on the server. */
    public void follow(long follower, long followee) {
        JsonObject row = new JsonObject();
        row.addProperty("follower", follower);
        row.addProperty("followee", followee);
        synchronized (server.store) {
            row.addProperty("created_at", server.store.now());
            server.store.table("follows").insert(row);
        }
    }

    /** A new user on the server, signed in on the device. */
    public long login(String name) {
        long id = user(name);
        UserSession.setUserId(String.valueOf(id));
        synchronized (server.store) {
            // A token the server issued for this id, so that requests are taken as this user's.
            UserSession.setToken(server.store.newToken(id));
        }
        return id;
    }

    /** Runs the main looper (its clock too) until done holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the looper's clock too, so delayed posts come due; the sleep gives the
            // server and network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs what the last callback posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
