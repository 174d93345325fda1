/*
 * Builds one hot-comment row from its own inflated layout and binds a Comment to it: author name,
 * text, image grid and a like control. The like state shown combines the server flag with a local
 * record kept in DataPreUtils. A new like is recorded locally before it is sent to the server. A
 * tap on the row or on the image grid goes to onItemClick, which each subclass supplies.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.ui.adapter.GridCommentImageAdapter;
import io.welvonix.game.utils.DataPreUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.HorRecyclerView;
import io.welvonix.game.weight.PraiseView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class HotCommentHolder {
    private final RelativeLayout root;
    private Context context;
    TextView nameTv;
    TextView contentTv;
    PraiseView praiseView;
    /**
     * The image strip, laid out as a three-column grid in the constructor.
     */
    HorRecyclerView picRecycler;

    /**
     * A non-null pool lets several holders share recycled image views; with null, each holder
     * keeps its own.
     */
    public HotCommentHolder(Context context, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        root = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.item_hottset_comment, null);
        nameTv = (TextView) root.findViewById(R.id.comment_name_tv);
        contentTv = (TextView) root.findViewById(R.id.comment_content_tv);
        praiseView = (PraiseView) root.findViewById(R.id.comment_praise_pv);
        picRecycler = (HorRecyclerView) root.findViewById(R.id.comment_pic_hrv);
        if (pool != null) {
            picRecycler.setRecycledViewPool(pool);
        }
        picRecycler.setLayoutManager(new GridLayoutManager(this.context, 3));
    }

    public View getView() {
        return root;
    }

    public void bindComment(Comment comment) {
        // Appending "" turns a null name or content into the text "null" instead of passing null
        // to setText.
        nameTv.setText(comment.user.name + "");
        contentTv.setText(comment.content + "");
        updateLikeState(comment);
        // Only a change to liked sends a request; a change back to not liked is ignored here.
        praiseView.setOnLikeListener((liked, count) -> {
            if (liked) {
                likeComment(comment);
            }
        });
        root.setOnClickListener(view -> {
            onItemClick();
            SensorsTracker.trackDetailEnter(context,"god_comment");
        });

        picRecycler.setOnClickCallback(() -> {
            onItemClick();
        });
        // The grid is shown only when both the URL list and the thumbnail list are present.
        if (comment.urls != null && comment.thumbnails != null) {
            picRecycler.setVisibility(View.VISIBLE);
            picRecycler.setAdapter(new GridCommentImageAdapter(context, comment));
        } else {
            picRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Blocks repeat likes using the local record. The record is written before the request, so a
     * second tap shows the toast even while the first request is still running. The record also
     * stays set if the request fails.
     */
    public void likeComment(Comment comment) {
        if (DataPreUtils.getLikeComment(comment.id)) {
            UiUtils.showToast("你已经点过赞了");
        } else {
            DataPreUtils.putLikeComment(comment.id, true);
            String json = new Gson().toJson(new PostLikeBody("comment", comment.id));
            RetrofitClient.getDefaultClient().getApiService()
                    .postLike(RequestBodies.createJsonBody(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            // Tracking fires only when the server emits a result; errors are
                            // ignored.
                            SensorsTracker.trackGodCommentDigg(context,comment.id);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });

        }
    }

    /**
     * If the server already marks the comment liked, its count includes that like and the local
     * record is brought in line with it. If only the local record has the like, one is added to
     * the shown count, so a like_count of 12 displays as 13.
     */
    private void updateLikeState(Comment comment) {
        if (comment.liked) {
            DataPreUtils.putLikeComment(comment.id, true);
            praiseView.setLiked(true);
            praiseView.setCount(comment.like_count);
        } else {
            if (DataPreUtils.getLikeComment(comment.id)) {
                praiseView.setLiked(true);
                praiseView.setCount(comment.like_count + 1);
            } else {
                praiseView.setLiked(false);
                praiseView.setCount(comment.like_count);
            }
        }
    }

    /**
     * Called for taps on the row and on its image grid.
     */
    public abstract void onItemClick();
}
