/*
 * Shows one LocalMedia item inside the preview pager as a still image, an animated GIF, a tall
 * image in a zoomable subsampling view, or a video with a play button. newInstance stores the item
 * in the arguments, and loadData reads it back, picks the path to show and starts a Glide load.
 * For bitmaps, the Glide callback then chooses between the photo view and the long-image view.
 * Tapping either view closes the activity.
 */
package io.welvonix.game.libs.picselect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseFragment;

public class ImagePreviewFragment extends BaseFragment {

    /**
     * Arguments key for the LocalMedia; newInstance writes it and loadData reads it.
     */
    public static final String DATA_KEY = "io.welvonix.game.libs.picselect.image.preview.fragment.data";

    @Bind(R.id.preview_pv)
    PhotoView previewPv;
    @Bind(R.id.preview_long_sci)
    SubsamplingScaleImageView previewLongSci;
    @Bind(R.id.play_iv)
    ImageView playIv;

    /**
     * Written in loadData and read in the Glide callback that runs later, so both must be fields
     * and not locals.
     */
    boolean isLongImage = false;
    boolean isGif;


    public static ImagePreviewFragment newInstance(LocalMedia data) {
        ImagePreviewFragment f = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, data);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picture_fragment_image_preview;
    }

    @Override
    protected void loadData() {
        Bundle args = getArguments();
        // A null item leaves the page empty and sets no tap listeners.
        LocalMedia localMedia = args.getParcelable(DATA_KEY);

        if (localMedia != null) {
            String pictureType = localMedia.getPictureType();
            // pictureType must be non-null here; the activity's start methods always set one.
            // Video items show the play button, and the image load below still runs for them.
            boolean isVideo = pictureType.startsWith("video");
            playIv.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            String imgUrl;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                //裁剪过
                imgUrl = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia
                    .isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                imgUrl = localMedia.getCompressPath();
            } else {
                //原图
                imgUrl = localMedia.getPath();
            }

            // Uncompressed GIFs play in the photo view. Since isGif is true in this branch, both
            // visibility checks ignore isLongImage: the photo view stays visible and the long view
            // stays hidden.
            isGif = PictureMimeType.isGif(pictureType);
            isLongImage = false;
            if (isGif && !localMedia.isCompressed()) {
                isLongImage = PictureMimeType.isLongImg(localMedia);
                previewPv.setVisibility(isLongImage && !isGif ? View.GONE : View.VISIBLE);
                previewLongSci.setVisibility(isLongImage && !isGif ? View.VISIBLE :
                        View.GONE);
                // The GIF is decoded at most 480 by 800, at high priority, with no disk cache.
                RequestOptions options = new RequestOptions().override(480, 800).priority
                        (Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).asGif()
                        .load(imgUrl)
                        .apply(options)
                        .into(previewPv);
            } else {
                // Every other item loads as a bitmap for a 480 by 800 target and is cached on
                // disk.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).asBitmap()
                        .load(imgUrl)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(480, 800) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable
                                    com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // An image at least twice as tall as it is wide counts as long:
                                // 400 by 1000 gives 2.5 and goes to the long view, while 600 by
                                // 1000 gives about 1.67 and stays in the photo view.
                                if (bitmap.getHeight() * 1.0 / bitmap.getWidth() >= 2) {
                                    isLongImage = true;
                                }
                                previewLongSci.setVisibility(isLongImage && !isGif ? View
                                        .VISIBLE : View.GONE);
                                previewPv.setVisibility(!isLongImage || isGif ? View.VISIBLE :
                                        View.GONE);
                                if (isLongImage) {
                                    showLongImage(bitmap, previewLongSci);
                                } else {
                                    previewPv.setImageBitmap(bitmap);
                                }
                            }
                        });
            }
            // Taps go through the activity's onBackPressed, which plays the exit animation.
            previewPv.setOnViewTapListener((view, x, y) -> getActivity().onBackPressed());
            previewLongSci.setOnClickListener(v -> getActivity().onBackPressed());
            playIv.setOnClickListener(v -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // imgUrl is the path chosen above, handed to the video player under "video_path".
                bundle.putString("video_path", imgUrl);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), PictureVideoPlayActivity.class);
                getActivity().startActivity(intent);

            });
        }
    }

    private void showLongImage(Bitmap bitmap, SubsamplingScaleImageView
            longImg) {
        // Turns on quick scale, zoom and pan, with a 100 ms double-tap zoom.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(2);
        longImg.setDoubleTapZoomDpi(2);
        // Starts at the top-left corner with no rotation, from the bitmap Glide has already
        // decoded.
        longImg.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState
                (0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
    }
}
