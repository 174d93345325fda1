/*
 * Feeds a ViewPager with one fragment per emoticon tab and takes each page title from the emoticon
 * at the same index. Null lists are replaced with empty ones. Off-screen pages may be destroyed
 * and restored by FragmentStatePagerAdapter.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 字库表情/段位 fragment Adapter
 */
public class EmoticonTabAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private List<KeyboardEmoticon> emoticons;

    public EmoticonTabAdapter(List<BaseFragment> fragments, List<KeyboardEmoticon> emoticons,FragmentManager fm) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        this.emoticons = emoticons == null ? new ArrayList<>() : emoticons;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments alone, so emoticons needs at least as many entries
        // as fragments.
        return emoticons.get(position).name;
    }
}
