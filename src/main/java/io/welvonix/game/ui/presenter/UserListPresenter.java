package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.UserListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserListPresenter extends BasePresenter<UserListView> {

    public UserListPresenter(UserListView view) {
        super(view);
    }

    public void loadUsers() {
        addSubscription(apiService.getUsers()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<PostUser>>() {
                    @Override
                    protected void onSuccess(List<PostUser> postUsers) {
                        view.showUsers(postUsers);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showError(exception.message);
                    }
                }));
    }
}
