package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import io.welvonix.game.state.GlobalState;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.view.IMainView;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<IMainView> {
    public MainPresenter(IMainView mView) {
        super(mView);
    }

    /**
     * Only requests the count when a user id exists. On failure the global count is reset to 0,
     * but the view is not told.
     */
    public void getUnReadMessage(){
        if (!TextUtils.isEmpty(LoginUtils.getUserID())) {
            addSubscription(mApiService.getUnReadNotification(), new Subscriber<UnRead>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    GlobalState.setCurrentPage(0);

                }

                @Override
                public void onNext(UnRead unRead) {
                    // The global count is updated before initMessage, so the view can read the new
                    // value.
                    GlobalState.setCurrentPage(unRead.amount);
                    mView.initMessage();

                }
            });
        }
    }
}
