/*
 * Hosts a message screen that embeds a conversation list fragment and forwards unread counts to
 * it. `loadData` places the list fragment in a container and asks the ChannelPresenter for unread
 * messages, whose result comes back through `showUnreadMsg`. `onResume` shows or hides a tip
 * banner according to `UserSession.isComprehensive()`. Clicks open contacts, dismiss the banner,
 * open the profile editor, or ask the presenter to clear feedback. `hideLoading` opens a public
 * service chat when a feedback id is stored. EventBus events either re-request unread counts or
 * rebuild the list fragment when login state changes.
 */
package io.welvonix.game.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.view.UnreadMsgView;
import io.welvonix.game.model.entity.UnreadMsgInfo;
import io.welvonix.game.model.event.GetNotificationEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.presenter.ChannelPresenter;
import io.welvonix.game.ui.activity.ContactsActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends BaseFragment implements UnreadMsgView {
  @Bind(R.id.layout_tip_view)
  LinearLayout layoutTipView;
  /**
   * Built lazily by `getConversationFragment`; null until then and again after
   * `removeConversationFragment`, which makes `showUnreadMsg` a no-op.
   */
  private CoversationListExFragment conversationFragment = null;

  @Override protected BasePresenter createPresenter() {
    return createMsgPresenter();
  }

  public static MsgFragment newInstance() {
    return new MsgFragment();
  }

  protected ChannelPresenter createMsgPresenter() {
    return new ChannelPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_msg;
  }

  /**
   * The fragment is added first so that `conversationFragment` exists when unread counts arrive; a
   * result delivered while it is still null is dropped by `showUnreadMsg`.
   */
  @Override protected void loadData() {
    addConversationFragment();
    refreshRedPoint();
  }

  /**
   * `replace` swaps out whatever sits in the container, using the activity's fragment manager.
   * `commitAllowingStateLoss` lets this run even after the activity saved its state, at the cost
   * of the change not surviving a restore.
   */
  private void addConversationFragment() {
    Fragment fragment = getConversationFragment();
    getActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.layout_msg_container, fragment)
          .commitAllowingStateLoss();
  }

  /**
   * Runs on every resume, so a banner dismissed with the cancel icon shows again on the next
   * resume while `isComprehensive()` is still false.
   */
  @Override public void onResume() {
    if (!UserSession.isComprehensive()) {
      layoutTipView.setVisibility(View.VISIBLE);
    } else {
      layoutTipView.setVisibility(View.GONE);
    }
    super.onResume();
  }

  @OnClick({ R.id.iv_contacts, R.id.iv_tip_cancel, R.id.layout_tip_view, R.id.tv_feed_back })
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.iv_contacts:
        Intent intent = new Intent(getContext(), ContactsActivity.class);
        // Passes the current user's id under this extra key for the contacts screen.
        intent.putExtra("io.welvonix.game.ui.activity.user.id", UserSession.getUserId());
        startActivity(intent);
        SensorsTracker.trackPvFriendsList(getContext());
        break;
      case R.id.iv_tip_cancel:
        layoutTipView.setVisibility(View.GONE);
        break;
      case R.id.layout_tip_view:
        Navigator.openEditUserInfo(getContext());
        SensorsTracker.trackEditPersonal(getContext(), "news_tips");
        // After opening the profile editor, the banner is hidden for the rest of this resume.
        layoutTipView.setVisibility(View.GONE);
        break;
      case R.id.tv_feed_back:
        ((ChannelPresenter) presenter).clearFeedback();
        break;
    }
  }

  private Fragment getConversationFragment() {
    if (conversationFragment == null) {
      CoversationListExFragment listFragment = new CoversationListExFragment();
      Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),
                  "false") //设置私聊会话不聚合显示
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(),
                  "false")//设置群组会话不聚合显示
            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(),
                  "false")//设置公共服务号会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
                  "false")//设置订阅号会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(),
                  "true")//设置系统会话聚合显示
            .build();
      listFragment.setUri(uri);
      conversationFragment = listFragment;
      return listFragment;
    } else {
      return conversationFragment;
    }
  }

  //显示未读数量
  @Override public void showUnreadMsg(UnreadMsgInfo msgInfo) {
    // Before `loadData`, or right after a removal, there is no list fragment to update, so the
    // counts are ignored.
    if (conversationFragment != null) {
      conversationFragment.showUnreadMessage(msgInfo);
    }
  }

  @Override public void showError(String data) {
    UiUtils.showToast(data);
  }

  @Override public void hideLoading() {
    // The feedback chat is opened only when a public service id has been stored; otherwise a toast
    // is shown.
    String pub_id = PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", "");
    if (!TextUtils.isEmpty(pub_id)) {
      Navigator.openPublicServiceChat(getContext(), pub_id, "66小助手", 2);
    } else {
      UiUtils.showToast("服务器出小差了～");
    }
  }

  @Override public void showMessage(String data) {
    UiUtils.showToast(data);
  }

  /**
   * Drops the cached instance so that `addConversationFragment` builds a fresh one with a new URI
   * and replaces the container contents. It does nothing if no list fragment was ever built.
   */
  private void removeConversationFragment() {
    if (conversationFragment != null) {
      getActivity().getSupportFragmentManager()
            .beginTransaction()
            .remove(conversationFragment);
      conversationFragment = null;
      addConversationFragment();
    }
  }

  private void refreshRedPoint() {
    ((ChannelPresenter) presenter).loadUnreadMessages();
  }

  /**
   * 消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void eventGetNotification(GetNotificationEvent event) {
    // Only the getRedPoint intent is handled; any other intent is ignored. A null intent would
    // throw, since Java string switches dereference the value.
    switch (event.intent) {
      case "io.welvonix.game.model.event.GetNotificationEvent.getRedPoint":
        refreshRedPoint();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void eventLogin(LoginEvent event) {
    // Logging in and logging out both rebuild the list fragment; GO_LOGIN does nothing.
    switch (event.intent) {
      case "io.welvonix.game.model.event.login.event.OUT":
        removeConversationFragment();
        break;
      case "io.welvonix.game.model.event.login.event.IN":
        removeConversationFragment();
        break;
      case "io.welvonix.game.model.event.login.event.GO_LOGIN":

        break;
    }
  }
}
