/*
 * Sends a logout request and reports the outcome to the attached LoadingView on the main thread.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.view.LoadingView;
import io.welvonix.game.ui.base.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LogoutPresenter extends BasePresenter<LoadingView> {

    public LogoutPresenter(LoadingView view) {
        super(view);
    }

    /**
     * No retry is applied, so a single failed request goes straight to onFailure.
     */
    public void logout() {
        Subscription s = ApiService.logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<okhttp3.ResponseBody>() {
                    @Override
                    protected void onSuccess(okhttp3.ResponseBody responseBody) {
                        // Success is signalled only by hiding the loading state. A failure passes
                        // the server message to showError2 instead.
                        attachedView.hideLoading();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError2(e.message);
                    }
                });

        addSubscription(s);
    }
}
