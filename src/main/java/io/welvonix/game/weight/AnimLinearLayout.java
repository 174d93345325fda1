/*
 * A LinearLayout that slides its first child down when shown and up when hidden, each time by a
 * 100-pixel translation animation on that child.
 */
package io.welvonix.game.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnimLinearLayout extends LinearLayout {
    public AnimLinearLayout(Context context) {
        this(context, null);
    }

    public AnimLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithSlideDown() {
        setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The animation always starts from translation 0, so the child jumps back first and then
        // rests 100 pixels down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(0), "translationY", 0, 100);
        animatorSet.setDuration(500);
        animatorSet.play(animator);
        animatorSet.start();
    }

    public void hideWithSlideUp() {
        // Visibility changes before the animation starts; the child ends 100 pixels above its
        // laid-out position.
        setVisibility(GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(getChildAt(0), "translationY", 0, -100);
        animatorSet.setDuration(2000);
        animatorSet.play(animator);
        animatorSet.start();
    }
}
