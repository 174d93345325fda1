package io.welvonix.game.ui.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import io.welvonix.game.R;

/**
 * The list footer shown while more items load, when loading failed and at the end of the list.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The layout must contain the three views whose ids follow, because the footer shows one
        // of them at a time by id.
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
