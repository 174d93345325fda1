/*
 * Clears the feedback conversation in two steps. Local IM messages are cleared for the private
 * conversation whose id is stored in preferences, then the server-side feedback is cleared. The
 * view is told to refresh on success or shown the error message.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.view.RetryView;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends BasePresenter<RetryView> {
    public FeedbackPresenter(RetryView view) {
        super(view);
    }

    public void clearFeedback() {
        // 清空消息的状态
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", ""), null);

        addSubscription(apiService.clearFeedback().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        view.onRefreshDone();
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }));
    }
}
