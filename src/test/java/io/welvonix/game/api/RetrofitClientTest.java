/*
 * Drives the default Retrofit client against a local MockWebServer and checks both ends of one
 * call: getGlobalConfig is subscribed with an ApiSubscriber, the mock records the request that
 * arrives, and each test asserts the path and token header sent and what reaches onSuccess or
 * onFailure. setUp starts the server and publishes its root URL through ServerUrls' system
 * property before any call is made; tearDown clears the property, then stops the server.
 */
package io.welvonix.game.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.ConfigGlobalData;
import io.welvonix.game.utils.UserSession;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    /**
     * A new mock for each test instance; queued responses are served in order, one per request.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The tests rely on the client taking its base URL from this property, so it must be set
        // before getDefaultClient is used.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void markedRequestCarriesTheLoginTokenAndItsBodyReachesOnSuccess() throws Exception {
        // Both tokens are set so the test shows which one wins: the login token is expected in the
        // header.
        UserSession.setAnonyToken("anonymous-token");
        UserSession.setToken("login-token");
        server.enqueue(new MockResponse().setBody("{\"ads\":[{}]}"));
        final ConfigGlobalData[] got = new ConfigGlobalData[1];

        RetrofitClient.getDefaultClient().getApiService().getGlobalConfig("2.0.1")
                .subscribe(new ApiSubscriber<ConfigGlobalData>() {
                    @Override
                    protected void onSuccess(ConfigGlobalData data) {
                        got[0] = data;
                    }
                });

        // Waits up to five seconds for the request; a null here means no call was made, and the
        // next line then fails with a NullPointerException.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/configuration?v=2.0.1", request.getPath());
        assertEquals("login-token", request.getHeader("the_access_token"));
        // Neither a url_name nor a send_token header may reach the server.
        assertNull(request.getHeader("url_name"));
        assertNull(request.getHeader("send_token"));
        // No wait before these checks: they rely on onSuccess having run by the time the request
        // has been taken.
        assertNotNull(got[0]);
        // The queued body holds one empty ad object, so the parsed list has exactly one entry.
        assertEquals(1, got[0].getAds().size());
    }

    @Test
    public void anonymousTokenIsSentWhenNobodyIsLoggedIn() throws Exception {
        // An empty login token counts as nobody logged in, so the anonymous token goes in the same
        // header instead.
        UserSession.setToken("");
        UserSession.setAnonyToken("anonymous-token");
        server.enqueue(new MockResponse().setBody("{}"));

        RetrofitClient.getDefaultClient().getApiService().getGlobalConfig("2.0.1")
                .subscribe(new ApiSubscriber<ConfigGlobalData>() {
                    @Override
                    protected void onSuccess(ConfigGlobalData data) {
                    }
                });

        assertEquals("anonymous-token", server.takeRequest(5, TimeUnit.SECONDS).getHeader("the_access_token"));
    }

    @Test
    public void unprocessableAnswerReachesOnFailureWithTheServersMessage() {
        // A 422 with a JSON body: the failure is expected to carry the status code and the body's
        // message field.
        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"message\":\"phrase refused\"}"));
        final HttpException[] failed = new HttpException[1];

        RetrofitClient.getDefaultClient().getApiService().getGlobalConfig("2.0.1")
                .subscribe(new ApiSubscriber<ConfigGlobalData>() {
                    @Override
                    protected void onSuccess(ConfigGlobalData data) {
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        failed[0] = e;
                    }
                });

        // Checked straight after subscribe, so the test relies on onFailure having been called by
        // then.
        assertEquals(422, failed[0].code);
        assertEquals("phrase refused", failed[0].message);
    }

    @Test
    public void failureWithoutAnAnswerHasTheUnknownCode() throws Exception {
        // With the server stopped before the call, the connection fails with no HTTP status at
        // all, which is expected to come out as ApiErrorConverter.UNKNOWN.
        server.shutdown();
        final HttpException[] failed = new HttpException[1];

        RetrofitClient.getDefaultClient().getApiService().getGlobalConfig("2.0.1")
                .subscribe(new ApiSubscriber<ConfigGlobalData>() {
                    @Override
                    protected void onSuccess(ConfigGlobalData data) {
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        failed[0] = e;
                    }
                });

        assertEquals(ApiErrorConverter.UNKNOWN, failed[0].code);
    }
}
