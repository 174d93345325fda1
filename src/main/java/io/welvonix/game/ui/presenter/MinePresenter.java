package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import com.socks.library.KLog;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.view.IMineView;

import rx.Subscriber;

public class MinePresenter extends BasePresenter<IMineView> {
    public MinePresenter(IMineView mView) {
        super(mView);
    }


    /**
     * Does nothing when no one is logged in. Errors are passed to the view as throwable.toString()
     * and also logged.
     */
    public void getUserInfo() {
        if (!TextUtils.isEmpty(LoginUtils.getUserID())) {
            addSubscription(mApiService.getUserInfo(LoginUtils.getUserID()), new Subscriber<PostUser>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getInfoError(throwable.toString());
                    KLog.d("MinePresenter", throwable.toString());
                }

                @Override
                public void onNext(PostUser user) {
                    mView.onUserInfo(user);
                }
            });
        }
    }

    /**
     * Errors are ignored, so the view keeps whatever unread count it already shows. Nothing is
     * requested when no one is logged in.
     */
    public void getUnReadCount() {
        if (!TextUtils.isEmpty(LoginUtils.getUserID())) {
            addSubscription(mApiService.getUnReadNotification(), new Subscriber<UnRead>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(UnRead unRead) {
                    mView.setUnRead(unRead.amount);
                }
            });
        }
    }
}
