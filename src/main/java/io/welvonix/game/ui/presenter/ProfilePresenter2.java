/*
 * Fetches one user's profile data for a KeyboardPostView: the user record, up to five recent feed
 * images, following and follower counts, follow status, tags and lucky keyboards, plus report and
 * page-stat calls whose results are dropped. Each method starts its own request, so callbacks can
 * arrive in any order, and each updates only its own part of the view. Most requests go through
 * addSubscription with an ApiSubscriber, whose onSuccess and onFailure split delivers the
 * project's HttpException with a message field. The stat and lucky-keyboard calls set their own io
 * and main-thread schedulers.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.OnlyCount;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.KeyboardPostView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ProfilePresenter2 extends BasePresenter<KeyboardPostView> {
    public ProfilePresenter2(KeyboardPostView view) {
        super(view);
    }

    /**
     * Retries through RetryWithDelay before failing. On success the user is handed to
     * RongYunManager.updateUser before the view shows it.
     */
    public void loadUser(String userId) {
        addSubscription(ApiService.getUser(userId)
                .retryWhen(new RetryWithDelay()), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser user) {
                RongYunManager.updateUser(user);
                view.showUser(user);
            }

            @Override
            protected void onFailure(HttpException e) {
                view.showError(e.message);
            }
        });
    }

    public void loadFeedImages(String userId){
        // Requests page 1 with 10 items of this user's feeds, retrying through RetryWithDelay.
        addSubscription(ApiService.getUserFeeds(userId,"1,2",1,10)
                .retryWhen(new RetryWithDelay()), new ApiSubscriber<List<FeedInfo>>() {
            @Override
            protected void onSuccess(List<FeedInfo> feedInfos) {
                List<String> imgs = new ArrayList<>();
                if(feedInfos != null){
                    for (int i = 0; i < feedInfos.size();i++){
                        // Type 1 contributes all its image urls and type 2 its single cover url;
                        // any other type adds nothing.
                        switch (feedInfos.get(i).post_type){
                            case 1:
                                imgs.addAll(feedInfos.get(i).content.urls);
                                break;
                            case 2:
                                imgs.add(feedInfos.get(i).content.cover_url);
                                break;
                        }
                    }

                }
                // Caps the list at five using a subList view. Example: three type-1 posts with two
                // urls each give six images, and the first five are shown.
                if(imgs.size()>5){
                    view.showImages(imgs.subList(0,5));
                }else {
                    view.showImages(imgs);
                }
            }

            @Override
            protected void onFailure(HttpException e) {
                view.showError(e.message);
            }
        });
    }

    public void loadCounts(String userId) {
        // Sends two separate requests: the following count goes to updateFollowCount and the
        // follower count to updateCount. Either can finish first, and a failure in one does not
        // cancel the other.
        addSubscription(ApiService.getFollowingCount(userId)
                .retryWhen(new RetryWithDelay()), new ApiSubscriber<OnlyCount>() {
            @Override
            protected void onSuccess(OnlyCount result) {
                view.updateFollowCount(result.getCount());
            }

            @Override
            protected void onFailure(HttpException e) {
                view.showError(e.message);
            }
        });

        addSubscription(ApiService.getFollowerCount(userId)
                .retryWhen(new RetryWithDelay()), new ApiSubscriber<OnlyCount>() {
            @Override
            protected void onSuccess(OnlyCount result) {
                view.updateCount(result.getCount());
            }

            @Override
            protected void onFailure(HttpException e) {
                view.showError(e.message);
            }
        });
    }

    public void report(String userId) {
        // Reports the user with fixed reason and flag arguments. Both outcomes are ignored, so the
        // caller gets no feedback.
        addSubscription(ApiService.reportUser("user", userId, "it's sucks", 1), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object o) {
            }

            @Override
            protected void onFailure(HttpException e) {

            }
        });
    }

    public void loadFollowStatus(String userId){
        // The API takes a list of ids, so a single-entry list is sent and the answer is looked up
        // by the same userId. count is null when the map lacks that key, and the value goes to
        // updateCommentCount as is.
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        addSubscription(ApiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(ids)))
                , new ApiSubscriber<Map<String,Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> result) {
                        Integer count = result.get(userId);
                        view.updateCommentCount(count);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showError(e.message);
                    }
                });
    }

    public void loadTags(String userId){
        addSubscription(ApiService.getTags(userId)
                , new ApiSubscriber<List<TagChildren>>() {
                    @Override
                    protected void onSuccess(List<TagChildren> result) {
                        view.showTags(result);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showError(e.message);
                    }
                });
    }

    /**
     * Records a page view only when a user is logged in; otherwise nothing is sent. The response
     * and any error are ignored.
     */
    public void submitStat(String page){
        if (UserSession.isLoggedIn()){
            addSubscription(ApiService.saveStat(UserSession.getUserId(), page)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<okhttp3.ResponseBody>() {
                        @Override
                        protected void onSuccess(okhttp3.ResponseBody o) {

                        }

                        @Override
                        protected void onFailure(HttpException e) {

                        }
                    }));
        }
    }
    /**
     * Loads page 1, size 199, of lucky keyboards for gameId. ProgressSubscriber2 is built with
     * activity, and a failure leaves the view unchanged.
     */
    public void loadLuckyKeyboards(Activity activity, String gameId){
        addSubscription(ApiService.getLuckyKeyboards(gameId,1,199,1,false)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber2<List<LuckyKeyboardInfo>>(activity) {
                    @Override
                    protected void onSuccess(List<LuckyKeyboardInfo> result) {
                        view.showKeyboards(result);
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                }));
    }

}
