// Stand-in for StateView (com.github.nukc.stateview.StateView): a cover laid over a page that shows
// a retry layout (showRetry) or nothing, letting the content show (showContent). a(view) puts one
// over the given view: inside it when it is a ViewGroup other than a LinearLayout or scroll view,
// else by wrapping it in a FrameLayout within its parent; returns null when neither is possible.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class StateView extends FrameLayout {
    private int retryResource;
    private View retryView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setClickable(true); // while shown, touches do not reach the content below
    }

    /** Puts a StateView over the view; see the class comment. */
    public static StateView a(View view) {
        if (view == null) return null;
        StateView stateView = new StateView(view.getContext());
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(-1, -1);
        if (view instanceof ViewGroup && !(view instanceof LinearLayout) && !(view instanceof ScrollView)) {
            ((ViewGroup) view).addView(stateView, full);
            return stateView;
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(view.getContext());
            wrapper.addView(view, full);
            wrapper.addView(stateView, full);
            parent.addView(wrapper, index, params);
            return stateView;
        }
        return null;
    }

    public void setRetryResource(int layoutRes) {
        if (layoutRes != retryResource && retryView != null) {
            removeView(retryView);
            retryView = null;
        }
        retryResource = layoutRes;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public View showRetry() {
        // With no retry layout set, this stub inflates nothing and returns null. StateView falls
        // back to its own default retry layout.
        if (retryView == null && retryResource != 0) {
            retryView = LayoutInflater.from(getContext()).inflate(retryResource, this, false);
            addView(retryView);
        }
        bringToFront();
        setVisibility(VISIBLE);
        return retryView;
    }
}
