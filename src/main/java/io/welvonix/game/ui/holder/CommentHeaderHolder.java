/*
 * Fills the header of a post's comment page: vote options, the post's picture or picture grid, its
 * text, and an optional linked keyboard card. onBindItem runs bindVoteOptions first, then picks
 * the media branch by post_type, then decides text and spacer visibility. It stops early when no
 * keyboard is linked. bindPicContent sizes a single picture from its stored dimensions, falls back
 * to plain url loading when they are missing, and feeds several pictures into a three-column grid.
 * Some steps read the feedInfo argument and others the inherited data field.
 */
package io.welvonix.game.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PicData;
import io.welvonix.game.ui.adapter.GridImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.HorRecyclerView;

public class CommentHeaderHolder extends BaseRVHolder<FeedInfo> {
    @Bind(R.id.detail_grid)
    HorRecyclerView detailGrid;
    @Bind(R.id.detail_title_tv)
    TextView detailTitleTv;
    @Bind(R.id.view_blank_v)
    View viewBlankV;
    @Bind(R.id.feed_key_name_tv)
    TextView feedKeyNameTv;
    @Bind(R.id.feed_key_des_tv)
    TextView feedKeyDesTv;
    @Bind(R.id.feed_key_count_tv)
    TextView feedKeyCountTv;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.feed_key_tag_tv)
    TextView tagTv;
    @Bind(R.id.feed_keyboard_rl)
    FrameLayout feedKeyboardRl;
    @Bind(R.id.keyboard_icon_iv)
    ImageView keyboardIconIv;
    @Bind(R.id.vote_ll)
    LinearLayout voteLl;
    @Bind(R.id.detail_pic_iv)
    ImageView detailPicIv;//图片ImageView
    @Bind(R.id.detail_pic_long_tv)
    TextView detailPicLongTv;//长图标识
    @Bind(R.id.detail_pic_rl)
    RelativeLayout detailPicRl; //图片容器

    public CommentHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_feed_des);
    }

    @Override
    public void onBindItem(FeedInfo feedInfo) {
        // bindVoteOptions reads data rather than feedInfo and rebuilds the vote views on every
        // bind.
        bindVoteOptions();//投票选项
        //动态内容
        if (feedInfo.post_type == 2) {
            // post_type 2 and 3 both hide the grid, and only type 1 goes through bindPicContent.
            // Any other type leaves the grid and picture views as a previous bind set them.
            detailGrid.setVisibility(View.GONE);
        } else if (feedInfo.post_type == 3) {
            detailGrid.setVisibility(View.GONE);
        } else if (feedInfo.post_type == 1) {//图片类型
            bindPicContent(feedInfo);
        }
        // Text shows only when it is not blank. When text is present, the spacer's visibility is
        // not touched at all.
        if (!StringUtils2.isBlank(feedInfo.content.text)) {
            detailTitleTv.setText(feedInfo.content.text);
            detailTitleTv.setVisibility(View.VISIBLE);
        } else { //没有文字内容
            detailTitleTv.setVisibility(View.GONE);
            // Example: an empty keyboard_id and an empty options list hide the spacer. A non-empty
            // keyboard_id with a non-null keyboard, or even one vote option, shows it.
            if ((TextUtils.isEmpty(feedInfo.keyboard_id) || feedInfo.keyboard == null) && (data.options == null || data.options.size() <= 0)) {//不关联键盘且没有投票
                viewBlankV.setVisibility(View.GONE);
            } else {
                viewBlankV.setVisibility(View.VISIBLE);
            }
        }
        // A keyboard counts as linked only when keyboard_id is non-empty and the keyboard object
        // is present. Otherwise the card is hidden and the rest of the method is skipped.
        if (TextUtils.isEmpty(feedInfo.keyboard_id) || feedInfo.keyboard == null) {//不关联键盘
            feedKeyboardRl.setVisibility(View.GONE);
            return;
        }
        feedKeyboardRl.setVisibility(View.VISIBLE);
        feedKeyNameTv.setText(feedInfo.keyboard.name);
        feedKeyDesTv.setText(feedInfo.keyboard.description + "");

        // The icon is loaded with a rounding argument of 3 and falls back to the default keyboard
        // icon.
        ImageLoader2.loadRoundedImage(context, data.keyboard.icon, keyboardIconIv, 3, R.mipmap.icon_keyboard_default);
        if (data.keyboard.topic != null) {
            tagTv.setText("# " + data.keyboard.topic.getName());
            // Tapping the tag opens the topic by its id and name, with an empty string as the
            // third argument.
            tagTv.setOnClickListener(v -> Navigator.openTopic(context, data.keyboard.topic.getId(), "", data.keyboard.topic.getName()));
        }

        tvAuthor.setText("作者：" + data.keyboard.user.name);

        // The used count is formatted as styled text, hence the SPANNABLE buffer type when it is
        // set.
        CharSequence likeCount = CountFormatter.buildKeyboardCountText(feedInfo.keyboard.used_count, context);
        feedKeyCountTv.setText(likeCount, TextView.BufferType.SPANNABLE);
        // Tapping anywhere on the card opens the linked keyboard by keyboard_id.
        feedKeyboardRl.setOnClickListener(v -> Navigator.openKeyboard(context, data.keyboard_id));
    }

    /**
     * 动态图片内容
     */
    private void bindPicContent(FeedInfo feedInfo) {
        //图片没有尺寸信息
        if (feedInfo.content.items == null || feedInfo.content.items.size() <= 0 || feedInfo.content.items.get(0).dimension == null || feedInfo.content.items.get(0).dimension.width <= 0 || feedInfo.content.items.get(0).dimension.height <= 0) {
            // This fallback runs when items are missing or when the first item lacks a positive
            // width and height; only the first item's dimension is checked. The grid is shown
            // first, then swapped for the single picture when there is at most one url.
            detailPicRl.setVisibility(View.GONE);
            detailGrid.setVisibility(View.VISIBLE);
            // Zero or one url means single-picture display. A url containing ".gif" loads
            // animated, any other loads still, and with no urls the picture view is shown but
            // nothing is loaded.
            if (feedInfo.content.urls == null || feedInfo.content.urls.size() <= 1) { //单图
                detailPicRl.setVisibility(View.VISIBLE);
                detailGrid.setVisibility(View.GONE);
                if (feedInfo.content != null && feedInfo.content.urls != null && feedInfo.content.urls.size() > 0) {
                    String url = feedInfo.content.urls.get(0);
                    if (url != null && url.contains(".gif")) {
                        ImageLoader2.loadGif(context, url, detailPicIv);
                    } else {
                        ImageLoader2.loadImageWithContext(context, url, detailPicIv);
                    }
                }
            } else { //多图
                // Three columns per row, so seven pictures fill rows of 3, 3 and 1.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                detailGrid.setLayoutManager(layoutManager);
                // Without items the pictures are built from the urls, a gif's thumbnail from
                // thumbnails where the post has one.
                List<PicData> urlPics = feedInfo.content.items;
                if (urlPics == null || urlPics.isEmpty()) {
                    urlPics = new ArrayList<>();
                    List<String> thumbs = feedInfo.content.thumbnails;
                    for (int i = 0; i < feedInfo.content.urls.size(); i++) {
                        PicData urlPic = new PicData();
                        urlPic.url = feedInfo.content.urls.get(i);
                        // Example: three urls with two thumbnails give the first two pictures
                        // their thumbnails, and the third picture uses its own url as its
                        // thumbnail.
                        urlPic.thumbnail = thumbs != null && i < thumbs.size() ? thumbs.get(i) : urlPic.url;
                        urlPics.add(urlPic);
                    }
                }
                GridImageAdapter adapter = new GridImageAdapter(context, urlPics);
                detailGrid.setAdapter(adapter);
            }
            // The code below reads the first item's dimension, which this branch cannot rely on,
            // so it must not fall through.
            return;
        }
        //图片有尺寸信息
        if (feedInfo.content.items.size() > 1) { //多图
            detailPicRl.setVisibility(View.GONE);
            detailGrid.setVisibility(View.VISIBLE);
            // Each picture gets a link back to its post before the list is handed to the grid
            // adapter.
            for (PicData picData : feedInfo.content.items) {
                picData._feedInfo = feedInfo;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            detailGrid.setLayoutManager(layoutManager);
            GridImageAdapter adapter = new GridImageAdapter(context, feedInfo.content.items);
            detailGrid.setAdapter(adapter);
        } else { //单图
            detailPicRl.setVisibility(View.VISIBLE);
            detailGrid.setVisibility(View.GONE);

            PicData picData = feedInfo.content.items.get(0);
            int ivHeight;
            int ivWidth;
            float imageW = picData.dimension.width;
            float imageH = picData.dimension.height;

            // Height over width, divided as floats so the ratio is not truncated; 1200 wide by 600
            // high gives 0.5.
            float imageHL = imageH / imageW; //正常图片h/l
            // Ratios up to 0.75 fix the width at 240 dp. A ratio of 0.5 therefore gets a height of
            // half the 240 dp width in pixels.
            if (imageHL <= 0.75) {//3:4大图
                detailPicLongTv.setVisibility(View.GONE);
                ivWidth = UiUtils.dpToPx(240);
                ivHeight = (int) (ivWidth * imageHL);
            } else if (imageHL <= 2) {//1:2大图
                detailPicLongTv.setVisibility(View.GONE);
                ivHeight = UiUtils.dpToPx(180);
                ivWidth = (int) (ivHeight * 1.0 / imageHL);
            } else {//长图
                detailPicLongTv.setVisibility(View.VISIBLE);
                ivWidth = UiUtils.dpToPx(101);
                ivHeight = UiUtils.dpToPx(180);
            }
            // The computed size is written into the view's current layout params and set back, so
            // the view lays out at the new size.
            ViewGroup.LayoutParams layoutParams = detailPicIv.getLayoutParams();
            layoutParams.height = ivHeight;
            layoutParams.width = ivWidth;
            detailPicIv.setLayoutParams(layoutParams);

            // The first url only decides between gif and still loading; the image itself is loaded
            // from the item's own url.
            if (feedInfo.content != null && feedInfo.content.urls != null && feedInfo.content.urls.size() > 0) {
                String url = feedInfo.content.urls.get(0);
                if (url != null && url.contains(".gif")) {
                    ImageLoader2.loadGif(context, picData.url, detailPicIv);
                } else {
                    ImageLoader2.loadImageWithContext(context, picData.url, detailPicIv);
                }
            }
        }

    }

    /**
     * With any option present, the container is emptied before refilling, so a recycled header
     * does not stack old vote views.
     */
    private void bindVoteOptions() {
        if (data.options == null || data.options.size() <= 0) {
            voteLl.setVisibility(View.GONE);
        } else {
            voteLl.setVisibility(View.VISIBLE);
            voteLl.removeAllViews();
            FeedVoteManager voteManager = new FeedVoteManager(context, true);
            voteManager.bindVotes(data.options, data, voteLl);
        }
    }

    @OnClick({R.id.detail_pic_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_pic_iv:
                // The preview opens at index 0 only when the post has at least one url. The
                // context must be an Activity, or the cast throws ClassCastException.
                if (data.content != null
                        && data.content.urls != null
                        && data.content.urls.size() > 0) {
                    ImagePreviewActivity.startWithFeed((Activity) context, 0, data);
                }
                break;
        }
    }
}
