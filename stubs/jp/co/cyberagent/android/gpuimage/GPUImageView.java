// Stand-in for android-gpuimage's GPUImageView (jp.co.cyberagent.android.gpuimage): shows a picture
// through a filter. This stand-in renders on the CPU instead of OpenGL. setImage(File) loads the
// picture, setFilter applies the filter, b() returns the view as it is drawn as a Bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap source;
    private Bitmap rendered;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the picture, scaled down to about the screen size. */
    public void setImage(File file) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        source = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        render();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter == null ? new GPUImageFilter() : filter;
        render();
    }

    /**
     * The picture as shown: the view as drawn (the filtered picture cropped to it), at the view's
     * size; the whole filtered picture while the view has no size; null before a picture is set.
     */
    public Bitmap b() throws InterruptedException {
        if (rendered == null || getWidth() <= 0 || getHeight() <= 0) {
            return rendered;
        }
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        return shown;
    }

    private void render() {
        rendered = source == null ? null : filter.apply(source);
        imageView.setImageBitmap(rendered);
    }
}
