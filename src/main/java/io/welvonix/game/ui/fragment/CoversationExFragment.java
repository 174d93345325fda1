package io.welvonix.game.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.request.UnreadBody;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;
import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CoversationExFragment extends ConversationFragment {
    protected CompositeSubscription subscriptions;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri != null) {
            Conversation.ConversationType conversationType = Conversation.ConversationType
                    .valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            final String targetId = uri.getQueryParameter("targetId");
            RongIMClient.getInstance().getConversation(conversationType, targetId,
                    new RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if (null != conversation) {
                                if (conversation.getUnreadMessageCount() > 0) {
                                    Subscription subscription = RetrofitClient.
                                            getInstance().
                                            getService().
                                            updateUnread(RequestBodies.create(new UnreadBody(targetId, UserSession.getUserId()))).
                                            subscribeOn(rx.schedulers.Schedulers.io()).
                                            observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                                            subscribe(new ApiSubscriber<ResponseBody>() {
                                                @Override
                                                protected void onSuccess(ResponseBody response) {
                                                }

                                                @Override
                                                protected void onFailure(HttpException e) {
                                                }
                                            });
                                    addSubscription(subscription);
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
            applyFeedbackInputStyle(targetId);
        }
        super.initFragment(uri);
    }

    private void applyFeedbackInputStyle(String targetId) {
        String feedbackId = PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", "");
        if (!TextUtils.isEmpty(feedbackId) && targetId.equals(feedbackId)) {
            RongExtension rongExtension = (RongExtension) rootView.findViewById(R.id.rc_extension);
            rongExtension.setInputBarStyle(InputBar.Style.STYLE_CONTAINER_EXTENSION);
        }
    }

    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void unsubscribeAll() {
        if (this.subscriptions != null) {
            if (this.subscriptions.hasSubscriptions()) {
                this.subscriptions.unsubscribe();
            }
        }
    }

    @Override
    public void onDestroyView() {
        unsubscribeAll();
        super.onDestroyView();
    }
}
