/*
 * Drives the app's account helper against the TestServer rule under Robolectric, with each answer
 * captured from the helper's callbacks. Before each test the device id and an anonymous token are
 * put in place. The first test sends a wrong code and expects the server's refusal. It then logs
 * in with the code read back from the server's "codes" table and saves the returned user, after
 * which fetchBoundPhone must report PHONE. The second test expects an empty phone to come back
 * through onError with the server's message.
 */
package io.welvonix.game.utils;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import io.welvonix.game.TestServer;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.PostUser;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in by phone and code against the replacement server, through the app's account calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiHelperTest {
    /**
     * PHONE is both the number the calls send and the filter sentCode uses to find its row on the
     * server.
     */
    private static final String PHONE = "13800000001";
    @Rule
    public TestServer web = new TestServer();

    @Before
    public void anonymousDevice() {
        PreferenceUtils.put("io.welvonix.game.uuid", "device-1");
        UserSession.setAnonyToken("anonymous-token");
    }

    private String sentCode() {
        // Reads straight from the test server's store rather than from any app response; with no
        // row for PHONE, get(0) throws, and with several rows the first one is used.
        List<JsonObject> codes = web.server.store.table("codes").where(r -> r.get("phone").getAsString().equals(PHONE));
        return codes.get(0).get("code").getAsString();
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsInWithItsToken() throws Exception {
        AccountApiHelper helper = new AccountApiHelper();
        // toBlocking().first() waits for the first emission, so this request has finished before
        // the helper calls below start.
        RetrofitClient.getDefaultClient().getApiService().d(PHONE, "device-1").toBlocking().first();
        // A one-element array lets the anonymous callback write a result, since it can only
        // capture effectively final locals; null means no answer yet, and waitFor polls for that.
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
        // Stores the logged-in user; the next helper call runs only after this, which the phone
        // check relies on.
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
                // The "error: " prefix keeps a failure from being mistaken for a phone number in
                // the assertion.
                phone[0] = "error: " + errorMsg;
            }
        });
        waitFor(() -> phone[0] != null);
        assertEquals(PHONE, phone[0]);

        // The password set with the code logs in on its own.
        RetrofitClient.getDefaultClient().getApiService().e(PHONE, "secret").toBlocking().first();
        // Only checks that the users table has at least one row, not which user it holds.
        assertFalse(web.server.store.table("users").all().isEmpty());
    }

    @Test
    public void anEmptyPhoneIsRefusedByTheServer() throws Exception {
        final String[] error = new String[1];
        // The empty phone goes to the server unchecked; a wrong onResult path is recorded as
        // "answered true/false" so the comparison fails visibly.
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
