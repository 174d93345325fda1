/*
 * Builds the item list for a user's feed screen. loadUser resets the page and both readiness
 * flags, then fetches the user. dispatchIfReady merges the user and the stored feeds into one list
 * only once both flags are set. loadFeeds fetches a page with RetryWithDelay and shows that page's
 * feeds on its own, replacing items.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.view.BaseModelListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserFeedPresenter extends BasePresenter<BaseModelListView> {
    private PostUser user;
    private List<FeedInfo> feeds;
    /**
     * Both flags must be true before dispatchIfReady shows anything. loadUser clears them, and the
     * user request sets userLoaded whether it succeeds or fails.
     */
    private boolean userLoaded;
    private boolean feedsLoaded;
    private int page;

    private List<BaseModel> items;

    public UserFeedPresenter(BaseModelListView view) {
        super(view);
    }

    public void loadUser(String userId) {
        userLoaded = false;
        feedsLoaded = false;
        page = 0;
        addSubscription(ApiService.getUserInfo(userId), new rx.Subscriber<PostUser>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                userLoaded = true;
                user = null;
                dispatchIfReady();
            }

            @Override
            public void onNext(PostUser postUser) {
                onUserLoaded(postUser);
            }

            public void onUserLoaded(PostUser user) {
                userLoaded = true;
                UserFeedPresenter.this.user = user;
                dispatchIfReady();
            }
        });
    }

    public void loadFeeds(String userId, int page, int pageSize) {
        // Only records the page for dispatchIfReady; this method's own success path shows the
        // feeds without any user entry.
        this.page = page;
        addSubscription(ApiService.getFeeds(userId, page, pageSize)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<FeedInfo>>() {
                    @Override
                    protected void onSuccess(List<FeedInfo> result) {
                        items = new ArrayList<>();
                        if (result != null) {
                            items.addAll(result);
                        }
                        view.showItems(items);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showError(e.message);
                    }
                }));
    }

    private void dispatchIfReady() {
        if (userLoaded && feedsLoaded) {
            items = new ArrayList<>();
            if (user != null) {
                // The user entry heads the list only on page 1; with page 0 after loadUser, or
                // with page 2, it is left out.
                if (page == 1) {
                    items.add(user);
                }
            }
            if (feeds != null) {
                items.addAll(feeds);
            }
            view.showItems(items);
        }
    }


}
