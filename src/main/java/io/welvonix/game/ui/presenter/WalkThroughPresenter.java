/*
 * Drives a follow-suggestion screen. getRecommend fetches recommended users and hands the list to
 * the IFollowView, while follow and unfollow send the change for one user id. Successful follow
 * and unfollow calls only log, and only their failures reach the view, carrying the id that was
 * passed in.
 */
package io.welvonix.game.ui.presenter;

import com.socks.library.KLog;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.IFollowView;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class WalkThroughPresenter extends BasePresenter<IFollowView> {
    public WalkThroughPresenter(IFollowView followView) {
        super(followView);
    }

    public void getRecommend() {

        addSubscription(
                mApiService.getHomeRecommendUser(),
                new Subscriber<List<PostUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed recommendation load is only logged, so the view gets neither a list
                    // nor an error callback.
                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onNext(List<PostUser> feedInfos) {
                        mView.onListDataSuccess(feedInfos);
                    }
                }
        );
    }

    public void follow(final String otherId) {
        addSubscription(
                mApiService.follow(otherId),
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // otherId is captured as final so the failure callback names the user whose
                    // follow request failed.
                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                        mView.onFollowFailed(otherId);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reading the body here consumes it; its text is only logged.
                            KLog.e(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * Mirrors follow: the failure callback receives the captured id, and success is only logged.
     */
    public void unfollow(final String id) {
        addSubscription(
                mApiService.unFollow(id),
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                        mView.onUnFollowFailed(id);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        KLog.e("unfollowed");
                    }
                }
        );

    }
}
