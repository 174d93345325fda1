/*
 * Shows a feed item with one picture in the long-picture layout. bindFeed fills the shared parts
 * through the base holder. It then loads the first URL, using the GIF loader when the URL contains
 * ".gif" and the top-crop loader otherwise. A tap on the image opens the preview at index 0.
 */
package io.welvonix.game.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.model.entity.FeedInfo;

public class FeedOnePicLongHolder extends FeedBaseHolder {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.long_pic_iv)
    TextView longPicIv;
    public FeedOnePicLongHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, R.layout.item_feed_one_pic_long_news, recycledViewPool);
    }

    @Override
    public void bindFeed(FeedInfo data) {
        super.bindFeed(data);
        // Loading is skipped when content or its URL list is null or empty.
        if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
            String gifUrl = data.content.urls.get(0);

            if (gifUrl != null && gifUrl.contains(".gif")) {
                ImageLoader2.loadGif(context, gifUrl, ivImg);
            } else {
                ImageLoader2.loadImageTopCrop(context, gifUrl, ivImg);
            }
        }
    }

    /**
     * Bound to the image view only, and the base handler runs before the switch.
     */
    @OnClick({R.id.iv_img})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_img:
                if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
                    // The context field is cast to Activity, so this holder must be created with
                    // an Activity.
                    ImagePreviewActivity.startWithFeed((Activity) context, 0, data);
                }
                break;
            default:
                break;
        }
    }
}
