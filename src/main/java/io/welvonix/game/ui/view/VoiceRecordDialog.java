/*
 * Shows a centered dialog where the user holds a button to record a voice clip of up to 15 seconds
 * and plays the clip back through an AudioPlayer. The dialog itself only reports recording events
 * to a VoiceRecordCallback. A press reports start. Release or the 15-second timeout reports stop
 * with the seconds held. The finish button reports completion once a remote path is set. Two
 * CountDownHelper timers drive the on-screen number: pressTimer counts seconds up while the button
 * is held, and playTimer counts the remaining playback down. durationMs, lastDurationMs and
 * finished are shared by the player listener, both timers and togglePlayback, so a paused playback
 * resumes its countdown where it stopped.
 */
package io.welvonix.game.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.voice.AudioPlayer;

public class VoiceRecordDialog extends Dialog {

    private TextView timeText;
    private VoiceCircleProgressBar progressBar;
    /**
     * Whole seconds the press button has been held, updated on each pressTimer tick and passed to
     * onRecordStop.
     */
    private int recordedSeconds;
    private View contentView;
    private CountDownHelper pressTimer;
    private CountDownHelper playTimer;
    /**
     * Clip length in milliseconds, set from the player's prepared total, from the press timer, or
     * to 15000 on timeout; reset clears it.
     */
    private int durationMs;
    /**
     * Milliseconds left in the playback countdown, kept at the last tick so a new playTimer can
     * resume from it.
     */
    private int lastDurationMs;
    private VoiceRecordCallback callback;
    private AudioPlayer recorder;
    /**
     * Set when playback completes and cleared when play is pressed.
     */
    private boolean finished = false;
    private String localPath = "";
    private String remotePath = "";

    public VoiceRecordDialog(@NonNull Context context) {
        super(context, R.style.voice_record_dialog);
        View layout = getLayoutInflater().inflate(R.layout.dialog_voice_record, null);
        layout.setBackground(UiUtils.getDrawable(R.drawable.change_bg_bg));
        timeText = (TextView) layout.findViewById(R.id.dialog_voice_record_time);
        progressBar = (VoiceCircleProgressBar) layout.findViewById(R.id.dialog_voice_record_circle);
        contentView = layout;

        recorder = new AudioPlayer(context, new AudioPlayer.PlayerListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPrepared2(int totalTime) {
                // Both lengths take the prepared total, so the first play counts down the whole
                // clip.
                durationMs = totalTime;
                lastDurationMs = totalTime;
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompletion2() {
                setPlayIcon(R.mipmap.voice_bt_play);
                finished = true;
                playTimer.cancel();
                // Shows the full clip length in whole seconds, for example 12400 ms displays 12.
                timeText.setText("" + durationMs / 1000);
                lastDurationMs = durationMs;
            }
        });

        setContentView(contentView);

        // A 15-second limit ticking every 100 ms; its listener is attached in bindListeners.
        pressTimer = new CountDownHelper(15000, 100);
        bindListeners(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.voice_record_dialog);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int w = display.getWidth();
        // Width is two thirds of the display, so a 1080 px wide display gives 720.
        lp.width = 2 * w / 3;
        getWindow().setAttributes(lp);
    }

    private void bindListeners(View layout) {
        layout.findViewById(R.id.dialog_voice_record_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout.findViewById(R.id.dialog_voice_record_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither path set there is nothing to play, so only a toast is shown.
                if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(remotePath)) {
                    UiUtils.showToast("\u8fd8\u6ca1\u6709\u5f55\u97f3\u54e6~");
                } else if (recorder.isPlaying()) {
                    recorder.pause();
                    setPlayIcon(R.mipmap.voice_bt_play);
                    togglePlayback(false);
                } else {
                    // finished is cleared before togglePlayback reads it, so the countdown starts
                    // from lastDurationMs, which prepare and completion both set to the full
                    // length.
                    finished = false;
                    recorder.play();
                    setPlayIcon(R.mipmap.voice_bt_pause);
                    togglePlayback(true);
                    SensorsTracker.trackPlayAudioRecord("my_profile_page");
                }
            }
        });

        layout.findViewById(R.id.dialog_voice_record_press).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start is reported first, then any playback is paused so it does not run
                        // during recording, then the 15-second count begins.
                        callback.onRecordStart();
                        if (recorder.isPlaying()) {
                            recorder.pause();
                            togglePlayback(false);
                        }
                        pressTimer.start();
                        setPlayIcon(R.mipmap.voice_bt_play);
                        setPressIcon(R.mipmap.voice_bt_pressing);
                        progressBar.setProgress(100);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Release reports the whole seconds held, and a hold under five seconds
                        // puts the display back to durationMs seconds. Other actions do nothing,
                        // and every touch is consumed by returning true.
                        callback.onRecordStop(recordedSeconds);
                        if (recordedSeconds < 5) {
                            updateTimeText();
                        }
                        pressTimer.cancel();
                        setPressIcon(R.mipmap.voice_bt_press);
                        break;

                }
                return true;
            }
        });

        layout.findViewById(R.id.dialog_voice_record_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing needs a remote path; a local path alone only shows the toast.
                if (TextUtils.isEmpty(remotePath)) {
                    UiUtils.showToast("\u8fd8\u6ca1\u6709\u5f55\u97f3\u54e6~");
                    return;
                }

                callback.onRecordFinish();

                SensorsTracker.trackFinishAudioRecord();
            }
        });

        pressTimer.setListener(new CountDownHelper.TimerListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // The cast applies before the division, so 11700 ms remaining gives (15000 -
                // 11700) / 1000 = 3 seconds.
                recordedSeconds = (int) (15000 - millisUntilFinished) / 1000;
                timeText.setText("" + recordedSeconds);
                // Once more than five seconds have been held, durationMs follows the time
                // remaining on the press timer. For example, 8000 ms remaining sets it to 8000.
                if (millisUntilFinished < 10000) {
                    durationMs = (int) millisUntilFinished;
                }
            }

            @Override
            public void onFinish2() {
                timeText.setText("15");
                setPressIcon(R.mipmap.voice_bt_press);
                callback.onRecordStop(recordedSeconds);
                // On timeout, the clip is taken to be the full 15000 ms.
                durationMs = 15 * 1000;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        timeText.setText("0");
    }

    /**
     * Swaps the play button image and labels it as pause when the pause icon is shown, otherwise
     * as play.
     */
    private void setPlayIcon(@DrawableRes int id) {
        ((ImageView) contentView.findViewById(R.id.dialog_voice_record_play)).setImageResource(id);
        ((TextView) contentView.findViewById(R.id.dialog_voice_record_play_tv)).setText(id == R.mipmap.voice_bt_pause ? R.string.word_pause : R.string.video_play);
    }

    /**
     * Swaps the press button image and labels it as recording when the pressing icon is shown,
     * otherwise as record.
     */
    @SuppressWarnings("SameParameterValue")
    public void setPressIcon(@DrawableRes int id) {
        ((ImageView) contentView.findViewById(R.id.dialog_voice_record_press)).setImageResource(id);
        ((TextView) contentView.findViewById(R.id.dialog_voice_record_press_tv)).setText(id == R.mipmap.voice_bt_pressing ? R.string.voice_recording : R.string.voice_record);
    }

    public void setCallback(VoiceRecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Loads the URI into the player and stores it, which enables both play and finish.
     */
    public void setRemotePath(String filePath) {
        recorder.playUri(filePath);
        remotePath = filePath;
    }

    /**
     * Loads the local file into the player and stores it, which enables play but not finish.
     */
    public void setLocalPath(String filePath) {
        recorder.playPath(filePath);
        localPath = filePath;
    }

    private void updateTimeText() {
        timeText.setText("" + durationMs / 1000);
    }

    /**
     * Each start builds a new playTimer from the chosen length, and stopping only cancels it. A
     * 9000 ms clip paused at 6200 therefore resumes from 6200.
     */
    private void togglePlayback(boolean start) {
        int time = finished ? durationMs : lastDurationMs;
        if (start) {
            playTimer = new CountDownHelper(time, 100);
            playTimer.setListener(new CountDownHelper.TimerListener() {
                @Override
                public void onTick2(long millisUntilFinished) {
                    timeText.setText("" + millisUntilFinished / 1000);
                    lastDurationMs = (int) millisUntilFinished;
                }

                @Override
                public void onFinish2() {
                    timeText.setText("0");
                    // Restores the full length so the next start counts the whole clip again.
                    lastDurationMs = durationMs;
                }
            });
            playTimer.start();
        } else {
            playTimer.cancel();
        }
    }

    /**
     * Clears the clip length and both paths, so play and finish show the toast again;
     * lastDurationMs and finished keep their values.
     */
    public void reset() {
        durationMs = 0;
        localPath = "";
        remotePath = "";
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onStart, which writes 0, so the stored clip length is written
        // afterwards to replace it.
        updateTimeText();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closing the dialog pauses any playback and cancels its countdown.
        if (recorder.isPlaying()) {
            recorder.pause();
            setPlayIcon(R.mipmap.voice_bt_play);
            togglePlayback(false);
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * Receives start on press, stop with the seconds held on release or timeout, and finish when a
     * remote path is set.
     */
    public interface VoiceRecordCallback {

        void onRecordStart();

        void onRecordStop(int seconds);

        void onRecordFinish();

    }
}
