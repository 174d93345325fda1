/*
 * Hosts MyKeyboardFragment under the "my keyboard" title; the screen has no presenter and no logic
 * of its own.
 */
package io.welvonix.game.ui.activity;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.fragment.MyKeyboardFragment;

/**
 * The user's keyboards: hosts MyKeyboardFragment.
 */
public class MyKeyboardActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        // Returning null leaves BaseActivity's presenter unset, so onDestroy has nothing to
        // detach.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_keyboard;
    }

    @Override
    public void initListeners() {
        // An empty subtitle is ignored by setTitle2, so only the title is set.
        setTitle2(getString(R.string.my_keyboard), "");
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, new MyKeyboardFragment()).commit();
    }
}
