/*
 * Drives the login and account screens against the test server rule, after a launcher start that
 * leaves the device with an anonymous session. enterPhone asks for login from the application,
 * builds the dialog that this starts and submits PHONE. started waits for and takes the next
 * screen an activity opens, and each screen is built from that intent in turn. Codes are read back
 * from the store's codes table, and results are checked through UserSession and the users table,
 * which userWithPhone searches by PHONE.
 */
package io.welvonix.game.ui.activity;

import static android.os.Looper.getMainLooper;
import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.welvonix.game.R;
import io.welvonix.game.StartRun;
import io.welvonix.game.TestServer;
import io.welvonix.game.ui.activity.account.AccountManagerActivity;
import io.welvonix.game.ui.activity.account.SetPasswordActivity;
import io.welvonix.game.ui.activity.account.VerificationActivity;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the login dialog: a new phone gets a code, then sets a password; an old one uses it. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest {
    /**
     * The one phone number all tests use; userWithPhone looks it up in users.
     */
    private static final String PHONE = "13800000002";
    @Rule
    public TestServer web = new TestServer();

    /** The app's own start, from the launcher, takes the device's anonymous session (the phone permission allowed). */
    @Before
    public void anonymousDevice() throws Exception {
        // Granted before launch so the start can take the anonymous session; the wait holds until
        // its token is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        StartRun.nextStarted(StartRun.launch());
        waitFor(() -> !UserSession.getAnonyToken().isEmpty());
    }

    @After
    public void closeScreens() {
        // Closes the screens StartRun opened, so none carries into the next test.
        StartRun.closeAll();
    }

    /**
     * peek leaves the intent in place while polling, and only once it exists is it taken, so
     * repeated calls return successive screens.
     */
    private static Intent started(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private JsonObject userWithPhone() {
        // Rows without a phone are skipped before their value is read; returns null when no user
        // has PHONE.
        List<JsonObject> users = web.server.store.table("users").where(u -> u.has("phone") && PHONE.equals(u.get("phone").getAsString()));
        return users.isEmpty() ? null : users.get(0);
    }

    private LoginDialogActivity enterPhone() {
        // The login dialog is started from the application context and picked up from the
        // application's shadow.
        UserSession.requireLogin(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginDialogActivity.class.getName(), intent.getComponent().getClassName());
        LoginDialogActivity login = Robolectric.buildActivity(LoginDialogActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        StartRun.assertOnScreen(login.findViewById(R.id.login_dialog_phone));
        login.findViewById(R.id.login_dialog_phone).performClick();
        shadowOf(getMainLooper()).idle(); // clicks are taken one per main-loop turn
        StartRun.assertOnScreen(login.findViewById(R.id.login_dialog_input_phone_input_et));
        ((EditText) login.findViewById(R.id.login_dialog_input_phone_input_et)).setText(PHONE);
        // Returns right after submitting; callers wait for whichever screen or view follows.
        login.findViewById(R.id.login_dialog_input_enter_iv).performClick();
        return login;
    }

    @Test
    public void aNewPhoneGetsACodeSetsAPasswordAndIsLoggedIn() throws Exception {
        LoginDialogActivity login = enterPhone();

        Intent verify = started(login);
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        // The code issued for this phone, read from the first codes row.
        String code = web.server.store.table("codes").all().get(0).get("code").getAsString();
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        ((EditText) verification.findViewById(R.id.verification_input_et)).setText(code);

        // Filling the code box alone moves on; no button is pressed.
        Intent setPassword = started(verification);
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, setPassword).setup().get();
        ((EditText) password.findViewById(R.id.set_password_input_et)).setText("secret123");
        password.findViewById(R.id.set_password_enter_iv).performClick();

        // The password is stored as typed on the new user, whose id becomes the session's user id.
        waitFor(UserSession::isLoggedIn);
        JsonObject user = userWithPhone();
        assertEquals("secret123", user.get("password").getAsString());
        assertEquals(user.get("id").getAsString(), UserSession.getUserId());
        assertTrue(verification.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesCleared() throws Exception {
        // Called synchronously: toBlocking().first() waits for the call's first result before the
        // screen is built.
        io.welvonix.game.api.RetrofitClient.getDefaultClient().getApiService().d(PHONE, "device-1").toBlocking().first();
        // Puts PHONE in preferences, and the screen opens with the registration operation type.
        PreferenceUtils.putString("io.welvonix.game.phone.num", PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class)
                .putExtra("account.operation.type", "account.register");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        String code = web.server.store.table("codes").all().get(0).get("code").getAsString();
        // Always differs from the real code: "0000" becomes "1111", and any other code gives
        // "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        EditText input = (EditText) verification.findViewById(R.id.verification_input_et);
        input.setText(wrong);

        // The refusal shows as a toast; after it the box is empty, no screen has started and no
        // user was created.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());
        assertNull(shadowOf(verification).getNextStartedActivity());
        assertNull(userWithPhone());
    }

    @Test
    public void aKnownPhoneLogsInWithItsPassword() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("name", "Old");
        user.addProperty("phone", PHONE);
        user.addProperty("password", "secret123");
        // With this user already holding PHONE and a password, the dialog asks for the password
        // instead of sending a code.
        long id = web.server.store.table("users").insert(user).get("id").getAsLong();

        LoginDialogActivity login = enterPhone();
        View psd = login.findViewById(R.id.login_dialog_input_psd_ly);
        waitFor(() -> psd.getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_dialog_input_phone_input_psd_et)).setText("secret123");
        login.findViewById(R.id.login_dialog_input_psd_enter_iv).performClick();

        waitFor(UserSession::isLoggedIn);
        assertEquals(String.valueOf(id), UserSession.getUserId());
        assertTrue(login.isFinishing());
        // A known phone logs in without any code being issued.
        assertTrue(web.server.store.table("codes").all().isEmpty());

        // Then the password is changed from the account screen: the code goes to the bound phone, and so does the new password.
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        account.findViewById(R.id.account_manager_change_password_ly).performClick();
        // The change-password row opens a dialog, and its second button leads to verification.
        ShadowDialog.getLatestDialog().findViewById(R.id.account_dialog_second_button).performClick();
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, started(account)).setup().get();
        // This is the first codes row, since logging in issued none.
        String code = web.server.store.table("codes").all().get(0).get("code").getAsString();
        ((EditText) verification.findViewById(R.id.verification_input_et)).setText(code);
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, started(verification)).setup().get();
        ((EditText) password.findViewById(R.id.set_password_input_et)).setText("changed123");
        password.findViewById(R.id.set_password_enter_iv).performClick();
        // Polls the store until the user's password becomes the new one.
        waitFor(() -> "changed123".equals(web.server.store.table("users").get(id).get("password").getAsString()));
    }

    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("name", "Me");
        long id = web.server.store.table("users").insert(user).get("id").getAsLong();
        // The session is set directly with a store token, without going through login.
        UserSession.setUserId(String.valueOf(id));
        UserSession.setToken(web.server.store.newToken(id));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.activity_setting_logout).performClick();

        // Logout must end the session and leave an empty token.
        waitFor(() -> !UserSession.isLoggedIn());
        assertEquals("", UserSession.getToken());
    }
}
