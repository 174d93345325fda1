/*
 * Shows a PhraseFragment under a titled screen, without a presenter, by setting the title and
 * placing the fragment into the container from initListeners.
 */
package io.welvonix.game.ui.activity;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.fragment.PhraseFragment;

/**
 * 快捷短语
 */
@Deprecated
public class PhraseActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phrase;
    }

    @Override
    public void initListeners() {
        setTitle2(getString(R.string.simple_phrase), "");
        // replace removes any fragment already in layout_container, so a repeated call still
        // leaves one PhraseFragment on screen, not a stack of them.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, new PhraseFragment()).commit();
    }
}
