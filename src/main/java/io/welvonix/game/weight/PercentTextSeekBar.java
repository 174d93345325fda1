/*
 * Combines a description label, an AppCompatSeekBar and a percent label into one row.
 * initAttributes reads the progress drawable, thumb, description text and starting progress from
 * XML, inflates the layout and applies whichever values were given. A change listener then
 * converts each seek bar progress into a percent of maxProgress. It writes that percent to the
 * label and forwards it to the ProgressListener registered through setOnProgressChangeListener.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.welvonix.game.R;

public class PercentTextSeekBar extends LinearLayout {
    private TextView descTv;
    private AppCompatSeekBar seekBar;
    private TextView percentTv;
    /**
     * maxProgress only scales the label and is never passed to the seek bar. The shown percent
     * therefore matches the bar's fill only when the bar's max is also 100.
     */
    private int maxProgress = 100; // 默认百分比
    private ProgressListener progressListener;

    public PercentTextSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public PercentTextSeekBar(Context context) {
        this(context, null);
    }

    public PercentTextSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        //获取资源
        TypedArray ta = context.obtainStyledAttributes(attrs, io.welvonix.game.R.styleable.PercentTextSeekBar);
        Drawable progressDrawable = ta.getDrawable(2);
        Drawable thumbDrawable = ta.getDrawable(3);
        String desc = ta.getString(1);
        int progress = ta.getInt(0, 0);

        // Values are read into locals first because the TypedArray must not be used after recycle.
        ta.recycle();
        //初始化自定义view
        inflate(context, io.welvonix.game.R.layout.ui_percent_text_seek_bar, this);
        descTv = (TextView) findViewById(io.welvonix.game.R.id.ui_percent_text_seek_bar_des_tv);
        seekBar = (AppCompatSeekBar) findViewById(io.welvonix.game.R.id.ui_percent_text_seek_bar_sb);
        percentTv = (TextView) findViewById(io.welvonix.game.R.id.ui_percent_text_seek_bar_percent_tv);
        if (progressDrawable != null)
            seekBar.setProgressDrawable(progressDrawable);
        if (thumbDrawable != null)
            seekBar.setThumb(thumbDrawable);
        if (!TextUtils.isEmpty(desc))
            descTv.setText(desc);
        // The starting progress is applied before the listener exists, so the label is set by hand
        // here. With progress 50 and maxProgress 100 it reads "50%", and a progress of 0 leaves
        // the label as the layout set it.
        if (progress != 0) {
            seekBar.setProgress(progress);
            int percent = (int) (progress * 1.0f / maxProgress * 100);
            percentTv.setText(percent + "%");
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int percent = 0;
                // Guards the division; with maxProgress 0 the label is left unchanged and the
                // listener receives 0.
                if (maxProgress != 0) {
                    percent = (int) (progress * 1.0f / maxProgress * 100);
                    percentTv.setText(percent + "%");
                }
                // Fires for user drags and programmatic changes alike, since fromUser is ignored.
                // It reports the percent, not the raw progress.
                if (progressListener != null)
                    progressListener.onProgress(percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Goes through the seek bar, so the change listener updates the label and notifies the
     * ProgressListener.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnProgressChangeListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
