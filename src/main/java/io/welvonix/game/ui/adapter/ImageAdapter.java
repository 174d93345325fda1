/*
 * Shows a list of image URL strings in a grid and opens ImagePreviewActivity through
 * GPreviewBuilder when a cell is clicked. The constructors build thumbInfos with one ThumbViewInfo
 * per URL, in the same order, so list position i and thumbInfos index i refer to the same image.
 * On a click, updateVisibleRects walks the attached grid and stores each cell's on-screen
 * rectangle in thumbInfos. The preview then starts with that list and the clicked position.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Filled only in the constructors, one entry per URL, and index-aligned with the adapter's
     * data list.
     */
    ArrayList<ThumbViewInfo> thumbInfos;

    public ImageAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
        thumbInfos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ThumbViewInfo thumbViewInfo=new ThumbViewInfo(data.get(i));
            thumbInfos.add(thumbViewInfo);
        }
    }
    /**
     * Same as the first constructor, but each entry is also given commentId through c and
     * commenttype through a.
     */
    public ImageAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data,String commentId,int commenttype) {
        super(layoutResId, data);
        this.context = context;
        thumbInfos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
         ThumbViewInfo thumbViewInfo=new ThumbViewInfo(data.get(i));
            thumbViewInfo.c(commentId);
            thumbViewInfo.a(commenttype);
            thumbInfos.add(thumbViewInfo);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are URL strings, as supplied through the constructors' List<String>.
        bindImage(helper, (String) item);
    }

    protected void bindImage(BaseViewHolder holder, String item) {
        ImageLoader2.loadImageWithContext(context, item, (ImageView) holder.getView(R.id.grid_item_image));
        // The listener reads getLayoutPosition at click time, so the preview opens at the cell's
        // current position rather than the position it had when it was bound.
        holder.getView(R.id.grid_item_image).setOnClickListener((View v) -> {
            updateVisibleRects(); // 更新所有可见区域，没有显示的区域为空
            GPreviewBuilder.a(context)
                    .a(ImagePreviewActivity.class)
                    .a(thumbInfos)
                    .a(holder.getLayoutPosition())
                    .a(GPreviewBuilder.IndicatorType.Number)
                    .a();
        });
    }

    private void updateVisibleRects() {
        // Requires the adapter to be attached to a RecyclerView whose layout manager is a
        // GridLayoutManager, as CommentHeaderView sets up; otherwise this cast fails.
        GridLayoutManager linearLayoutManager =
                (GridLayoutManager) getRecyclerView().getLayoutManager();
        // Runs from the first visible position to the end of thumbInfos, so entries above the
        // visible area keep the rectangle they had before.
        for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i < thumbInfos.size(); i++) {
            View itemView = linearLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.grid_item_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            thumbInfos.get(i).a(bounds);
        }
    }

}
