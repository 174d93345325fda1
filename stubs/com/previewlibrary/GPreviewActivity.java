// Stand-in for ZoomPreviewPicture's GPreviewActivity (com.previewlibrary): pages through the
// pictures GPreviewBuilder passed, full screen on black, with a "n/total" indicator; a tap closes it.
// A subclass may return its own layout from c(); that layout is laid over the pages (or, if it
// holds a ViewPager, that pager is used). Fields under the short names the app reads: a_3 the
// pictures, b_3 the index shown, c whether the pictures carry a target id.
package com.previewlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each picture in a plain ImageView that it decodes on its own thread. Unlike the real
 * activity, it has no pinch zoom and no animation from or back to the thumbnail bounds. It never
 * calls the app's IZoomMediaLoader.
 */
public class GPreviewActivity extends FragmentActivity {
    protected List<ThumbViewInfo> a_3 = new ArrayList<>();
    protected int b_3;
    protected boolean c;
    private ViewPager pager;
    private TextView indicator;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The layout to show; 0 for the built-in one. */
    public int c() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ThumbViewInfo> data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.EXTRA_DATA);
        if (data != null) a_3 = data;
        b_3 = Math.max(0, Math.min(getIntent().getIntExtra(GPreviewBuilder.EXTRA_INDEX, 0), a_3.size() - 1));
        for (ThumbViewInfo info : a_3) {
            if (!TextUtils.isEmpty(info.e())) c = true;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (c() != 0) {
            View own = getLayoutInflater().inflate(c(), root, false);
            ViewPager ownPager = findPager(own);
            if (ownPager != null) {
                root.removeView(pager);
                pager = ownPager;
            }
            root.addView(own, new FrameLayout.LayoutParams(-1, -1));
        }
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return a_3.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                ThumbViewInfo info = a_3.get(position);
                load(image, TextUtils.isEmpty(info.a()) ? info.b() : info.a());
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                b_3 = position;
                showIndicator();
            }
        });
        pager.setCurrentItem(b_3, false);
        showIndicator();
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The indicator type the builder puts in the intent is never read, so the "n/total" text is
     * always used. The real activity can show dots instead.
     */
    private void showIndicator() {
        if (a_3.size() <= 1) {
            indicator.setText("");
        } else {
            indicator.setText((b_3 + 1) + "/" + a_3.size());
        }
    }

    /** Decodes the picture off the main thread, scaled down to about the screen size. */
    private void load(ImageView image, String url) {
        if (TextUtils.isEmpty(url)) return;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                try (InputStream in = open(url)) {
                    BitmapFactory.decodeStream(in, null, opts);
                }
                opts.inSampleSize = 1;
                while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
                    opts.inSampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                try (InputStream in = open(url)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
            } catch (Exception ignored) {
                // left blank when the picture cannot be read
            }
            Bitmap result = bitmap;
            if (result != null) main.post(() -> image.setImageBitmap(result));
        }).start();
    }

    private InputStream open(String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) return new URL(url).openStream();
        if (url.contains("://")) return getContentResolver().openInputStream(Uri.parse(url));
        return new java.io.FileInputStream(url);
    }
}
