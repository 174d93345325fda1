/*
 * Lets the user pick a keyboard tag from tabs built from a channel list cached as JSON: a
 * RecyclerView lists the channel titles and a ViewPager holds one KeyboardTagFragment per channel
 * at the same index. Tab changes arrive as KeyboardTagEvents, with the chosen index kept in
 * GlobalState.emotionIndex. Saving copies GlobalState's keyboard tag into the current tag and
 * closes with RESULT_OK.
 */
package io.welvonix.game.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.event.keyboard.KeyboardTagEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.adapter.ChannelAdapter;
import io.welvonix.game.ui.adapter.keyboard.KeyboardTagTabAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.fragment.KeyboardTagFragment;
import io.welvonix.game.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardTagActivity extends BaseActivity{

    public static final String TAG_KEY = "tag";
    @Bind(R.id.rv_title)
    RecyclerView rvTitle;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    private List<Channel> channels = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_tag;
    }

    @Override
    public void initListeners() {
        // Reset to 0 to agree with setCurrentItem(0) below; changeTagTab events move the pager to
        // this index.
        GlobalState.emotionIndex = 0;
        // Channels must be loaded before the tab list and the fragments are built from them.
        loadTabCache();
        setupTabRecycler();
        createFragments();
        ChannelAdapter adapter = new ChannelAdapter(fragments, channels, getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        // Keeping as many offscreen pages as channels keeps every fragment alive; an empty cache
        // gives 0, which ViewPager raises to its minimum of 1.
        vpContent.setOffscreenPageLimit(channels.size());
        vpContent.setCurrentItem(0);
    }

    private void loadTabCache() {
        String cache = CacheUtils.getString("io.welvonix.game.cache.keyboard.tab");
        // A missing or empty cache string makes Gson return null, leaving channels empty and the
        // pager without pages.
        List<Channel> cachedTab = new Gson().fromJson(cache, new TypeToken<List<Channel>>(){}.getType());
        if (cachedTab != null) {
            channels.addAll(cachedTab);
        }
    }

    private void createFragments() {
        for (Channel channel : channels) {
            fragments.add(KeyboardTagFragment.newInstance(channel));
        }
    }

    private void setupTabRecycler() {
        rvTitle.setLayoutManager(new LinearLayoutManager(this));
        rvTitle.setAdapter(new KeyboardTagTabAdapter(this, channels));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardEvent(KeyboardTagEvent event) {
        // Only changeTagTab is handled: the titles are redrawn and the pager jumps to
        // GlobalState.emotionIndex.
        switch (event.intent) {
            case "changeTagTab":
                rvTitle.getAdapter().notifyDataSetChanged();
                vpContent.setCurrentItem(GlobalState.emotionIndex);
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one after the save button, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        GlobalState.setCurrentTag(GlobalState.getKeyboardTag());
        finish();
    }
}
