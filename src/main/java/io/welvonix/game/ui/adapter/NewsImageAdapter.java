/*
 * Shows a feed's ThumbViewInfo list in a grid, loading each cell's image with ImageLoader2 and
 * showing or hiding a GIF marker for each item. On a click, updateVisibleRects first stores each
 * laid-out cell's screen rectangle on the matching ThumbViewInfo. The adapter's own data list is
 * then handed to GPreviewBuilder. mContext is filled from the RecyclerView at bind time, so the
 * adapter must be attached to a RecyclerView before any rows are bound; CommentHeaderView does
 * this with bindToRecyclerView.
 */
package io.welvonix.game.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

public class NewsImageAdapter extends BaseQuickAdapter {

    public NewsImageAdapter(@LayoutRes int layoutResId, @Nullable ArrayList<ThumbViewInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // bindImage uses mContext both for loading images and for the preview builder, so it is
        // taken from the RecyclerView here, before super leads to convert.
        if (mContext == null) {
            mContext = getRecyclerView().getContext();
        }
        super.onBindViewHolder(holder, positions);
    }

    /**
     * Replaces the whole list. The list must be an ArrayList, because the click handler casts
     * mData to ArrayList<ThumbViewInfo>.
     */
    public void updateData(ArrayList<ThumbViewInfo> dataList) {
        setNewData(dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImage(helper, (ThumbViewInfo) item);
    }

    protected void bindImage(BaseViewHolder holder, ThumbViewInfo item) {
        ImageView imageView = holder.getView(R.id.newsimage);
        View imggif = holder.getView(R.id.img_gif);
        // When c() is true, b() is loaded if it is non-empty, otherwise a() is loaded, and img_gif
        // is shown. When c() is false, a() is loaded and img_gif is hidden. Visibility is set in
        // both branches because a recycled holder keeps the previous item's state.
        if (item.c()) {
            if (!TextUtils.isEmpty(item.b())) {
                ImageLoader2.loadImageWithContext(mContext, item.b(), imageView);
            } else {
                ImageLoader2.loadImageWithContext(mContext, item.a(), imageView);
            }
            imggif.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.loadImageWithContext(mContext, item.a(), imageView);
            imggif.setVisibility(View.GONE);
        }
        imageView.setOnClickListener((View v) -> {
            updateVisibleRects(); // 更新所有可见区域，没有显示的区域为空
            GPreviewBuilder.a(mContext)
                    .a(ImagePreviewActivity.class)
                    .a((ArrayList<ThumbViewInfo>)mData)
                    .a(holder.getLayoutPosition())
                    .a(GPreviewBuilder.IndicatorType.Number)
                    .a();
        });
    }

    private void updateVisibleRects() {
        GridLayoutManager linearLayoutManager =
                (GridLayoutManager) getRecyclerView().getLayoutManager();
        // Runs from the first visible position to the end of mData, so items above the visible
        // area keep their earlier rectangle.
        for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i < mData.size(); i++) {
            View itemView = linearLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.newsimage);
                thumbView.getGlobalVisibleRect(bounds);
            }
            ((ThumbViewInfo) mData.get(i)).a(bounds);
        }
    }


}
