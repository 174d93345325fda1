/*
 * Connects a SharpHolder to the views of its row layout and lets go of them again. bind fills
 * fourteen fields from the source by resource id, and unbind clears the same fourteen fields. The
 * two lists must change together whenever a field is added to or removed from SharpHolder.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHolder$$ViewBinder<T extends SharpHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up under source and fails with the
   * quoted field name when the view is absent. castView then converts the view to the field's
   * declared type and fails with the same name on a type mismatch. Binding therefore stops at the
   * first missing or mistyped view instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; it only carries the found view from
    // findRequiredView into castView.
    view = finder.findRequiredView(source, R.id.sharp_open_time_tv, "field 'sharpOpenTimeTv'");
    target.sharpOpenTimeTv = finder.castView(view, R.id.sharp_open_time_tv, "field 'sharpOpenTimeTv'");
    view = finder.findRequiredView(source, R.id.sharp_avatar_iv, "field 'sharpAvatarIv'");
    target.sharpAvatarIv = finder.castView(view, R.id.sharp_avatar_iv, "field 'sharpAvatarIv'");
    view = finder.findRequiredView(source, R.id.sharp_avatar_fl, "field 'sharpAvatarFl'");
    target.sharpAvatarFl = finder.castView(view, R.id.sharp_avatar_fl, "field 'sharpAvatarFl'");
    view = finder.findRequiredView(source, R.id.sharp_user_name_tv, "field 'sharpUserNameTv'");
    target.sharpUserNameTv = finder.castView(view, R.id.sharp_user_name_tv, "field 'sharpUserNameTv'");
    view = finder.findRequiredView(source, R.id.sharp_chat_iv, "field 'sharpChatIv'");
    target.sharpChatIv = finder.castView(view, R.id.sharp_chat_iv, "field 'sharpChatIv'");
    view = finder.findRequiredView(source, R.id.pos_1, "field 'pos1'");
    target.pos1 = finder.castView(view, R.id.pos_1, "field 'pos1'");
    view = finder.findRequiredView(source, R.id.sharp_reason_tv, "field 'sharpReasonTv'");
    target.sharpReasonTv = finder.castView(view, R.id.sharp_reason_tv, "field 'sharpReasonTv'");
    view = finder.findRequiredView(source, R.id.sharp_voice_flag_tv, "field 'sharpVoiceFlagTv'");
    target.sharpVoiceFlagTv = finder.castView(view, R.id.sharp_voice_flag_tv, "field 'sharpVoiceFlagTv'");
    view = finder.findRequiredView(source, R.id.sharp_online_time_tv, "field 'sharpOnlineTimeTv'");
    target.sharpOnlineTimeTv = finder.castView(view, R.id.sharp_online_time_tv, "field 'sharpOnlineTimeTv'");
    view = finder.findRequiredView(source, R.id.user_des_tv, "field 'userDesTv'");
    target.userDesTv = finder.castView(view, R.id.user_des_tv, "field 'userDesTv'");
    view = finder.findRequiredView(source, R.id.des_container_rv, "field 'desContainerRv'");
    target.desContainerRv = finder.castView(view, R.id.des_container_rv, "field 'desContainerRv'");
    view = finder.findRequiredView(source, R.id.pos_2, "field 'pos2'");
    target.pos2 = finder.castView(view, R.id.pos_2, "field 'pos2'");
    view = finder.findRequiredView(source, R.id.sharp_game_rv, "field 'sharpGameRv'");
    target.sharpGameRv = finder.castView(view, R.id.sharp_game_rv, "field 'sharpGameRv'");
    view = finder.findRequiredView(source, R.id.sharp_content_rv, "field 'sharpContentRv'");
    target.sharpContentRv = finder.castView(view, R.id.sharp_content_rv, "field 'sharpContentRv'");
  }

  /**
   * Sets every bound field back to null so the holder stops referencing its views. After this, any
   * SharpHolder code that touches these fields sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.sharpOpenTimeTv = null;
    target.sharpAvatarIv = null;
    target.sharpAvatarFl = null;
    target.sharpUserNameTv = null;
    target.sharpChatIv = null;
    target.pos1 = null;
    target.sharpReasonTv = null;
    target.sharpVoiceFlagTv = null;
    target.sharpOnlineTimeTv = null;
    target.userDesTv = null;
    target.desContainerRv = null;
    target.pos2 = null;
    target.sharpGameRv = null;
    target.sharpContentRv = null;
  }
}
