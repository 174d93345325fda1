/*
 * Pages through a fragment list supplied by the caller, one page per fragment, using
 * FragmentStatePagerAdapter so pages off screen can have their fragment state saved and dropped.
 */
package io.welvonix.game.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.welvonix.game.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyStatusPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference rather
     * than copied.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public MyStatusPagerAdapter(FragmentManager fm,List<BaseFragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's existing fragment instance for the page instead of creating a new
        // one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
