/*
 * Shows one top-level Comment as the header row above its replies, with avatar, trimmed name,
 * relative time, optional text, like state and an optional three-column image grid. A like changes
 * the shared data object in place, posts a LikeEvent on the default EventBus and then sends the
 * like request. A tap on the row posts a CommentEvent or opens the parent post, depending on
 * whether CommentDetailActivity is showing. A long press opens a report or delete popup. Every
 * listener reads the holder's data field rather than the argument passed to onBindItem.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.log.print.LogPrinter;

import io.welvonix.game.R;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.CommentEvent;
import io.welvonix.game.model.event.LikeEvent;
import io.welvonix.game.ui.activity.CommentDetailActivity;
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

public class CommentSonHeaderHolder extends BaseRVHolder<Comment> {

    @Bind(R.id.comment_avatar_iv)
    ImageView commentAvatarIv;
    @Bind(R.id.comment_name_tv)
    TextView commentNameTv;
    @Bind(R.id.comment_time_tv)
    TextView commentTimeTv;
    @Bind(R.id.comment_content_tv)
    TextView commentContentTv;
    @Bind(R.id.comment_praise_pv)
    PraiseView commentPraisePv;
    @Bind(R.id.comment_img_list)
    HorRecyclerView commentImgRv;
    @Bind(R.id.comment_avatar_fl)
    FrameLayout commentAvatarFl;

    public CommentSonHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_comment_son_header);
        // With three columns, a comment with five image urls lays out as two rows, 3 + 2.
        commentImgRv.setLayoutManager(new GridLayoutManager(context, 3));
    }

    @Override
    public void onBindItem(Comment comment) {
        // comment.user is dereferenced here and on the next line, so a bound comment must carry a
        // non-null user.
        ImageLoader2.loadCircleImageFade(comment.user.avatar_url, commentAvatarIv);
        commentNameTv.setText(StringUtils2.trimOrEmpty(comment.user.name));
        // isBlank also catches whitespace-only text, so content such as three spaces hides the
        // view instead of showing an empty line.
        if (comment.content != null && !StringUtils2.isBlank(comment.content)) {
            commentContentTv.setText(StringUtils2.trimOrEmpty(comment.content));
            commentContentTv.setVisibility(View.VISIBLE);
        } else {
            commentContentTv.setVisibility(View.GONE);
        }

        // created_at is in seconds, and the long literal keeps the multiplication in long
        // arithmetic, e.g. 1700000000 becomes 1700000000000 milliseconds.
        commentTimeTv.setText(TimeUtils.formatRelativeTime(comment.created_at * 1000L));
        commentPraisePv.setLiked(comment.liked);
        commentPraisePv.setCount(comment.like_count);

        // Only a true flag is handled, so an unlike from the view changes neither the local data
        // nor the server.
        commentPraisePv.setOnLikeListener((b, integer) -> {
            if (b) {
                data.liked = true;
                // The count goes up locally before the request is sent, and the request's error
                // callback leaves these values as they are.
                data.like_count++;
                LikeEvent likeEvent = new LikeEvent("io.welvonix.game.model.event.like.event.son.do.like");
                likeEvent.comment = data;
                // Subscribers receive this same Comment object, with liked already true and
                // like_count already incremented.
                EventBus.getDefault().post(likeEvent);
                likeComment(data.id);
            }
        });

        itemView.setOnClickListener(v -> {
            // Outside CommentDetailActivity the tap only broadcasts a CommentEvent; inside it, the
            // tap opens the post referenced by data.patch_target.
            if (!GameApp.getInstance().isActivityShowing(CommentDetailActivity.class)) {
                CommentEvent event = new CommentEvent("io.welvonix.game.model.event.son.comment");
                EventBus.getDefault().post(event);
            } else {
                Navigator.openPost(context, data.patch_target.post);
            }
        });
        itemView.setOnLongClickListener(v -> {
            showPopupMenu();
            // Returning true consumes the long-press, so the framework does not deliver a click
            // afterward.
            return true;
        });

        // A new GridCommentImageAdapter is built from data on every bind that has at least one
        // url.
        if (comment.urls != null && comment.urls.size() > 0) {
            commentImgRv.setVisibility(View.VISIBLE);
            GridCommentImageAdapter gridImageAdapter = new GridCommentImageAdapter(context, data);
            commentImgRv.setAdapter(gridImageAdapter);
        } else {
            commentImgRv.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the popup to the name text. The current user's own comment gets the delete menu, and
     * any other comment gets the report menu with a listener that sends a report request.
     */
    private void showPopupMenu() {
        PopupMenu menu = new PopupMenu(context, commentNameTv);
        if (data.user_id.equals(UserSession.getUserId())) {
            menu.getMenuInflater().inflate(R.menu.pop_delete, menu.getMenu());
        } else {
            menu.getMenuInflater().inflate(R.menu.pop_report, menu.getMenu());

            menu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_report:
                        // The request is subscribed on the io scheduler without observeOn, so its
                        // callbacks, including the toast in onNext, run on that io thread.
                        RetrofitClient.getDefaultClient().getApiService().report("comment",
                                data.id, "Macbook pro is the most fucking terrible computer", 1).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogPrinter.e(e.toString());
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                LogPrinter.e(responseBody);
                                LogPrinter.e(responseBody);
                                UiUtils.showToast(UiUtils.getString3(R.string.report_successful));
                            }
                        });
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            });
            // Only the report menu is shown; the delete menu is inflated but not displayed here.
            menu.show();
        }
    }

    /**
     * Serialises a PostLikeBody with Gson and posts it. The response is observed on the main
     * thread, but all three callbacks are empty, so neither success nor failure touches the UI.
     * Tracking is sent right after subscribing, before the server answers.
     */
    public void likeComment(String id) {
        String body = new Gson().toJson(new PostLikeBody("comment", id));
        RetrofitClient.getDefaultClient().getApiService().like(RequestBodies.createJsonBody(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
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
        SensorsTracker.trackCommentDigg(context, id, "comment");
    }

    /**
     * The avatar frame and the name share this handler, which records a profile view with source
     * "detail" and opens the commenter's profile.
     */
    @OnClick({R.id.comment_avatar_fl, R.id.comment_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_avatar_fl:
            case R.id.comment_name_tv:
                SensorsTracker.trackPvOtherProfile(context, data.user.id, "detail");
                Navigator.openUserProfile(context, data.user.id);
                break;
        }
    }
}
