/*
 * Loads the votes for a post, with retries, and shows the list or the error message on the view.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.ResultView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class VotePresenter extends BasePresenter<ResultView> {
    public VotePresenter(ResultView view) {
        super(view);
    }

    public void loadVotes(String postId, int page, int pageSize) {
        // Errors first go to RetryWithDelay, which decides whether to resubscribe. Only an error
        // that it passes on reaches onFailure.
        addSubscription(apiService.getVotes(postId).retryWhen(new RetryWithDelay()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Vote>>() {
            @Override
            protected void onSuccess(List<Vote> votes) {
                view.showResult(votes);
            }

            @Override
            protected void onFailure(HttpException error) {
                view.showError(error.message);
            }
        }));
    }
}
