/*
 * Lets the user enter or edit a block of text, prefilled from the launching Intent's title and
 * text extras. A live counter shows how many characters remain out of 200. On save, the text is
 * trimmed and its blank lines are normalized, then it is returned to the caller. initViews fills
 * the views from the extras, initData attaches the counter watcher, and onClickSave ends the
 * screen.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

public class AddTextActivity extends BaseActivity {
    /**
     * The EXTRA_* keys are namespaced with the full class name so they cannot collide with other
     * extras carried by the same Intent.
     */
    public static final String EXTRA_TITLE = "io.welvonix.game.ui.activity.AddTextActivity.title";
    public static final String EXTRA_TEXT = "io.welvonix.game.ui.activity.AddTextActivity.text";
    @Bind(R.id.title_text)
    TextView tvTitle;
    @Bind(R.id.et_add_text)
    AppCompatEditText mEditText;
    @Bind(R.id.tv_bottom_right)
    TextView tvTips;
    public static final String EXTRA_RESULT = "io.welvonix.game.ui.activity.AddTextActivity.result";
    /**
     * Callers must compare the result code against 111, not RESULT_OK, because setResult passes
     * this value through unchanged.
     */
    public static final int RESULT_CODE_SAVE = 111;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing or empty extra leaves the title and edit field as the layout defines them, and
        // neither the counter nor the keyboard is touched.
        if (intent.hasExtra(EXTRA_TITLE)) {
            String title = intent.getStringExtra(EXTRA_TITLE);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
        if (intent.hasExtra(EXTRA_TEXT)) {
            String text = intent.getStringExtra(EXTRA_TEXT);
            if (!TextUtils.isEmpty(text)) {
                mEditText.setText(text);
                mEditText.setSelection(text.length());
                // the text is limited to 200 characters
                int leftContent = 200 - text.length();
                // Example: a 150-character prefill gives 200 - 150 = 50 in the counter.
                tvTips.setText("还剩" + leftContent + "字");
                // The keyboard is opened only when there is prefilled text to edit.
                KeyboardUtil.showKeyboard(mEditText, this);
            }

        }
    }

    @Override
    public void initData() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so the counter always
                // reflects the current length; nothing is trimmed here.
                String text = mEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    int leftContent = 200 - text.length();
                    tvTips.setText("还剩" + leftContent + "字");
                } else {
                    // An empty field uses a string resource for the counter instead of computing
                    // 200 - 0.
                    tvTips.setText(getString(R.string.left_200));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_text;
    }

    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        // Trimming happens before the empty check, so input made only of whitespace counts as
        // empty, shows the toast and keeps the activity open.
        String content = StringUtils2.trimOrEmpty(mEditText.getText().toString());
        if (!TextUtils.isEmpty(content)) {
            // The normalized CharSequence, not the trimmed String, is what goes into EXTRA_RESULT.
            CharSequence textLimit = CountFormatter.normalizeBlankLines(content);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, textLimit);
            setResult(RESULT_CODE_SAVE, intent);
            finish();
        } else {
            UiUtils.showToast(getString(R.string.please_input));
        }
    }
}
