/*
 * Connects UserInfoFragment's layout to its fields through ButterKnife's Finder. bind looks up
 * each required view by resource id and casts it into the matching fragment field. For clickable
 * views it also installs a DebouncingOnClickListener that forwards the click to onViewClicked.
 * unbind nulls those same fields so the fragment no longer holds the views. bind must run once the
 * layout exists and before any field is read.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found in source, so every id used here must
        // exist in the layout. The text argument is the description that appears in that error.
        view = finder.findRequiredView(source, R.id.user_avatar_iv, "field 'userAvatarIv'");
        // castView casts the view to the field's type, so a layout view of a different type fails
        // here instead of at first use.
        target.userAvatarIv = finder.castView(view, R.id.user_avatar_iv, "field 'userAvatarIv'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        view = finder.findRequiredView(source, R.id.user_id_tv, "field 'userIdTv'");
        target.userIdTv = finder.castView(view, R.id.user_id_tv, "field 'userIdTv'");
        view = finder.findRequiredView(source, R.id.user_des_tv, "field 'userDesTv'");
        target.userDesTv = finder.castView(view, R.id.user_des_tv, "field 'userDesTv'");
        // This view both fills a field and receives clicks. Its description names both bindings,
        // so a missing view reports each of them.
        view = finder.findRequiredView(source, R.id.user_login_ll, "field 'userLoginLl' and method 'onViewClicked'");
        target.userLoginLl = finder.castView(view, R.id.user_login_ll, "field 'userLoginLl'");
        // Every listener captures the same final target and calls the single onViewClicked method,
        // which tells the views apart by switching on view.getId(). Debouncing drops repeat clicks
        // that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_feed_tv, "field 'userFeedTv' and method 'onViewClicked'");
        target.userFeedTv = finder.castView(view, R.id.user_feed_tv, "field 'userFeedTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_comment_tv, "field 'userCommentTv' and method 'onViewClicked'");
        target.userCommentTv = finder.castView(view, R.id.user_comment_tv, "field 'userCommentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_collect_tv, "field 'userCollectTv' and method 'onViewClicked'");
        target.userCollectTv = finder.castView(view, R.id.user_collect_tv, "field 'userCollectTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_key_tv, "field 'userKeyTv' and method 'onViewClicked'");
        target.userKeyTv = finder.castView(view, R.id.user_key_tv, "field 'userKeyTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_setting_tv, "field 'userSettingTv'");
        target.userSettingTv = finder.castView(view, R.id.user_setting_tv, "field 'userSettingTv'");
        // The settings red-dot view is bound under the field name mRedIv, which does not follow
        // the pattern of its id, so searching by id will not find the field.
        view = finder.findRequiredView(source, R.id.user_setting_red_point, "field 'mRedIv'");
        target.mRedIv = finder.castView(view, R.id.user_setting_red_point, "field 'mRedIv'");
        view = finder.findRequiredView(source, R.id.user_des_rl, "field 'userDesRl' and method 'onViewClicked'");
        target.userDesRl = finder.castView(view, R.id.user_des_rl, "field 'userDesRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_visitor_count_tv, "field 'userVisitorCountTv'");
        target.userVisitorCountTv = finder.castView(view, R.id.user_visitor_count_tv, "field 'userVisitorCountTv'");
        view = finder.findRequiredView(source, R.id.user_msg_tv, "field 'userMsgTv' and method 'onViewClicked'");
        target.userMsgTv = finder.castView(view, R.id.user_msg_tv, "field 'userMsgTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_feedBack_tv, "field 'userFeedBackTv' and method 'onViewClicked'");
        target.userFeedBackTv = finder.castView(view, R.id.user_feedBack_tv, "field 'userFeedBackTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_msg_red_point, "field 'userMsgRedPoint'");
        target.userMsgRedPoint = finder.castView(view, R.id.user_msg_red_point, "field 'userMsgRedPoint'");
        // user_setting_l, user_audience_fl and user_foot_fl have no field. They are looked up only
        // to attach click listeners, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.user_setting_l, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_audience_fl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.user_foot_fl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
      }

  /**
   * Nulls each field that bind assigned. The click listeners stay set on the views themselves and
   * still capture the target for as long as those views exist.
   */
  @Override public void unbind(T target) {
            target.userAvatarIv = null;
            target.userNameTv = null;
            target.userIdTv = null;
            target.userDesTv = null;
            target.userLoginLl = null;
            target.userFeedTv = null;
            target.userCommentTv = null;
            target.userCollectTv = null;
            target.userKeyTv = null;
            target.userSettingTv = null;
            target.mRedIv = null;
            target.userDesRl = null;
            target.userVisitorCountTv = null;
            target.userMsgTv = null;
            target.userFeedBackTv = null;
            target.userMsgRedPoint = null;
          }
  }
