// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): PhotoView, an image view
// that can be pinched or double-tapped to zoom (1x to 4x) and reports single taps to its view-tap listener.
package com.luck.picture.lib.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener viewTapListener;
    private float scale = 1f;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setPivotX(e.getX());
                setPivotY(e.getY());
                // Double tap only switches between 1x and 2x here, whereas PhotoView steps through
                // its minimum, medium and maximum scales.
                applyScale(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    setPivotX(clamp(getPivotX() + dx / scale, 0, getWidth()));
                    setPivotY(clamp(getPivotY() + dy / scale, 0, getHeight()));
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private void applyScale(float newScale) {
        scale = clamp(newScale, 1f, MAX_SCALE);
        // The stub zooms by scaling the whole view, not through an image matrix the way PhotoView
        // does.
        setScaleX(scale);
        setScaleY(scale);
        // a zoomed picture keeps the touches so a surrounding pager does not swipe away
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
