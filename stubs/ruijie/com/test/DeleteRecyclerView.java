// Stand-in for the swipe-to-delete list ruijie.com.test.DeleteRecyclerView: a RecyclerView whose
// rows are horizontal layouts with the content as wide as the list and a delete button as last
// child just past the right edge. A horizontal drag to the left on a row slides the button in, the
// row opens or closes when released; a tap on the open button reports onDeleteClick, a tap on a
// row reports onItemClick (or closes the open row).
package ruijie.com.test;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class DeleteRecyclerView extends RecyclerView {
    private final int touchSlop;
    private OnItemClickListener listener;
    private ViewGroup row;
    private ViewGroup openRow;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean tap;
    private boolean dragging;

    public DeleteRecyclerView(Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private static int buttonWidth(ViewGroup row) {
        return row.getChildCount() < 2 ? 0 : row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                tap = true;
                dragging = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                row = child instanceof ViewGroup ? (ViewGroup) child : null;
                if (openRow != null && openRow != row) {
                    slide(openRow, 0);
                    openRow = null;
                }
                downScroll = row == null ? 0 : row.getScrollX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (tap && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    tap = false;
                    if (row != null && Math.abs(dx) > Math.abs(dy) && buttonWidth(row) > 0) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    row.scrollTo(Math.max(0, Math.min(buttonWidth(row), (int) (downScroll - dx))), 0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean open = row.getScrollX() > buttonWidth(row) / 2;
                    slide(row, open ? buttonWidth(row) : 0);
                    openRow = open ? row : null;
                    return true;
                }
                if (tap && row != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    int position = getChildAdapterPosition(row);
                    if (row == openRow) {
                        boolean onButton = e.getX() >= row.getRight() - buttonWidth(row);
                        slide(row, 0);
                        openRow = null;
                        if (onButton && listener != null && position != NO_POSITION) listener.onDeleteClick(position);
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                    boolean handled = super.dispatchTouchEvent(e);
                    if (listener != null && position != NO_POSITION) listener.onItemClick(row, position);
                    return handled;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private static void slide(ViewGroup row, int x) {
        ValueAnimator animator = ValueAnimator.ofInt(row.getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> row.scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
