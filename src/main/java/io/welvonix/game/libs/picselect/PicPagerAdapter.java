/*
 * Supplies a fixed, prebuilt list of fragments to a ViewPager: page i is fragments.get(i), and the
 * page count is the list size.
 */
package io.welvonix.game.libs.picselect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.welvonix.game.ui.base.BaseFragment;

import java.util.List;

public class PicPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public PicPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The caller's list is kept, not copied, so changing it changes the pages.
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
