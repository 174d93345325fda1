/*
 * Shows feed pictures as a grid from a list supplied by the caller. Each holder decides from the
 * PicData url whether to show a GIF badge or a long-picture label, loads the image, and on click
 * opens the preview for the item's feed.
 */
package io.welvonix.game.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.PicDataUtils;

import java.util.List;

public class GridImageAdapter extends BaseRVAdapter {

    /**
     * datas is handed straight to BaseRVAdapter and should hold PicData entries, since each holder
     * is typed to PicData.
     */
    public GridImageAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new GridImageHolder(context, parent);
    }


    class GridImageHolder extends BaseRVHolder<PicData> {
        @Bind(R.id.newsimage)
        ImageView newsimage;
        @Bind(R.id.img_gif)
        ImageView imgGif;
        @Bind(R.id.long_pic_iv)
        TextView longPicIv;

        public GridImageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_grid_img);
        }

        @Override
        public void onBindItem(PicData data) {
            // When url is null nothing is loaded and no click listener is set, so the recycled
            // view keeps whatever it showed before.
            if (data.url != null) {
                if (data.url.contains(".gif")) {
                    imgGif.setVisibility(View.VISIBLE);
                    // GIFs show only their thumbnail, with the badge marking them as animated.
                    ImageLoader2.loadImageWithContext(context, data.thumbnail, newsimage);
                } else {
                    imgGif.setVisibility(View.GONE);
                    // Long pictures load the full url with a top crop so the upper part stays
                    // visible; other pictures load the full url normally.
                    if (PicDataUtils.isLongPicture(data)) {
                        longPicIv.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImageTopCrop(context, data.url, newsimage);
                    } else {
                        longPicIv.setVisibility(View.GONE);
                        ImageLoader2.loadImageWithContext(context, data.url, newsimage);
                    }
                }
                // The preview gets the feed info rather than the adapter's items, along with the
                // tapped layout position.
                itemView.setOnClickListener(v ->
                        ImagePreviewActivity.startWithFeed((Activity) context, getLayoutPosition(), data._feedInfo));
            }
        }

    }
}
