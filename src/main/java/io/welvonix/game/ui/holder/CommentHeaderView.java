/*
 * Renders a feed's text and images as a header. bindFeed decides from post_type whether the title
 * and the image grid are shown. bindThumbs then picks an adapter and a column count based on how
 * many images there are. The fields are filled by the matching ViewBinder, which must run before
 * bindFeed.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.previewlibrary.enitity.ThumbViewInfo;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.adapter.ImageAdapter;
import io.welvonix.game.ui.adapter.NewsImageAdapter;
import io.welvonix.game.utils.FeedUtil;
import io.welvonix.game.weight.HorRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentHeaderView extends BaseHolderView<FeedInfo> {
    @Bind(R.id.detail_grid)
    HorRecyclerView detailGrid;
    @Bind(R.id.detail_title_tv)
    TextView detailTitleTv;


    public CommentHeaderView(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_feed_des);
    }

    @Override
    public void bindFeed(FeedInfo feed) {
        super.bindFeed(feed);
        detailTitleTv.setText(feed.content.text);
        // post_type 2 shows only the title, 3 hides both, and any other value shows both and binds
        // the images.
        if (feed.post_type == 2) {
            detailTitleTv.setVisibility(View.VISIBLE);
            detailGrid.setVisibility(View.GONE);
        } else if (feed.post_type == 3) {
            detailTitleTv.setVisibility(View.GONE);
            detailGrid.setVisibility(View.GONE);
        } else {
            detailTitleTv.setVisibility(View.VISIBLE);
            detailGrid.setVisibility(View.VISIBLE);
            bindThumbs(feed);
        }
        // This check runs last and overrides the branch above. For example, with post_type 3 and
        // text "hi" the title ends up visible, while whitespace-only text hides it for every type.
        if (!TextUtils.isEmpty(feed.content.text.trim())) {
            detailTitleTv.setVisibility(View.VISIBLE);
        } else {
            detailTitleTv.setVisibility(View.GONE);
        }

    }


    private void bindThumbs(FeedInfo feed) {
        // 封装图片预览
        ArrayList<ThumbViewInfo> thumbViewInfos = FeedUtil.getThumbViewInfos(feed.content.urls,feed.content.thumbnails,feed.id,0);
        // With two or more thumbnails, NewsImageAdapter shows them in three columns. With zero or
        // one, the thumbnail list is dropped and only cover_url is shown in a single column by
        // ImageAdapter, with feed.id and 0 passed as its comment id and type.
        if (thumbViewInfos.size() > 1) {
            NewsImageAdapter newsImageAdapter = new NewsImageAdapter(R.layout.item_news_image, thumbViewInfos);
            detailGrid.setLayoutManager(new GridLayoutManager(context, 3));
            // bindToRecyclerView attaches the adapter so that its getRecyclerView calls have a
            // target. A new adapter and layout manager replace the old ones on every bind.
            newsImageAdapter.bindToRecyclerView(detailGrid);
        } else {
            List<String> imgList = new ArrayList<>();
            imgList.add(feed.content.cover_url);
            ImageAdapter imageAdapter = new ImageAdapter(context, R.layout.grid_item, imgList,feed.id,0);
            detailGrid.setLayoutManager(new GridLayoutManager(context, 1));
            imageAdapter.bindToRecyclerView(detailGrid);
        }
    }
}
