/*
 * Walks through editing one's own profile against the TestServer rule. MyProfileActivity opens
 * SBEditProfileActivity, and fields change through the one-field editor, date and place dialogs,
 * picture picker and voice recorder. The test then saves and reads the user row back, both from
 * the store and from a reloaded profile. Each screen is built from the intent the previous one
 * recorded and kept in screens so closeScreens can end them all. The Microphone shadow gives
 * recordings bytes to upload, and the tag tests check user_tags rows and the counts on both
 * screens.
 */
package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.ui.activity.tag.AddTagActivity;
import io.welvonix.game.ui.activity.tag.AllTagActivity;
import io.welvonix.game.ui.view.VoiceRecordDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Editing one's own profile from MyProfileActivity: the fields, the voice introduction and the tags reach the server and come back. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Supplies the server and the login, user and follow helpers, and the waitFor imported above.
     */
    @Rule
    public TestServer web = new TestServer();
    /**
     * Every activity built through open, so teardown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Id of the user signed in as "Old". blankNameIsRefused checks that this name survives.
     */
    private long me;

    @Before
    public void signIn() {
        me = web.login("Old");
        // As registration leaves a user: an empty cover wall.
        user().add("cover_urls", new JsonArray());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Reads the signed-in user's row under the store lock. The tests read saved fields from it
     * after each save.
     */
    private JsonObject user() {
        synchronized (web.server.store) {
            return web.server.store.table("users").get(me);
        }
    }

    /**
     * Fails at once if the intent targets a class other than type. Otherwise it builds the screen
     * through full setup with that intent, so its extras arrive, and records the controller for
     * teardown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }


    /**
     * Returns only once the name view holds text, so later reads see a loaded profile.
     */
    private MyProfileActivity openMyProfile() throws InterruptedException {
        MyProfileActivity profile = open(MyProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class));
        TextView name = (TextView) profile.findViewById(R.id.activity_my_new_name_tv);
        waitFor(() -> name.getText().length() > 0);
        return profile;
    }

    /**
     * Builds the editor from the intent the profile's edit link started, and returns once its name
     * field is filled.
     */
    private SBEditProfileActivity openEditor(MyProfileActivity profile) throws InterruptedException {
        profile.findViewById(R.id.activity_my_edit_profile_tv).performClick();
        SBEditProfileActivity editor = open(SBEditProfileActivity.class, shadowOf(profile).getNextStartedActivity());
        EditText name = (EditText) editor.findViewById(R.id.activity_sb_profile_name_tv);
        waitFor(() -> name.getText().length() > 0);
        return editor;
    }

    /** Opens the one-field editor from the row, lets edit change it, saves and hands the result back. */
    private void editField(SBEditProfileActivity editor, int row, java.util.function.Consumer<ProfileEditActivity> edit) {
        // The row must have been laid out with a height before it is clicked. The result goes back
        // by hand through receiveResult, with the intent the editor started and the field screen's
        // result code and intent.
        assertTrue(editor.findViewById(row).getHeight() > 0);
        editor.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ProfileEditActivity field = open(ProfileEditActivity.class, started.intent);
        edit.accept(field);
        field.findViewById(R.id.profile_edit_save_tv).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
    }

    /**
     * Collects the dialog's NumberPickers in depth-first order, so indexes 0, 1 and 2 follow the
     * columns' order in the view tree.
     */
    private static NumberPicker column(AlertDialog dialog, int index) {
        List<NumberPicker> columns = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), columns);
        return columns.get(index);
    }

    /**
     * Recursion stops at a NumberPicker, so a picker nested inside another picker is not
     * collected.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void editedProfileIsSavedAndShownOnReload() throws Exception {
        long fan = web.user("Fan");
        web.follow(fan, me);
        web.follow(me, fan);
        web.follow(me, web.user("Star"));
        MyProfileActivity profile = openMyProfile();
        // My fans and follows, counted as another user's profile counts them; the profile is not complete yet.
        TextView fans = (TextView) profile.findViewById(R.id.activity_my_new_fans_count_tv);
        TextView follows = (TextView) profile.findViewById(R.id.activity_my_new_follow_count_tv);
        waitFor(() -> "1".contentEquals(fans.getText()) && "2".contentEquals(follows.getText()));
        // Still visible before editing; after the save the reloaded profile must show it gone.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.activity_my_new_info_tips_l).getVisibility());
        SBEditProfileActivity editor = openEditor(profile);

        ((EditText) editor.findViewById(R.id.activity_sb_profile_name_tv)).setText("New");

        // Avatar: the picker hands back the cropped picture, which is uploaded.
        File picture = File.createTempFile("avatar", ".png");
        // The picker's result must name a real readable file. Both the path and the cropped path
        // point at it.
        Files.write(picture.toPath(), PNG);
        editor.findViewById(R.id.activity_sb_profile_avatar_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCutPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked pictures come back as a list of LocalMedia under this extra key.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", picked));
        Dialog upload = ShadowDialog.getLatestDialog();
        // The upload dialog closing marks the upload as done. The first row in files is then the
        // avatar.
        waitFor(() -> !upload.isShowing());
        // The key is later joined to the server's base URL to check the saved avatar_url.
        String key = web.server.store.table("files").all().get(0).get("key").getAsString();

        editField(editor, R.id.activity_sb_profile_gender_ly,
                field -> ((RadioButton) field.findViewById(R.id.profile_edit_male_rb)).setChecked(true));
        editField(editor, R.id.activity_sb_profile_sign_ly,
                field -> ((EditText) field.findViewById(R.id.profile_edit_input_et)).setText("hello there"));
        // The checked male button shows as 男 on the editor and is saved as gender 1 below.
        assertEquals("男", ((TextView) editor.findViewById(R.id.activity_sb_profile_gender_tv)).getText().toString());

        // Birthday: 2000-05-10 in the date picker.
        editor.findViewById(R.id.activity_sb_profile_age_ly).performClick();
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        // The year column's value is the year minus 1938, so 62 selects 2000. The month and day
        // columns count from zero, so 4 and 9 give May and the 10th.
        column(dates, 0).setValue(2000 - 1938);
        column(dates, 1).setValue(4);
        column(dates, 2).setValue(9);
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rows' click handler takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();

        // Place: the address picker opens on 广东 / 深圳 once city.json is read.
        editor.findViewById(R.id.activity_sb_profile_location_ly).performClick();
        // Waits for a dialog other than the date one, which appears once the place data is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != dates);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without moving the wheels keeps the default city.
        assertEquals("深圳", ((TextView) editor.findViewById(R.id.activity_sb_profile_location_tv)).getText().toString());

        editor.findViewById(R.id.activity_sb_profile_right).performClick();
        // The editor finishing is the signal that saving is done; only then is the store read.
        waitFor(editor::isFinishing);

        JsonObject saved = user();
        assertEquals("New", saved.get("name").getAsString());
        assertEquals(1, saved.get("gender").getAsInt());
        assertEquals("hello there", saved.get("description").getAsString());
        assertEquals("2000-05-10", saved.get("birthday").getAsString());
        // The default city is shown by name on screen and saved as this city code.
        assertEquals("440300", saved.getAsJsonObject("location").get("city_code").getAsString());
        // The avatar URL is the server's base URL, then files/, then the uploaded key.
        assertEquals(web.server.baseUrl() + "files/" + key, saved.get("avatar_url").getAsString());

        // Back on the profile, reloaded from the server.
        MyProfileActivity reloaded = openMyProfile();
        assertEquals("New", ((TextView) reloaded.findViewById(R.id.activity_my_new_name_tv)).getText().toString());
        assertEquals("深圳", ((TextView) reloaded.findViewById(R.id.activity_my_new_loc_tv)).getText().toString());
        // A May 10 birthday is shown with its zodiac sign.
        assertEquals("金牛座", ((TextView) reloaded.findViewById(R.id.activity_my_new_xingzuo_tv)).getText().toString());
        assertEquals("hello there", ((TextView) reloaded.findViewById(R.id.activity_my_new_sign_tv)).getText().toString());
        // Birthday, place and signature filled in: the 完善个人资料 prompt is gone.
        assertEquals(View.GONE, reloaded.findViewById(R.id.activity_my_new_info_tips_l).getVisibility());
    }

    @Test
    public void blankNameIsRefused() throws Exception {
        SBEditProfileActivity editor = openEditor(openMyProfile());
        ((EditText) editor.findViewById(R.id.activity_sb_profile_name_tv)).setText("   ");
        editor.findViewById(R.id.activity_sb_profile_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a toast. The editor stays open and the stored name stays "Old".
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Old", user().get("name").getAsString());
    }

    /** The microphone: what the recorder was told to write holds some sound once it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Writes four bytes to the recorder's output path before the shadow's own stop, so the
         * recording file exists and is not empty. A write failure fails the test.
         */
        @Implementation
        @Override
        protected void stop() {
            try {
                Files.write(new File(getOutputPath()).toPath(), new byte[]{1, 2, 3, 4});
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            super.stop();
        }
    }

    /** Holds the record button for the given time; its word tells the two states apart. */
    private static void record(VoiceRecordDialog dialog, int seconds) {
        View press = dialog.findViewById(R.id.dialog_voice_record_press);
        TextView word = (TextView) dialog.findViewById(R.id.dialog_voice_record_press_tv);
        // Sends raw touch events. Between them the main looper's clock moves on by seconds times
        // 1000 plus 50 ms, 2050 ms for 2, so the dialog's timing sees the full hold.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 50));
        assertEquals("录音中", word.getText().toString());
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("按住录音", word.getText().toString());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void voiceIntroductionUnderFiveSecondsIsRefusedALongerOneIsSaved() throws Exception {
        // Mounted external storage and the granted audio permission are both set before the editor
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SBEditProfileActivity editor = openEditor(openMyProfile());
        editor.findViewById(R.id.activity_sb_profile_voice_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VoiceRecordDialog dialog = (VoiceRecordDialog) ShadowDialog.getLatestDialog();

        // 2 s is under the 5 s minimum, so it is refused with a toast and finish leaves the dialog
        // open.
        record(dialog, 2);
        assertEquals("录音不能少于5s", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_voice_record_finish).performClick();
        assertTrue(dialog.isShowing());

        // 6 s is long enough. Finish uploads it, and once the upload dialog closes the recording
        // dialog is closed too.
        record(dialog, 6);
        dialog.findViewById(R.id.dialog_voice_record_finish).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        waitFor(() -> !upload.isShowing());
        assertFalse(dialog.isShowing());
        // This is the only upload in the store, and its key starts with audios/.
        assertEquals(1, web.server.store.table("files").all().size());
        String key = web.server.store.table("files").all().get(0).get("key").getAsString();
        assertTrue(key.startsWith("audios/"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.activity_sb_profile_voice_introduce_ly).getVisibility());

        editor.findViewById(R.id.activity_sb_profile_right).performClick();
        waitFor(editor::isFinishing);
        // Saved in the same base URL, files/ and key form as the avatar.
        assertEquals(web.server.baseUrl() + "files/" + key, user().get("voice_introduce").getAsString());
        MyProfileActivity reloaded = openMyProfile();
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.activity_my_voice_introduce_ly).getVisibility());
    }

    /**
     * Waits for two groups, then measures and lays out the list at 1080x1920 so its first row
     * exists as a child view. The row's flow layout holds that group's preset tags.
     */
    private static TagFlowLayout firstGroup(AllTagActivity tags) throws InterruptedException {
        RecyclerView groups = (RecyclerView) tags.findViewById(R.id.activity_tag_all_list_rv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        return (TagFlowLayout) groups.getChildAt(0).findViewById(R.id.item_father_tag_tf);
    }

    private AllTagActivity openTags(MyProfileActivity profile) throws InterruptedException {
        TextView count = (TextView) profile.findViewById(R.id.activity_my_new_tag_num_tv);
        // Waits for the count to read 0 before opening the tag screen, so later counts change from
        // a known start.
        waitFor(() -> "0".contentEquals(count.getText()));
        profile.findViewById(R.id.activity_my_new_tag_ly).performClick();
        return open(AllTagActivity.class, shadowOf(profile).getNextStartedActivity());
    }

    /**
     * The signed-in user's rows in user_tags, read under the store lock.
     */
    private List<JsonObject> myTags() {
        synchronized (web.server.store) {
            return web.server.store.table("user_tags").where(t -> t.get("user_id").getAsLong() == me);
        }
    }

    @Test
    public void presetTagAddedThenRemoved() throws Exception {
        MyProfileActivity profile = openMyProfile();
        AllTagActivity tags = openTags(profile);
        TextView count = (TextView) tags.findViewById(R.id.activity_tag_all_tag_num_tv);

        // Clicking the first preset tag of the first group adds it. The server gets one row, and
        // the count updates on the tag screen and on the profile behind it.
        firstGroup(tags).getChildAt(0).performClick();
        waitFor(() -> myTags().size() == 1);
        waitFor(() -> "1".contentEquals(count.getText()));
        TextView profileCount = (TextView) profile.findViewById(R.id.activity_my_new_tag_num_tv);
        waitFor(() -> "1".contentEquals(profileCount.getText()));

        // Tapping the tag among one's own removes it.
        ((TagFlowLayout) tags.findViewById(R.id.activity_tag_all_tag_tf)).getChildAt(0).performClick();
        // Once the server row is gone, the tag screen's count must already read 0, while the
        // profile's count is awaited.
        waitFor(() -> myTags().isEmpty());
        assertEquals("0", count.getText().toString());
        waitFor(() -> "0".contentEquals(profileCount.getText()));
    }

    @Test
    public void ownTagNeedsANameAndIsAdded() throws Exception {
        AllTagActivity tags = openTags(openMyProfile());
        TagFlowLayout mine = (TagFlowLayout) tags.findViewById(R.id.activity_tag_all_tag_tf);
        // The last one is the add button.
        mine.getChildAt(mine.getChildCount() - 1).performClick();
        // Built from the intent the add button recorded.
        AddTagActivity add = open(AddTagActivity.class, shadowOf(tags).getNextStartedActivity());
        EditText name = (EditText) add.findViewById(R.id.activity_add_tag_edit_et);

        // Spaces only, so saving is refused and the screen stays open.
        name.setText("  ");
        add.findViewById(R.id.activity_add_tag_title_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());

        name.setText("夜猫子");
        add.findViewById(R.id.activity_add_tag_title_right_tv).performClick();
        waitFor(add::isFinishing);
        // One user_tags row, whose tag_id points at a new tags row named as typed.
        assertEquals(1, myTags().size());
        assertEquals("夜猫子", web.server.store.table("tags").get(myTags().get(0).get("tag_id").getAsLong())
                .get("name").getAsString());
        assertEquals("1", ((TextView) tags.findViewById(R.id.activity_tag_all_tag_num_tv)).getText().toString());
        // Drawn as a tag, before the add button.
        assertEquals(2, mine.getChildCount());
        assertEquals("夜猫子", ((TextView) mine.getChildAt(0).findViewById(R.id.item_tag_tv)).getText().toString());
    }
}
