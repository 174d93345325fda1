/*
 * Opens the gallery picker in three setups: a single image cropped to a square, the same setup
 * with GIFs allowed, and a multi-select of images, videos or both driven by SelectOptions. Each
 * call only starts the picker. The chosen media come back to the activity's onActivityResult under
 * the request code given to forResult.
 */
package io.welvonix.game.libs.picselect;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;

import java.util.List;

public class PictureSelectorHelper {

    /**
     * Exactly one image, cropped 1:1 with the crop frame shown and the grid hidden, then
     * compressed; thumbnails load at 160 px, and the result returns under request code 188.
     */
    public static void openImagePicker(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(188);
    }

    /**
     * Same as openImagePicker except isGif(true), so GIFs are listed too; both use request code
     * 188, so a caller cannot tell them apart by code.
     */
    public static void openGifPicker(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(188);
    }

    /**
     * 多选模式
     */
    public static void openPicker(Activity activity, List<LocalMedia> medias,
                                  SelectOptions options) {
        /*
         * 图片选择模式
         */
        int chooseMode;
        // mediaType 0 or any unknown value shows all media, 1 shows images only, and 2 shows
        // videos only.
        switch (options.mediaType) {
            case 0:
                chooseMode = PictureMimeType.ofAll();
                break;
            case 1:
                chooseMode = PictureMimeType.ofImage();
                break;
            case 2:
                chooseMode = PictureMimeType.ofVideo();
                break;
            default:
                chooseMode = PictureMimeType.ofAll();
                break;
        }
        // Passing medias pre-selects the items already picked, so reopening the picker keeps the
        // earlier choice.
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .theme(R.style.picture_white_style)//主题样式设置
                .maxSelectNum(options.maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(options.camera)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// 图片加载大小
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(medias)// 传入已选图片
                .forResult(options.requestCode);//结果回调onActivityResult code
    }

    /**
     * Fluent settings for openPicker, each setter returning this. Defaults are all media, no
     * camera button, request code 188 and up to 9 items; for example, new
     * SelectOptions().setMediaType(2).setMaxSelectNum(3) opens videos only with at most three
     * picks.
     */
    public static class SelectOptions {
        private int mediaType;
        private boolean camera = false;
        private int requestCode = 188;
        private int maxSelectNum = 9;

        public SelectOptions setMediaType(int type) {
            this.mediaType = type;
            return this;
        }

        public SelectOptions setCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public SelectOptions setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SelectOptions setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }
    }
}
