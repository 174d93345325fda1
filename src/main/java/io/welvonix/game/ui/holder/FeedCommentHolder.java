/*
 * Renders one comment row of a feed and wires its taps. onBindItem fills author, text, time and
 * like state from a Comment, then shows up to two reply previews and a three-column image grid. A
 * touch listener records the last raw touch point, and a long-press shows a popup there. The popup
 * offers delete, posted as an event, for the user's own comment and report, sent to the server,
 * for others. Liking updates the row at once and then calls the like endpoint. The popup list,
 * touch point and photo adapter live on the holder and are reused across rebinds.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.socks.library.KLog;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.FeedCommentLongClickEvent;
import io.welvonix.game.ui.activity.CommentDetailActivity;
import io.welvonix.game.ui.adapter.NewsImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.FeedUtil;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.JumpActivity;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.utils.PopupList;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.HorRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帖子盖楼
 */
public class FeedCommentHolder extends BaseRVHolder<Comment> {
  /**
   * Refilled on every long-press with exactly one entry, delete or report.
   */
  private List<String> popupMenuItemList = new ArrayList<>();

  @Bind(R.id.comment_avatar_iv)
  ImageView commentAvatarIv;
  @Bind(R.id.comment_name_tv)
  TextView commentNameTv;
  @Bind(R.id.comment_time_tv)
  TextView commentTimeTv;
  @Bind(R.id.comment_content_tv)
  TextView commentContentTv;
  @Bind(R.id.comment_praise_cb)
  CheckBox commentPraiseCb;


  @Bind(R.id.comment_son_layout)
  LinearLayout sonLayout;
  @Bind(R.id.comment_second_son)
  LinearLayout commentSecondSon;
  @Bind(R.id.comment_first_son_name)
  TextView firstName;
  @Bind(R.id.comment_first_son_comment)
  TextView firstComment;
  @Bind(R.id.comment_second_son_name)
  TextView secondName;
  @Bind(R.id.comment_second_son_comment)
  TextView secondComment;
  @Bind(R.id.comment_read_all_son)
  TextView readAll;
  // ------------- 图片相关
  @Bind(R.id.comment_img_list)
  HorRecyclerView commentImgRv;

  /**
   * Created on the first bind that has images, then reused when the holder is rebound to another
   * comment.
   */
  private NewsImageAdapter mPhotoAdapter;

  @Bind(R.id.comment_first_son)
  LinearLayout commentFirstSon;

  /**
   * Passed on unchanged to CommentDetailActivity when the row is clicked.
   */
  private String mFeedId;

  public FeedCommentHolder(Context context, ViewGroup root, String feedId) {
    super(context, root, R.layout.item_feed_comment);
    this.mFeedId = feedId;
  }

  /**
   * Raw screen coordinates of the most recent touch on the row. They are written by the touch
   * listener and read when the long-press popup is placed.
   */
  private float mRawX;
  private float mRawY;

  @Override
  public void onBindItem(final Comment data) {

    ImageLoader2.loadCircleImage(data.user.avatar_url,  commentAvatarIv);
    commentNameTv.setText(data.user.name);
    // trim is called directly on content, so a comment must arrive with non-null content.
    commentContentTv.setText("" + data.content.trim());
    // The 1000L factor keeps the product in long arithmetic, e.g. 1700000000 becomes 1700000000000
    // instead of overflowing int.
    commentTimeTv.setText(TimeUtils.getShortTime(data.created_at * 1000L));
    commentPraiseCb.setChecked(data.liked);
    commentPraiseCb.setText("" + data.like_count);

    itemView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        mRawX = event.getRawX();
        mRawY = event.getRawY();
        // Returning false only records the point and leaves the touch to the normal click and
        // long-click handling.
        return false;
      }
    });
    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Cleared first so repeated long-presses do not pile up entries.
        popupMenuItemList.clear();
        // equals is called on user_id, so it must be non-null.
        if (data.user_id.equals(LoginUtils.getUserID())) {
          popupMenuItemList.add(context.getString(R.string.global_delete));
        } else {
          popupMenuItemList.add(context.getString(R.string.global_report));
        }
        PopupList popupList = new PopupList(context);
        popupList.showAtPosition(itemView, data._position_on_view, mRawX, mRawY, popupMenuItemList, new PopupList.ItemActionListener() {
              @Override
              public boolean onItemLongClick2(View adapterView, View contextView, int contextPosition) {
                return true;
              }

              @Override
              public void onItemClick(View contextView, int contextPosition, int position) {
                // The menu holds a single entry, so the same owner check picks the action whatever
                // position was tapped. Delete is not done here: a subscriber of the posted event
                // handles it.
                if (data.user_id.equals(LoginUtils.getUserID())) {
                  EventBus.getDefault().post(new FeedCommentLongClickEvent(data));
                } else {
                  // Sends the comment id with type "comment", a fixed reason string and the value
                  // 1. The request runs on the IO scheduler.
                  ApiRetrofit.getInstance().getApiService().report("comment", data.id, "Macbook pro is the most fucking terrible computer", 1).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                      KLog.e(throwable.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                      KLog.e(responseBody);
                      KLog.e(responseBody);
                      // The success toast appears only when a response arrives. A failure is only
                      // logged.
                      UiUtils.showToast(UiUtils.getString3(R.string.report_successful));
                    }
                  });
                }
              }
            }
        );
        // Returning true consumes the long-click, so the view treats it as handled and the item
        // click does not also fire.
        return true;
      }
    }

    );

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // The position, comment and feed id travel under these exact string keys.
        // CommentDetailActivity must read the same keys.
        intent.putExtra("io.welvonix.game.ui.activity.comment.son.position", position);
        intent.putExtra("io.welvonix.game.ui.activity.comment.son.comment", data);
        intent.putExtra("io.welvonix.game.ui.activity.comment.son.feed.id", mFeedId);
        context.startActivity(intent);
      }
    });

    commentNameTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        JumpActivity.profile(context, data.user.id);
      }
    });

    commentAvatarIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        JumpActivity.profile(context, data.user.id);
      }
    });

    commentPraiseCb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A CheckBox toggles itself before onClick runs, so when login is not done the toggle is
        // undone here.
        if (!LoginUtils.executeLogin(context)) {
          commentPraiseCb.setChecked(!commentPraiseCb.isChecked());
        } else {
          // There is no unlike path here. Re-checking undoes the automatic uncheck from this
          // click.
          if (data.liked) {
            Toast.makeText(context, R.string.you_have_liked, Toast.LENGTH_SHORT).show();
            commentPraiseCb.setChecked(true);
          } else {
            // Updated before the request, e.g. a count of 4 shows 5 at once. doPriseComment
            // ignores the server result, so the display is not changed by it.
            data.liked = true;
            data.like_count++;
            commentPraiseCb.setChecked(data.liked);
            commentPraiseCb.setText("" + data.like_count);
            doPriseComment(data.id);
          }
        }
      }
    });

    // A null reply list is treated like an empty one.
    final int commentSize = data.latest_comments != null ? data.latest_comments.size() : 0;
    sonLayout.setVisibility(commentSize > 0 ? View.VISIBLE : View.GONE);
    // 0 hides the whole reply block. 1 shows only the first row. Any larger size, e.g. 5, shows
    // items 0 and 1 plus the read-all line.
    switch (commentSize) {
      case 0:
        break;
      case 1:
        commentFirstSon.setVisibility(View.VISIBLE);
        commentSecondSon.setVisibility(View.GONE);
        readAll.setVisibility(View.GONE);

        firstName.setText(data.latest_comments.get(0).user.name.trim());
        firstComment.setText(":  " + data.latest_comments.get(0).content);

        break;
      default:
        commentFirstSon.setVisibility(View.VISIBLE);
        commentSecondSon.setVisibility(View.VISIBLE);
        readAll.setVisibility(View.VISIBLE);
        firstName.setText(data.latest_comments.get(0).user.name.trim());
        firstComment.setText(":  " + data.latest_comments.get(0).content);
        secondName.setText(data.latest_comments.get(1).user.name.trim());
        secondComment.setText(":  " + data.latest_comments.get(1).content);
        // The total comes from comment_count, not from the size of latest_comments.
        readAll.setText("查看" + data.comment_count + "条回复");
        break;
    }

    if (data.urls != null && data.urls.size() > 0) {
      commentImgRv.setVisibility(View.VISIBLE);
      ArrayList<ThumbViewInfo> list = FeedUtil.getThumbViewInfos(data.urls, data.thumbnails, data.id, 1);
      // On a recycled holder the existing adapter gets the new list, so the layout manager is set
      // only once.
      if (mPhotoAdapter != null) {
        mPhotoAdapter.updateData(list);
        mPhotoAdapter.notifyDataSetChanged();
      } else {
        // First use: a three-column grid, with the adapter attached to the RecyclerView.
        commentImgRv.setLayoutManager(new GridLayoutManager(context, 3));
        mPhotoAdapter = new NewsImageAdapter(R.layout.item_comment_image, list);
        mPhotoAdapter.bindToRecyclerView(commentImgRv);
      }
    } else {
      // Hidden when there are no urls. The adapter is kept for later rebinds.
      commentImgRv.setVisibility(View.GONE);
    }
  }

  /**
   * Serialises a PostLikeBody of type "comment" to JSON and posts it through clickLike. The call
   * runs on IO and delivers on the main thread, and every callback is empty.
   */
  public void doPriseComment(String id) {
    Gson gson = new Gson();
    PostLikeBody post = new PostLikeBody("comment", id);
    String json = gson.toJson(post);
    Observable<ResponseBody> observable = ApiRetrofit.getInstance().getApiService().clickLike(JsonHelper.getPostBody(json));
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(ResponseBody responseBody) {
      }
    });
  }

  /**
   * Posts the same body through clickDisLike. On error it calls refreshLike(true) to mark the
   * comment liked again.
   */
  public void doDisPriseComment(String id) {
    Gson gson = new Gson();
    PostLikeBody post = new PostLikeBody("comment", id);
    String json = gson.toJson(post);
    Observable<ResponseBody> observable = ApiRetrofit.getInstance().getApiService().clickDisLike(JsonHelper.getPostBody(json));
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        refreshLike(true);
      }

      @Override
      public void onNext(ResponseBody responseBody) {
      }
    });
  }

  /**
   * Sets liked and moves like_count by one in that direction, e.g. 3 with like true gives 4.
   * Nothing changes once the CheckBox field has been cleared by unbind.
   */
  public void refreshLike(boolean like) {
    if (commentPraiseCb != null) {
      data.liked = like;
      if (like) {
        data.like_count++;
        commentPraiseCb.setChecked(data.liked);
        commentPraiseCb.setText("" + data.like_count);
      } else {
        data.like_count--;
        commentPraiseCb.setChecked(data.liked);
        commentPraiseCb.setText("" + data.like_count);
      }
    }
  }
}
