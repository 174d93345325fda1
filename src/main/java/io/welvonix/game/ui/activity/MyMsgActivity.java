/*
 * Hosts NotificationFragment under the "my messages" title, using the default presenter hook.
 */
package io.welvonix.game.ui.activity;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.fragment.NotificationFragment;

/**
 * The signed-in user's notifications, from the mine tab.
 */
public class MyMsgActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setTitle2("我的消息", null);
        // An empty Channel is handed to the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_content_fl, NotificationFragment.newInstance(new Channel()))
                .commit();
    }
}
