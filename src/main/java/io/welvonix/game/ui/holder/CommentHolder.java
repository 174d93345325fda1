/*
 * Renders one comment in a feed list and handles its interactions. onBindItem fills the avatar,
 * name, content, time and like state from the Comment, then bindSonComments previews the first
 * reply and bindImages lays attached pictures out in a three-column grid. Taps on the row or on
 * the image list post a CommentEvent on the default EventBus carrying the comment. A long press
 * opens a delete or report menu, depending on whether the signed-in user wrote the comment. Liking
 * updates the bound Comment in place and sends a like request; every handler reads that shared
 * Comment through data.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.RequestNotifier;
import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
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

import rx.Subscriber;

public class CommentHolder extends BaseRVHolder<Comment> {


    /**
     * Every id below must exist in item_feed_comment, because the binder treats each view as
     * required.
     */
    @Bind(R.id.comment_avatar_iv)
    ImageView commentAvatarIv;
    @Bind(R.id.comment_name_tv)
    TextView commentNameTv;
    @Bind(R.id.comment_praise_pv)
    PraiseView commentPraisePb;
    @Bind(R.id.comment_content_tv)
    TextView commentContentTv;
    @Bind(R.id.comment_img_list)
    HorRecyclerView commentImgList;
    @Bind(R.id.comment_time_tv)
    TextView commentTimeTv;
    @Bind(R.id.comment_son_tv)
    TextView commentSonTv;
    @Bind(R.id.comment_read_all_son)
    TextView commentReadAllSon;
    @Bind(R.id.comment_son_layout)
    LinearLayout commentSonLayout;
    @Bind(R.id.comment_ll)
    LinearLayout commentLl;
    @Bind(R.id.avatar_fl)
    FrameLayout avatarFl;
    /**
     * Visible only for comments whose level is exactly 3.
     */
    @Bind(R.id.comment_hottset_iv)
    ImageView commentHottsetIv;

    /**
     * Inflates item_feed_comment into parent through the base holder.
     */
    public CommentHolder(Context context, ViewGroup parent, String from) {
        super(context, parent, R.layout.item_feed_comment);
    }


    /**
     * Runs again each time a recycled holder receives a new comment, so every view is either set
     * or hidden in both branches, leaving nothing from the previous comment on screen.
     */
    @Override
    public void onBindItem(Comment data) {
        Comment commentInfo = data;

        ImageLoader2.loadCircleImageFade(commentInfo.user.avatar_url, commentAvatarIv);
        commentHottsetIv.setVisibility(commentInfo.level ==3 ?View.VISIBLE:View.GONE);

        // A null name is replaced by empty text, because concatenating null would display the word
        // null.
        if (commentInfo.user.name == null) {
            commentNameTv.setText("");
        } else {
            commentNameTv.setText(commentInfo.user.name + "");
        }

        // Blank content hides the view instead of leaving an empty line; non-blank content is
        // shown trimmed.
        if (commentInfo.content != null && !StringUtils2.isBlank(commentInfo.content)) {
            commentContentTv.setText(StringUtils2.trimOrEmpty(commentInfo.content));
            commentContentTv.setVisibility(View.VISIBLE);
        } else {
            commentContentTv.setVisibility(View.GONE);
        }

        // created_at is in seconds and is scaled to milliseconds. The 1000L makes the product
        // long, so a value near 1700000000 does not wrap as an int product would.
        commentTimeTv.setText(TimeUtils.formatRelativeTime(commentInfo.created_at * 1000L) + " · " + commentInfo.comment_count + "条回复");
        commentPraisePb.setLiked(data.liked);
        commentPraisePb.setCount(data.like_count);
        // Only a change to liked does anything here. The Comment is updated first so the new state
        // survives rebinding, then likeComment posts to the server and the like is tracked.
        commentPraisePb.setOnLikeListener(new PraiseView.LikeListener() {
            @Override
            public void onLikeChanged(boolean liked, int count) {
                if (liked) {
                    // CommentHolder.this.data is read when the callback fires, not when it was
                    // created, so a recycled holder acts on the comment it currently shows.
                    CommentHolder.this.data.liked = true;
                    CommentHolder.this.data.like_count ++;
                    likeComment(CommentHolder.this.data.id);
                    SensorsTracker.trackCommentDigg(context, CommentHolder.this.data.id, "comment");
                }


            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows the delete or report menu, or nothing if no user is logged in.
                showPopupMenu();
                // Returning true consumes the long press, so the click handler does not also run.
                return true;
            }
        });
        itemView.setOnClickListener(view -> {
            // The action string identifies this kind of event to its receivers; the row and the
            // image list post identical events.
            CommentEvent event = new CommentEvent("io.welvonix.game.model.event.open.son.comment");
            event.comment = CommentHolder.this.data;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        });

        commentImgList.setClickCallback(() -> {
            CommentEvent event = new CommentEvent("io.welvonix.game.model.event.open.son.comment");
            event.comment = CommentHolder.this.data;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        });


        bindSonComments();

        bindImages();


    }

    /**
     * With three columns, five images fill one row and two cells of the next. A fresh layout
     * manager and adapter are built on every bind, so the grid always reflects the current
     * comment's urls.
     */
    private void bindImages() {
        if (data.urls != null && data.urls.size() > 0) {
            commentImgList.setVisibility(View.VISIBLE);
            commentImgList.setLayoutManager(
                    new GridLayoutManager(context, 3));
            GridCommentImageAdapter adapter = new GridCommentImageAdapter(context,data);
            commentImgList.setAdapter(adapter);
        } else {
            commentImgList.setVisibility(View.GONE);
        }
    }

    private void bindSonComments() {
        // A null reply list counts as zero, which hides the preview and skips the indexing below.
        int sonCount = data.latest_comments != null ? data.latest_comments.size() : 0;
        commentSonLayout.setVisibility(sonCount > 0 ? View.VISIBLE : View.GONE);

        if (sonCount > 0) {
            // Only the first reply is previewed. For example, the name "Ann" gives "Ann: ", which
            // is 5 characters, and the content "hi" gives 2 characters.
            String name = StringUtils2.trimOrEmpty(data.latest_comments.get(0).user.name) + ": ";
            String text = StringUtils2.trimOrEmpty(data.latest_comments.get(0).content);
            if (data.latest_comments.get(0).urls != null && data.latest_comments.get(0).urls.size() > 0) {
                // A reply with images gets this prefix. "hi" then becomes 6 characters long, which
                // shifts where the second span ends.
                text = "【图片】" + text;
            }
            SpannableStringBuilder nicknameBuilder = new SpannableStringBuilder();
            nicknameBuilder.append(name + text);
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#4a90e2"));
            ForegroundColorSpan descriptionSpan = new ForegroundColorSpan(Color.parseColor("#555555"));
            // The two spans sit back to back over the whole text. With "Ann: " and "hi", the name
            // colour covers 0 to 5 and the content colour covers 5 to 7.
            nicknameBuilder.setSpan(nameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nicknameBuilder.setSpan(descriptionSpan, name.length(), name.length() + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentSonTv.setText(nicknameBuilder);
        }

        // The link count comes from comment_count, not from the preview list. For example,
        // comment_count 3 shows the link with 3 even though only one reply is previewed, while 0
        // or 1 hides it.
        if (data.comment_count <= 1) {
            commentReadAllSon.setVisibility(View.GONE);
        } else {
            commentReadAllSon.setVisibility(View.VISIBLE);
            commentReadAllSon.setText("查看全部" + data.comment_count + "条回复");
        }
    }


    /**
     * Serializes a PostLikeBody of type comment to JSON, sends it on the IO scheduler and delivers
     * the result on the main thread. Success and failure both only call
     * RequestNotifier.notifyFinished, so the like already applied to data stays as it is.
     */
    public void likeComment(String commentId) {
        PostLikeBody body = new PostLikeBody("comment", commentId);
        String bodyStr = new Gson().toJson(body);

        RetrofitClient.getDefaultClient().getApiService().postLike(
                RequestBodies.createJsonBody(bodyStr)
        ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
         .subscribe(new ApiSubscriber<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody data) {
                RequestNotifier.notifyFinished();
            }

            @Override
            protected void onFailure(HttpException error) {
                RequestNotifier.notifyFinished();
            }
        });
    }


    /**
     * Sends the same JSON body to cancelLike. On error it calls setLiked(true), which marks the
     * comment liked and adds one to its count.
     */
    public void cancelLikeComment( String commentId) {
        PostLikeBody body = new PostLikeBody("comment", commentId);
        String bodyStr = new Gson().toJson(body);

        RetrofitClient.getDefaultClient().getApiService().cancelLike(
                RequestBodies.createJsonBody(bodyStr)
        ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
         .subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setLiked(true);
            }

            @Override
            public void onNext(ResponseBody response) {
                onResponse(response);
            }

            public void onResponse(ResponseBody response) {
            }
        });
    }


    /**
     * Moves like_count one step in the direction of like; for example, 4 becomes 5 for true and 3
     * for false. The data is touched only while the praise view is still bound.
     */
    public void setLiked(boolean like) {
        if (commentPraisePb != null) {
            data.liked = like;
            if (like) {
                data.like_count = data.like_count + 1;
            } else {
                data.like_count = data.like_count - 1;
            }
            commentPraisePb.setLiked(data.liked);
            commentPraisePb.setCount(data.like_count);
        }

    }

    private void showPopupMenu() {
        // Logged-out users get no menu at all.
        if (UserSession.isLoggedIn()) {
            PopupMenu popupMenu = new PopupMenu(context, commentNameTv);
            // The author sees the delete menu and everyone else sees the report menu; the popup is
            // anchored to the name view.
            if (data.user_id.equals(UserSession.getUserId())) {
                popupMenu.getMenuInflater().inflate(R.menu.pop_delete, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.pop_report, popupMenu.getMenu());
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_report:
                            // Reports the comment with fixed reason and count arguments, and shows
                            // a toast once a response arrives.
                            RetrofitClient.getDefaultClient().getApiService().report("comment", data.id, "举报", 1).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(ResponseBody re) {
                                    onResponse(re);
                                }

                                public void onResponse(ResponseBody response) {
                                    UiUtils.showToast(UiUtils.getString3(R.string.report_successful));
                                }
                            });
                            break;
                        case R.id.action_delete:
                            // Deletion does not happen here: the event hands the comment to a
                            // receiver, which does the removal.
                            CommentLongClickEvent event = new CommentLongClickEvent("io.welvonix.game.model.event.comment.long.feed.comment");
                            event.comment = data;
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                            break;
                    }

                    // Returning false leaves the menu item click unconsumed.
                    return false;
                }
            });

            popupMenu.show();
        }

    }

    /**
     * Both ids lead to the comment author's profile, and the view is tracked before navigating.
     */
    @OnClick({R.id.avatar_fl, R.id.comment_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_fl:
            case R.id.comment_name_tv:
                SensorsTracker.trackPvOtherProfile(context, data.user.id, "detail");
                Navigator.openUserPage(context, data.user.id);
                break;
        }
    }
}
