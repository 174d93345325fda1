/*
 * Shows a feed item with one picture whose height is fixed by the layout and whose width is scaled
 * to keep the picture's proportions. bindFeed first lets the base holder fill the shared feed
 * parts. It then resizes the image view from the first item's dimensions and loads the first URL,
 * as a GIF when the URL contains ".gif". A tap on the image opens the picture preview at index 0
 * for the whole feed.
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
import io.welvonix.game.model.entity.PicData;

public class FeedOnePicHeightHolder extends FeedBaseHolder {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.long_pic_iv)
    TextView longPicIv;

    public FeedOnePicHeightHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, R.layout.item_feed_one_pic_height_news, recycledViewPool);
    }

    @Override
    public void bindFeed(FeedInfo data) {
        super.bindFeed(data);
        // Hidden on every bind because holders are reused, so the label never carries over from an
        // earlier item.
        longPicIv.setVisibility(View.GONE);
        PicData picData = data.content.items.get(0);
        // Keep the picture's aspect ratio at the layout's fixed height
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        int height = layoutParams.height;
        // Width is the picture's width-to-height ratio times the fixed height. For example, an
        // 800x400 picture in a 300-pixel-high view gets 800/400*300 = 600.
        layoutParams.width = (int) (picData.dimension.width / picData.dimension.height * height);
        ivImg.setLayoutParams(layoutParams);
        // Loading is skipped when content or its URL list is null or empty.
        if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
            String gifUrl = data.content.urls.get(0);
            if (gifUrl != null && gifUrl.contains(".gif")) {
                ImageLoader2.loadGif(context, gifUrl, ivImg);
            } else {
                ImageLoader2.loadImageWithContext(context, gifUrl, ivImg);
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
                    // The stored context must be an Activity, or this cast throws.
                    ImagePreviewActivity.startWithFeed((Activity) context, 0, data);
                }
                break;
            default:
                break;
        }
    }
}
