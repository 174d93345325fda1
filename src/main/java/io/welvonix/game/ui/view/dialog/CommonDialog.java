/*
 * Dialog built in two steps. Builder methods record a content view, change views inside it and
 * store the window's width, height and gravity. show() then builds the dialog, applies those
 * settings to its window and displays it. Once built, getView finds views in the content by id and
 * keeps each found view in a per-dialog map, so later calls skip the search.
 */
package io.welvonix.game.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog around a content view, set up through its Builder: texts, click listeners and
 * visibility of views inside the content, the window size and whether it sits at the bottom.
 */
public class CommonDialog extends Dialog {
    private final View contentView;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Android accepts a window feature request only before content is set, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    /** A view of the content by id, or null when the content has none. */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setView(View view) {
            return setContentView(view);
        }

        public Builder setContentLayout(int layoutId) {
            // Inflated with no parent, so the layout's own root size is dropped; the window size
            // comes from the builder instead.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        }

        /** Centred and four fifths of the screen wide. */
        public Builder applyDefaults() {
            // Example: a 1080px-wide screen gives an 864px-wide window.
            width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gravity = Gravity.CENTER;
            return this;
        }

        public Builder setDefaultStyle() {
            return applyDefaults();
        }

        /**
         * This and the next two methods search the content view, so a content view must be set
         * first.
         */
        public Builder setText(int viewId, CharSequence text) {
            ((TextView) contentView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /** false hides the view and frees its space. */
        public Builder setVisible(int viewId, boolean visible) {
            contentView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /** Window width and height in px, or the ViewGroup.LayoutParams constants. */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            return setSize(width, height);
        }

        public Builder fromBottom(boolean fromBottom) {
            // false means centred, replacing an earlier bottom choice.
            this.gravity = fromBottom ? Gravity.BOTTOM : Gravity.CENTER;
            return this;
        }

        public Builder fullWidth() {
            // Only the width changes; the height stays as set before.
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Reached only through show(), so every dialog this builder makes is displayed at once.
         */
        private CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the content view visible, with no
                // default frame around it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                // Changed fields of the attributes take effect only once they are set back on the
                // window.
                window.setAttributes(params);
            }
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
