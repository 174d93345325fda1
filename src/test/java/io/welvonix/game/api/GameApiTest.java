/*
 * These tests run the app's Retrofit client against a ReplacementServer that is seeded from
 * DEFAULT_SEED and started before each test. The app's ServerUrls reaches it through a system
 * property. Users are inserted straight into the server's store, and signIn puts a token minted by
 * the store into UserSession. Each API Observable is subscribed with an ApiSubscriber, and the
 * test polls, pumping the main looper, until onSuccess has handed over a value. One test covers
 * adding, listing and deleting a game; the other checks that a gender condition shrinks the people
 * list from two rows to one.
 */
package io.welvonix.game.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.request.SharpFilterBody;
import io.welvonix.game.model.response.SharpResponse;
import io.welvonix.game.utils.UserSession;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import stubserver.ReplacementServer;

/** A game added then deleted, and the sparring list narrowed by the filter. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        // The property is set only after start, so baseUrl reports the address the server actually
        // bound.
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared first so the next test's setup installs its own URL instead of inheriting this
        // one.
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Inserts the user row directly and returns the id the store assigned. The lock on the store
     * keeps the insert apart from server threads that read the same store.
     */
    private long user(String name, int gender) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("gender", gender);
        synchronized (server.store) {
            return server.store.table("users").insert(user).get("id").getAsLong();
        }
    }

    /**
     * Gives up after 20000 ms of wall time. Each round idles the main looper by 20 ms so callbacks
     * posted there run, then sleeps 20 ms so network threads can progress.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static <T> T get(Observable<T> call) throws InterruptedException {
        // A one-element array, because the anonymous subscriber can only capture effectively final
        // locals.
        final Object[] got = {null};
        call.subscribe(new ApiSubscriber<T>() {
            @Override
            protected void onSuccess(T t) {
                got[0] = t;
            }
        });
        // Only a non-null success value ends the wait, so a failing call, or one that succeeds
        // with null, ends in the timeout error.
        waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    private void signIn(long id) {
        UserSession.setToken(server.store.newToken(id));
        UserSession.setUserId(String.valueOf(id));
    }

    @Test
    public void aGameAddedIsListedAndGoneOnceDeleted() throws Exception {
        long alice = user("alice", 2);
        signIn(alice);
        NongyaoApi api = RetrofitClient.getDefaultClient().getApiService();

        GameInfo added = get(api.addGame(String.valueOf(alice), "2"));
        assertEquals("荒野行动", added.game.name);
        assertTrue(added.game.added);
        // Exactly one row is expected, the game just added for alice.
        List<GameInfo> mine = get(api.getUserGames(String.valueOf(alice), 0, "", -1));
        assertEquals(1, mine.size());

        get(api.deleteGame("2"));
        // After the delete, the same query must come back empty.
        assertEquals(0, get(api.getUserGames(String.valueOf(alice), 0, "", -1)).size());
    }

    @Test
    public void theFilterNarrowsTheSparringList() throws Exception {
        long alice = user("alice", 2);
        long bob = user("bob", 1);
        long carol = user("carol", 2);
        NongyaoApi api = RetrofitClient.getDefaultClient().getApiService();
        // Bob and carol each add game "1" while signed in as themselves; alice signs in last and
        // does the querying.
        signIn(bob);
        get(api.addGame(String.valueOf(bob), "1"));
        signIn(carol);
        get(api.addGame(String.valueOf(carol), "1"));
        signIn(alice);

        SharpFilterBody body = new SharpFilterBody();
        body.tab_id = "11";
        // With only the tab set, two rows are expected.
        assertEquals(2, get(api.postPeople("v1/people", RequestBodies.createJsonBody(body), 1, 20)).data.size());
        // Only bob was created with gender 1, so the equality condition should leave just his row.
        body.gender.$eq = 1;
        SharpResponse narrowed = get(api.postPeople("v1/people", RequestBodies.createJsonBody(body), 1, 20));
        assertEquals(1, narrowed.data.size());
        assertEquals("bob", narrowed.data.get(0).user.name);
    }
}
