/*
 * Shows a full-width popup whose seek bar controls the music stream volume. When the popup is
 * built, the bar's range is set to the stream's maximum and its position to the current level.
 * Moving the bar writes the level straight to the stream, and refreshVolume re-reads the level so
 * the bar matches changes made elsewhere.
 */
package io.welvonix.game.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import io.welvonix.game.R;

public class VolumePop extends PopupWindow {

  private View contentView;
  private AudioManager audioManager;
  private AppCompatSeekBar volumeBar;

  public VolumePop(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_volume, null);
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    volumeBar = (AppCompatSeekBar) contentView.findViewById(R.id.volume_seekbar);
    bindVolumeBar(context, volumeBar, AudioManager.STREAM_MUSIC);
    setContentView(contentView);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // The popup does not take focus, and touches outside it are allowed.
    setFocusable(false);
    setOutsideTouchable(true);
    setBackgroundDrawable(null);
  }

  public void refreshVolume() {
    // Setting the progress here also fires onProgressChanged, which writes the same level back to
    // the stream.
    volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  private void bindVolumeBar(Context context, AppCompatSeekBar seekBar, final int streamType) {
    int maxVolume = audioManager.getStreamMaxVolume(streamType);
    int currentVolume = audioManager.getStreamVolume(streamType);
    seekBar.setMax(maxVolume);
    seekBar.setProgress(currentVolume);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
          // The volume is written on every change whether or not it came from the user, and
          // FLAG_PLAY_SOUND plays a sound for it. A SecurityException is ignored, which leaves the
          // bar where it was moved.
          audioManager.setStreamVolume(streamType, progress, AudioManager.FLAG_PLAY_SOUND);
        } catch (SecurityException ignore) {
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

  }

}
