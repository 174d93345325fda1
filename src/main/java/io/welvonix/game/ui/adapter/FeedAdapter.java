/*
 * Drives the main feed list: getItemViewType inspects each item in the base adapter's list and
 * picks a numeric view type, and createHolder turns that number back into the matching holder
 * class. Feed posts are split by display flag, post type, picture count and the first picture's
 * aspect ratio. Attach and detach callbacks are routed through onHolderAttached and
 * onHolderDetached, which start and stop a per-feed viewing timer in SensorsTracker. One
 * RecycledViewPool instance lives as long as the adapter and is handed to every feed content
 * holder it creates.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.base.RV.HeaderHolder;
import io.welvonix.game.ui.holder.DefaultHolder;
import io.welvonix.game.ui.holder.FeedBaseHolder;
import io.welvonix.game.ui.holder.FeedGridHolder;
import io.welvonix.game.ui.holder.FeedOnePicHeightHolder;
import io.welvonix.game.ui.holder.FeedOnePicHolder;
import io.welvonix.game.ui.holder.FeedOnePicLongHolder;
import io.welvonix.game.ui.holder.FeedOnePicWidthHolder;
import io.welvonix.game.ui.holder.FeedPositionHolder;
import io.welvonix.game.ui.holder.FeedTextHolder;
import io.welvonix.game.ui.holder.FeedUserHolder;
import io.welvonix.game.ui.holder.FeedVideoHolder;
import io.welvonix.game.utils.SensorsTracker;

public class FeedAdapter extends BaseRVAdapter {
    /**
     * View types for rows that are not feed posts. TYPE_POSITION also covers FeedInfo items whose
     * _show_type is 1.
     */
    public static final int TYPE_HEADER = 0x001; // 1
    public static final int TYPE_POSITION = 0x002;
    public static final int TYPE_USER = 0x003;

    /**
     * One-picture post variants, chosen by the first picture's height/width ratio in
     * getItemViewType.
     */
    private static final int TYPE_ONE_PIC = 200;
    private static final int TYPE_ONE_PIC_WIDTH = 201;
    private static final int TYPE_ONE_PIC_HEIGHT = 202;
    private static final int TYPE_ONE_PIC_LONG = 203;

    /**
     * The 40x values are grouped with TYPE_GRID, but only TYPE_GRID is returned or handled here.
     */
    private static final int TYPE_TEXT = 300;
    private static final int TYPE_GRID = 400;
    private static final int TYPE_RESERVED_401 = 401;
    private static final int TYPE_RESERVED_402 = 402;
    private static final int TYPE_RESERVED_403 = 403;
    private static final int TYPE_VIDEO = 500;
    private static final int TYPE_DEFAULT = 888;

    /**
     * The same pool instance is passed to each holder for types 200 to 500, so those holders all
     * receive one shared RecycledViewPool.
     */
    private final RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

    /**
     * RecyclerView hands over a plain ViewHolder. This cast relies on every holder coming from
     * createHolder, which always returns a BaseRVHolder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseRVHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseRVHolder) holder);
    }

    public FeedAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // Any unknown view type, including ones from the base adapter's getItemViewType, falls
        // through to DefaultHolder, just as TYPE_DEFAULT does.
        BaseRVHolder baseRVHolder;
        switch (viewType) {
            case TYPE_HEADER:
                baseRVHolder = new HeaderHolder(context, parent);
                break;
            case TYPE_POSITION:
                baseRVHolder = new FeedPositionHolder(context, parent);
                break;
            case TYPE_USER:
                baseRVHolder = new FeedUserHolder(context, parent);
                break;
            case TYPE_ONE_PIC: // 处理feed -> tpye 200
                baseRVHolder = new FeedOnePicHolder(context, parent, recycledPool);
                break;
            case TYPE_ONE_PIC_WIDTH: // 处理feed -> tpye 201
                baseRVHolder = new FeedOnePicWidthHolder(context, parent, recycledPool);
                break;
            case TYPE_ONE_PIC_HEIGHT: // 处理feed -> tpye 202
                baseRVHolder = new FeedOnePicHeightHolder(context, parent, recycledPool);
                break;
            case TYPE_ONE_PIC_LONG: // 处理feed -> tpye 203
                baseRVHolder = new FeedOnePicLongHolder(context, parent, recycledPool);
                break;
            case TYPE_TEXT: // 处理feed -> type 300
                baseRVHolder = new FeedTextHolder(context, parent, recycledPool);
                break;
            case TYPE_GRID: // 处理feed -> tpye 400
                baseRVHolder = new FeedGridHolder(context, parent, recycledPool);
                break;
            case TYPE_VIDEO: // 处理feed -> tpye 500
                baseRVHolder = new FeedVideoHolder(context, parent, recycledPool);
                break;
            case TYPE_DEFAULT:
                baseRVHolder = new DefaultHolder(context, parent);
                break;
            default:
                baseRVHolder = new DefaultHolder(context, parent);
                break;
        }
        return baseRVHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        int viewType;
        if (object instanceof HeaderHolder) { // 头部
            viewType = TYPE_HEADER;
        } else if (object instanceof PostUser) { // 用户信息
            viewType = TYPE_USER;
        } else if (items.get(position) instanceof FeedInfo) {
            FeedInfo feedInfo = (FeedInfo) items.get(position);
            if (feedInfo._show_type == 1) {
                viewType = TYPE_POSITION;
            } else {
                // post_type 2 is video, 1 is pictures and 3 is text. Any other value, including 0,
                // maps to TYPE_DEFAULT.
                if (feedInfo.post_type == 2) {
                    viewType = TYPE_VIDEO;
                } else if (feedInfo.post_type == 1) {
                    // More than one URL means a grid. With zero or one URL the single-picture
                    // branch below is taken.
                    if (feedInfo.content.urls.size() > 1) {
                        viewType = TYPE_GRID;
                    } else {
                        // The ratio is only computed when the first item has both a positive width
                        // and a positive height. This rules out division by zero, and any post
                        // with missing dimensions gets the plain TYPE_ONE_PIC layout.
                        if (feedInfo.content.items != null && feedInfo.content.items.size() > 0
                                && feedInfo.content.items.get(0).dimension != null
                                && feedInfo.content.items.get(0).dimension.width > 0
                                && feedInfo.content.items.get(0).dimension.height > 0) {

                            PicData picData = feedInfo.content.items.get(0);
                            // Worked examples: 600 high by 1000 wide gives 0.6, so it is WIDTH.
                            // 1500x1000 gives 1.5, so it is HEIGHT, and a square picture is also
                            // HEIGHT. 3000x1000 gives 3, so it is LONG.
                            if (picData.dimension.height / picData.dimension.width <= 0.75) {
                                viewType = TYPE_ONE_PIC_WIDTH;
                            } else if (picData.dimension.height / picData.dimension.width <= 2.0) {
                                viewType = TYPE_ONE_PIC_HEIGHT;
                            } else {
                                viewType = TYPE_ONE_PIC_LONG;
                            }
                        } else {
                            viewType = TYPE_ONE_PIC;
                        }
                    }
                } else if (feedInfo.post_type == 3) {
                    viewType = TYPE_TEXT;
                } else {
                    viewType = TYPE_DEFAULT;
                }
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Returns the index of the first FeedInfo whose id equals feedId. Returns -1 when no item
     * matches. Non-feed rows such as headers are skipped but still count toward the index.
     */
    public int findPositionById(String feedId) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof FeedInfo && ((FeedInfo) object).id.equals(feedId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Callers must pass a position that holds a FeedInfo. Any other item type makes the cast throw
     * ClassCastException.
     */
    public FeedInfo getFeedInfo(int position) {
        return (FeedInfo) items.get(position);
    }

    /**
     * 删除指定id的feed
     */
    public void removeFeed(String feedId) {
        // Only the first matching feed is removed, and the loop stops there. notifyItemRemoved
        // uses the index i that was found, so only that row animates out instead of the whole list
        // rebinding.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof FeedInfo && ((FeedInfo) object).id.equals(feedId)) {
                items.remove(object);
                notifyItemRemoved(i);
                break;
            }
        }
    }


    /**
     * The base attach handling runs first. The viewing timer is then started only for feed post
     * holders, not for header, user or position rows.
     */
    public void onHolderAttached(BaseRVHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FeedBaseHolder) {
            SensorsTracker.beginFeedListTimer(context);
        }
    }

    /**
     * The timer stop mirrors the start in onHolderAttached. Any exception thrown while reading the
     * holder's FeedInfo or calling the tracker is swallowed, so a detach never throws.
     */
    public void onHolderDetached(BaseRVHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder instanceof FeedBaseHolder) {
                FeedInfo feedInfo = ((FeedBaseHolder) holder).getFeedInfo();
                // If the feed has hot comments, the timer is closed with the first comment's id.
                // Otherwise it is closed with the feed id and a flag that is true when keyboard_id
                // is non-empty.
                if (feedInfo.hottest_comments != null && feedInfo.hottest_comments.size() > 0) {
                    SensorsTracker.endFeedListTimerByComment(context, feedInfo.id, feedInfo.hottest_comments.get(0).id);
                } else {
                    SensorsTracker.endFeedListTimer(context, feedInfo.id, !TextUtils.isEmpty(feedInfo.keyboard_id));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
