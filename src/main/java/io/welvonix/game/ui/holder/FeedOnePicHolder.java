/*
 * Shows a feed item with one picture at the layout's own size. bindFeed fills the shared parts
 * through the base holder and loads the first URL, as a GIF when it contains ".gif". For still
 * images it also asks the loader for a ratio check whose result shows or hides the long-picture
 * label. Tapping the image opens the preview at index 0.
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

public class FeedOnePicHolder extends FeedBaseHolder {
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.long_pic_iv)
    TextView longPicIv;

    public FeedOnePicHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, R.layout.item_feed_one_pic_news, recycledViewPool);
    }

    @Override
    public void bindFeed(FeedInfo data) {
        super.bindFeed(data);
        // Reset before loading because the ratio check reports through a callback. A reused holder
        // must not keep the previous item's label.
        longPicIv.setVisibility(View.GONE);
        if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
            String gifUrl = data.content.urls.get(0);

            if (gifUrl != null && gifUrl.contains(".gif")) {
                ImageLoader2.loadGif(context, gifUrl, ivImg);
            } else {
                ImageLoader2.loadImageWithContext(context, gifUrl, ivImg);
                // The callback shows the label only when it receives true and hides it otherwise.
                ImageLoader2.loadImageWithRatioCheck(gifUrl, ivImg,
                        hasLongPic -> longPicIv.setVisibility(hasLongPic ? View.VISIBLE : View.GONE));
            }
        }
    }

    @OnClick({R.id.iv_img})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_img:
                if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
                    // Requires an Activity context for this cast.
                    ImagePreviewActivity.startWithFeed((Activity) context, 0, data);
                }
                break;
            default:
                break;
        }
    }
}
