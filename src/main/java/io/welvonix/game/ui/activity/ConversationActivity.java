/*
 * Shows a one-to-one chat screen whose target id and title come from the query parameters of the
 * launching intent's data URI. initViews reads them, may send a greeting, and asks the
 * follow-status presenter about the target unless it is the feedback conversation. initData then
 * installs a send listener chosen by the same feedback test, and onDestroy removes it. onResume
 * schedules conversation refreshes for both the target and the current user. A cached set of
 * greeted target ids lets later visits skip the greeting once a send has succeeded.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.R;
import io.welvonix.game.model.event.OnSendMsgFailEvent;
import io.welvonix.game.model.event.TabBottomEvent;
import io.welvonix.game.rongyun.ChatSendListener;
import io.welvonix.game.rongyun.FeedbackSendListener;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.CountView;
import io.welvonix.game.weight.FollowView;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

public class ConversationActivity extends BaseActivity implements CountView {

    @Bind(R.id.title_text)
    TextView tvTitle;
    @Bind(R.id.follow_fv)
    FollowView followView;
    @Bind(R.id.layout_follow_tips)
    View layoutFollowTips;

    private String title;
    private ChatSendListener sendMessageListener;
    /**
     * This field is package-visible. It is null when the URI has no targetId parameter, and both
     * initViews and initData treat that case as feedback.
     */
    String targetId;
    /**
     * Assigned in initViews before any greeting is sent from there; recordGreetingSent reads it.
     */
    private CacheManager cache;

    public static final String EXTRA_INTENT_PAGE = "ConversationActivity.intent.page";
    /**
     * A cache key rather than an intent extra: under it the cache stores a TreeSet of target ids
     * that have already received a greeting.
     */
    public static final String EXTRA_SEND_MAP = "ConversationActivity.sendMap";

    @Override
    protected FollowStatusPresenter createPresenter() {
        return new FollowStatusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coversation;
    }

    @Override
    public void initViews() {
        final Intent intent = getIntent();
        // getData must be non-null here. Each value is null when its query parameter is missing.
        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        tvTitle.setText(title);

        cache = CacheManager.get(this);
        // Only page value 0 leads to a greeting; any other value, including the -1 default, does
        // nothing. An intent without the extra is tracked as a message click instead.
        if (getIntent().hasExtra(EXTRA_INTENT_PAGE)) {
            switch (getIntent().getIntExtra(EXTRA_INTENT_PAGE, -1)) {
                case 0:
                    // Greet each target only once
                    TreeSet<String> sendIds = (TreeSet<String>) cache.getAsObject(EXTRA_SEND_MAP);
                    // A missing cache entry (null) means no greeting has been recorded, so the
                    // greeting is sent.
                    if (sendIds != null && sendIds.contains(targetId)) {

                    } else {
                        sendGreeting(targetId);
                    }
                    break;
            }

        } else {
            SensorsTracker.trackClickMsg(this, "news");
        }

        // Follow status is checked only for a real chat partner. The feedback conversation and a
        // missing targetId record a feedback page view instead.
        if (targetId != null && !isFeedbackConversation(targetId)) {
            ((FollowStatusPresenter) presenter).checkFollowStatus(targetId);
        } else {
            SensorsTracker.trackPvFeedback();
        }

    }

    private boolean isFeedbackConversation(String receiverId) {
        // The feedback id comes from preferences with an empty default, so only an exact match
        // counts. receiverId must be non-null, and both callers check that first.
        return receiverId.equals(PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", ""));
    }

    @Override
    public void initData() {
        // A URI without targetId is treated as a feedback conversation, matching initViews.
        if (targetId == null || this.isFeedbackConversation(targetId)) {
            sendMessageListener = new FeedbackSendListener();
        } else {
            sendMessageListener = new ChatSendListener();
        }
        // Replaces the send listener that RongIM holds globally; onDestroy sets it back to null.
        RongIM.getInstance().setSendMessageListener(sendMessageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each non-null id gets its own subscription, which refreshes that conversation 100 ms
        // later on the main thread.
        if (targetId != null)
            observeConversation(targetId);
        if (UserSession.getUserId() != null)
            observeConversation(UserSession.getUserId());
    }


    private void observeConversation(String conversationId) {
        // The delay runs off the main thread and observeOn brings the refresh back to it. Errors
        // are swallowed by the empty onError.
        addSubscription(Observable.just(conversationId)
                .delay(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onStatusReceived((String) o);
                    }

                    private void onStatusReceived(String receiverId) {
                        RongYunManager.refreshConversation(receiverId);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        if (sendMessageListener != null) {
            // Clears the global listener only if this activity installed one.
            RongIM.getInstance().setSendMessageListener(null);
            sendMessageListener = null;
        }
        // This event is posted on every destroy, whether or not a listener was set above.
        EventBus.getDefault().post(new TabBottomEvent("io.welvonix.game.model.event.tab.event.message.do.init.msg"));
        super.onDestroy();
    }

    @OnClick(R.id.follow_fv)
    public void follow() {
        // The tip is hidden and the success toast shown at once, without waiting for the result of
        // the delayed follow request.
        layoutFollowTips.setVisibility(View.GONE);
        ((FollowStatusPresenter) presenter).sendDelayedRequest(targetId);
        UiUtils.showToast(getString(R.string.follow_success));
        SensorsTracker.trackFollow(this, targetId, "conversation");
    }

    @OnClick(R.id.iv_more)
    public void startDetailActivity() {
        Intent intent = new Intent(this, ConversationDetailActivity.class);
        intent.putExtra(ConversationDetailActivity.EXTRA_USER_NAME, title);
        intent.putExtra(ConversationDetailActivity.EXTRA_USER_ID, targetId);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventOther(final OnSendMsgFailEvent event) {
        // Only the login-elsewhere intent is handled. The dialog buttons respond by posting new
        // cancel or relogin OnSendMsgFailEvent intents for other subscribers; this method ignores
        // those intents.
        switch (event.intent) {
            case "io.welvonix.game.model.event.OnSendMsgFailEvent.login.other":
                new AlertDialog.Builder(this).setTitle("此账号在其他设备上登录了").setNegativeButton(getString(R.string.dialog_des), (dialog, which) -> {
                    EventBus.getDefault().post(new OnSendMsgFailEvent("io.welvonix.game.model.event.OnSendMsgFailEvent.onClick.cancel"));
                }).setPositiveButton(getString(R.string.re_connect), (dialog, which) -> {
                    EventBus.getDefault().post(new OnSendMsgFailEvent("io.welvonix.game.model.event.OnSendMsgFailEvent.relogin"));
                }).show();
                break;
        }

    }

    public void sendGreeting(String receiverId) {
        // Pick a random configured greeting, falling back to the default text
        String greeting = null;
        String sendMsgsJson = CacheUtils.getString("io.welvonix.game.config.im.sendMsgs");
        // Gson returns null for a null or empty JSON string, and that case falls through to the
        // default text.
        List<String> cfg = (new Gson()).fromJson(sendMsgsJson, new TypeToken<List<String>>() {

        }.getType());
        if (cfg != null && cfg.size() > 0) {
            // nextInt(size) gives 0 to size-1; with three configured greetings, for example, idx
            // is 0, 1 or 2.
            int idx = new Random().nextInt(cfg.size());
            if (idx < cfg.size()) {
                greeting = cfg.get(idx);
            }
        }

        // A null or empty greeting falls back to the fixed default text.
        TextMessage textMessage = TextMessage.obtain(TextUtils.isEmpty(greeting) ? "游戏玩家万万亿，交个好友不容易。你好，很高兴认识你~" : greeting);
        Message message = Message.obtain(receiverId, Conversation.ConversationType.PRIVATE, textMessage);
        // Sent as a private message with null push content and push data. Only onSuccess acts, so
        // a failed send is not recorded and the greeting is tried again on the next page-0 entry.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                recordGreetingSent(receiverId);

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    private void recordGreetingSent(String receiverId) {
        // The whole set is read, changed and written back. For example, a cached set {a} becomes
        // {a, b} after b is greeted and is stored again under EXTRA_SEND_MAP.
        TreeSet<String> sendIds = (TreeSet<String>) cache.getAsObject(EXTRA_SEND_MAP);
        if (sendIds == null) {
            sendIds = new TreeSet<String>();
        }
        sendIds.add(receiverId);
        cache.put(EXTRA_SEND_MAP, sendIds);

    }

    @Override
    public void showCount(int count) {

        // Only counts 0 and 2 show the follow tip. Any other count leaves its visibility as it is,
        // and follow hides it again.
        if (count == 0 || count == 2) {
            layoutFollowTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
    }
}
