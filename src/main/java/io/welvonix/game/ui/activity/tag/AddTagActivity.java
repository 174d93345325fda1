/*
 * Lets the user type a custom tag name and submit it to the server. A text watcher keeps
 * hasValidName and tagName in step with the trimmed input and recolours the title's right-hand
 * text to show whether submitting is possible. Clicking that text sends the name; on success the
 * created tag is posted on the EventBus as a TagEvent, which AllTagActivity's onAddTag inserts
 * into its list, and this screen closes.
 */
package io.welvonix.game.ui.activity.tag;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.entity.tag.TagPost;
import io.welvonix.game.model.event.TagEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.NewlineFilter;

import org.greenrobot.eventbus.EventBus;

public class AddTagActivity extends BaseActivity {

    @Bind(R.id.activity_add_tag_edit_et)
    EditText mEditEt;
    @Bind(R.id.activity_add_tag_title_right_tv)
    TextView mTitleRightTv;

    /**
     * Set only by the text watcher; true exactly when the trimmed text is non-empty.
     */
    private boolean hasValidName = false;
    /**
     * Holds the last valid name and is not cleared when the text becomes invalid, so the submit
     * path also checks hasValidName.
     */
    private String tagName;
    private NongyaoApi apiService3 = RetrofitClient.getDefaultClient().getApiService();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_add;
    }

    @Override
    public void initViews() {
        // Input is capped at 10 characters, with NewlineFilter applied alongside the length limit.
        InputFilter[] inputFilter = new InputFilter[]{new InputFilter.LengthFilter(10),new NewlineFilter()};
        mEditEt.setFilters(inputFilter);
        mEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, input of only spaces such as "   " gives an empty name and
                // counts as invalid.
                String name = s.toString().trim();
                if (isNameValid(name)) {
                    hasValidName = true;
                    mTitleRightTv.setTextColor(UiUtils.getColor2(R.color.colorPrimary));
                    tagName = name;
                } else {
                    hasValidName = false;
                    mTitleRightTv.setTextColor(UiUtils.getColor2(R.color.global_text_gray));
                }
            }
        });
    }

    private boolean isNameValid(String name) {
        return name.length() > 0;
    }

    @OnClick({R.id.activity_add_tag_left_arrow, R.id.activity_add_tag_title_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_add_tag_left_arrow:
                onBackPressed();
                break;
            case R.id.activity_add_tag_title_right_tv:
                // While the name is empty this does nothing, so the greyed submit text has no
                // effect.
                if (hasValidName && tagName != null) {
                    TagPost tagPost = new TagPost();
                    tagPost.name = tagName;
                    tagPost.tag_type = 1;
                    addSubscription(apiService3.createTag(RequestBodies.createJsonBody(tagPost)), new ApiSubscriber<TagChildren>() {
                        @Override
                        protected void onSuccess(TagChildren data) {
                            SensorsTracker.trackFinishLabel(AddTagActivity.this, "success");
                            // This event carries the created tag, unlike the no-argument TagEvent
                            // posted in AllTagActivity, so a listener can insert it.
                            EventBus.getDefault().post(new TagEvent(data));
                            finish();
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            SensorsTracker.trackFinishLabel(AddTagActivity.this,"fail");
                            UiUtils.showToastOnUiThread(e.message);
                        }
                    });
                }
                break;
            default:
        }
    }
}
