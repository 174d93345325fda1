/*
 * Animation that moves a ProgressBar's integer progress from one value to another instead of
 * transforming a view.
 */
package io.welvonix.game.weight;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {


    private ProgressBar progressBar;
    private float fromProgress;
    private float toProgress;

    public ProgressAnimation(ProgressBar progressBar, float fromProgress, float toProgress) {
        this.progressBar = progressBar;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend: from 20 to 80 at time 0.5 gives 50, and the int cast truncates, so 49.9
        // sets 49.
        float value = fromProgress + (toProgress - fromProgress) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
