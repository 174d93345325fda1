package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.UnreadMsgInfo;
import io.welvonix.game.model.request.MessageInfoBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.view.UnreadMsgView;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ChannelPresenter extends BasePresenter<UnreadMsgView> {

    public ChannelPresenter(UnreadMsgView view) {
        super(view);
    }

    public void loadUnreadMessages() {
        addSubscription(apiService.getUnreadMessages()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UnreadMsgInfo>() {
                    @Override
                    protected void onSuccess(UnreadMsgInfo unreadMsgInfo) {
                        view.showUnreadMsg(unreadMsgInfo);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showError(exception.message);
                    }
                }));
    }

    public void postChannelInfo(Channel channel) {
        GlobalState.putInt(channel.toString(), 0);
        RetrofitClient.getDefaultClient().getApiService()
                .postMessageInfo(RequestBodies.createJsonBody(new MessageInfoBody(channel._notification_query_type, channel._notification_query_action)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((okhttp3.ResponseBody) o);
                    }

                    public void handleResponse(okhttp3.ResponseBody aeBody) {

                    }
                });
    }

    public void loadChannelUnread(List<Channel> channels) {
        rx.Subscription subscription1 =
                apiService.getChannelUnread(channels.get(0)._notification_query_type, channels.get(0)._notification_query_action)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                                view.showUnreadMsg((UnreadMsgInfo) null);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                updateUnread((UnreadMsgInfo) o);
                            }

                            public void updateUnread(UnreadMsgInfo msgInfo) {
                                GlobalState.putInt(channels.get(0).toString(), msgInfo.amount);
                            }
                        });
        rx.Subscription subscription2 =
                apiService.getChannelUnread(channels.get(1)._notification_query_type, channels.get(1)._notification_query_action)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                                view.showUnreadMsg((UnreadMsgInfo) null);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                updateUnread((UnreadMsgInfo) o);
                            }

                            public void updateUnread(UnreadMsgInfo msgInfo) {
                                GlobalState.putInt(channels.get(1).toString(), msgInfo.amount);
                            }
                        });
        rx.Subscription subscription3 =
                apiService.getChannelUnread(channels.get(2)._notification_query_type, channels.get(2)._notification_query_action)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                                view.showUnreadMsg((UnreadMsgInfo) null);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                updateUnread((UnreadMsgInfo) o);
                            }

                            public void updateUnread(UnreadMsgInfo msgInfo) {
                                GlobalState.putInt(channels.get(2).toString(), msgInfo.amount);
                            }
                        });
        addSubscription(subscription1);
        addSubscription(subscription2);
        addSubscription(subscription3);
    }

    public void clearFeedback() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", ""), null);
        addSubscription(apiService.clearFeedback()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<okhttp3.ResponseBody>() {
                    @Override
                    protected void onSuccess(okhttp3.ResponseBody aeBody) {
                        view.hideLoading();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showMessage(exception.message);
                    }
                }));
    }

}
