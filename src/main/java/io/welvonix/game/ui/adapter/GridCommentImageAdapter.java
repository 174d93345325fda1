/*
 * Shows a comment's or sub-comment's attached pictures as a grid of thumbnails. Each constructor
 * turns the comment's parallel url and thumbnail lists into PicData entries once, caches them on
 * the comment, and uses that cached list as the adapter's items. Each holder loads a thumbnail,
 * marks GIFs, flags long pictures, and on click opens the preview screen over the whole list.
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
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

import java.util.ArrayList;
import java.util.List;

public class GridCommentImageAdapter extends BaseRVAdapter {


    /**
     * Requires thumbnails to have at least as many entries as urls, because index i reads both
     * lists. Example: urls [a, b] with thumbnails [ta, tb] gives PicData(a, ta) and PicData(b,
     * tb).
     */
    public GridCommentImageAdapter(Context context, Comment comment) {
        super(context, null);
        if(comment._picDatas==null){
            List<PicData> _picDatas = new ArrayList<>();
            for (int i = 0; i < comment.urls.size(); i++) {
                PicData picData = new PicData();
                picData.url = comment.urls.get(i);
                picData.thumbnail = comment.thumbnails.get(i);
                _picDatas.add(picData);
            }
            // Storing the list on the comment means later adapters for the same comment reuse it
            // instead of rebuilding it.
            comment._picDatas = _picDatas;
        }
        // items is the same list object held by the comment, so changes through either one affect
        // both.
        items = comment._picDatas;
    }

    /**
     * Same conversion and caching as the Comment constructor, applied to a SonComment.
     */
    public GridCommentImageAdapter(Context context, SonComment comment) {
        super(context, null);
        if(comment._picDatas==null){
            List<PicData> _picDatas = new ArrayList<>();
            for (int i = 0; i < comment.urls.size(); i++) {
                PicData _picData = new PicData();
                _picData.url = comment.urls.get(i);
                _picData.thumbnail = comment.thumbnails.get(i);
                _picDatas.add(_picData);
            }
            comment._picDatas = _picDatas;
        }
        items = comment._picDatas;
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
            // The GIF test is a substring match on the full url, but the image drawn is still the
            // static thumbnail, with the GIF badge shown over it.
            if (data.url != null && data.url.contains(".gif")) {
                imgGif.setVisibility(View.VISIBLE);
                ImageLoader2.loadImageWithContext(context, data.thumbnail, newsimage);
            } else {
                imgGif.setVisibility(View.GONE);
                ImageLoader2.loadImageTopOrCenCrop(context, data.thumbnail, newsimage);
                // The ratio check decides the long-picture label asynchronously through its
                // callback; in the GIF branch the label is left in whatever state it already had.
                ImageLoader2.loadImageWithRatioCheck(data.thumbnail, newsimage,
                        isLong -> longPicIv.setVisibility(isLong ? View.VISIBLE : View.GONE));
            }
            // Passes the holder's current layout position and the full items list so the preview
            // can open at the tapped picture; context must be an Activity for this cast.
            itemView.setOnClickListener(v ->
                    ImagePreviewActivity.startWithPicData((Activity) context, getLayoutPosition(), items));
        }

    }
}
