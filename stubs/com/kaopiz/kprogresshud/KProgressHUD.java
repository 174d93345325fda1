// Stand-in for KProgressHUD (com.kaopiz.kprogresshud.KProgressHUD): a modal progress dialog with a
// spinner on a dark rounded panel. Short names as the app calls them: a(Style) = set style,
// a(boolean) = cancellable, b(int) = spin speed, a() = show, b() = is showing, c() = dismiss.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Dialog dialog;
    private boolean cancellable = true;
    private int speed = 1;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        // The style is ignored in this stub and the same spinner is always built. KProgressHUD
        // builds the indicator view that matches the given style.
        return this;
    }

    public KProgressHUD a(Style style) {
        return setStyle(style);
    }

    /** Whether back press dismisses the HUD. */
    public KProgressHUD a(boolean isCancellable) {
        cancellable = isCancellable;
        if (dialog != null) dialog.setCancelable(isCancellable);
        return this;
    }

    /** Spin speed: 1 normal, 2 twice as fast, and so on. */
    public KProgressHUD b(int scale) {
        speed = Math.max(1, scale);
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD a() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return this;
        if (dialog == null) dialog = build();
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    /** Whether the HUD is showing. */
    public boolean b() {
        return dialog != null && dialog.isShowing();
    }

    /** Hides the HUD. */
    public void c() {
        if (b()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        FrameLayout panel = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        panel.setBackground(bg);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        if (speed > 1) {
            RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000L / speed);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(spin);
        }
        panel.addView(spinner, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        d.setContentView(panel, new FrameLayout.LayoutParams(size, size));
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.setLayout(size, size);
        }
        d.setCancelable(cancellable);
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
