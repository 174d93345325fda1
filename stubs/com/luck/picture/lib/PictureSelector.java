// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): PictureSelector, the entry
// point: create(activity or fragment), then openGallery/openCamera(...)...forResult(code) to pick media, play a
// video or an audio file, and obtainMultipleResult(data) to read the picked media in onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }

    static Intent putIntentResult(List<LocalMedia> media) {
        return new Intent().putExtra(EXTRA_RESULT, new ArrayList<>(media));
    }

    public void externalPictureVideo(String path) {
        Activity a = getActivity();
        if (a != null) {
            a.startActivity(new Intent(a, PictureVideoPlayActivity.class).putExtra("video_path", path));
        }
    }

    /** Plays a local audio file in a small dialog; closing the dialog stops it. */
    public void externalPictureAudio(String path) {
        Activity a = getActivity();
        if (a == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            Toast.makeText(a, "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        player.start();
        AlertDialog dialog = new AlertDialog.Builder(a)
                .setMessage(path.substring(path.lastIndexOf('/') + 1))
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnDismissListener(d -> player.release());
        dialog.show();
    }
}
