package io.welvonix.game.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import io.welvonix.game.api.FileManager;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.PicData;

/**
 * Static helpers that turn views, bitmaps and videos into bitmaps or saved files.
 */
public class PicDataUtils {

    /** The view drawn into a new bitmap; a view not laid out yet is measured at its wanted size. */
    public static Bitmap captureView(View view) {
        // A view with no size yet is measured with no limit on either side, so it takes the size
        // it wants.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws on a zero width or height, so a view that still has no size gives a
        // 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A picture at least twice as tall as wide, the same test ImageLoader2 makes on a bitmap. */
    public static boolean isLongPicture(PicData data) {
        // The width check also keeps the division below from dividing by zero.
        if (data == null || data.dimension == null || data.dimension.width <= 0) {
            return false;
        }
        // For example, a picture 2000 tall and 1000 wide gives 2, so it counts as long.
        return data.dimension.height / data.dimension.width >= 2;
    }

    /** Saves a frame of the video as a picture and returns its path, or "" when none is made. */
    public static String getVideoThumbnail(String videoPath) {
        // createVideoThumbnail gives null when no frame can be read from the file.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        return FileManager.getInstance(GameApp.getAppContext())
                .saveBitmap(thumbnail, "66", "thumb_" + System.currentTimeMillis());
    }

    /** Saves the bitmap in the app's folder and returns its path, or "" when it fails. */
    public static String saveImage(Bitmap bitmap) {
        return FileManager.getInstance(GameApp.getAppContext())
                .saveBitmap(bitmap, "66", "img_" + System.currentTimeMillis());
    }
}
