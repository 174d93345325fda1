/*
 * Shows a feed as the base row plus a three-column image grid, giving each image item a link back
 * to its feed and opening the feed detail on a tap in the grid's blank area.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.adapter.GridImageAdapter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.weight.HorRecyclerView;

public class FeedGridHolder extends FeedBaseHolder{
    @Bind(R.id.photolist)
    HorRecyclerView photolist;



    public FeedGridHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context,parent, R.layout.item_feed_three_pic_news,recycledViewPool);
        // The grid shares the pool only when one is given; the base class also hands the same pool
        // to comment holders.
        if (recycledViewPool != null){
            photolist.setRecycledViewPool(recycledViewPool);
        }
    }

    @Override
    public void bindFeed(FeedInfo feed) {
        super.bindFeed(feed);
        // Each PicData gets a reference to its feed; feed.content and content.items must be
        // non-null here.
        for(PicData picData : feed.content.items){
            picData._feedInfo = feed;
        }
        photolist.setOnBlankClickListener(()->{
            Navigator.openFeedDetail(context,feed);
        });
        // A new layout manager and adapter are set on every bind, replacing those left from the
        // previous feed.
        photolist.setLayoutManager(new GridLayoutManager(context,3));
        GridImageAdapter photoPickerAdapter = new GridImageAdapter(context,feed.content.items);
        photolist.setAdapter(photoPickerAdapter);
    }

}
