/*
 * Full-screen pager that shows a list of media one page at a time, with a "current/total" title.
 * The static start methods turn PicData lists, plain URLs or a feed into LocalMedia items and pass
 * them, a start position and a feed id to launch, which packs them into the Intent. onCreate
 * unpacks those extras, builds one ImagePreviewFragment per item and wires up the pager.
 * currentPosition is the shared state: the page listener writes it, and the download and share
 * buttons read it when tapped.
 */
package io.welvonix.game.libs.picselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.ShareUtils;
import io.welvonix.game.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class ImagePreviewActivity extends PictureBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the feed id; a blank id hides the share and download buttons, which is
     * the case for the URL and PicData starts because they pass an empty string.
     */
    public static final String FEED_ID_EXTRA = "io.welvonix.game.libs.picselect.ImagePreviewActivity.feed.id";
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Index of the page on screen; it starts at the Intent's "position" extra and then follows
     * swipes.
     */
    private int currentPosition = 0;

    private TextView titleView;
    private PreviewViewPager pager;

    private ImageView downloadView;
    private ImageView moreView;

    private String feedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        flyn.a.a(this, true);
        // These keys must match the ones written by launch; the unchecked cast relies on launch
        // storing a List of LocalMedia.
        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        currentPosition = getIntent().getIntExtra("position", 0);
        feedId = getIntent().getStringExtra(FEED_ID_EXTRA);

        titleView = (TextView) findViewById(R.id.picture_title);
        pager = (PreviewViewPager) findViewById(R.id.preview_pager);

        downloadView = (ImageView) findViewById(R.id.image_preview_download);
        moreView = (ImageView) findViewById(R.id.image_preview_more);

        List<BaseFragment> fragments = new ArrayList<>();
        for (LocalMedia localMedia : mediaList) {
            // Clearing the compressed flag makes the fragment show the cut path for cut items and
            // the original path otherwise, never the compress path.
            localMedia.setCompressed(false);
            ImagePreviewFragment imgPreviewFragment = ImagePreviewFragment.newInstance(localMedia);
            fragments.add(imgPreviewFragment);
        }

        if (StringUtils2.isBlank(feedId)) {
            downloadView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }

        // Setting the offscreen limit to the page count keeps every fragment attached, so swiping
        // back to a page does not reload its image.
        pager.setOffscreenPageLimit(fragments.size());
        PicPagerAdapter adapter = new PicPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        setupPager();
        setupClickListeners();
    }

    private void setupClickListeners() {
        try {
            // Both listeners read currentPosition when tapped, not when set, so they act on the
            // page currently shown.
            moreView.setOnClickListener(view -> ShareUtils.showQuickShareDialog(this, mediaList
                    .get(currentPosition).getPath(), feedId, mediaList.get(currentPosition)
                    .getMimeType()));
            downloadView.setOnClickListener(view -> ShareUtils.saveImage(this,
                    mediaList.get(currentPosition).getPath()));
            // The click-pic event is sent once each time the screen opens, for any non-empty feed
            // id.
            if (!TextUtils.isEmpty(feedId)) {
                SensorsTracker.trackClickPic(this, feedId);
            }
        } catch (Exception e) {
        }
    }

    private void setupPager() {
        // The title is one-based: position 0 of 3 items shows "1/3".
        titleView.setText((currentPosition + 1) + "/" + mediaList.size());
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager so the download and share buttons
                // act on this page.
                currentPosition = position;
                titleView.setText((position + 1) + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Closes the screen with the exit animation; the finally block passes the join point built
        // from clickJoinPoint to the click aspect, even when finish throws.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                finish();
                overridePendingTransition(0, R.anim.a3);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as onClick; the fragment's tap handlers also close the
        // screen through this method.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.a3);
    }

    public static void startWithPicData(Activity activity, int position, List<PicData> datas) {
        // A null list starts nothing. Each item is typed image/gif or image/jpeg by its URL, and
        // that type decides whether the fragment plays it as a GIF.
        if (datas != null) {
            List<LocalMedia> urls = new ArrayList<>();
            for (PicData data : datas) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(data.url);
                if (data.dimension != null) {
                    // Dimensions are cast to int; items without a dimension keep LocalMedia's
                    // default size.
                    localMedia.setWidth((int) data.dimension.width);
                    localMedia.setHeight((int) data.dimension.height);
                }
                if (StringUtils2.isGifPath(data.url)) {
                    localMedia.setPictureType("image/gif");
                } else {
                    localMedia.setPictureType("image/jpeg");
                }
                urls.add(localMedia);
            }
            launch(activity, position, urls, "");
        }
    }

    public static void startWithUrls(Activity activity, int position, List<String> urls) {
        List<LocalMedia> locals = new ArrayList<>();
        // Every URL is typed image/jpeg, so a GIF URL from here is loaded as a still bitmap.
        for (String url : urls) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedia.setPictureType("image/jpeg");
            locals.add(localMedia);
        }
        launch(activity, position, locals, "");
    }

    public static void startWithFeed(Activity activity, int position, FeedInfo feedInfo) {
        // The null check is on content.items, which the loop iterates.
        if (feedInfo != null && feedInfo.content != null && feedInfo.content.items != null) {
            List<LocalMedia> urls = new ArrayList<>();
            for (PicData data : feedInfo.content.items) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(data.url);
                if (data.dimension != null) {
                    localMedia.setWidth((int) data.dimension.width);
                    localMedia.setHeight((int) data.dimension.height);
                }

                if (StringUtils2.isGifPath(data.url)) {
                    localMedia.setPictureType("image/gif");
                } else {
                    localMedia.setPictureType("image/jpeg");
                }
                urls.add(localMedia);
            }
            // Passing the feed id turns on the download and share buttons and the click tracking.
            launch(activity, position, urls, feedInfo.id);
        }
    }

    public static void launch(Activity activity, int position, List<LocalMedia> data, String feedId) {
        // A call that comes too soon after a previous one is dropped, so a double tap opens only
        // one screen.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent launchIntent = new Intent(activity, ImagePreviewActivity.class);
            // The list travels in the Intent as a Serializable; the callers in this class always
            // pass an ArrayList.
            launchIntent.putExtra("previewSelectList", (Serializable) data);
            launchIntent.putExtra("position", position);
            launchIntent.putExtra(FEED_ID_EXTRA, feedId);
            activity.startActivity(launchIntent);
            // Entry animation for the new screen; the matching exit animation is set when it
            // closes.
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    /**
     * Static description of onClick from which a join point is built on each click; the static
     * block fills it in before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints()
    {
        Factory factory = new Factory("ImagePreviewActivity.java", ImagePreviewActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "io.welvonix.game.libs.picselect.ImagePreviewActivity", "android.view.View", "v", "", "void"), 121);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave onClick, which declares none; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
