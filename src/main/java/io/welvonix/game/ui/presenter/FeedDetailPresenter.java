/*
 * Loads a post with its comments and the author's follow status, and merges them into one list for
 * a FeedListView. loadFeedDetail and loadComments run independently and each sets a flag
 * (feedLoaded, commentsLoaded). publishIfReady builds the list only once both flags are set, and
 * loadFeedDetail clears both, so it has to start before the first comment page is requested.
 * Comments come from two server lists: the first is read until a page comes back short, and then
 * the second, with offset renumbering pages so the second list starts at 1. Replies to one
 * comment, collecting and liking are handled through separate requests.
 */
package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.CommentTypeFlag;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.CollectEvent;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.utils.DataPreUtils;
import io.welvonix.game.utils.PostLikeStore;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.FeedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FeedDetailPresenter extends BasePresenter<FeedListView> {
  private boolean commentsLoaded;
  private boolean feedLoaded;

  private List<BaseModel> items;
  private FeedInfo feedInfo;

  /**
   * Page number of the latest loadComments call; publishIfReady puts the feed and its author ahead
   * of the comments only when it is 1.
   */
  private int pageType;
  /**
   * Chooses the hot-sorted endpoints over the normal ones for the feed and for both comment lists.
   */
  private boolean sortByHot;
  private String errorMessage;
  /**
   * Shown at the top of page 1 of replies; it must be set through setParentComment before
   * loadSonComments, or null is added to the list.
   */
  private Comment parentComment;
  /**
   * True while comments still come from the first list; it turns false once that list returns
   * fewer than 20, and a page-1 request sets it back to true.
   */
  private boolean hasMore;
  /**
   * Page at which the first list was last requested; loadNextPage subtracts it so the second list
   * is numbered from 1.
   */
  private int offset;

  public FeedDetailPresenter(FeedListView view, boolean sortByHot) {
    super(view);
    this.sortByHot = sortByHot;
    this.hasMore = true;
    this.offset = 0;
  }

  public void loadComments(String postId, int page, int pageSize) {
    pageType = page;
    // Page 1 always starts over with the first list; later pages continue with whichever list the
    // previous page left off on.
    if (pageType == 1) {
      hasMore = true;
      offset = 0;
    }
    if (hasMore) {
      loadFirstPage(postId, page, pageSize);
    } else {
      loadNextPage(postId, page, pageSize, false);
    }
  }

  private void loadFirstPage(final String postId, final int page, final int pageSize) {
    // Stored so that, if this page comes back short, loadNextPage can ask the second list for its
    // page 1.
    offset = page;
    Observable<List<Comment>> observable;
    if (sortByHot) {
      observable = apiService.getHotComments(postId, page, pageSize, 1, 1);
    } else {
      observable = apiService.getComments(postId, page, pageSize, 1, 1);
    }
    addSubscription(observable, new Subscriber<List<Comment>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // A failed first-list request is treated as an empty page, so loading falls through to the
        // second list instead of showing an error.
        applyFirstPage(null, postId, page, pageSize);
      }

      @Override
      public void onNext(List<Comment> comments) {
        onPage(comments);
      }

      public void onPage(List<Comment> comments) {
        applyFirstPage(comments, postId, page, pageSize);
      }
    });
  }

  private void applyFirstPage(List<Comment> comments, final String postId, final int page,
      int pageSize) {
    // Each first-list page builds a fresh item list, so what publishIfReady shows replaces earlier
    // pages rather than extending them.
    items = new ArrayList<>();
    if (page == 1) {
      if (comments != null && comments.size() > 0) {
        // A type 1 flag heads the first list's comments on page 1, and only when that page has
        // any.
        CommentTypeFlag flag = new CommentTypeFlag();
        flag.type = 1;
        items.add(flag);
      }
    }
    // A full page of 20 means more of these comments may follow; otherwise continue with the next list.
    if (comments != null && comments.size() >= 20) {
      // The limit is the literal 20, not pageSize, so with a pageSize below 20 loading always
      // moves to the second list after one page.
      commentsLoaded = true;
      items.addAll(comments);
      publishIfReady();
    } else {
      hasMore = false;
      if (comments != null) {
        items.addAll(comments);
      }
      // The second list is fetched at once for the same page so a short first page is topped up
      // from it; passing true makes loadNextPage add to items instead of replacing them.
      loadNextPage(postId, page, pageSize, true);
    }
  }

  private void loadNextPage(String postId, int page, int pageSize, final boolean hasFirstPage) {
    // Page number counted from where the first list ended.
    int pageValue = page + 1 - offset;
    Observable<List<Comment>> observable;
    if (sortByHot) {
      observable = apiService.getHotComments(postId, pageValue, pageSize, 1);
    } else {
      observable = apiService.getComments(postId, pageValue, pageSize, 1);
    }
    addSubscription(observable, new Subscriber<List<Comment>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // The error is shown with an empty message, but comments still count as loaded so the feed
        // can be published.
        view.showError("");
        commentsLoaded = true;
        if (!hasFirstPage) {
          // On a later page a failure leaves no comment items; after a short first page the items
          // already gathered from the first list are kept.
          items = null;
        }
        publishIfReady();
      }

      @Override
      public void onNext(List<Comment> comments) {
        onPage(comments);
      }

      public void onPage(List<Comment> comments) {
        commentsLoaded = true;

        if (hasFirstPage) {
          if (comments != null && comments.size() > 0) {
            CommentTypeFlag flag = new CommentTypeFlag();
            // A type 2 flag separates the second list's comments from the first list's, and only
            // when the second list returned any.
            flag.type = 2;
            items.add(flag);
          }
        } else {
          // Later pages of the second list replace items, so each publish carries only that page.
          items = new ArrayList<>();
        }
        if (comments != null) {
          items.addAll(comments);
        }
        publishIfReady();
      }
    });
  }

  public void setParentComment(Comment parent) {
    parentComment = parent;
  }

  public void loadSonComments(String postId, final int page, int pageSize) {
    addSubscription(apiService.getSonComments(postId, page, pageSize), new Subscriber<List<SonComment>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // On page 1 the parent comment is still shown alone when replies fail; on later pages only
        // an error is reported.
        if (page == 1) {
          List<BaseModel> data = new ArrayList<>();
          data.add(parentComment);
          view.showSonComments(data);
        } else {
          view.showError("");
        }
      }

      @Override
      public void onNext(List<SonComment> comments) {
        onPage(comments);
      }

      public void onPage(List<SonComment> comments) {
        List<BaseModel> data = new ArrayList<>();
        if (page == 1) {
          data.add(parentComment);
        }
        data.addAll(comments);
        view.showSonComments(data);
      }
    });
  }

  public void loadFeedDetail(String feedId, boolean feed) {
    // Clearing commentsLoaded means comment pages that finished before this call no longer count,
    // so publishIfReady waits for the next comment result as well as this feed.
    feedLoaded = false;
    commentsLoaded = false;
    addSubscription(
        Observable.just(sortByHot)
            .subscribeOn(Schedulers.io())
            .flatMap(sortType -> {
              if (sortType) {
                return apiService.getHotFeed(feedId);
              } else {
                return apiService.getFeed(feedId);
              }
            })
            .retryWhen(new RetryWithDelay())
            .subscribeOn(Schedulers.io())
            .concatMap(feedInfo -> {
              // Fetches the author's follow status before the feed is emitted.
              return Observable.just(feedInfo).map(info -> {
                    List<String> userIds = new ArrayList<>();
                    userIds.add(info.user.id);
                    return userIds;
                  })
                  .flatMap(userIds -> apiService.getFollowStatus(
                      RequestBodies.createJsonBody(new FollowStatusBody(userIds))))
                  .map(data -> {
                    feedInfo.user._followStatus = data.get(feedInfo.user.id);
                    return feedInfo;
                  })
                  .onErrorReturn(e -> feedInfo);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<FeedInfo>() {
              @Override
              protected void onSuccess(FeedInfo data) {
                // Runs on every successful load, before anything is shown; the feed argument
                // decides whether showFeed also runs.
                view.onFeedRemoved(data);
                if (feed) {
                  view.showFeed(data);
                }
                view.showFeedDetail(data);
                feedInfo = data;
                feedLoaded = true;
                publishIfReady();
              }

              @Override protected void onFailure(HttpException e) {
                // On failure feedInfo keeps any earlier value from setFeedInfo or a previous load,
                // and that is what gets published; if there is none, publishIfReady shows this
                // message.
                errorMessage = e.message;
                feedLoaded = true;
                publishIfReady();
              }
            }));

  }

  /**
   * Supplies a feed already at hand; publishIfReady falls back on it when a later loadFeedDetail
   * fails.
   */
  public void setFeedInfo(FeedInfo info) {
    feedInfo = info;
  }

  /**
   * The same load as loadFeedDetail, without calling showFeed.
   */
  public void loadFeed(String feedId) {
    loadFeedDetail(feedId, false);
  }

  // Shows the list once both the feed and its comments have finished loading.
  public void publishIfReady() {
    if (commentsLoaded && feedLoaded) {
      if (feedInfo == null) {
        view.showError(errorMessage);
      } else {
        List<BaseModel> list = new ArrayList<>();
        // Example: page 1 yields [feed, author, type 1 flag, first-list comments, type 2 flag,
        // second-list comments]; a later page yields only that page's comments. The author is
        // added only when its id is non-empty.
        if (pageType == 1) {
          list.add(feedInfo);
          if (feedInfo.user != null && !TextUtils.isEmpty(feedInfo.user.id)) {
            list.add(feedInfo.user);
          }
        }
        if (items != null) {
          list.addAll(items);
        }
        if (view != null) {
          view.showItems(list);
        }
      }
    }
  }

  public void toggleCollect(boolean isCollected, final String id) {
    if (isCollected) {
      collect(id);
    } else {
      uncollect(id);
    }
  }

  private void collect(final String id) {
    addSubscription(apiService.addCollect("post", id), new Subscriber<FeedInfo>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        CollectEvent event = new CollectEvent(id);
        event.isCollect = true;
        EventBus.getDefault().post(event);
        // The error path posts the same event and stores the same flag as success, so listeners
        // see the post as collected either way; only the toast text differs.
        UiUtils.showToast("已收藏");
        // On error the event, toast and store all report the collected state.
        DataPreUtils.putFeedCollect(id, true);
      }

      @Override
      public void onNext(FeedInfo visionInfo) {
        onResult(visionInfo);
      }

      public void onResult(FeedInfo feed) {
        CollectEvent event = new CollectEvent(id);
        event.isCollect = true;
        EventBus.getDefault().post(event);
        UiUtils.showToast("收藏成功");
        DataPreUtils.putFeedCollect(id, true);
      }
    });
  }

  private void uncollect(final String id) {
    addSubscription(apiService.removeCollect("post", id), new Subscriber<ResponseBody>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        CollectEvent event = new CollectEvent(id);
        event.isCollect = false;
        EventBus.getDefault().post(event);
        // As with collect, a failed removal is reported exactly like a successful one apart from
        // the toast.
        UiUtils.showToast("已取消");
        // On error the event and the store both report removal.
        DataPreUtils.putFeedCollect(id, false);
      }

      @Override
      public void onNext(ResponseBody response) {
        onResult(response);
      }

      public void onResult(ResponseBody response) {
        CollectEvent event = new CollectEvent(id);
        event.isCollect = false;
        EventBus.getDefault().post(event);
        UiUtils.showToast("取消收藏成功");
        DataPreUtils.putFeedCollect(id, false);
      }
    });
  }

  public void fetchFeedRaw(String postId) {
    addSubscription(apiService.getFeedRaw(postId)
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
              public void onNext(ResponseBody response) {
                onResult(response);
              }

              public void onResult(ResponseBody response) {
                String content = response.toString();

              }
            })
    );
  }

  public void likePost(final String postId){
    // TextUtils.isEmpty is true for null as well as "", so neither sends a request.
    if (!TextUtils.isEmpty(postId)){
      addSubscription(apiService.like(RequestBodies.createJsonBody(new PostLikeBody("post", postId)))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  // A failed like removes postId from PostLikeStore; success changes nothing
                  // locally.
                  PostLikeStore.removeLike(postId);
                }

                @Override
                public void onNext(ResponseBody response) {
                  onResult(response);
                }

                public void onResult(ResponseBody response) {

                }
              }));
    }

  }

}
