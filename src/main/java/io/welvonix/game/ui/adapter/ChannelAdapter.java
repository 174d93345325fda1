package io.welvonix.game.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.ui.base.BaseFragment;

import java.util.List;

/**
 * One page per channel: the page fragments and the channels go in the same order, and a page's
 * title is its channel's name.
 */
public class ChannelAdapter extends FragmentStatePagerAdapter {
    private final List<BaseFragment> fragments;
    private final List<Channel> channels;

    /**
     * The list at each position must hold the channel for that page, and channels must be at least
     * as long as fragments, or getPageTitle fails.
     */
    public ChannelAdapter(List<BaseFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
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
        return channels.get(position).name;
    }
}
