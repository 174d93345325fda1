// Stand-in for BottomDialog (me.shaohui.bottomdialog.BottomDialog): a dialog fragment that shows a
// layout along the bottom of the screen, sliding up. Short names as the app calls them: b(manager)
// = create, a(ViewListener) = bind the views, a(int) = layout, a(float) = dim amount, a(boolean) =
// cancel on outside touch, a(String) = tag, f() = show.
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomDialog extends DialogFragment {

    public interface ViewListener {
        void bindView(View view);
    }

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private String tag = "BottomDialog";

    public static BottomDialog b(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog a(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog a(int layoutResId) {
        layoutRes = layoutResId;
        return this;
    }

    public BottomDialog a(float dim) {
        dimAmount = dim;
        return this;
    }

    public BottomDialog a(boolean cancelOnTouchOutside) {
        cancelOutside = cancelOnTouchOutside;
        return this;
    }

    public BottomDialog a(String fragmentTag) {
        tag = fragmentTag;
        return this;
    }

    /** Shows the dialog. */
    public BottomDialog f() {
        show(fragmentManager, tag);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Here a dialog recreated by the system has no layout and closes itself at once. The
        // library's BottomDialog instead saves its layout, height, dim amount and cancel setting
        // in onSaveInstanceState and restores them in onCreate.
        if (layoutRes == 0) dismissAllowingStateLoss(); // recreated without its builder
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        if (layoutRes == 0) return null;
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) viewListener.bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Here the height is always wrap-content. The library's dialog uses the height given
        // through its setHeight builder call when that height is above zero.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = dimAmount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }
}
