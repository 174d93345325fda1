/*
 * Opens the profile edit screen in name mode, with a serializable user in the intent extras.
 * Saving blank input must keep the screen open with no result. Saving a new name must finish it
 * with result code 17 and the edited user under the same extra key.
 */
package io.welvonix.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-field edit screen: an empty name is refused, a new name goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {
    @Test
    public void emptyNameIsRefusedAndANewNameIsHandedBack() {
        PostUser user = new PostUser();
        user.name = "Old";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class);
        intent.putExtra("type", ProfileEditActivity.TYPE_NAME);
        intent.putExtra("the.user", user);
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.profile_edit_input_et);
        // The field starts from the name of the user passed in.
        assertEquals("Old", input.getText().toString());

        // Whitespace alone counts as empty, so this save must neither finish the screen nor set a
        // result.
        input.setText("  ");
        activity.findViewById(R.id.profile_edit_save_tv).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());

        input.setText("New");
        activity.findViewById(R.id.profile_edit_save_tv).performClick();
        assertTrue(activity.isFinishing());
        // The caller gets result code 17, and the edited copy comes back under the same "the.user"
        // key it was sent with.
        assertEquals(17, shadowOf(activity).getResultCode());
        PostUser back = (PostUser) shadowOf(activity).getResultIntent().getSerializableExtra("the.user");
        assertEquals("New", back.name);
    }
}
