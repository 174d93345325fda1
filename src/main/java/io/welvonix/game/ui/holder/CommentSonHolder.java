/*
 * Shows one reply (SonComment) under a parent Comment that is fixed when the holder is built. The
 * row has avatar, name, relative time with a literal suffix, optional text, like state and an
 * image grid. An "@name content" quote block appears only when the reply targets something other
 * than the parent itself. A tap posts a CommentEvent carrying the reply. A long press shows a
 * delete or report popup to logged-in users, and a like updates data in place before sending the
 * like request.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.CommentEvent;
import io.welvonix.game.model.event.CommentLongClickEvent;
import io.welvonix.game.ui.adapter.GridCommentImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.HorRecyclerView;
import io.welvonix.game.weight.PraiseView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentSonHolder extends BaseRVHolder<SonComment> {

    @Bind(R.id.comment_item_son_avatar_iv)
    ImageView mAvatar;
    @Bind(R.id.comment_item_son_name_tv)
    TextView mName;
    @Bind(R.id.comment_item_son_time_tv)
    TextView mTime;
    @Bind(R.id.comment_item_son_content_tv)
    TextView mContent;
    @Bind(R.id.comment_item_son_praise_pv)
    PraiseView mPraisePv;
    @Bind(R.id.comment_at_name_tv)
    TextView commentAtNameTv;
    @Bind(R.id.comment_at_content_tv)
    TextView commentAtContentTv;
    @Bind(R.id.comment_at_rl)
    RelativeLayout commentAtRl;
    @Bind(R.id.comment_img_list)
    HorRecyclerView commentImgRv;

    /**
     * This is the comment the reply list belongs to. onBindItem compares each reply's target user
     * id and target id against it.
     */
    private Comment parentComment;

    public CommentSonHolder(Context context, ViewGroup parent, Comment parentComment) {
        super(context, parent, R.layout.item_comment_son);
        // With three columns, four image urls fill one full row and one cell of a second row.
        commentImgRv.setLayoutManager(new GridLayoutManager(context, 3));
        this.parentComment = parentComment;
    }

    @Override
    public void onBindItem(SonComment sonComment) {
        ImageLoader2.loadCircleImageFade(sonComment.user.avatar_url, mAvatar);
        // created_at is in seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic, e.g. 60 becomes 60000.
        mTime.setText(TimeUtils.formatRelativeTime(sonComment.created_at * 1000L) + " · 回复");
        mName.setText(sonComment.user.name);
        // A blank text hides the content view; otherwise the text is trimmed before it is shown.
        if (StringUtils2.isBlank(sonComment.content)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setText(StringUtils2.trimOrEmpty(sonComment.content));
            mContent.setVisibility(View.VISIBLE);
        }

        mPraisePv.setLiked(sonComment.liked);
        mPraisePv.setCount(sonComment.like_count);
        // Only a like is acted on. A false flag from the view is ignored, so an unlike changes
        // nothing locally or on the server.
        mPraisePv.setOnLikeListener((b, integer) -> {
            if (b) likeComment();
        });
        updateImages();

        // The quote is hidden only when both the target user and the target comment match the
        // parent. A reply to another reply by the parent's author still shows the quote, because
        // the comment ids differ. sonComment.target and its user must be non-null.
        if (sonComment.target.user.id.equals(parentComment.user.id) && sonComment.target.id.equals(parentComment.id)) {
            commentAtRl.setVisibility(View.GONE);
        } else {
            commentAtRl.setVisibility(View.VISIBLE);
            commentAtNameTv.setText("@" + sonComment.target.user.name);
            commentAtContentTv.setText(sonComment.target.content);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped reply travels in the event, so subscribers know which reply was
                // chosen.
                CommentEvent event = new CommentEvent("io.welvonix.game.model.event.at.comment");
                event.sonComment = sonComment;
                EventBus.getDefault().post(event);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                // Returning true consumes the long-press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Reads data, not the bound argument. A fresh adapter is attached on every bind that has at
     * least one url, and the list is hidden otherwise.
     */
    private void updateImages() {
        if (data.urls != null && data.urls.size() > 0) {
            commentImgRv.setVisibility(View.VISIBLE);
            GridCommentImageAdapter gridImageAdapter = new GridCommentImageAdapter(context, data);
            commentImgRv.setAdapter(gridImageAdapter);
        } else {
            commentImgRv.setVisibility(View.GONE);
        }
    }

    private void showMenu() {
        // Logged-out users get no popup at all, including no report option.
        if (!UserSession.isLoggedIn()) return;
        PopupMenu menu = new PopupMenu(context, mName);
        // equals is called on data.user_id, so it must be non-null; an author sees delete and
        // anyone else sees report.
        if (data.user_id.equals(UserSession.getUserId())) {
            menu.getMenuInflater().inflate(R.menu.pop_delete, menu.getMenu());
        } else {
            menu.getMenuInflater().inflate(R.menu.pop_report, menu.getMenu());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Nothing is deleted here. The reply is posted in a CommentLongClickEvent, and
                    // subscribers act on it.
                    case R.id.action_delete:
                        CommentLongClickEvent longClickEvent =
                                new CommentLongClickEvent("io.welvonix.game.model.event.comment.long.son.comment");
                        longClickEvent.sonComment = data;
                        EventBus.getDefault().post(longClickEvent);
                        break;
                    case R.id.action_report:
                        // Subscribed on io without observeOn, so the success toast is issued from
                        // that thread. Errors are swallowed by the empty onError.
                        RetrofitClient.getDefaultClient().getApiService().report("comment",
                                data.id, "举报", 1).subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(ResponseBody responseBody) {
                                        UiUtils.showToast(UiUtils.getString3(R.string.report_successful));
                                    }
                                });
                        break;
                }
                // false marks the item click as not consumed.
                return false;
            }
        });
        menu.show();
    }

    /**
     * The like is recorded locally first, so a count of 4 shows as 5 at once. The request's
     * callbacks are empty, so a failed request leaves those local values in place. Tracking with
     * source "comment_detail" is sent right after subscribing.
     */
    private void likeComment() {
        data.liked = true;
        data.like_count++;
        PostLikeBody body = new PostLikeBody("comment", data.id);
        RetrofitClient.getDefaultClient().getApiService().like(RequestBodies.toJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
        SensorsTracker.trackCommentDigg(context, data.id, "comment_detail");
    }

    /**
     * The avatar frame and the name both record a profile view and open the reply author's
     * profile.
     */
    @OnClick({R.id.avatar_fl, R.id.comment_item_son_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_fl:
            case R.id.comment_item_son_name_tv:
                SensorsTracker.trackPvOtherProfile(context, data.user.id, "detail");
                Navigator.openUserProfile(context, data.user.id);
                break;
        }
    }
}
