/*
 * Shows the tags of one channel as chips in a RecyclerView. newInstance stores the Channel in the
 * fragment arguments, and loadData reads it back and asks the presenter to load its tags. The
 * result arrives through onTagsLoaded, which installs a chips layout manager and a
 * KeyboardTagAdapter. A "changeTag" event received on the main thread redraws the list, and
 * onTagName shows a tag name as a toast.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import io.welvonix.game.R;
import io.welvonix.game.callback.KeyboardTagListener;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.event.keyboard.KeyboardTagEvent;
import io.welvonix.game.ui.keyboard.KeyboardTagPresenter;
import io.welvonix.game.ui.adapter.keyboard.KeyboardTagAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardTagFragment extends BaseFragment<KeyboardTagPresenter> implements KeyboardTagListener {
    /**
     * Bundle key under which newInstance stores the Channel and loadData reads it back.
     */
    private static final String ARG_CHANNEL = "param";
    @Bind(R.id.rv_tag)
    RecyclerView rvTag;

    @Override
    protected KeyboardTagPresenter createPresenter() {
        return new KeyboardTagPresenter(this);
    }

    public static KeyboardTagFragment newInstance(Channel channel) {
        KeyboardTagFragment fragment = new KeyboardTagFragment();
        Bundle args = new Bundle();
        // The Channel travels as a Serializable in the arguments, which the framework keeps across
        // fragment recreation.
        args.putSerializable(ARG_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    private Channel channel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyboard_tag;
    }

    @Override
    protected void loadData() {
        // Without arguments, channel stays null and is still passed to loadTags.
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(ARG_CHANNEL);
        }
        presenter.loadTags(channel);
    }

    @Override
    public void onTagsLoaded(List<FKeyboardTag> tags) {
        //构建chiplayout
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .d(1)
                .build();

        // Each load installs a fresh chips layout manager and a new adapter built from the given
        // tags.
        rvTag.setLayoutManager(chipsLayoutManager);
        rvTag.setAdapter(new KeyboardTagAdapter(getContext(), tags));
    }

    @Override
    public void onTagName(String tagName) {
        UiUtils.showToast(tagName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(KeyboardTagEvent keyboardEracallerEvent) {
        // Only the "changeTag" intent is handled; any other intent does nothing.
        switch (keyboardEracallerEvent.intent) {
            case "changeTag":
                // Nothing to redraw until onTagsLoaded has set an adapter.
                RecyclerView.Adapter adapter = rvTag.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
