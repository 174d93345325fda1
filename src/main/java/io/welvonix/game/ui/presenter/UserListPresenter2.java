/*
 * Searches users by key, one page at a time, and passes the results to the view. One variant shows
 * the results as returned, and the other first attaches follow status through
 * FollowStatusOperators. Both request on the io scheduler, deliver on the main thread, and are
 * registered with addSubscription.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.follow.FollowStatusOperators;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.PostUserListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserListPresenter2 extends BasePresenter<PostUserListView> {
    public UserListPresenter2(PostUserListView view) {
        super(view);
    }

    public void loadUsers(String key, int page, int pageSize) {
        // Results are shown as returned, with no follow-status step.
        addSubscription(apiService.searchUsers(key, page, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<List<PostUser>>() {
                    @Override
                    protected void onSuccess(List<PostUser> list) {
                        view.showUsers(list);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));
    }

    public void loadUsersOnIo(String key, int page, int pageSize) {
        addSubscription(apiService.searchUsers(key, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(FollowStatusOperators.attachFollowStatusToList())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<List<PostUser>>() {
                    @Override
                    protected void onSuccess(List<PostUser> list) {
                        view.showUsers(list);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));
    }
}
