package io.welvonix.game.ui.view.bannerview;

import android.view.View;

/**
 * Supplies the pages of a BannerView: how many there are and the view of each.
 */
public abstract class BannerAdapter {

    /**
     * With zero or one page the banner does not advance by itself.
     */
    public abstract int getCount();

    /** convertView is a page view made earlier for the same position, or null. */
    public abstract View getView(int position, View convertView);
}
