/*
 * Lets the user edit one keyboard name and return it to the screen that started this one.
 * initListeners pre-fills the field from the "keyboardInfo.name" extra. Save returns the trimmed
 * text with RESULT_OK, or shows a toast and stays open when the text is blank.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.UiUtils;

public class EditKeyboardNameActivity extends BaseActivity {

    public static final String EXTRA_NAME = "name";


    @Bind(R.id.et_name)
    EditText etName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_keyboard_name;
    }

    @Override
    public void initListeners() {
        String name = getIntent().getStringExtra("keyboardInfo.name");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            // Places the cursor after the pre-filled text.
            etName.setSelection(name.length());
        }

    }

    @OnClick({R.id.iv_exit, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                // Closing without setResult gives the caller a cancelled result, so its name stays
                // unchanged.
                finish();
                break;
            case R.id.tv_save:
                String s = etName.getText().toString().trim();

                if (TextUtils.isEmpty(s)) {
                    UiUtils.showToast("请输入键盘名称");
                } else {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_NAME, s);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

        }
    }
}
