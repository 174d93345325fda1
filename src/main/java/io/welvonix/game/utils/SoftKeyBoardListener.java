/*
 * Detects the soft keyboard from changes in the height of the window's visible frame. A
 * global-layout listener on the activity's decor view measures the visible display frame on each
 * layout pass. It compares that height with the last accepted height and reports a drop as "shown"
 * and a rise as "hidden", passing the difference. observe() is the entry point: it builds the
 * listener and attaches the callback.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    /**
     * Zero means no baseline yet; the first layout pass stores its height here.
     */
    int lastHeight;
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断window中可见区域的大小
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                System.out.println("" + displayHeight);
                //如果上次的大小为0（初始化），就把本次的可见区域高度赋给上次的高度
                if (lastHeight == 0) {
                    lastHeight = displayHeight;
                }
                //如果本次与上次高度不一样，说明有了变化
                else if (lastHeight != displayHeight) {
                    //如果上次大于本次，说明软键盘弹出
                    if (lastHeight - displayHeight > 200) {
                        if (listener != null)
                            listener.onKeyboardShown(lastHeight - displayHeight);
                        //把本次高度赋给上次的高度
                        lastHeight = displayHeight;
                    }
                    //如果上次小于本次，说明软键盘退去
                    else if (displayHeight - lastHeight > 200) {
                        if (listener != null)
                            listener.onKeyboardHidden(displayHeight - lastHeight);
                        lastHeight = displayHeight;
                    }
                }
            }
        });
    }

    /**
     * Private, so the callback can only be attached through observe(). Layout passes before that
     * still update lastHeight but notify no one.
     */
    private void setOnSoftKeyBoardChangeListener(
            OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The instance is not returned; it stays reachable through the layout listener it registered
     * on the decor view.
     */
    public static void observe(Activity activity, OnSoftKeyBoardChangeListener l) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(l);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

}
