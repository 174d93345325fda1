/*
 * Shows a feed item with one picture whose width is fixed by the layout and whose height is scaled
 * to keep the picture's proportions. bindFeed lets the base holder fill the shared feed parts. It
 * then sets the image view's height from the first item's dimensions and loads the first URL, as a
 * GIF when the URL contains ".gif". Tapping the image opens the preview at index 0.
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

public class FeedOnePicWidthHolder extends FeedBaseHolder {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.long_pic_iv)
    TextView longPicIv;


    public FeedOnePicWidthHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, R.layout.item_feed_one_pic_width_news, recycledViewPool);
    }

    @Override
    public void bindFeed(FeedInfo data) {
        super.bindFeed(data);
        // Hidden on every bind since holders are reused, so a label from an earlier item never
        // stays visible.
        longPicIv.setVisibility(View.GONE);
        PicData picData = data.content.items.get(0);
        // Keep the picture's aspect ratio at the layout's fixed width
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        int width = layoutParams.width;
        // Height is the picture's height-to-width ratio times the fixed width. For example, a
        // picture 300 wide and 600 high in a 400-pixel-wide view gets 600/300*400 = 800.
        layoutParams.height = (int) (picData.dimension.height / picData.dimension.width * width);
        ivImg.setLayoutParams(layoutParams);
        if (data.content != null && data.content.urls != null && data.content.urls.size() > 0) {
            String gifUrl = data.content.urls.get(0);
            // Any URL containing ".gif" anywhere goes to the GIF loader. Every other URL,
            // including a null entry, goes to the still-image loader.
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
                    // The context must be an Activity, or this cast throws.
                    ImagePreviewActivity.startWithFeed((Activity) context, 0, data);
                }
                break;
            default:
                break;
        }
    }
}
