/*
 * Requests one user's follow status and passes the value returned for that user to the view, or
 * the error message on failure. A second call sends a request one second late and ignores its
 * outcome. Each call builds an Rx chain that does the network work on the IO scheduler and
 * delivers results on the Android main thread. The chain is handed to addSubscription; view and
 * apiService come from the base presenter.
 */
package io.welvonix.game.ui.activity;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.CountView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowStatusPresenter extends BasePresenter<CountView> {


    public FollowStatusPresenter(CountView view) {
        super(view);
    }

    public void checkFollowStatus(String userId) {
        // The endpoint takes a list of ids, so the single id is wrapped in a one-element list
        // before it is serialized to a JSON body.
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        addSubscription(apiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(userIds)))
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(Map<String, Integer> stringIntegerMap) {
                        // The response maps ids to values. The lookup uses the same userId that
                        // was sent, so sending "42" reads map.get("42").
                        view.showCount(stringIntegerMap.get(userId));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showError(e.message);
                    }
                }));
    }

    public void sendDelayedRequest(String userId) {
        // delaySubscription holds off subscribing to the request for one second, so the call goes
        // out no earlier than that. Success and failure are both ignored.
        addSubscription(apiService.sendRequest(userId)
                .delaySubscription(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody response) {
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                    }
                }));
    }
}
