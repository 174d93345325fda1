/*
 * Records microphone audio as AAC in an MPEG-4 file, in a folder named "66" on external storage.
 * startRecording prepares and starts the recorder, and stopRecording releases it and returns the
 * file path; cancelRecording releases it without a path. The recorder is created lazily and set to
 * null after each stop or cancel, so each recording gets a fresh one.
 */
package io.welvonix.game.utils.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import io.welvonix.game.utils.FileNames;

import java.io.File;

public class AudioRecorder {
    private MediaRecorder recorder;

    private Context context;
    private String outputPath;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        File directory = new File(Environment.getExternalStorageDirectory(), "66");
        if (!directory.exists()) {
            // mkdir creates only this one level, and its result is not checked.
            directory.mkdir();
        }

        String fileName = FileNames.buildPath("record.m4a");
        // The path is set before the storage check, so stopRecording returns it even when nothing
        // was recorded.
        outputPath = directory.toString() + "/" + fileName;
        File f = new File(outputPath);

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不存在，请插入SD卡！", Toast.LENGTH_LONG).show();
        } else {
            try {
                // MediaRecorder needs this order: audio source, then output format, then encoder
                // and output file, then prepare before start.
                recorder.reset();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(f.getAbsolutePath());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public String stopRecording() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called right after start; it is ignored so that release still runs.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }

        // This is null if startRecording was never called.
        return outputPath;
    }

    /**
     * As in stopRecording, an exception from stop() here is ignored so the recorder is still
     * released.
     */
    public void cancelRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
