// Stand-in for chaychan UIKit's BGARefreshLayout (com.chaychan.uikit.refreshlayout): a vertical
// layout that shows its holder's header when its content is pulled down from the top, reports the
// refresh to its delegate, and reports reaching the end of a RecyclerView as a load-more request.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return true when the delegate starts loading more itself */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private GameRefreshViewHolder holder;
    private View header;
    private int headerHeight;
    private int headerPaddingTop;
    private RecyclerView recyclerView;
    private RefreshStatus status = RefreshStatus.IDLE;
    private boolean pullDownRefreshEnable = true;
    private float downX;
    private float downY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(GameRefreshViewHolder refreshViewHolder) {
        if (header != null) removeView(header);
        holder = refreshViewHolder;
        header = holder.getRefreshHeaderView();
        headerPaddingTop = header.getPaddingTop();
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(status);
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return status;
    }

    public void beginRefreshing() {
        if (status == RefreshStatus.REFRESHING) return;
        setStatus(RefreshStatus.REFRESHING);
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        // The header snaps shut at once in this stub, whereas BGARefreshLayout hides it with an
        // animation.
        setStatus(RefreshStatus.IDLE);
    }

    /** Reports to the delegate when the list is scrolled to its last row and comes to rest. */
    public void shouldHandleRecyclerViewLoadingMore(RecyclerView list) {
        recyclerView = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)
                        && status != RefreshStatus.REFRESHING && delegate != null) {
                    // The delegate's boolean result is ignored here and no loading-more footer is
                    // shown, unlike BGARefreshLayout, which shows its footer and waits for
                    // endLoadingMore when the delegate returns true.
                    delegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                }
            }
        });
    }

    private void setStatus(RefreshStatus newStatus) {
        status = newStatus;
        if (header == null) return;
        holder.showStatus(newStatus);
        if (newStatus == RefreshStatus.IDLE) {
            setHeaderOffset(0);
        } else if (newStatus == RefreshStatus.REFRESHING) {
            setHeaderOffset(headerHeight);
        }
    }

    /** Shows the given number of pixels of the header. */
    private void setHeaderOffset(int shown) {
        header.setPadding(header.getPaddingLeft(), headerPaddingTop + shown - headerHeight, header.getPaddingRight(),
                header.getPaddingBottom());
    }

    private boolean contentAtTop() {
        if (recyclerView != null) return !recyclerView.canScrollVertically(-1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) return !child.canScrollVertically(-1);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (header != null && pullDownRefreshEnable && status != RefreshStatus.REFRESHING
                        && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && contentAtTop()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || !pullDownRefreshEnable || status == RefreshStatus.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
                setHeaderOffset(Math.min(pulled, headerHeight * 2));
                RefreshStatus next = pulled >= headerHeight ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN;
                if (next != status) {
                    status = next;
                    holder.showStatus(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == RefreshStatus.RELEASE_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefreshing();
                } else {
                    setStatus(RefreshStatus.IDLE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
