/*
 * Lets the user edit a keyboard description and returns it to the calling screen. initListeners
 * prefills the field from the "keyboardInfo.des" extra, which is a different key from EXTRA_DES
 * used for the result. Save trims the text, rejects empty input with a toast, and returns the text
 * with RESULT_OK. Exit closes without calling setResult.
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

public class EditKeyboardDesActivity extends BaseActivity {

    public static final String EXTRA_DES = "des";

    @Bind(R.id.et_description)
    EditText etDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_keyboard_des;
    }

    @Override
    public void initListeners() {
        String des = getIntent().getStringExtra("keyboardInfo.des");

        if (!TextUtils.isEmpty(des)) {
            etDescription.setText(des);
            // Puts the cursor after the prefilled text so typing continues at the end.
            etDescription.setSelection(des.length());
        }
    }

    @OnClick({R.id.iv_exit, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_save:
                // Trimming means input made only of spaces counts as empty and is rejected.
                String des = etDescription.getText().toString().trim();

                if (TextUtils.isEmpty(des)) {
                    UiUtils.showToast("请输入键盘描述");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DES, des);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
