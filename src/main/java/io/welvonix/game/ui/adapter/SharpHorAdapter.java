/*
 * Displays FeedInfo entries, with picture posts (post_type 1) and video posts (post_type 2) each
 * getting their own holder. Any other item falls through to the base view type, which createHolder
 * turns into a DefaultHolder. layoutStyle chooses between two layout variants for both holders.
 * Both holders load the post's cover image and open the feed detail page on tap.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.DefaultHolder;
import io.welvonix.game.utils.Navigator;

import java.util.List;

public class SharpHorAdapter extends BaseRVAdapter {
    /**
     * A value of 0 selects the plain layouts and any other value selects the "_1" variants. It is
     * read only when a holder is created, so a later change affects only holders created after it.
     */
    public int layoutStyle;
    /**
     * These view types are private to this adapter, and createHolder sends any other value to
     * DefaultHolder.
     */
    private static final int TYPE_VIDEO = 101;
    private static final int TYPE_PIC = 102;

    public SharpHorAdapter(Context context, List<BaseModel> items, int layoutStyle) {
        super(context, items);
        this.layoutStyle = layoutStyle;
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder baseRVHolder;
        switch (viewType) {
            case TYPE_VIDEO:
                baseRVHolder = new HorVideoHolder(context, parent, layoutStyle);
                break;
            case TYPE_PIC:
                baseRVHolder = new HorPicHolder(context, parent, layoutStyle);
                break;
            default:
                baseRVHolder = new DefaultHolder(context, parent);
        }
        return baseRVHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads from the items list held by BaseRVAdapter and filled through the constructor.
        Object item = items.get(position);
        if (item instanceof FeedInfo) {
            FeedInfo feedInfo = (FeedInfo) item;
            // post_type 1 is a picture post, 2 a video post
            if (feedInfo.post_type == 1) {
                return TYPE_PIC;
            } else if (feedInfo.post_type == 2) {
                return TYPE_VIDEO;
            }
        }
        // Non-FeedInfo items, and FeedInfo items with any other post_type, take the base class's
        // type. That type yields a DefaultHolder unless it happens to equal 101 or 102.
        return super.getItemViewType(position);
    }

    class HorPicHolder extends BaseRVHolder<FeedInfo> {
        @Bind(R.id.sharp_pic_iv)
        ImageView sharpPicIv;
        @Bind(R.id.sharp_pic_long_tv)
        TextView sharpPicLongTv;

        public HorPicHolder(Context context, ViewGroup viewGroup, int layoutStyle) {
            // layoutStyle 0 gives item_sharp_pic and any other value gives item_sharp_pic_1.
            super(context, viewGroup, layoutStyle == 0 ? R.layout.item_sharp_pic : R.layout.item_sharp_pic_1);
        }

        @Override
        public void onBindItem(FeedInfo feedInfo) {
            // feedInfo.content must be non-null here, because cover_url is read from it.
            ImageLoader2.loadRoundedImageWithRadius(feedInfo.content.cover_url,sharpPicIv,8);
            // The second call passes a callback that shows the long-image label when it receives
            // true. On false it uses INVISIBLE, which hides the label but keeps its space in the
            // layout.
            ImageLoader2.loadImageWithRatioCheck(feedInfo.content.cover_url, sharpPicIv, aBoolean -> sharpPicLongTv.setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE));
            // The listener is replaced on every bind, so a recycled holder opens the post it
            // currently shows.
            itemView.setOnClickListener(v -> Navigator.openFeedDetail(context, feedInfo));
        }
    }

    class HorVideoHolder extends BaseRVHolder<FeedInfo> {
        @Bind(R.id.sharp_video_bg_iv)
        ImageView sharpVideoBgIv;

        public HorVideoHolder(Context context, ViewGroup viewGroup, int layoutStyle) {
            // The video layout follows the same rule as the picture holder: 0 gives
            // item_sharp_video and anything else gives item_sharp_video_1.
            super(context, viewGroup, layoutStyle == 0 ? R.layout.item_sharp_video : R.layout.item_sharp_video_1);
        }

        @Override
        public void onBindItem(FeedInfo feedInfo) {
            ImageLoader2.loadRoundedImageDefault(feedInfo.content.cover_url,sharpVideoBgIv);
            itemView.setOnClickListener(v -> Navigator.openFeedDetail(context, feedInfo));
        }
    }
}
