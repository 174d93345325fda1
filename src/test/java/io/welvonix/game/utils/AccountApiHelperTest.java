package io.welvonix.game.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.PostUser;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/** Logging in by phone and code against the replacement server, through the app's account calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiHelperTest {
    private static final String PHONE = "13800000001";
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
        PreferenceUtils.put("io.welvonix.game.uuid", "device-1");
        UserSession.setAnonyToken("anonymous-token");
    }

    @After
    public void stopServer() {
        UserSession.logout2();
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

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

    private String sentCode() {
        List<JsonObject> codes = server.store.table("codes").where(r -> r.get("phone").getAsString().equals(PHONE));
        return codes.get(0).get("code").getAsString();
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsInWithItsToken() throws Exception {
        AccountApiHelper helper = new AccountApiHelper();
        RetrofitClient.getDefaultClient().getApiService().d(PHONE, "device-1").toBlocking().first();
        final String[] error = new String[1];
        helper.sendVerifyCode(PHONE, "wrong", new AccountApiHelper.SuccessCallback() {
            @Override
            public void onSuccess() {
                error[0] = "accepted";
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("验证码错误", error[0]);

        final PostUser[] user = new PostUser[1];
        helper.loginByPhoneCode("secret", sentCode(), PHONE, new AccountApiHelper.LoginCallback() {
            @Override
            public void onSuccess(PostUser u) {
                user[0] = u;
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> user[0] != null);
        assertNotNull(user[0].access_token);
        UserSession.saveUser(user[0]);

        // Later requests carry the login token: the account answers with its phone.
        final String[] phone = new String[1];
        helper.fetchBoundPhone(new AccountApiHelper.PhoneCallback() {
            @Override
            public void onSuccess(String p) {
                phone[0] = p;
            }

            @Override
            public void onError(String errorMsg) {
                phone[0] = "error: " + errorMsg;
            }
        });
        waitFor(() -> phone[0] != null);
        assertEquals(PHONE, phone[0]);

        // The password set with the code logs in on its own.
        RetrofitClient.getDefaultClient().getApiService().e(PHONE, "secret").toBlocking().first();
        assertFalse(server.store.table("users").all().isEmpty());
    }

    @Test
    public void anEmptyPhoneIsRefusedByTheServer() throws Exception {
        final String[] error = new String[1];
        new AccountApiHelper().checkPhoneExists("", new AccountApiHelper.PhoneExistCallback() {
            @Override
            public void onResult(boolean isExist) {
                error[0] = "answered " + isExist;
            }

            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("手机号不能为空", error[0]);
    }
}
