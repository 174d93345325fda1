// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): SubsamplingScaleImageView,
// the view for very tall pictures. It draws the picture at the view's width (or larger when zoomed, up to 3x with a
// double tap when zoom is on), lets it be dragged when panning is on, and treats a tap as a click.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    public static final int ORIENTATION_0 = 0;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private Bitmap bitmap;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private boolean quickScaleEnabled = true;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector detector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !quickScaleEnabled) {
                    return false;
                }
                zoom = zoom > 1f ? 1f : 3f;
                clampOffsets();
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled) {
                    return false;
                }
                offsetX += dx;
                offsetY += dy;
                clampOffsets();
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    public void setImage(ImageSource source, ImageViewState state) {
        bitmap = source == null ? null : source.bitmap;
        // The real view reads the state's scale as an absolute scale and its centre in source
        // coordinates. Here the scale multiplies baseScale(), the centre is used as pixel offsets
        // into the scaled picture, and the orientation is ignored.
        zoom = state != null && state.scale > 0 ? state.scale : 1f;
        offsetX = state != null && state.center != null ? state.center.x : 0;
        offsetY = state != null && state.center != null ? state.center.y : 0;
        clampOffsets();
        invalidate();
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        invalidate();
    }

    /**
     * Does nothing here, while the real view uses this value to choose the scale a double tap
     * zooms to.
     */
    public void setDoubleTapZoomDpi(int dpi) {
    }

    /**
     * Ignored, since the double tap here has no animation whose length it could set.
     */
    public void setDoubleTapZoomDuration(int durationMs) {
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    /** Scale at which the picture fills the width (centre-crop) or fits inside the view. */
    private float baseScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        float byWidth = getWidth() / (float) bitmap.getWidth();
        float byHeight = getHeight() / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(byWidth, byHeight) : Math.min(byWidth, byHeight);
    }

    private void clampOffsets() {
        if (bitmap == null) {
            return;
        }
        float s = baseScale() * zoom;
        offsetX = Math.max(0, Math.min(offsetX, bitmap.getWidth() * s - getWidth()));
        offsetY = Math.max(0, Math.min(offsetY, bitmap.getHeight() * s - getHeight()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float s = baseScale() * zoom;
        float dx = bitmap.getWidth() * s < getWidth() ? (getWidth() - bitmap.getWidth() * s) / 2 : -offsetX;
        float dy = bitmap.getHeight() * s < getHeight() ? (getHeight() - bitmap.getHeight() * s) / 2 : -offsetY;
        matrix.setScale(s, s);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
