package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.model.entity.rongyun.Token;
import io.welvonix.game.model.event.GetNotificationEvent;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.RefreshView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the unread notification count and the chat connection.
 */
public class NotificationPresenter extends BasePresenter<RefreshView> {

    public NotificationPresenter(RefreshView view) {
        super(view);
    }

    public void loadUnreadCount() {
        addSubscription(ApiService.getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UnRead>() {
                    @Override
                    protected void onSuccess(UnRead unRead) {
                        // The unread amount is stored globally and reset to 0 on failure. On
                        // success only, a GetNotificationEvent is posted and the view finishes
                        // refreshing.
                        GlobalState.setCurrentPage(unRead.amount);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new GetNotificationEvent("io.welvonix.game.model.event.GetNotificationEvent.getRedPoint"));
                        view.onRefreshComplete();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        GlobalState.setCurrentPage(0);

                    }
                }));
    }

    public void registerRongYun() {
        // A token is requested only when a user id is present. A null or empty token leaves the
        // connection untouched. Otherwise connect, set the user id and init run in that order.
        if(!TextUtils.isEmpty(UserSession.getUserId())){
            subscribe(ApiService.getRongYunToken(), new ApiSubscriber<Token>() {
                @Override
                protected void onSuccess(Token token) {
                    if(token != null && !TextUtils.isEmpty(token.token)) {
                        RongYunManager.connect(token.token);
                        RongYunManager.setUserId(token.user_id);
                        RongYunManager.init();
                    }
                }

                @Override
                protected void onFailure(HttpException throwable) {

                }
            });
        }
    }

}
