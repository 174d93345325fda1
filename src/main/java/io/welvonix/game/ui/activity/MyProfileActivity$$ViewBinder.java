/*
 * Wires the profile screen's layout to MyProfileActivity. bind looks up each view id in source
 * through the finder, casts it to the field's type and stores it on the target. For clickable ids
 * it also attaches a debouncing listener that forwards to target.onViewClicked. unbind reverses
 * only the field side by nulling the same 27 references. The two methods share nothing but the
 * target, so bind must run before any bound field is read.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;

/**
 * Generic over T so subclasses of MyProfileActivity can reuse this binder; every field it assigns
 * must stay visible to this package in the activity, since it writes them directly.
 */
public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The quoted description names the field or method in the error the finder raises when an id
     * is absent from source or its view has a different type, so a layout change that drops or
     * retypes one of these ids fails here rather than at first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, final Object source) {

        // mBanner and cover are resized in the activity's onCreate straight after binding, so both
        // must be assigned before that method continues.
        target.mBanner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_personal_bg_banner, "field 'mBanner'"), R.id.activity_my_new_personal_bg_banner, "field 'mBanner'");
        target.cover = (View) finder.findRequiredView(source, R.id.activity_my_new_gray_cover_v, "field 'cover'");
        target.mNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_name_tv, "field 'mNameTv'"), R.id.activity_my_new_name_tv, "field 'mNameTv'");
        target.mId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_id_tv, "field 'mId'"), R.id.activity_my_new_id_tv, "field 'mId'");
        target.mAgeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_age_tv, "field 'mAgeTv'"), R.id.activity_my_new_age_tv, "field 'mAgeTv'");
        target.mLocTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_loc_tv, "field 'mLocTv'"), R.id.activity_my_new_loc_tv, "field 'mLocTv'");
        target.mXingzuoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_xingzuo_tv, "field 'mXingzuoTv'"), R.id.activity_my_new_xingzuo_tv, "field 'mXingzuoTv'");
        // mLoginInfoL is the block the activity hides while nobody is logged in and shows once a
        // user has been loaded.
        target.mLoginInfoL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_login_info_l, "field 'mLoginInfoL'"), R.id.activity_my_new_login_info_l, "field 'mLoginInfoL'");
        // view holds the latest lookup, so an id that needs both a field and a click listener is
        // found once and reused for both steps.
        View view;
        view = (View) finder.findRequiredView(source, R.id.activity_my_voice_introduce_ly, "field 'mVoiceLy' and method 'onViewClicked'");
        target.mVoiceLy = (LinearLayout) finder.castView(view, R.id.activity_my_voice_introduce_ly, "field 'mVoiceLy'");
        // Each of the twelve clickable ids routes to the single onViewClicked, which tells them
        // apart by view id; the debouncing base class filters rapid repeat clicks before doClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        target.mVoiceIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_voice_iv, "field 'mVoiceIv'"), R.id.activity_my_voice_iv, "field 'mVoiceIv'");
        target.mVoiceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_voice_introduce_tv, "field 'mVoiceTv'"), R.id.activity_my_voice_introduce_tv, "field 'mVoiceTv'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_new_info_tips_l, "field 'mInfoTipsL' and method 'onViewClicked'");
        target.mInfoTipsL = (LinearLayout) finder.castView(view, R.id.activity_my_new_info_tips_l, "field 'mInfoTipsL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        target.mFollowCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_follow_count_tv, "field 'mFollowCountTv'"), R.id.activity_my_new_follow_count_tv, "field 'mFollowCountTv'");
        target.mFansCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_fans_count_tv, "field 'mFansCountTv'"), R.id.activity_my_new_fans_count_tv, "field 'mFansCountTv'");
        target.mSignTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_sign_tv, "field 'mSignTv'"), R.id.activity_my_new_sign_tv, "field 'mSignTv'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_more_feed_ly, "field 'mFeedLy' and method 'onViewClicked'");
        target.mFeedLy = (LinearLayout) finder.castView(view, R.id.activity_my_more_feed_ly, "field 'mFeedLy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        target.mFeedRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_profile_feed_rv, "field 'mFeedRv'"), R.id.activity_my_profile_feed_rv, "field 'mFeedRv'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_profile_keyboard_iv, "field 'mMoreKeyboardIv' and method 'onViewClicked'");
        target.mMoreKeyboardIv = (ImageView) finder.castView(view, R.id.activity_my_profile_keyboard_iv, "field 'mMoreKeyboardIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        // mMoreKeyboardIv, mKeyboardRv and mKeyboardEmptyTv are toggled as a set by the activity:
        // the list and its icon when keyboards exist, the empty text otherwise.
        target.mKeyboardRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_profile_keyboard_rv, "field 'mKeyboardRv'"), R.id.activity_my_profile_keyboard_rv, "field 'mKeyboardRv'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_profile_keyboard_empty_tv, "field 'mKeyboardEmptyTv' and method 'onViewClicked'");
        target.mKeyboardEmptyTv = (TextView) finder.castView(view, R.id.activity_my_profile_keyboard_empty_tv, "field 'mKeyboardEmptyTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        // mTagNumTv, mTagDesTv and mTagTF work together: the count is always written, and either
        // the description or the flow layout is shown depending on whether any tags came back.
        target.mTagNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_tag_num_tv, "field 'mTagNumTv'"), R.id.activity_my_new_tag_num_tv, "field 'mTagNumTv'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_new_tag_des_tv, "field 'mTagDesTv' and method 'onViewClicked'");
        target.mTagDesTv = (TextView) finder.castView(view, R.id.activity_my_new_tag_des_tv, "field 'mTagDesTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTagTF = (com.zhy.view.flowlayout.TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_tag_tf, "field 'mTagTF'"), R.id.activity_my_new_tag_tf, "field 'mTagTF'");
        // mScroll drives the title bar fade: its scroll offset, measured against mTitleL's height,
        // sets mTitleL's background alpha, and mTitleText and mTitleLeft change with it.
        target.mScroll = (android.support.v4.widget.NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_scroller, "field 'mScroll'"), R.id.activity_my_new_scroller, "field 'mScroll'");
        target.mTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_title_text, "field 'mTitleText'"), R.id.activity_my_new_title_text, "field 'mTitleText'");
        target.mTitleL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_my_new_title_l, "field 'mTitleL'"), R.id.activity_my_new_title_l, "field 'mTitleL'");
        view = (View) finder.findRequiredView(source, R.id.activity_my_title_left, "field 'mTitleLeft' and method 'onViewClicked'");
        target.mTitleLeft = (ImageView) finder.castView(view, R.id.activity_my_title_left, "field 'mTitleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the five ids are bound only for clicks; the activity keeps no field for
        // them, so unbind has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.activity_my_new_tip_cancel_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // follow_follow_ll and follow_fans_ll share onViewClicked with the rest; the activity
        // separates them by id and passes 0 or 1 to its follow list navigation.
        view = (View) finder.findRequiredView(source, R.id.follow_follow_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.follow_fans_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_my_edit_profile_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_my_new_tag_ly, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls only the field references set in bind, so the activity no longer holds its views; the
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mBanner = null;
        target.cover = null;
        target.mNameTv = null;
        target.mId = null;
        target.mAgeTv = null;
        target.mLocTv = null;
        target.mXingzuoTv = null;
        target.mLoginInfoL = null;
        target.mVoiceLy = null;
        target.mVoiceIv = null;
        target.mVoiceTv = null;
        target.mInfoTipsL = null;
        target.mFollowCountTv = null;
        target.mFansCountTv = null;
        target.mSignTv = null;
        target.mFeedLy = null;
        target.mFeedRv = null;
        target.mMoreKeyboardIv = null;
        target.mKeyboardRv = null;
        target.mKeyboardEmptyTv = null;
        target.mTagNumTv = null;
        target.mTagDesTv = null;
        target.mTagTF = null;
        target.mScroll = null;
        target.mTitleText = null;
        target.mTitleL = null;
        target.mTitleLeft = null;
    }

}
