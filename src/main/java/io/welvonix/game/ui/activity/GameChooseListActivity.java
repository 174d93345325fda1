/*
 * Shows GameChooseListFragment inside the base fragment layout, with a title set first.
 */
package io.welvonix.game.ui.activity;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.fragment.GameChooseListFragment;

public class GameChooseListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setTitle2("我的游戏",  "");
        // commitAllowingStateLoss lets the replace proceed after state is saved; 2 and "" go to
        // newInstance unchanged.
        getSupportFragmentManager().beginTransaction().replace(R.id.base_content_fl, GameChooseListFragment.newInstance(2,"")).commitAllowingStateLoss();
    }
}
