/*
 * Shows the pictures of a single feed post in a small list. Each PicData item is drawn by a
 * FeedImageHolder, which loads either the thumbnail or the full URL. Tapping an image opens the
 * preview screen with the whole post. The FeedInfo given at construction is shared by every holder
 * through the outer adapter.
 */
package io.welvonix.game.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.StringUtils2;

import java.util.List;

public class FeedImageAdapter extends BaseRVAdapter {

    /**
     * This is read by every FeedImageHolder when an image is clicked, so all images in this list
     * open the preview for the same post.
     */
    private FeedInfo feedInfo;

    /**
     * The item list is passed straight to the base adapter, and each item is expected to be a
     * PicData, since every row is bound as one.
     */
    public FeedImageAdapter(Context context, List<BaseModel> items, FeedInfo feedInfo) {
        super(context, items);
        this.feedInfo = feedInfo;
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new FeedImageHolder(context, parent);
    }

    class FeedImageHolder extends BaseRVHolder<PicData> {

        @Bind(R.id.newsimage)
        ImageView newsimage;
        @Bind(R.id.img_gif)
        View imgGif;

        public FeedImageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_news_image);
        }

        @Override
        public void onBindItem(PicData data) {
            // gifs show their thumbnail with a gif marker
            if (StringUtils2.isGifPath(data.url)) {
                // For a gif path only the thumbnail is loaded and the gif marker is shown. Any
                // other path loads data.url and hides the marker, so a reused row does not keep a
                // stale marker.
                ImageLoader2.loadImageWithContext(context, data.thumbnail, newsimage);
                imgGif.setVisibility(View.VISIBLE);
            } else {
                ImageLoader2.loadImageWithContext(context, data.url, newsimage);
                imgGif.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.img_gif, R.id.newsimage})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.img_gif:
                case R.id.newsimage:
                    // The context must be an Activity for this cast to succeed. The holder's
                    // layout position is passed together with the feed to start the preview.
                    ImagePreviewActivity.startWithFeed(((Activity) context), getLayoutPosition(),
                            feedInfo);
                    break;
            }
        }
    }
}
