/*
 * ViewPager that wraps a BannerAdapter in a PagerAdapter and runs a self-reposting timer. Setting
 * an adapter or attaching to a window cancels any queued advance and queues a new one, and
 * detaching cancels it. Each run pages forward and queues the next, so at most one advance is
 * pending. Without an exact height, measurement makes it half as tall as it is wide.
 */
package io.welvonix.game.ui.view.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of the views a BannerAdapter gives; with more than one page it moves to the next page
 * every few seconds while it is attached, wrapping from the last to the first.
 */
public class BannerView extends ViewPager {
    private static final long INTERVAL_MS = 3000;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with modulo: with 3 pages, page 2 moves on to page 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even when nothing moved, so the page count is checked again every interval.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final BannerAdapter bannerAdapter) {
        setAdapter(new PagerAdapter() {
            private final SparseArray<View> pages = new SparseArray<>();

            @Override
            public int getCount() {
                return bannerAdapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view made earlier for this position is handed back as convertView, and
                // whatever view comes back replaces it in the cache.
                View page = bannerAdapter.getView(position, pages.get(position));
                pages.put(position, page);
                // A view can have only one parent, so a page still attached elsewhere is detached
                // before addView.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        restartAutoPlay();
    }

    /** Without an exact height the banner is half as high as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: a width of 1080 gives an exact height of 540.
            int height = MeasureSpec.getSize(widthMeasureSpec) / 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void restartAutoPlay() {
        removeCallbacks(advance);
        if (ViewCompat.isAttachedToWindow(this)) {
            postDelayed(advance, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
