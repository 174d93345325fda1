/*
 * Binds the header row of a feed detail list: onBindItem fills author, like count, follow state
 * and type label from a FeedInfo and switches between title, image grid and plain-text layouts by
 * post_type. Clicks arrive through onViewClicked, which opens the profile, toggles follow or sends
 * a like. Follow and like change the row at once, and the network callbacks, delivered later on
 * the main thread, confirm or roll back the follow flag and save or remove the local like record.
 * goLike and goFollow read the inherited data field, not the onBindItem argument.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.previewlibrary.enitity.ThumbViewInfo;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.DialogSubscriber;
import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.LikeEvent;
import io.welvonix.game.ui.adapter.ImageAdapter;
import io.welvonix.game.ui.adapter.NewsImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.FeedUtil;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.JumpActivity;
import io.welvonix.game.utils.LikeHelper;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.weight.HorRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedCommentHeaderHolder extends BaseRVHolder<FeedInfo> {
    @Bind(R.id.feed_des_avatar_iv)
    ImageView feedDesAvatarIv;
    @Bind(R.id.feed_des_name_iv)
    TextView feedDesNameIv;
    @Bind(R.id.feed_des_like_cb)
    CheckBox feedDesLikeCb;
    @Bind(R.id.feed_des_type_tv)
    TextView feedDesTypeTv;
    @Bind(R.id.detail_grid)
    HorRecyclerView detailGrid;
    @Bind(R.id.detail_title_tv)
    TextView detailTitleTv;
    @Bind(R.id.feed_des_follow_tv)
    TextView feedDesFollowTv;
    @Bind(R.id.detail_text_tv)
    TextView detailTextTv;

    public FeedCommentHeaderHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_feed_des);
    }

    @Override
    public void onBindItem(FeedInfo data) {
        ImageLoader2.loadCircleImage(data.user.avatar_url, feedDesAvatarIv);
        feedDesNameIv.setText(data.user.name);
        detailTitleTv.setText(data.content.text);
        // Prefixing an empty string turns the count into text; TextView.setText with a bare int
        // would treat it as a string resource id.
        feedDesLikeCb.setText("" + data.like_count);
        feedDesFollowTv.setText(data.user.followed ? "已关注" : "+关注");

        // The box shows liked if either the server flag or the LikeHelper record says so, so a
        // like saved by goLike stays checked even when data.liked is false.
        if (!data.liked && !LikeHelper.isLiked(data.id)) {
            feedDesLikeCb.setChecked(false);
        } else {
            feedDesLikeCb.setChecked(true);
        }

        // post_type 1 and 3 share the first type label; 2 and any other value get the second.
        if (data.post_type == 1 || data.post_type == 3) {
            feedDesTypeTv.setText("图文评论");
        } else {
            feedDesTypeTv.setText("视频评论");
        }
        // Layout by post_type: 2 shows only the title, 3 shows only detailTextTv, and every other
        // value, including 1, shows the title plus the image grid filled by initPic.
        if (data.post_type == 2) {//视频类型
            detailTitleTv.setVisibility(View.VISIBLE);
            detailGrid.setVisibility(View.GONE);
            detailTextTv.setVisibility(View.GONE);
        } else if (data.post_type == 3) {//纯文本
            detailTitleTv.setVisibility(View.GONE);
            detailGrid.setVisibility(View.GONE);
            detailTextTv.setVisibility(View.VISIBLE);
            String text = data.content == null ? "" : "" + data.content.text.trim();
            detailTextTv.setText(text);
        } else {//图片
            detailTitleTv.setVisibility(View.VISIBLE);
            detailTextTv.setVisibility(View.GONE);
            detailGrid.setVisibility(View.VISIBLE);
            initPic(data);
        }
    }

    /**
     * Sends a like for data.id as JSON built from PostLikeBody with the type string "post"; the
     * request runs on the io scheduler and its callbacks on the main thread.
     */
    private void goLike() {
        Gson g = new Gson();
        PostLikeBody like = new PostLikeBody("post", data.id);
        String json = g.toJson(like);
        ApiRetrofit.getInstance().getApiService()
                .clickLike(JsonHelper.getPostBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the local record is removed, so LikeHelper.isLiked no longer
                    // reports this post on later binds.
                    @Override
                    public void onError(Throwable e) {
                        LikeHelper.remove(data.id);
                    }

                    // On success, broadcasts a LikeEvent with isLike true and this id on the
                    // default EventBus, and saves the id so later binds render the box checked.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LikeEvent likeEvent = new LikeEvent();
                        likeEvent.isLike = true;
                        likeEvent.id = data.id;
                        EventBus.getDefault().post(likeEvent);
                        LikeHelper.save(data.id);
                    }
                });
    }

    /**
     * Does nothing unless LoginUtils.executeLogin returns true; otherwise picks unFollow or follow
     * from the current flag, then flips the flag and label right away below.
     */
    private void goFollow() {
        if (LoginUtils.executeLogin(context)) {
            if (data.user.followed) {
                ApiRetrofit.getInstance().getApiService().unFollow(data.user.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DialogSubscriber<ResponseBody>("取消关注", context) {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                data.user.followed = false;
                            }

                            // The request was meant to clear the flag, so failure puts it back to
                            // true and redraws the label.
                            @Override
                            public void onFail(Throwable throwable) {
                                data.user.followed = true;
                                feedDesFollowTv.setText(data.user.followed ? "已关注" : "+关注");
                            }
                        });
            } else {
                ApiRetrofit.getInstance().getApiService().follow(data.user.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DialogSubscriber<ResponseBody>("关注", context) {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                data.user.followed = true;
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                data.user.followed = false;
                                feedDesFollowTv.setText(data.user.followed ? "已关注" : "+关注");
                            }
                        });
            }
            // This runs before either callback, because they are posted to the main thread, which
            // is still busy here. Example: followed false, follow() is subscribed, the flag
            // becomes true and the label switches; onSuccess sets true again, while onFail sets
            // false and restores the label.
            data.user.followed = !data.user.followed;
            feedDesFollowTv.setText(data.user.followed ? "已关注" : "+关注");
        }
    }

    /**
     * Chooses the grid from how many ThumbViewInfo entries FeedUtil builds from urls and
     * thumbnails: more than one gives a three-column NewsImageAdapter grid, so four images fill
     * two rows (3 + 1); one or none shows only content.cover_url in a single column through
     * ImageAdapter.
     */
    private void initPic(FeedInfo data) {
        ArrayList<ThumbViewInfo> items = FeedUtil.getThumbViewInfos(data.content.urls,
                data.content.thumbnails, data.id, 0);
        if (items.size() > 1) {
            NewsImageAdapter mAdapter = new NewsImageAdapter(R.layout.item_news_image, items);
            detailGrid.setLayoutManager(new GridLayoutManager(context, 3));
            mAdapter.bindToRecyclerView(detailGrid);
        } else {
            List<String> pics = new ArrayList<>();
            pics.add(data.content.cover_url);
            ImageAdapter imageAdapter = new ImageAdapter(context, R.layout.grid_item, pics, data.id, 0);
            detailGrid.setLayoutManager(new GridLayoutManager(context, 1));
            imageAdapter.bindToRecyclerView(detailGrid);
        }

    }

    /**
     * Reached through the listeners set in the ViewBinder; avatar and name both fall through to
     * the author's profile.
     */
    @OnClick({R.id.feed_des_avatar_iv, R.id.feed_des_name_iv, R.id.feed_des_like_cb, R.id.feed_des_follow_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feed_des_avatar_iv:
            case R.id.feed_des_name_iv:
                JumpActivity.profile(context, data.user.id);
                break;
            case R.id.feed_des_follow_tv:
                goFollow();
                break;
            case R.id.feed_des_like_cb:
                // A CheckBox flips its own checked state before this handler runs, so the state is
                // forced here: kept checked after login succeeds, even if the tap toggled an
                // already-liked box off, and reset to unchecked when it does not.
                if (LoginUtils.executeLogin(context)) {
                    feedDesLikeCb.setChecked(true);
                } else {
                    feedDesLikeCb.setChecked(false);
                    return;
                }
                // Only sends a like once per post according to the post flag and the local record,
                // so clicking a liked post never un-likes it.
                if (!data.liked && !LikeHelper.isLiked(data.id)) {
                    // The request goes out first, and the flag, count and box update immediately
                    // without waiting for it, so a like_count of 12 shows 13 at once.
                    goLike();
                    data.liked = true;
                    data.like_count = data.like_count + 1;
                    feedDesLikeCb.setChecked(data.liked);
                    feedDesLikeCb.setText("" + data.like_count);
                }
                break;
        }
    }
}
