/*
 * Wires the views of the mine screen layout into a MineFragment. Each required view is looked up
 * by id, cast to its field's type and stored on the fragment, and each clickable one gets a
 * listener that forwards to onViewClicked. bind must run before any bound field is read, which
 * MineFragment ensures by calling ButterKnife.bind in onCreateView. unbind drops the field
 * references again and is reached from onDestroyView. Every click target, with or without a field,
 * funnels into the one onViewClicked method, which tells them apart by view id.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * Typed on T so one binder serves MineFragment and any subclass of it. It keeps no state of its
 * own, so one instance can bind any number of targets.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks views up from source through finder, so the same body works whatever root ButterKnife
   * passes in. A missing id makes findRequiredView throw with the quoted description. A layout
   * lacking any of these ids therefore fails here at bind time, rather than later through a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value is needed only until its field is cast and its listener
    // is attached.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_mine_new_scroller, "field 'mScroll'");
    // castView checks the found view against the field's declared type, NestedScrollView here, and
    // throws with the description on a mismatch. Changing the widget in the layout without
    // changing the field is caught at this point.
    target.mScroll = finder.castView(view, R.id.fragment_mine_new_scroller, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_personal_bg_iv, "field 'mPersonalBgIv' and method 'onViewClicked'");
    target.mPersonalBgIv = finder.castView(view, R.id.fragment_mine_new_personal_bg_iv, "field 'mPersonalBgIv'");
    // DebouncingOnClickListener ignores a click that arrives before its posted reset has run. Its
    // enabled flag is shared by every such listener, so a fast tap on two different bound views
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onViewClicked switches on its id, which is why this same
        // forwarding body can be repeated for every registration below.
        target.onViewClicked(p0);
      }
    });
    // mGrayCoverV is declared as plain View, so the found view is stored directly with no castView
    // step. It gets no click listener.
    target.mGrayCoverV = finder.findRequiredView(source, R.id.fragment_mine_new_gray_cover_v, "field 'mGrayCoverV'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.fragment_mine_new_title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = finder.castView(view, R.id.fragment_mine_new_title_right, "field 'mTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_title_l, "field 'mTitleL'");
    target.mTitleL = finder.castView(view, R.id.fragment_mine_new_title_l, "field 'mTitleL'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_avatar_iv, "field 'mAvatarIv' and method 'onViewClicked'");
    target.mAvatarIv = finder.castView(view, R.id.fragment_mine_new_avatar_iv, "field 'mAvatarIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.fragment_mine_new_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_id_tv, "field 'mId'");
    target.mId = finder.castView(view, R.id.fragment_mine_new_id_tv, "field 'mId'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_loc_tv, "field 'mLocTv'");
    target.mLocTv = finder.castView(view, R.id.fragment_mine_new_loc_tv, "field 'mLocTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_age_tv, "field 'mAgeTv'");
    target.mAgeTv = finder.castView(view, R.id.fragment_mine_new_age_tv, "field 'mAgeTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_xingzuo_tv, "field 'mXingzuoTv'");
    target.mXingzuoTv = finder.castView(view, R.id.fragment_mine_new_xingzuo_tv, "field 'mXingzuoTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_sign_tv, "field 'mSignTv'");
    target.mSignTv = finder.castView(view, R.id.fragment_mine_new_sign_tv, "field 'mSignTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_login_info_l, "field 'mLoginInfoL'");
    target.mLoginInfoL = finder.castView(view, R.id.fragment_mine_new_login_info_l, "field 'mLoginInfoL'");
    // The default avatar is a separate view from mAvatarIv. Both are clickable, but onViewClicked
    // sends them to different branches.
    view = finder.findRequiredView(source, R.id.fragment_mine_new_default_avatar_iv, "field 'mDefaultAvatarIv' and method 'onViewClicked'");
    target.mDefaultAvatarIv = finder.castView(view, R.id.fragment_mine_new_default_avatar_iv, "field 'mDefaultAvatarIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_exit_info_l, "field 'mExitInfoL'");
    target.mExitInfoL = finder.castView(view, R.id.fragment_mine_new_exit_info_l, "field 'mExitInfoL'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_person_exhibition_l, "field 'mPersonExhibitionL'");
    target.mPersonExhibitionL = finder.castView(view, R.id.fragment_mine_new_person_exhibition_l, "field 'mPersonExhibitionL'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_info_tips_l, "field 'mInfoTipsL' and method 'onViewClicked'");
    target.mInfoTipsL = finder.castView(view, R.id.fragment_mine_new_info_tips_l, "field 'mInfoTipsL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_follow_count_tv, "field 'mFollowCountTv'");
    target.mFollowCountTv = finder.castView(view, R.id.fragment_mine_new_follow_count_tv, "field 'mFollowCountTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_fans_count_tv, "field 'mFansCountTv'");
    target.mFansCountTv = finder.castView(view, R.id.fragment_mine_new_fans_count_tv, "field 'mFansCountTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_publish_l, "field 'mPublishL' and method 'onViewClicked'");
    target.mPublishL = finder.castView(view, R.id.fragment_mine_new_publish_l, "field 'mPublishL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_comment_l, "field 'mCommentL' and method 'onViewClicked'");
    target.mCommentL = finder.castView(view, R.id.fragment_mine_new_comment_l, "field 'mCommentL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_collect_l, "field 'mCollectL' and method 'onViewClicked'");
    target.mCollectL = finder.castView(view, R.id.fragment_mine_new_collect_l, "field 'mCollectL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_add_game_tv, "field 'mAddGameTv' and method 'onViewClicked'");
    target.mAddGameTv = finder.castView(view, R.id.fragment_mine_new_add_game_tv, "field 'mAddGameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two RecyclerViews only get their fields here. Their layout managers and adapters are set
    // later, in MineFragment.onStart.
    view = finder.findRequiredView(source, R.id.fragment_mine_new_played_game_rv, "field 'mGamePlayedRv'");
    target.mGamePlayedRv = finder.castView(view, R.id.fragment_mine_new_played_game_rv, "field 'mGamePlayedRv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_game_info_rv, "field 'mGameInfoRv'");
    target.mGameInfoRv = finder.castView(view, R.id.fragment_mine_new_game_info_rv, "field 'mGameInfoRv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_tag_num_tv, "field 'mTagNumTv'");
    target.mTagNumTv = finder.castView(view, R.id.fragment_mine_new_tag_num_tv, "field 'mTagNumTv'");
    view = finder.findRequiredView(source, R.id.fragment_mine_new_tag_des_tv, "field 'mTagDesTv' and method 'onViewClicked'");
    target.mTagDesTv = finder.castView(view, R.id.fragment_mine_new_tag_des_tv, "field 'mTagDesTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_tag_tf, "field 'mTagTF'");
    target.mTagTF = finder.castView(view, R.id.fragment_mine_new_tag_tf, "field 'mTagTF'");
    // From here on the ids are click targets only. The fragment has no field for them, so each
    // view is looked up just to attach the listener, and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.fragment_mine_new_arrow_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_tip_cancel_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_follow_fans_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_add_played_game_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two ids lack the fragment_mine_new_ prefix, but findRequiredView still requires them
    // under the same source, so they must be in the inflated hierarchy too.
    view = finder.findRequiredView(source, R.id.follow_follow_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_fans_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_mine_new_tag_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the fragment stops holding on to the destroyed view
   * tree. The click listeners stay attached to the views and go away with them.
   */
  @Override
  public void unbind(T target) {
    target.mScroll = null;
    target.mPersonalBgIv = null;
    target.mGrayCoverV = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mTitleL = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mId = null;
    target.mLocTv = null;
    target.mAgeTv = null;
    target.mXingzuoTv = null;
    target.mSignTv = null;
    target.mLoginInfoL = null;
    target.mDefaultAvatarIv = null;
    target.mExitInfoL = null;
    target.mPersonExhibitionL = null;
    target.mInfoTipsL = null;
    target.mFollowCountTv = null;
    target.mFansCountTv = null;
    target.mPublishL = null;
    target.mCommentL = null;
    target.mCollectL = null;
    target.mAddGameTv = null;
    target.mGamePlayedRv = null;
    target.mGameInfoRv = null;
    target.mTagNumTv = null;
    target.mTagDesTv = null;
    // After this, touching any of these fields before the next bind gives a NullPointerException.
    // View work must therefore stay between onCreateView and onDestroyView.
    target.mTagTF = null;
  }
}
