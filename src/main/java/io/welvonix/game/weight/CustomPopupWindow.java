/*
 * Wraps one content view in a popup set up by a Builder, which collects the flags and the dismiss
 * listener and passes itself to the private constructor. Showing through showAsDropDown or showAt
 * lowers the host activity's window alpha to 0.7 when dimming is on. Every dismissal goes through
 * onDismissed, which sets the alpha back to 1 and then calls the builder's listener. The height
 * getters measure the content on demand.
 */
package io.welvonix.game.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup around one content view, set up through its Builder. With background dimming on, the
 * activity behind is dimmed while the popup shows.
 */
public class CustomPopupWindow extends PopupWindow {
    private final Context context;
    private final View contentView;
    private final boolean backgroundDim;
    private final OnDismissListener dismissListener;

    private CustomPopupWindow(Builder builder) {
        // The popup is sized to wrap its content; focusable comes from the builder and is false
        // unless set.
        super(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.focusable);
        this.context = builder.context;
        this.contentView = builder.view;
        this.backgroundDim = builder.backgroundDim;
        this.dismissListener = builder.onDismissListener;
        setOutsideTouchable(builder.outsideTouchable);
        setClippingEnabled(builder.clippingEnabled);
        // A background is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        // The platform's dismiss hook is bound to onDismissed, so the builder's listener runs only
        // after the dim has been undone.
        super.setOnDismissListener(this::onDismissed);
    }

    private void onDismissed() {
        dim(1f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void dim(float alpha) {
        // Dimming needs an Activity window; with any other Context, or with dimming off, the alpha
        // is left alone.
        if (backgroundDim && context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    private void measureContent() {
        // UNSPECIFIED on both axes lets the view report its natural size, not bounded by the
        // screen; it is measured again on each call, so later content changes show up.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** The measured height of the content view. */
    public int getContentHeight() {
        measureContent();
        return contentView.getMeasuredHeight();
    }

    /** The height the popup takes when shown: its content's measured height. */
    public int getPopupHeight() {
        return getContentHeight();
    }

    /** Shows the popup offset by x and y from the anchor's bottom left corner. */
    public void showAt(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The dim is set before the popup is added, so both appear together; 0.7 leaves the
        // activity 70% opaque.
        dim(0.7f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /** Closes the popup if it is showing; the dismiss listener runs. */
    public void onDismiss() {
        close();
    }

    public void close() {
        // Calling close on a popup that is not showing does nothing, so callers need not track its
        // state.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * Clipping is on unless a caller turns it off, which keeps the popup inside the screen;
         * the other flags start as false.
         */
        private boolean clippingEnabled = true;
        private boolean backgroundDim;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setClippingEnabled(boolean clippingEnabled) {
            this.clippingEnabled = clippingEnabled;
            return this;
        }

        public Builder setBackgroundDim(boolean backgroundDim) {
            this.backgroundDim = backgroundDim;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }

        /**
         * Gives the same result as create; either one ends the chain.
         */
        public CustomPopupWindow build() {
            return create();
        }
    }
}
