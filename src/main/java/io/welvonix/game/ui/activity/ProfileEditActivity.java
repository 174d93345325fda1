/*
 * A small form that edits a single profile field and returns the result to the caller. initView
 * reads the type and the user from the intent and shows either the text input or the gender radio
 * group. save writes the user's choice into the user and sets the result. Leaving with the back
 * arrow sets no result, so the caller gets the activity's cancelled result.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.UiUtils;

/**
 * Edits one field of the user handed in under "the.user": the name (type 0), the gender (1) or the
 * signature (2); other types hand the user back as it came. Saving hands the edited user back under the same
 * keys with result code 17, which the callers' onActivityResult expect; the callers save it.
 */
public class ProfileEditActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER = "the.user";
    public static final int TYPE_NAME = 0;
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_SIGN = 2;
    /**
     * The caller compares against this code, so leaving without saving does not count as an edit.
     */
    public static final int RESULT_EDITED = 17;

    private int type;
    private PostUser user;
    private EditText mInputEt;
    private RadioGroup mGenderRg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit;
    }

    @Override
    public void initView() {
        // With no type extra, the screen edits the signature.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SIGN);
        user = (PostUser) getIntent().getSerializableExtra(EXTRA_USER);
        // Falls back to an empty user, so save always has an object to write into.
        if (user == null) {
            user = new PostUser();
        }
        TextView titleTv = (TextView) findViewById(R.id.profile_edit_title_tv);
        mInputEt = (EditText) findViewById(R.id.profile_edit_input_et);
        mGenderRg = (RadioGroup) findViewById(R.id.profile_edit_gender_rg);
        if (type == TYPE_GENDER) {
            titleTv.setText("性别");
            mInputEt.setVisibility(View.GONE);
            // Only gender 1 checks male. Any other value, 0 included, checks female.
            mGenderRg.check(user.gender == 1 ? R.id.profile_edit_male_rb : R.id.profile_edit_female_rb);
        } else {
            mGenderRg.setVisibility(View.GONE);
            titleTv.setText(type == TYPE_NAME ? "昵称" : "签名");
            mInputEt.setText(type == TYPE_NAME ? user.name : user.description);
            // Types other than name and signature hide both inputs, and save changes nothing for
            // them.
            if (type != TYPE_NAME && type != TYPE_SIGN) {
                mInputEt.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.profile_edit_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.profile_edit_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (type == TYPE_GENDER) {
            // Writes 1 for male and 2 otherwise. A user who came in with gender 0 and saves
            // unchanged leaves with 2.
            user.gender = ((RadioButton) findViewById(R.id.profile_edit_male_rb)).isChecked() ? 1 : 2;
        } else {
            String text = mInputEt.getText().toString().trim();
            if (type == TYPE_NAME) {
                // A blank name, or one made of spaces only, is refused, and the screen stays open.
                if (TextUtils.isEmpty(text)) {
                    UiUtils.showToast("昵称不能为空");
                    return;
                }
                user.name = text;
            } else if (type == TYPE_SIGN) {
                // An empty signature is allowed, and it clears the description.
                user.description = text;
            }
        }
        Intent data = new Intent();
        // The type is echoed back so the caller knows which field changed.
        data.putExtra(EXTRA_TYPE, type);
        data.putExtra(EXTRA_USER, user);
        setResult(RESULT_EDITED, data);
        finish();
    }
}
