/*
 * Base activity that gives subclasses photo and video capture. Popup items launch the system
 * camera, which writes to a file whose path is kept in mediaPath across recreation. selectMedia
 * and openCamera first request runtime permissions, then open the picker or the custom
 * CameraActivity. onActivityResult turns each result into LocalMedia entries in the shared
 * selectedMedia list, pushes the list to imageAdapter when one is set, and calls the
 * onMediaSelected hook.
 */
package io.welvonix.game.ui.base;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.cjt2325.cameralibrary.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.PhotoPopupWindow;

import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.ui.adapter.ImageChooseAdapter;
import io.welvonix.game.utils.UiUtils;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCameraActivity<T extends BasePresenter> extends BaseActivity<T>
        implements PhotoPopupWindow.OnItemClickListener {

    /**
     * Used to launch CameraActivity; its results are told apart by the result codes 101 to 103,
     * not by this request code.
     */
    public static final int CAMERA_REQUEST_CODE = 100;


    /**
     * Absolute path of the file the system camera writes to; it is set before capture starts and
     * read back on result 909. It is saved in instance state because the activity can be recreated
     * while the camera app is in front.
     */
    protected String mediaPath;
    /**
     * Passed to createCameraFile as the file name; this class never assigns it, so subclasses may
     * set it.
     */
    protected String cameraFileName;

    protected RxPermissions rxPermissions;
    protected PhotoPopupWindow photoPopupWindow;

    /**
     * The current selection, shared by every result branch: it is replaced wholesale for request
     * 188 and changed in place otherwise.
     */
    protected List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Optional; when set, it receives selectedMedia and is refreshed after every change.
     */
    protected ImageChooseAdapter imageAdapter;

    @Override
    public void initListeners() {
        // Popup clicks reach onItemClick only after this method has created the popup and
        // registered the listener.
        super.initListeners();
        rxPermissions = new RxPermissions(this);
        photoPopupWindow = new PhotoPopupWindow(this);
        photoPopupWindow.setOnItemClickListener(this);
        if (photoPopupWindow.isShowing()) {
            photoPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Index 0 takes a photo and index 1 records a video; any other index does nothing.
        switch (position) {
            case 0://相机
                takePhoto();
                break;
            case 1://录视频
                recordVideo();
                break;
        }
    }

    protected void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = PictureFileUtils.createCameraFile(this,
                    1, cameraFileName, ".JPEG");
            // Stored before launch so that the 909 result knows which file the camera wrote.
            mediaPath = photoFile.getAbsolutePath();
            // The URI points the camera app at the file, so the full-size output lands at
            // mediaPath.
            Uri photoURI = getCameraUri(photoFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePhotoIntent, 909);
        }
    }

    protected void recordVideo() {
        Intent recordIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (recordIntent.resolveActivity(getPackageManager()) != null) {
            // Same flow as takePhoto, using file type 2 and an .mp4 extension.
            File videoFile =
                    PictureFileUtils.createCameraFile(this, 2, cameraFileName, ".mp4");
            mediaPath = videoFile.getAbsolutePath();
            Uri videoURI = getCameraUri(videoFile);
            recordIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
            recordIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//录制最长时间
            // In MediaStore, a quality of 1 means high quality and the duration limit is in
            // seconds.
            recordIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//视频质量
            startActivityForResult(recordIntent, 909);
        }
    }

    protected void selectMedia(PictureSelectorHelper.SelectOptions options) {
        // requestEach emits one result per permission, and reduce ANDs the granted flags, so the
        // picker opens only when both are granted; e.g. storage granted but camera denied gives
        // true && false = false, which shows the toast.
        new RxPermissions(this)
                .requestEach(
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA)
                .flatMap(permission -> Observable.just(permission.granted))
                .reduce((BiFunction<Boolean, Boolean, Boolean>) (b1, b2) -> b1 && b2)
                .subscribe((Consumer<Boolean>) allGranted -> {
                    if (allGranted) {
                        PictureSelectorHelper.openPicker(this, selectedMedia, options);
                    } else {
                        UiUtils.showToast("获取相机权限被拒绝");
                    }
                });
    }

    protected void openCamera() {
        // Same AND of granted flags as selectMedia, over three permissions including audio, since
        // the custom camera also records sound.
        new RxPermissions(this)
                .requestEach(
                        WRITE_EXTERNAL_STORAGE,
                        RECORD_AUDIO,
                        CAMERA)
                .flatMap(permission -> Observable.just(permission.granted))
                .reduce((BiFunction<Boolean, Boolean, Boolean>) (b1, b2) -> b1 && b2)
                .subscribe((Consumer<Boolean>) allGranted -> {
                    if (allGranted) {
                        startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_REQUEST_CODE);
                    } else {
                        UiUtils.showToast("获取相机权限被拒绝");
                    }
                });
    }

    private Uri getCameraUri(File photoFile) {
        Uri photoURI;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > 23) {
            photoURI = FileProvider.getUriForFile(this, authority, photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }
        return photoURI;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mediaPath", mediaPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when the field is still null, so a path set in this instance wins over the
        // saved one.
        if (mediaPath == null) {
            mediaPath = savedInstanceState.getString("mediaPath");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode: RESULT_OK then dispatches on the request code, while
        // 101, 102 and 103 are the custom camera's own result codes, handled whatever the request
        // code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 909:
                        File mediaFile = new File(mediaPath);
                        // Asks the media scanner to index the new file so other apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaFile)));
                        String mime = PictureMimeType.fileToType(mediaFile);
                        // A captured video replaces the whole selection, so it ends up as the only
                        // entry.
                        if (mime.startsWith("video")) {
                            if (selectedMedia.size() > 0) {
                                selectedMedia.clear();
                            }
                            LocalMedia videoMedia = new LocalMedia();
                            videoMedia.setPath(mediaPath);
                            videoMedia.setPosition(selectedMedia.size() + 1);
                            videoMedia.setPictureType(PictureMimeType.createVideoType(mediaPath));
                            videoMedia.setDuration(PictureMimeType.getLocalVideoDuration(mediaPath));
                            selectedMedia.add(videoMedia);
                        } else {
                            LocalMedia imageMedia = new LocalMedia();
                            imageMedia.setPath(mediaPath);
                            imageMedia.setPosition(selectedMedia.size() + 1);
                            imageMedia.setPictureType(PictureMimeType.createImageType(mediaPath));
                            imageMedia.setDuration(0);
                            // If any existing entry's type differs from the new image's type, the
                            // list is cleared first; e.g. two images plus a new image keep all
                            // three, the new one at position 3.
                            if (selectedMedia.size() > 0) {
                                for (LocalMedia media : selectedMedia) {
                                    if (!PictureMimeType.mimeToEqual(media.getPictureType(), imageMedia.getPictureType())) {
                                        selectedMedia.clear();
                                        break;
                                    }
                                }
                            }
                            selectedMedia.add(imageMedia);
                        }
                        if (imageAdapter != null) {
                            // The adapter gets the same list object and is then redrawn.
                            imageAdapter.setMediaList(selectedMedia);
                            imageAdapter.notifyDataSetChanged();
                        }
                        onMediaSelected(selectedMedia);

                        break;
                    case 188:
                        // Request 188 is treated as the picture selector's result, and its list
                        // replaces the selection outright.
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        if (imageAdapter != null) {
                            imageAdapter.setMediaList(selectedMedia);
                            imageAdapter.notifyDataSetChanged();
                        }
                        onMediaSelected(selectedMedia);
                        break;
                }
                break;
            case 102://自定义相机录制的视频
                // Same as the system video branch, except that the path comes from the custom
                // camera's result extra.
                if (selectedMedia.size() > 0) {
                    selectedMedia.clear();
                }
                String path = data.getStringExtra("io.welvonix.game.ui.activity.camera.result.path");
                LocalMedia videoMedia = new LocalMedia();
                videoMedia.setPath(path);
                videoMedia.setPosition(selectedMedia.size() + 1);
                videoMedia.setPictureType(PictureMimeType.createVideoType(path));
                videoMedia.setDuration(PictureMimeType.getLocalVideoDuration(path));
                selectedMedia.add(videoMedia);

                if (imageAdapter != null) {
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                }
                onMediaSelected(selectedMedia);

                break;
            case 101://自定义相机拍摄的图片
                // At 9 entries or more the photo is dropped with a toast before any type check;
                // e.g. nine stored images means the tenth is not added.
                if (selectedMedia.size() >= 9) {
                    UiUtils.showToast("你最多可以选择9张图片");
                    break;
                }
                String p = data.getStringExtra("io.welvonix.game.ui.activity.camera.result.path");
                // Built the same way as the 909 image branch, including the clear on a type
                // mismatch.
                LocalMedia imageMedia = new LocalMedia();
                imageMedia.setPath(p);
                imageMedia.setPosition(selectedMedia.size() + 1);
                imageMedia.setPictureType(PictureMimeType.createImageType(p));
                imageMedia.setDuration(0);
                if (selectedMedia.size() > 0) {
                    for (LocalMedia media : selectedMedia) {
                        if (!PictureMimeType.mimeToEqual(media.getPictureType(), imageMedia.getPictureType())) {
                            selectedMedia.clear();
                            break;
                        }
                    }
                }
                selectedMedia.add(imageMedia);

                if (imageAdapter != null) {
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                }
                onMediaSelected(selectedMedia);

                break;
            case 103://自定义相机出错
                // Result 103 only shows a toast and leaves the selection unchanged.
                Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Hook called after each handled selection change, receiving selectedMedia itself; subclasses
     * override it, and the default does nothing.
     */
    public void onMediaSelected(List<LocalMedia> selectedList) {

    }
}
