package io.welvonix.game.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.welvonix.game.ui.base.BaseFragment;

import java.util.List;

/**
 * The tab pages of a screen, one fragment each, kept in memory once created.
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    /**
     * FragmentPagerAdapter asks getItem only when a page is first needed, so later edits to the
     * list do not reach pages already made.
     */
    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
